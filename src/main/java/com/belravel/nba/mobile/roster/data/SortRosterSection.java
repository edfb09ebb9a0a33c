package com.belravel.nba.mobile.roster.data;

import com.belravel.common.android.xml.Node;
import com.belravel.nba.mobile.statistics.data.StatisticsSection;

/**
 * A section of the sort roster: heading and players, as the roster feed gives them.
 */
public class SortRosterSection extends StatisticsSection
{
	public SortRosterSection(Node node)
	{
		super(node);
	}
}

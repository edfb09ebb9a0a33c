package com.belravel.nba.mobile.roster.data;

import com.belravel.common.android.xml.Node;
import com.belravel.nba.mobile.statistics.data.StatisticsSection;

import java.util.ArrayList;

/**
 * The roster feed read for the table roster: one table section per Section element.
 */
public class TableRosterData
{
	public ArrayList<StatisticsSection> sections = new ArrayList<StatisticsSection>();

	public TableRosterData(Node doc)
	{
		for (Node section : doc.getChildrenWithName("Section")) {
			sections.add(new StatisticsSection(section));
		}
	}
}

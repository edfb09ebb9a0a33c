package com.belravel.nba.mobile.statistics.data;

import com.belravel.common.android.xml.Node;

import java.util.ArrayList;

/**
 * A Section element of the roster feed: its heading and its players.
 */
public class StatisticsSection
{
	public String heading;
	public ArrayList<StatisticsPlayer> players = new ArrayList<StatisticsPlayer>();

	public StatisticsSection(Node node)
	{
		heading = node.getAttributeWithName("Heading");
		for (Node player : node.getChildrenWithName("Player")) {
			players.add(new StatisticsPlayer(player));
		}
	}
}

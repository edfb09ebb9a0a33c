package com.belravel.nba.mobile.roster.data;

import com.belravel.common.android.xml.Node;

import java.util.ArrayList;

/**
 * The roster feed read for the sort roster: its sections in feed order.
 */
public class SortRosterData
{
	public ArrayList<SortRosterSection> sections = new ArrayList<SortRosterSection>();

	public SortRosterData(Node doc)
	{
		for (Node section : doc.getChildrenWithName("Section")) {
			sections.add(new SortRosterSection(section));
		}
	}
}

package com.belravel.nba.mobile.statistics.data;

import com.belravel.common.android.xml.Node;

/**
 * A roster row: a player of the roster feed, or a section heading (its name is the heading).
 * sectionOrder is the section the row belongs to.
 */
public class StatisticsPlayer
{
	public String id;
	public String imageUrl;
	public String number;
	public String name;
	public String position;
	public int sectionOrder;
	private boolean header;

	/** A Player element of the roster feed. */
	public StatisticsPlayer(Node node)
	{
		id = node.getAttributeWithName("Id");
		imageUrl = node.getAttributeWithName("ImageUrl");
		number = node.getAttributeWithName("Number");
		name = node.getAttributeWithName("Name");
		position = node.getAttributeWithName("Position");
	}

	public StatisticsPlayer(String heading, int sectionOrder)
	{
		this.name = heading;
		this.sectionOrder = sectionOrder;
	}

	public boolean isHeader()
	{
		return header;
	}

	public void setHeader(boolean header)
	{
		this.header = header;
	}
}

package com.belravel.nba.mobile.personalization.data;

import java.io.Serializable;

/**
 * A player of the league's player list. sortField orders the list by last name, then first name.
 */
public class FavoritePlayer implements Serializable
{
	public String id;
	public String externalId;
	public String firstName;
	public String lastName;
	public String rank;
	public String sortField;

	public FavoritePlayer(String id, String externalId, String firstName, String lastName, String rank)
	{
		this.id = id;
		this.externalId = externalId;
		this.firstName = firstName;
		this.lastName = lastName;
		this.rank = rank;
		this.sortField = lastName + " " + firstName;
	}
}

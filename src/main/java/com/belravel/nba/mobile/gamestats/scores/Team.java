package com.belravel.nba.mobile.gamestats.scores;

import java.io.Serializable;

/**
 * A team handed to the scores and calendar screens.
 */
public class Team implements Serializable {

	public String id;
}

package com.belravel.nba.mobile.statistics.player;

/**
 * The player's screen on tablets.
 */
public class TabletPlayerActivity extends PlayerActivity
{
	/** Extra: the player's image url. */
	public static final String IMAGE_URL = "TabletPlayerActivity image url";
}

package com.belravel.nba.mobile.calendar.data;

import com.belravel.common.android.xml.Node;
import com.belravel.nba.mobile.gamestats.schedule.data.ScheduleGame;
import com.belravel.nba.mobile.home.data.Team;

/**
 * A team's game calendar feed: {@code <Calendar FilterYCURL="..." ScheduleDownloadUrl="...">} with
 * the followed {@code <Team/>} and one {@code <Game>} per game, kept by the day it is played.
 */
public class GameCalendarData extends CalendarData<ScheduleGame> {

	public Team team;
	/** The link the titlebar's list button opens; empty for none. */
	public String filterYCURL;
	/** The link the titlebar's download button opens; empty to subscribe in the app. */
	public String scheduleDownloadUrl;

	public GameCalendarData(Node node) {
		team = new Team(node.getChildWithName("Team"));
		filterYCURL = node.getAttributeWithName("FilterYCURL");
		scheduleDownloadUrl = node.getAttributeWithName("ScheduleDownloadUrl");
		for (Node gameNode : node.getChildrenWithName("Game")) {
			ScheduleGame game = new ScheduleGame(gameNode);
			if (game.date_cal != null)
				put(new Event.EventDate(game.date_cal), game);
		}
	}
}

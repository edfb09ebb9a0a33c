package com.belravel.nba.mobile.gamestats.schedule.list;

import com.belravel.nba.mobile.gamestats.schedule.data.ScheduleGame;
import com.belravel.nba.mobile.home.data.Team;

/**
 * One row of the schedule list: a section's heading, or a game of the followed team.
 */
public class ScheduleRow
{
	public enum Type
	{
		SECTION, GAME_FINAL, GAME_SCHEDULED
	}

	/** A part of the schedule under one heading. */
	public static class Section
	{
		public String heading;

		public Section(String heading)
		{
			this.heading = heading;
		}
	}

	public Type type;
	public Section section;
	public ScheduleGame game;
	public Team team;

	public ScheduleRow(Section section)
	{
		this.type = Type.SECTION;
		this.section = section;
	}

	/** A scheduled game takes the scheduled row; a final, current or bye game the final row. */
	public ScheduleRow(ScheduleGame game, Team team)
	{
		this.type = game.type == ScheduleGame.Type.SCHEDULED ? Type.GAME_SCHEDULED : Type.GAME_FINAL;
		this.game = game;
		this.team = team;
	}
}

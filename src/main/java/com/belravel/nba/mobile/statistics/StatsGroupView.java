package com.belravel.nba.mobile.statistics;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.oneup.torontofc.R;
import com.belravel.common.android.ui.tablet.StatsGroupStatRow;
import com.belravel.nba.mobile.statistics.data.StatisticsPlayer;
import com.belravel.nba.mobile.statistics.data.StatisticsSection;

import java.util.ArrayList;

/**
 * A table of a section's players, one StatsGroupStatRow each. Each player row's tag is its StatRow,
 * whose tag is the player's id.
 */
public class StatsGroupView extends LinearLayout
{
	/** A row's cells and the id of what it shows. */
	public static class StatRow
	{
		public final String tag;
		public final String[] cells;

		public StatRow(String tag, String... cells)
		{
			this.tag = tag;
			this.cells = cells;
		}
	}

	private View.OnClickListener rowClickListener;

	public StatsGroupView(Context context)
	{
		super(context);
		setOrientation(VERTICAL);
	}

	public void setRowClickListener(View.OnClickListener rowClickListener)
	{
		this.rowClickListener = rowClickListener;
	}

	/**
	 * Shows the players in the type's columns, under a row of column titles when showColumnTitles;
	 * the rows take clicks when clickableRows. The view's tag becomes the section.
	 */
	public void setData(StatsGroupStatRow.StatType type, StatisticsSection section, ArrayList<StatisticsPlayer> players, boolean showColumnTitles, boolean clickableRows)
	{
		removeAllViews();
		setTag(section);
		if (showColumnTitles) {
			addView(new StatsGroupStatRow(getContext(), getContext().getString(R.string.number),
					getContext().getString(R.string.name), getContext().getString(R.string.position)));
		}
		for (StatisticsPlayer player : players) {
			StatRow row = new StatRow(player.id, player.number, player.name, player.position);
			StatsGroupStatRow rowView = new StatsGroupStatRow(getContext(), row.cells);
			rowView.setTag(row);
			if (clickableRows) {
				rowView.setOnClickListener(rowClickListener);
			}
			addView(rowView);
		}
	}
}

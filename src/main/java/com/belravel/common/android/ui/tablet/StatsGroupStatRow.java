package com.belravel.common.android.ui.tablet;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One row of a stats table: a cell per column, side by side.
 */
public class StatsGroupStatRow extends LinearLayout
{
	/** The columns a table shows. */
	public enum StatType
	{
		/** Number, name and position. */
		NUMBER_POS
	}

	public StatsGroupStatRow(Context context, String... cells)
	{
		super(context);
		for (String cell : cells) {
			TextView text = new TextView(context);
			text.setText(cell);
			addView(text, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		}
	}
}

/*
 * Shows one month as rows of weeks whose cells come from a CalendarAdapter, and keeps the month
 * shown and the selected day. Each change of month goes through invalidateDays, which rebuilds the
 * rows and reports the month to the change listener. A tap on a cell selects its day, then tells
 * the click listener. Every touch passes a gesture detector first, so horizontal flings reach the
 * swipe listener while taps still reach the cells.
 */
package com.belravel.common.android.ui.calendar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * A month grid, one row per week from Sunday to Saturday. The adapter builds each day cell; a tap
 * on a cell selects its day, a horizontal swipe is reported to the swipe listener.
 */
public class CalendarView extends LinearLayout {

	private CalendarAdapter adapter;
	private OnCalendarClickListener clickListener;
	private OnCalendarChangeListener changeListener;
	private OnSwipeListener swipeListener;

	/**
	 * Held at midnight on the 1st, so adding a month never clamps the day: 1 January plus one
	 * month is 1 February, where 31 January would become the 28th or 29th.
	 */
	private final GregorianCalendar month = new GregorianCalendar();
	private GregorianCalendar selected;
	private final GestureDetector gestures;

	public CalendarView(Context context) {
		this(context, null);
	}

	public CalendarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		toFirstOfMonth(month);
		gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				// Only a fling faster sideways than up or down counts; a null e1 is ignored.
				if (swipeListener == null || e1 == null || Math.abs(velocityX) <= Math.abs(velocityY))
					return false;
				swipeListener.onSwipe(velocityX < 0 ? 0 : 1);
				return true;
			}
		});
	}

	public void setCalendarAdapter(CalendarAdapter adapter) {
		this.adapter = adapter;
		invalidateDays();
	}

	public void setOnCalendarClickListener(OnCalendarClickListener listener) {
		this.clickListener = listener;
	}

	/** The listener hears the month shown now, then each change. */
	public void setOnCalendarChangeListener(OnCalendarChangeListener listener) {
		this.changeListener = listener;
		if (listener != null)
			listener.onMonthChanged(this, getCurrentMonth());
	}

	public void setOnSwipeListener(OnSwipeListener listener) {
		this.swipeListener = listener;
	}

	/** The first day of the month shown. */
	public GregorianCalendar getCurrentMonth() {
		// A copy, so callers cannot move the month shown.
		return (GregorianCalendar) month.clone();
	}

	/** Shows the month that holds the given day. */
	public void setMonth(Calendar day) {
		month.setTimeInMillis(day.getTimeInMillis());
		toFirstOfMonth(month);
		monthChanged();
	}

	public void incrementMonth() {
		month.add(Calendar.MONTH, 1);
		monthChanged();
	}

	public void decrementMonth() {
		month.add(Calendar.MONTH, -1);
		monthChanged();
	}

	/** Selects the day, showing its month, and tells the adapter. */
	public void selectDay(Calendar day) {
		selected = new GregorianCalendar();
		selected.setTimeInMillis(day.getTimeInMillis());
		if (selected.get(Calendar.YEAR) != month.get(Calendar.YEAR) || selected.get(Calendar.MONTH) != month.get(Calendar.MONTH))
			setMonth(selected);
		else
			invalidateDays();
		if (adapter != null)
			adapter.selectDay((GregorianCalendar) selected.clone());
	}

	/** Builds the cells again from the adapter, and reports the month shown. */
	public void invalidateDays() {
		removeAllViews();
		if (adapter == null)
			return;
		if (changeListener != null)
			changeListener.onMonthChanged(this, getCurrentMonth());
		GregorianCalendar today = new GregorianCalendar();
		GregorianCalendar day = (GregorianCalendar) month.clone();
		// Steps back to the Sunday on or before the 1st: in March 2024 the 1st is a Friday (6), so
		// 1 − 6 = −5 days gives 25 February.
		day.add(Calendar.DAY_OF_MONTH, Calendar.SUNDAY - day.get(Calendar.DAY_OF_WEEK));
		// Rows repeat while the day after a full row is still in the month: for March 2024 they
		// start 25 February and 3, 10, 17, 24 and 31 March, and 7 April stops it.
		do {
			LinearLayout week = new LinearLayout(getContext());
			week.setOrientation(HORIZONTAL);
			for (int i = 0; i < 7; i++) {
				View cell = adapter.getDay((GregorianCalendar) day.clone(), day.get(Calendar.MONTH) == month.get(Calendar.MONTH),
						sameDay(day, selected), sameDay(day, today));
				if (cell != null) {
					// day moves on after each cell, so each listener keeps its own copy.
					final GregorianCalendar tapped = (GregorianCalendar) day.clone();
					cell.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							selectDay(tapped);
							if (clickListener != null)
								clickListener.onCalendarClick(CalendarView.this, tapped);
						}
					});
					week.addView(cell);
				}
				day.add(Calendar.DAY_OF_MONTH, 1);
			}
			addView(week);
		} while (day.get(Calendar.MONTH) == month.get(Calendar.MONTH));
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// The detector sees each event before the children; its answer is ignored, so dispatch
		// goes on as usual.
		gestures.onTouchEvent(event);
		return super.dispatchTouchEvent(event);
	}

	private void monthChanged() {
		invalidateDays();
		if (changeListener != null)
			changeListener.onMonthChanged(this, getCurrentMonth());
	}

	private static void toFirstOfMonth(Calendar calendar) {
		calendar.set(Calendar.DAY_OF_MONTH, 1);
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
	}

	private static boolean sameDay(Calendar a, Calendar b) {
		return b != null && a.get(Calendar.YEAR) == b.get(Calendar.YEAR) && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
	}
}

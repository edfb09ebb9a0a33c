package com.belravel.common.android.ui.calendar;

/**
 * Hears a horizontal swipe on a CalendarView.
 */
public interface OnSwipeListener {

	/** 0 for a swipe to the left (the next month), 1 for a swipe to the right (the previous). */
	void onSwipe(int direction);
}

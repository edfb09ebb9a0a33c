package com.belravel.common.android.ui.calendar;

import java.util.GregorianCalendar;

/**
 * Hears a tap on a day of a CalendarView.
 */
public interface OnCalendarClickListener {

	void onCalendarClick(CalendarView view, GregorianCalendar day);
}

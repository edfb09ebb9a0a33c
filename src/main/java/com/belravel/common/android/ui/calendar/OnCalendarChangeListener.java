package com.belravel.common.android.ui.calendar;

import java.util.GregorianCalendar;

/**
 * Hears the month a CalendarView shows.
 */
public interface OnCalendarChangeListener {

	void onMonthChanged(CalendarView view, GregorianCalendar day);
}

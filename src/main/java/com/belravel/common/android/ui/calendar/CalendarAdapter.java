package com.belravel.common.android.ui.calendar;

import android.view.View;

import java.util.GregorianCalendar;

/**
 * Builds the day cells of a CalendarView and hears which day is selected.
 */
public interface CalendarAdapter {

	/** The cell for one day of the grid, or null to leave its place empty. */
	View getDay(GregorianCalendar calendar, boolean inMonth, boolean selected, boolean today);

	void selectDay(GregorianCalendar day);
}

package com.belravel.nba.mobile.calendar.sync;

/**
 * Hears the end of a calendar update.
 */
public interface CalendarSyncListener {

	void onCalendarSyncComplete(boolean success);
}

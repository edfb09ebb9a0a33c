package com.belravel.nba.mobile.calendar.data;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;

/**
 * A calendar's events by day, with where they fall against today and against a shown month.
 */
public class CalendarData<E extends Event> extends HashMap<Event.EventDate, E> {

	public E get(Calendar day) {
		return get(new Event.EventDate(day));
	}

	/** Whether an event falls in today's month. */
	public boolean hasEventInCurrentMonth() {
		GregorianCalendar today = new GregorianCalendar();
		for (Event.EventDate date : keySet()) {
			if (compareMonths(date, today) == 0)
				return true;
		}
		return false;
	}

	public boolean hasEventAfterMonth(GregorianCalendar month) {
		for (Event.EventDate date : keySet()) {
			if (compareMonths(date, month) > 0)
				return true;
		}
		return false;
	}

	public boolean hasEventBeforeMonth(GregorianCalendar month) {
		for (Event.EventDate date : keySet()) {
			if (compareMonths(date, month) < 0)
				return true;
		}
		return false;
	}

	/** The first event that has not started yet, or null. */
	public E getNextFutureEvent() {
		GregorianCalendar now = new GregorianCalendar();
		E next = null;
		for (E event : values()) {
			if (event.date_cal.after(now) && (next == null || event.date_cal.before(next.date_cal)))
				next = event;
		}
		return next;
	}

	/** The last event of all, or null when there is none. */
	public E getLatestEvent() {
		E latest = null;
		for (E event : values()) {
			if (latest == null || event.date_cal.after(latest.date_cal))
				latest = event;
		}
		return latest;
	}

	private static int compareMonths(Event.EventDate date, Calendar month) {
		return Integer.compare(date.year * 12 + date.month, month.get(Calendar.YEAR) * 12 + month.get(Calendar.MONTH));
	}
}

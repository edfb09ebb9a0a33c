/*
 * Keeps one sync adapter per process in a static field and returns its binder to each bind.
 */
package com.belravel.nba.mobile.calendar.sync;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Hands the sync framework the calendar's sync adapter.
 */
public class CalendarUpdateSyncService extends Service {

	private static CalendarUpdateSyncAdapter syncAdapter;

	@Override
	public void onCreate() {
		// The class lock lets only the first creation build the adapter, and it is built with the
		// application context so it outlives this service instance.
		synchronized (CalendarUpdateSyncService.class) {
			if (syncAdapter == null)
				syncAdapter = new CalendarUpdateSyncAdapter(getApplicationContext(), true);
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		return syncAdapter.getSyncAdapterBinder();
	}
}

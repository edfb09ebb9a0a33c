package com.belravel.nba.mobile.calendar.sync;

import android.accounts.Account;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.belravel.nba.mobile.calendar.RedesignCalendarActivity;

/**
 * Keeps a subscribed calendar up to date (enabled once the user subscribes): its daily alarm asks
 * the sync framework to sync the calendar account; after a restart it sets the alarm again.
 */
public class CalendarUpdateSyncReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		if (Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())) {
			scheduleCalendarUpdates(context);
		} else {
			Account account = RedesignCalendarActivity.getSyncAccount(context);
			if (account != null)
				ContentResolver.requestSync(account, context.getPackageName() + ".provider", Bundle.EMPTY);
		}
	}

	/** Sets the daily alarm that brings the receiver its updates. */
	public static void scheduleCalendarUpdates(Context context) {
		AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		PendingIntent update = PendingIntent.getBroadcast(context, 0, new Intent(context, CalendarUpdateSyncReceiver.class),
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		alarms.setInexactRepeating(AlarmManager.RTC, System.currentTimeMillis() + AlarmManager.INTERVAL_DAY, AlarmManager.INTERVAL_DAY, update);
	}
}

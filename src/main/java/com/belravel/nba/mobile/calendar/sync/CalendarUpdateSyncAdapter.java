/*
 * Loads the team's games feed over HTTP and rewrites a device calendar owned by the given account
 * with one event per game, skipping byes. The work goes from updateCalendar to update (delay,
 * load, write) to writeGames. writeGames finds or creates the account's calendar, deletes every
 * event in it and inserts the games anew. Each provider call goes through a sync-adapter URI for
 * the account, and failures are logged and reported as false rather than thrown.
 */
package com.belravel.nba.mobile.calendar.sync;

import android.accounts.Account;
import android.content.AbstractThreadedSyncAdapter;
import android.content.ContentProviderClient;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.SyncResult;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.CalendarContract;
import android.provider.CalendarContract.Calendars;
import android.provider.CalendarContract.Events;

import androidx.core.content.ContextCompat;

import com.belravel.common.android.util.DLog;
import com.belravel.common.android.xml.Node;
import com.belravel.nba.mobile.calendar.data.GameCalendarData;
import com.belravel.nba.mobile.gamestats.schedule.data.ScheduleGame;
import com.oneup.torontofc.R;

import java.io.IOException;
import java.util.TimeZone;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Writes the team's games as the events of a device calendar owned by the sync account: for the
 * subscription the calendar screen starts, and for the sync framework's syncs after it.
 */
public class CalendarUpdateSyncAdapter extends AbstractThreadedSyncAdapter {

	/**
	 * Each event lasts two hours: 2 × 60 × 60 × 1000 = 7,200,000 ms, so a 19:30 start ends at
	 * 21:30.
	 */
	private static final long GAME_LENGTH = 2 * 60 * 60 * 1000L;

	public CalendarUpdateSyncAdapter(Context context, boolean autoInitialize) {
		super(context, autoInitialize);
	}

	@Override
	public void onPerformSync(Account account, Bundle extras, String authority, ContentProviderClient provider, SyncResult syncResult) {
		// The framework calls this on its own background thread, so the work runs here directly,
		// with no delay and no listener.
		updateCalendar(getContext(), account, null, 0L, false);
	}

	/**
	 * After delayMillis, loads the team's calendar feed and writes its games in place of the
	 * calendar's events. When inBackground, this runs on a new thread and the listener (if any)
	 * hears on the main thread whether it worked; otherwise it runs and reports on this thread.
	 */
	public static void updateCalendar(final Context context, final Account account, final CalendarSyncListener listener, final long delayMillis, boolean inBackground) {
		if (!inBackground) {
			// Runs on the caller's thread, and the sleep and network call block it, so this path
			// suits only threads that may block.
			boolean success = update(context, account, delayMillis);
			if (listener != null)
				listener.onCalendarSyncComplete(success);
			return;
		}
		final Handler main = new Handler(Looper.getMainLooper());
		new Thread(new Runnable() {
			@Override
			public void run() {
				final boolean success = update(context, account, delayMillis);
				if (listener != null)
					main.post(new Runnable() {
						@Override
						public void run() {
							listener.onCalendarSyncComplete(success);
						}
					});
			}
		}, "CalendarUpdate").start();
	}

	private static boolean update(Context context, Account account, long delayMillis) {
		try {
			// A zero delay returns at once; an interrupt during the sleep is caught below and
			// counts as a failure.
			Thread.sleep(delayMillis);
			writeGames(context, account, loadCalendar(context));
			return true;
		} catch (Exception e) {
			DLog.e("Could not update the games calendar", e);
			return false;
		}
	}

	private static GameCalendarData loadCalendar(Context context) throws Exception {
		String url = context.getString(R.string.config_base_url) + context.getString(R.string.LOADING_PATH_CALENDAR);
		try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
			// A non-2xx status becomes an IOException so that update reports false;
			// try-with-resources closes the response either way.
			if (!response.isSuccessful())
				throw new IOException("HTTP " + response.code() + " for " + url);
			return new GameCalendarData(Node.parse(response.body().string()));
		}
	}

	private static void writeGames(Context context, Account account, GameCalendarData data) {
		ContentResolver resolver = context.getContentResolver();
		// The name is used only when the account has no calendar yet; an existing calendar keeps
		// its name.
		long calendarId = calendarId(context, account, data.team.fullName + " Schedule");
		// Clears every event of this calendar first, so each run replaces the games instead of
		// adding duplicates.
		resolver.delete(asSyncAdapter(Events.CONTENT_URI, account), Events.CALENDAR_ID + " = ?", new String[]{String.valueOf(calendarId)});
		// Games are keyed by day, so only one game per date gets here, and each has a parsed
		// date_cal because the feed parsing drops the others.
		for (ScheduleGame game : data.values()) {
			if (game.type == ScheduleGame.Type.BYE)
				continue;
			ContentValues event = new ContentValues();
			event.put(Events.CALENDAR_ID, calendarId);
			// A home game reads "<team> vs <opponent>", an away game "<team> at <opponent>".
			event.put(Events.TITLE, data.team.fullName + (game.home ? " vs " : " at ") + game.opponentFull);
			event.put(Events.EVENT_LOCATION, game.venue);
			event.put(Events.DTSTART, game.date_cal.getTimeInMillis());
			event.put(Events.DTEND, game.date_cal.getTimeInMillis() + GAME_LENGTH);
			event.put(Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
			resolver.insert(asSyncAdapter(Events.CONTENT_URI, account), event);
		}
	}

	/** The account's calendar, made when it has none yet. */
	private static long calendarId(Context context, Account account, String name) {
		ContentResolver resolver = context.getContentResolver();
		try (Cursor cursor = resolver.query(asSyncAdapter(Calendars.CONTENT_URI, account), new String[]{Calendars._ID},
				Calendars.ACCOUNT_NAME + " = ? AND " + Calendars.ACCOUNT_TYPE + " = ?", new String[]{account.name, account.type}, null)) {
			if (cursor.moveToFirst())
				return cursor.getLong(0);
		}
		ContentValues calendar = new ContentValues();
		calendar.put(Calendars.ACCOUNT_NAME, account.name);
		calendar.put(Calendars.ACCOUNT_TYPE, account.type);
		calendar.put(Calendars.NAME, name);
		calendar.put(Calendars.CALENDAR_DISPLAY_NAME, name);
		calendar.put(Calendars.CALENDAR_COLOR, ContextCompat.getColor(context, R.color.cal_primary));
		calendar.put(Calendars.CALENDAR_ACCESS_LEVEL, Calendars.CAL_ACCESS_OWNER);
		calendar.put(Calendars.OWNER_ACCOUNT, account.name);
		calendar.put(Calendars.VISIBLE, 1);
		calendar.put(Calendars.SYNC_EVENTS, 1);
		// parseId reads the new calendar's id from the end of the URI that the insert returns.
		return ContentUris.parseId(resolver.insert(asSyncAdapter(Calendars.CONTENT_URI, account), calendar));
	}

	private static Uri asSyncAdapter(Uri uri, Account account) {
		// Marks each call as coming from the account's sync adapter, which the calendar provider
		// requires before it lets a caller create calendars.
		return uri.buildUpon()
				.appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
				.appendQueryParameter(Calendars.ACCOUNT_NAME, account.name)
				.appendQueryParameter(Calendars.ACCOUNT_TYPE, account.type)
				.build();
	}
}

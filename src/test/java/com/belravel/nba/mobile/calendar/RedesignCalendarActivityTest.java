package com.belravel.nba.mobile.calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.CalendarContract;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belravel.common.android.ui.calendar.CalendarView;
import com.belravel.common.android.util.YCUrl;
import com.belravel.common.integration.util.URLResolver;
import com.belravel.nba.mobile.calendar.sync.CalendarUpdateSyncReceiver;
import com.belravel.nba.mobile.gamestats.GameStatsTabActivity;
import com.belravel.nba.mobile.gamestats.boxscore.BoxScoreActivity;
import com.belravel.nba.mobile.gamestats.boxscore.NCAABoxScoreActivity;
import com.belravel.nba.mobile.util.config.Config;
import com.belravel.nba.mobile.util.urlresolver.YCUrlResolver;
import com.belravel.nba.mobile.web.WebActivity;
import com.oneup.torontofc.R;
import com.squareup.picasso.PicassoProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.time.YearMonth;
import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import calendarprovider.CalendarProviderStub;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class RedesignCalendarActivityTest {

    /**
     * The feed for team "now" or "links" (with a download link), its games placed by
     * today's month: finals two months and one month back, none this month, the next game on the
     * 15th of next month, none the month after, a bye and a TBA game three months on.
     */
    private static String feed(String team) {
        // Only team "links" gets a ScheduleDownloadUrl attribute; for any other team the string is
        // empty and the tag is just "<Calendar >".
        String links = team.equals("links") ? "ScheduleDownloadUrl=\"http://localhost:8765/calendar/tfc.ics\"" : "";
        // The state argument closes the GameState quote itself and adds more attributes. For
        // example, g1's state yields GameState="Final" HomeScore="3" AwayScore="1" WLT="L". g5 has
        // IsTBA="true" spliced into its Date tag by the replace.
        return "<Calendar " + links + "><Team FullName=\"Toronto FC\" TriCode=\"TOR\" Record=\"1-1-0\"/>"
                + game("g1", -2, 10, "false", "Final\" HomeScore=\"3\" AwayScore=\"1\" WLT=\"L", "MTL", "")
                + game("g2", -1, 20, "true", "Final\" HomeScore=\"2\" AwayScore=\"1\" WLT=\"W", "NYC",
                "<Buttons><Button Title=\"Highlights\" URL=\"http://localhost:8765/web/g2.html\"/></Buttons>")
                + game("g3", 1, 15, "true", "Scheduled", "ORL",
                "<Buttons><Button Title=\"Tickets\" URL=\"http://localhost:8765/web/tickets-g3.html\"/></Buttons>")
                + game("g4", 3, 5, "false", "Bye", "", "")
                + game("g5", 3, 12, "false", "Scheduled", "CHI", "").replace("<Date ", "<Date IsTBA=\"true\" ")
                + "</Calendar>";
    }

    private static String game(String id, int months, int day, String home, String state, String opponent, String more) {
        // YearMonth prints as year-month, and the format appends the two-digit day and noon UTC,
        // so g3 (months 1, day 15) is timed at noon on the 15th of next month. Noon UTC stays on
        // the same calendar day for zone offsets under twelve hours.
        return "<Game Id=\"" + id + "\" Home=\"" + home + "\" GameState=\"" + state + "\"><Date Timestamp=\""
                + YearMonth.now().plusMonths(months) + String.format("-%02dT12:00:00Z\"/>", day)
                + "<Team TriCode=\"TOR\" SportType=\"soccer\"/><Opponent TriCode=\"" + opponent + "\" FullName=\"" + opponent + " FC\"/>"
                + more + "</Game>";
    }

    /** Holds back the feed of team "slow" until completed (or for ten seconds). */
    private final CompletableFuture<String> slowFeed = new CompletableFuture<String>().completeOnTimeout("", 10, TimeUnit.SECONDS);

    @Before
    public void setUp() throws Exception {
        // The server is started before every test here, not once per class.
        StubServer.start();
        // Registers Picasso's content provider, which hands Picasso its context so the screen's
        // image loads can run.
        Robolectric.setupContentProvider(PicassoProvider.class);
        // team "now" and "links" get the feed above; the app's own team gets the stored one
        StubServer.route("/calendar/schedule", (path, query, body) -> {
            // For "slow" the server thread blocks until a test completes slowFeed, or until its
            // ten-second timeout completes it with "".
            if (query.get("team").equals("slow")) slowFeed.join();
            // An empty team value means the app's own team, which gets the stored schedule file
            // instead of a generated feed.
            return query.get("team").isEmpty()
                    ? new String(Files.readAllBytes(new File("stubs/data/calendar/schedule.xml").toPath())) : feed(query.get("team"));
        });
    }

    @After
    public void restoreAppType() {
        // Tests assign Config.APP_TYPE directly; reloading from the application restores it for
        // the next test.
        Config.loadContextConfig(RuntimeEnvironment.getApplication());
        // Completing slowFeed releases a server thread still held on a "slow" request.
        slowFeed.complete("");
    }

    @Test
    public void showsTheNextGamesMonthWithItsCardAndHidesTheListButtonWithoutALink() throws Exception {
        RedesignCalendarActivity activity = open("now");
        // The screen opens on the next game's month (one month on, for g3), not the current month,
        // which has no games.
        assertEquals(monthName(1), month(activity));
        // The day cell's text starts with its number and then the home marker, since g3 has
        // Home="true".
        assertEquals("15 HOME", texts(day(activity, 15)).substring(0, 7));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.calendar_detail_frame).getVisibility());
        assertEquals("TOR vs ORL", cardText(activity, R.id.card_schedule_new_team_names));
        // The "now" feed has no ScheduleDownloadUrl, and the list button is hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.titlebar_listview_button).getVisibility());
    }

    @Test
    public void arrowsMoveOnlyBetweenTheFirstAndLastMonthsWithGames() throws Exception {
        RedesignCalendarActivity activity = open("now");
        List<String> shown = new ArrayList<>();
        // From next month, four taps show this month, then one and two months back, then stay two
        // months back, since g1 is the first game.
        for (int i = 0; i < 4; i++) {
            activity.findViewById(R.id.redesign_calendar_decrement_month_button).performClick();
            shown.add(month(activity));
        }
        // Six taps from two months back pass through three months on, the month of g4 and g5, and
        // stay there for the sixth tap.
        for (int i = 0; i < 6; i++) {
            activity.findViewById(R.id.redesign_calendar_increment_month_button).performClick();
        }
        shown.add(month(activity));
        // The empty months between games, this month and two months on, are still shown; only the
        // ends are bounded.
        assertEquals(List.of(monthName(0), monthName(-1), monthName(-2), monthName(-2), monthName(3)), shown);
    }

    @Test
    public void aSwipeBeforeTheFeedLoadsDoesNothing() throws Exception {
        Intent intent = YCUrlResolver.get().resolveUrl(new YCUrl("yc://calendar?team=slow"), RuntimeEnvironment.getApplication(),
                URLResolver.LaunchType.DO_NOT_LAUNCH);
        RedesignCalendarActivity activity = Robolectric.buildActivity(RedesignCalendarActivity.class, intent).setup().get();
        String shown = month(activity);
        View grid = activity.findViewById(R.id.calendar_calendar);
        long start = SystemClock.uptimeMillis();
        // A horizontal drag from x 600 to x 100 over 20 ms on the grid, sent before the held feed
        // has loaded.
        grid.dispatchTouchEvent(MotionEvent.obtain(start, start, MotionEvent.ACTION_DOWN, 600, 100, 0));
        grid.dispatchTouchEvent(MotionEvent.obtain(start, start + 10, MotionEvent.ACTION_MOVE, 350, 100, 0));
        grid.dispatchTouchEvent(MotionEvent.obtain(start, start + 20, MotionEvent.ACTION_UP, 100, 100, 0));
        // The month label is unchanged, so the swipe was ignored.
        assertEquals(shown, month(activity));
        // Releases the feed and waits for the load, so the test ends with the screen's loading
        // finished.
        slowFeed.complete("");
        waitFor(() -> activity.findViewById(R.id.calendar_detail_frame).getVisibility() == View.VISIBLE);
    }

    @Test
    public void aTappedDayShowsItsGameOrHidesTheCard() throws Exception {
        RedesignCalendarActivity activity = open("now");
        View frame = activity.findViewById(R.id.calendar_detail_frame);
        // Day 16 of next month has no game, so the card is hidden.
        day(activity, 16).performClick();
        assertEquals(View.GONE, frame.getVisibility());

        activity.findViewById(R.id.redesign_calendar_decrement_month_button).performClick();
        // Two taps back from next month reach the month of g2, a final on day 20.
        activity.findViewById(R.id.redesign_calendar_decrement_month_button).performClick();
        day(activity, 20).performClick();
        assertEquals(View.VISIBLE, frame.getVisibility());
        assertEquals("TOR vs NYC", cardText(activity, R.id.card_schedule_new_team_names));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.card_schedule_new_final_indicator).getVisibility());
        // The cell's score text is built from g2's HomeScore 2, AwayScore 1 and WLT W.
        assertEquals("W 1 - 2", ((TextView) day(activity, 20).findViewById(R.id.calendar_score)).getText().toString());

        // Four taps from one month back reach three months on, where g4 is a bye on day 5 and g5 a
        // TBA game on day 12.
        for (int i = 0; i < 4; i++) {
            activity.findViewById(R.id.redesign_calendar_increment_month_button).performClick();
        }
        day(activity, 5).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.card_schedule_new_bye_week_container).getVisibility());
        day(activity, 12).performClick();
        assertEquals("TBA", cardText(activity, R.id.card_schedule_new_date));
    }

    @Test
    public void aFinalGameOpensStatsOrABoxScoreByLeagueAndAScheduledOneItsTicketsLink() throws Exception {
        RedesignCalendarActivity activity = open("now");
        day(activity, 15).performClick();
        // The scheduled g3 card's button opens its Tickets URL as a plain ACTION_VIEW intent
        // rather than through an app screen.
        activity.findViewById(R.id.card_schedule_new_button_holder).performClick();
        Intent tickets = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, tickets.getAction());
        assertEquals("http://localhost:8765/web/tickets-g3.html", tickets.getDataString());

        activity.findViewById(R.id.redesign_calendar_decrement_month_button).performClick();
        activity.findViewById(R.id.redesign_calendar_decrement_month_button).performClick();
        day(activity, 20).performClick();
        ((ViewGroup) activity.findViewById(R.id.calendar_detail_frame)).getChildAt(0).performClick();
        // Tapping the final g2's card opens GameStatsTabActivity with the game id, for the app
        // type Config loaded.
        assertStarted(activity, GameStatsTabActivity.class, "g2");

        // the day's cell carries its game: the screen's onClick opens it by league
        View finalDay = day(activity, 20);
        // Calling onClick with the cell directly uses the game the cell carries, and the target
        // changes with Config.APP_TYPE: NCAA opens NCAABoxScoreActivity, NFL opens
        // BoxScoreActivity.
        activity.onClick(finalDay);
        assertStarted(activity, GameStatsTabActivity.class, "g2");
        Config.APP_TYPE = Config.APP_TYPE_NCAA;
        activity.onClick(finalDay);
        assertStarted(activity, NCAABoxScoreActivity.class, "g2");
        Config.APP_TYPE = Config.APP_TYPE_NFL;
        activity.onClick(finalDay);
        assertStarted(activity, BoxScoreActivity.class, "g2");
    }

    @Test
    public void subscribingWithThePermissionsGrantedWritesTheSeasonsGamesToTheCalendar() throws Exception {
        // The provider is registered under the calendar authority, so the activity's calendar
        // writes land in it and can be queried back.
        CalendarProviderStub provider = Robolectric.setupContentProvider(CalendarProviderStub.class, CalendarContract.AUTHORITY);
        // Granting both permissions up front means subscribing goes straight to the confirmation
        // dialog.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        RedesignCalendarActivity activity = open("now");

        activity.findViewById(R.id.titlebar_download_button).performClick();
        AlertDialog ask = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Subscribe to the calendar \"Toronto FC Schedule\"?", shadowOf(ask).getMessage().toString());
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The result dialog is shown after the write finishes, so the test waits until a dialog
        // other than the question is the latest.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != ask);
        assertEquals("The calendar Toronto FC Schedule has been added", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        List<String> events = new ArrayList<>();
        try (Cursor cursor = provider.query(CalendarContract.Events.CONTENT_URI, new String[]{CalendarContract.Events.TITLE},
                null, null, null)) {
            while (cursor.moveToNext()) events.add(cursor.getString(0));
        }
        // The titles checked name opponents that feed("now") doesn't contain, so the eight written
        // events are expected from the stored schedule file.
        assertEquals(8, events.size());
        assertTrue(events.contains("Toronto FC vs Atlanta United"));
        assertTrue(events.contains("Toronto FC at CF Montreal"));
        // Subscribing also enables CalendarUpdateSyncReceiver.
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, activity.getPackageManager().getComponentEnabledSetting(
                new ComponentName(activity, CalendarUpdateSyncReceiver.class)));
    }

    @Test
    public void theDownloadButtonResolvesTheFeedsDownloadLink() throws Exception {
        RedesignCalendarActivity activity = open("links");
        // With a ScheduleDownloadUrl in the feed, the download button opens that link in
        // WebActivity instead of offering a subscription.
        activity.findViewById(R.id.titlebar_download_button).performClick();
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://localhost:8765/calendar/tfc.ics", web.getStringExtra(YCUrlResolver.EXTRA_URL));
    }

    /** The calendar its link opens, once its feed has loaded. */
    private static RedesignCalendarActivity open(String team) throws Exception {
        // Resolved without launching, so the activity can be built from the intent under
        // Robolectric's control.
        Intent intent = YCUrlResolver.get().resolveUrl(new YCUrl("yc://calendar?team=" + team), RuntimeEnvironment.getApplication(),
                URLResolver.LaunchType.DO_NOT_LAUNCH);
        RedesignCalendarActivity activity = Robolectric.buildActivity(RedesignCalendarActivity.class, intent).setup().get();
        // The detail card only shows once the feed has loaded and a game is selected, so it serves
        // as the load-finished signal.
        waitFor(() -> activity.findViewById(R.id.calendar_detail_frame).getVisibility() == View.VISIBLE);
        return activity;
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // The condition is checked before each round, so one that already holds returns without
        // idling. Otherwise the loop runs at most 500 rounds of 10 ms sleep plus a main-looper
        // idle, about five seconds.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Fails the test when the time ran out with the condition still false.
        assertTrue(done.getAsBoolean());
    }

    private static void assertStarted(RedesignCalendarActivity activity, Class<?> screen, String id) {
        // Consumes the next started intent, so consecutive calls check consecutive starts.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        assertEquals(id, next.getStringExtra(YCUrlResolver.EXTRA_ID));
    }

    private static String monthName(int months) {
        GregorianCalendar month = new GregorianCalendar();
        // Starts from the first of the current month, then moves by whole months, e.g. -2 gives
        // the month two before this one.
        month.set(GregorianCalendar.DAY_OF_MONTH, 1);
        month.add(GregorianCalendar.MONTH, months);
        // "MMMM yyyy" in the default locale, in the form the month label is compared against.
        return new SimpleDateFormat("MMMM yyyy", Locale.getDefault()).format(month.getTime());
    }

    private static String month(RedesignCalendarActivity activity) {
        return ((TextView) activity.findViewById(R.id.redesign_calendar_month)).getText().toString();
    }

    private static String cardText(RedesignCalendarActivity activity, int id) {
        // Looked up inside the detail frame, so only the card's views are searched.
        return ((TextView) activity.findViewById(R.id.calendar_detail_frame).findViewById(id)).getText().toString();
    }

    /** The grid's cell for the day of the month shown. */
    private static View day(RedesignCalendarActivity activity, int dayOfMonth) {
        CalendarView grid = activity.findViewById(R.id.calendar_calendar);
        // Rows are the grid's children and cells are each row's children, so every week is
        // searched.
        for (int week = 0; week < grid.getChildCount(); week++) {
            ViewGroup row = (ViewGroup) grid.getChildAt(week);
            for (int i = 0; i < row.getChildCount(); i++) {
                View cell = row.getChildAt(i);
                // Skips cells that aren't VISIBLE and matches on the first word of the cell's
                // text, e.g. "15 HOME ..." gives "15".
                if (cell.getVisibility() == View.VISIBLE && texts(cell).split(" ")[0].equals(String.valueOf(dayOfMonth))) return cell;
            }
        }
        // Thrown when no visible cell starts with that day number.
        throw new AssertionError("no day " + dayOfMonth);
    }

    private static String texts(View view) {
        // A TextView contributes its own text; a view that is neither a TextView nor a ViewGroup
        // gives "".
        if (view instanceof TextView) return ((TextView) view).getText().toString();
        List<String> texts = new ArrayList<>();
        // Depth-first over the children, dropping empty texts so the result has single spaces
        // between parts.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            String text = texts(((ViewGroup) view).getChildAt(i));
            if (!text.isEmpty()) texts.add(text);
        }
        return String.join(" ", texts);
    }
}

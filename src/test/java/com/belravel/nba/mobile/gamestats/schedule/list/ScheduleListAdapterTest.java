/*
 * Tests the schedule list adapter two ways: through the calendar and filter-schedule screens
 * served by the stub server, and through adapters built directly from ScheduleRow objects. setUp
 * starts the stub server, registers Picasso's content provider and pins the default zone to
 * Toronto. restore puts the zone back and reloads the context config after tests that set
 * Config.APP_TYPE. The texts helper flattens a row's visible TextViews into one space-joined
 * string, so assertions compare what a user reads on screen.
 */
package com.belravel.nba.mobile.gamestats.schedule.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.belravel.common.android.xml.Node;
import com.belravel.nba.mobile.calendar.RedesignCalendarActivity;
import com.belravel.nba.mobile.filterschedule.schedule.FilterScheduleActivity;
import com.belravel.nba.mobile.gamestats.GameStatsTabActivity;
import com.belravel.nba.mobile.gamestats.boxscore.BoxScoreActivity;
import com.belravel.nba.mobile.gamestats.schedule.data.ScheduleGame;
import com.belravel.nba.mobile.home.data.Team;
import com.belravel.nba.mobile.util.config.Config;
import com.belravel.nba.mobile.util.urlresolver.YCUrlResolver;
import com.oneup.torontofc.R;
import com.squareup.picasso.PicassoProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ScheduleListAdapterTest {

    /**
     * Zone in force before setUp, restored after each test.
     */
    private TimeZone zone;

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        Robolectric.setupContentProvider(PicassoProvider.class);
        zone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("America/Toronto"));
    }

    @After
    public void restore() {
        TimeZone.setDefault(zone);
        // Reloads the context config after tests that assign Config.APP_TYPE.
        Config.loadContextConfig(RuntimeEnvironment.getApplication());
    }

    @Test
    public void theCalendarsListButtonOpensTheSeasonUnderItsHeadings() throws Exception {
        RedesignCalendarActivity calendar = Robolectric.buildActivity(RedesignCalendarActivity.class).setup().get();
        View listButton = calendar.findViewById(R.id.titlebar_listview_button);
        // The list button appears only after the calendar finishes loading, so the test polls
        // instead of clicking at once.
        waitFor(() -> listButton.getVisibility() == View.VISIBLE);
        listButton.performClick();
        Intent intent = shadowOf(calendar).getNextStartedActivity();
        assertEquals(FilterScheduleActivity.class.getName(), intent.getComponent().getClassName());

        // Built from the captured intent, so the filter screen gets the extras the calendar
        // passed.
        FilterScheduleActivity screen = Robolectric.buildActivity(FilterScheduleActivity.class, intent).setup().get();
        ListView list = screen.findViewById(R.id.filter_schedule_list);
        waitFor(() -> list.getAdapter() != null);
        ListAdapter adapter = list.getAdapter();
        List<String> rows = new ArrayList<>();
        List<Boolean> selectable = new ArrayList<>();
        // Records each position's text and whether it can be selected.
        for (int i = 0; i < adapter.getCount(); i++) {
            rows.add(texts(adapter.getView(i, null, list)));
            selectable.add(adapter.isEnabled(i));
        }
        // The expected rows are season headings, then final games with scores and their button,
        // then scheduled games with records, broadcasts, time and button. The TBA game shows "TBA"
        // where the time would be, and the bye row shows only its text and button.
        assertEquals("[2026 Season,"
                + " New York 1 @ 2 Toronto Sun, Sep 13 Final Highlights,"
                + " Toronto 1 @ 3 Montreal Sun, Sep 27 Final Recap,"
                + " Atlanta 1 @ 1 Toronto Sun, Oct 18 Final Recap,"
                + " Toronto 0 @ 2 Vancouver Sun, Nov 1 Final Recap,"
                + " 2027 Season,"
                + " Atlanta 0-0-0 Toronto 12-10-6 Sat, Feb 27 TSN | TSN 1050 1:00 PM Tickets,"
                + " Toronto 12-10-6 Montreal 0-0-0 Sat, Mar 6 TBA,"
                + " BYE Standings,"
                + " Vancouver 0-0-0 Toronto 12-10-6 Sat, Mar 20 TSN | TSN 1050 7:30 PM Buy Tickets,"
                + " Toronto 12-10-6 New York 0-0-0 Sat, May 1 Apple TV 7:30 PM]", rows.toString());
        // The two season headings (positions 0 and 5) and the bye row (position 8) are the only
        // rows that cannot be selected.
        assertEquals("[false, true, true, true, true, false, true, true, false, true, true]", selectable.toString());

        // a bye drawn into a recycled game row blanks it and shows the bye text large
        View recycled = adapter.getView(8, adapter.getView(1, null, list), list);
        assertEquals("BYE Standings", texts(recycled));
        TextView divider = recycled.findViewById(R.id.schedule_item_logo_divider);
        // The divider text is 45 sp, so its pixel size is 45 × scaledDensity.
        assertEquals(45f * screen.getResources().getDisplayMetrics().scaledDensity, divider.getTextSize(), 0.01f);

        // Position 6 is the first 2027 game; its tickets button opens the stats tabs with that
        // game's id and selected type 0.
        adapter.getView(6, null, list).findViewById(R.id.tickets_button).performClick();
        Intent stats = shadowOf(screen).getNextStartedActivity();
        assertEquals(GameStatsTabActivity.class.getName(), stats.getComponent().getClassName());
        assertEquals("2027-0227", stats.getStringExtra(YCUrlResolver.EXTRA_ID));
        assertEquals(0, stats.getIntExtra("Game stats tab activity extra selected type", -1));
    }

    @Test
    public void nrlSwapsTeamsAndScoresAndNcaaUsesItsOwnLayout() throws Exception {
        // Toronto is home, so HomeScore 3 is Toronto's score and AwayScore 1 is Montreal's.
        ScheduleListAdapter adapter = adapter(game("Id=\"g1\" Home=\"true\" GameState=\"Final\" HomeScore=\"3\" AwayScore=\"1\""
                + " Result=\"W 3-1\" Venue=\"BMO Field\"", "<Buttons><Button Title=\"Recap\"/></Buttons>"));

        // The default layout puts the away team first: "Montreal 1 @ 3 Toronto".
        assertEquals("Montreal 1 @ 3 Toronto Sat, Mar 2 Final Recap", texts(adapter.getView(0, null, null)));
        Config.APP_TYPE = Config.APP_TYPE_NRL;
        // Under NRL the home team comes first and "v" replaces "@".
        assertEquals("Toronto 3 v 1 Montreal Sat, Mar 2 Final Recap", texts(adapter.getView(0, null, null)));

        Config.APP_TYPE = Config.APP_TYPE_NCAA;
        View ncaa = adapter.getView(0, null, null);
        // The NCAA layout shows the date, opponent, venue and Result instead, with its logo view
        // gone.
        assertEquals("Sat, Mar 2 Montreal BMO Field W 3-1", texts(ncaa));
        assertEquals(View.GONE, ncaa.findViewById(R.id.ncaa_schedule_item_logo).getVisibility());
    }

    @Test
    public void disabledBoxScoresAreNotSelectableAndOutsideTheStatsLeaguesATicketOpensTheBoxScore() throws Exception {
        // The two games differ only in DisableBoxscore.
        ScheduleListAdapter adapter = adapter(
                game("Id=\"g2\" GameState=\"Final\" DisableBoxscore=\"true\"", "<Buttons><Button Title=\"Recap\"/></Buttons>"),
                game("Id=\"g3\" GameState=\"Final\"", "<Buttons><Button Title=\"Recap\"/></Buttons>"));
        assertFalse(adapter.isEnabled(0));
        assertTrue(adapter.isEnabled(1));

        // Under NFL the button opens BoxScoreActivity with the game id, not the stats tabs.
        Config.APP_TYPE = Config.APP_TYPE_NFL;
        adapter.getView(1, null, null).findViewById(R.id.tickets_button).performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(BoxScoreActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("g3", next.getStringExtra(YCUrlResolver.EXTRA_ID));
    }

    @Test
    public void aScheduledGamesImageHeadlineButtonShowsTheImageInsteadOfTheText() throws Exception {
        // An Image headline button on a scheduled game shows the image button and hides the text
        // button.
        View row = adapter(game("Id=\"g4\" GameState=\"Scheduled\"", "<Buttons><Button Type=\"Image\""
                + " ImageURL=\"http://localhost:8765/images/players/101.png\" URL=\"yc://calendar\"/></Buttons>")).getView(0, null, null);
        assertEquals(View.VISIBLE, row.findViewById(R.id.tickets_img_button).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.tickets_button).getVisibility());
    }

    /**
     * Every game has the same Date timestamp, team TOR and opponent Montreal; only the attributes
     * and children differ.
     */
    private static ScheduleGame game(String attributes, String children) throws Exception {
        return new ScheduleGame(Node.parse("<Game " + attributes + "><Date Timestamp=\"2024-03-02T19:30:00-05:00\"/>"
                + "<Team TriCode=\"TOR\"/><Opponent Name=\"Montreal\" TriCode=\"MTL\"/>" + children + "</Game>"));
    }

    /**
     * Each game is wrapped in a ScheduleRow with the same Toronto team (record 1-0-0), and the
     * handler runs on the main looper.
     */
    private static ScheduleListAdapter adapter(ScheduleGame... games) throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Team team = new Team(Node.parse("<Team Name=\"Toronto\" TriCode=\"TOR\" Record=\"1-0-0\"/>"));
        ArrayList<ScheduleRow> rows = new ArrayList<>();
        for (ScheduleGame game : games) {
            rows.add(new ScheduleRow(game, team));
        }
        return new ScheduleListAdapter(activity, rows, new Handler(Looper.getMainLooper()), null);
    }

    /**
     * Polls up to 500 times with 10 ms sleeps, which is about five seconds. Each pass runs the
     * queued main-looper work; the closing assert fails the test on timeout.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /** The shown texts of a row, in order. */
    private static String texts(View view) {
        // A hidden or gone view gives an empty string, and the parent loop then drops it.
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        List<String> texts = new ArrayList<>();
        // A view that is neither a TextView nor a ViewGroup never enters the loop and gives "".
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            String text = texts(((ViewGroup) view).getChildAt(i));
            if (!text.isEmpty()) texts.add(text);
        }
        return String.join(" ", texts);
    }
}

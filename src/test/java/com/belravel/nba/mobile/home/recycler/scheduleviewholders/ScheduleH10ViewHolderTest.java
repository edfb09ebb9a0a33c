/*
 * Tests how ScheduleH10ViewHolder binds a schedule card for each game type: which views show,
 * which side home and away take, how the time is formatted, and what the buttons open. Each bind
 * inflates a fresh card layout and binds a ShadowCard that Gson parses from fixed JSON, with the
 * test's own keys added at the end of the data object. Config.useHomeTeamOnLeft is a static flag,
 * so it is reset before and after each test.
 */
package com.belravel.nba.mobile.home.recycler.scheduleviewholders;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.belravel.common.android.application.BaseApplication;
import com.belravel.common.android.util.DateFormatter;
import com.belravel.common.android.util.YCUrl;
import com.belravel.common.integration.util.URLResolver;
import com.belravel.nba.mobile.home.cards.ShadowCard;
import com.belravel.nba.mobile.util.config.Config;
import com.belravel.nba.mobile.util.urlresolver.YCUrlResolver;
import com.belravel.nba.mobile.web.WebActivity;
import com.google.gson.Gson;
import com.oneup.torontofc.R;
import com.squareup.picasso.PicassoProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(application = BaseApplication.class)
public class ScheduleH10ViewHolderTest {

    private AppCompatActivity activity;
    private View card;

    @Before
    public void setUp() {
        Robolectric.setupContentProvider(PicassoProvider.class);
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // A static flag; resetting it keeps one test's setting out of the next test.
        Config.useHomeTeamOnLeft = false;
    }

    @After
    public void tearDown() {
        Config.useHomeTeamOnLeft = false;
    }

    /** Binds a schedule card of this game (team TOR 3-1-2 against NYC 2-3-1) and keeps its view. */
    private ScheduleH10ViewHolder bind(String game) {
        // The FrameLayout only supplies layout params, since the view is not attached; card is
        // replaced on every bind, so text and shown read the latest card.
        card = LayoutInflater.from(activity).inflate(R.layout.calendar_card_schedule_h10, new FrameLayout(activity), false);
        ScheduleH10ViewHolder holder = new ScheduleH10ViewHolder(card);
        holder.bind(shadowCard(game));
        return holder;
    }

    private static ShadowCard shadowCard(String game) {
        // The card primary text color, #FF112233, is expected on the date and on the button
        // titles. The game fragment comes after dateTime, so a fragment with its own dateTime
        // gives that key twice; the bad-date case expects the later value to be the one bound.
        String json = "{\"type\":\"schedule\",\"style\":{\"cardPrimaryTextColor\":\"#FF112233\"},\"data\":{"
                + "\"team\":{\"tricode\":\"TOR\",\"record\":\"3-1-2\"},\"opponent\":{\"tricode\":\"NYC\",\"record\":\"2-3-1\"},"
                + "\"home_score\":\"2\",\"away_score\":\"1\",\"scheduleHeader\":\"Sat, Mar 2\",\"venue\":\"BMO Field\","
                + "\"tv\":\"TSN\",\"radio\":\"TSN 1050\",\"quarterShortHand\":\"2H\",\"clock\":\"67'\","
                + "\"dateTime\":\"2024-03-02T19:30:00-05:00\"," + game + "}}";
        return new Gson().fromJson(json, ShadowCard.class);
    }

    private String text(int id) {
        return ((TextView) card.findViewById(id)).getText().toString();
    }

    private boolean shown(int id) {
        return card.findViewById(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void scheduledShowsRecordsTimeAndBroadcastsWithHomeOnTheRight() throws Exception {
        // Toronto is home, so with the home team on the right the names read "NYC @ TOR" and
        // Toronto's 3-1-2 goes in the home record view.
        bind("\"type\":\"SCHEDULED\",\"home\":true");
        assertEquals("NYC @ TOR", text(R.id.card_schedule_new_team_names));
        assertEquals("3-1-2", text(R.id.card_schedule_new_home_team_record));
        assertEquals("2-3-1", text(R.id.card_schedule_new_away_team_record));
        // The expected time is built with the same DateFormatter calls, so the assertion holds in
        // any default zone.
        assertEquals(DateFormatter.formatDate(DateFormatter.parseIso8601("2024-03-02T19:30:00-05:00"),
                DateFormatter.TIME_FORMATTER_TZ), text(R.id.card_schedule_new_pregame_time));
        assertEquals("Sat, Mar 2", text(R.id.card_schedule_new_date));
        assertEquals("TSN", text(R.id.card_schedule_new_tv_info));
        assertEquals("TSN 1050", text(R.id.card_schedule_new_radio_info));
        assertEquals(Color.parseColor("#FF112233"), ((TextView) card.findViewById(R.id.card_schedule_new_date)).getCurrentTextColor());
        assertEquals(true, shown(R.id.card_schedule_new_home_team_record) && shown(R.id.card_schedule_new_pregame_time)
                && shown(R.id.card_schedule_new_tv_info) && shown(R.id.card_schedule_new_radio_info));
        // A scheduled game hides the scores, the final indicator and the live info; with no
        // buttons in the JSON, the button container is hidden too.
        assertEquals(false, shown(R.id.card_schedule_new_home_team_score) || shown(R.id.card_schedule_new_final_indicator)
                || shown(R.id.card_schedule_new_live_state_info) || shown(R.id.card_schedule_new_buttons_container));

        // a TBA game shows the placeholder, a bad date its raw text
        bind("\"type\":\"SCHEDULED\",\"isTBA\":true");
        // A TBA game shows the "TBD" placeholder in place of the time.
        assertEquals("TBD", text(R.id.card_schedule_new_pregame_time));
        bind("\"type\":\"SCHEDULED\",\"dateTime\":\"Sat 7pm\"");
        // A dateTime that does not parse is shown as written.
        assertEquals("Sat 7pm", text(R.id.card_schedule_new_pregame_time));
    }

    @Test
    public void finalShowsScoresWithHomeOnTheLeftWhenConfigured() {
        // The view ids name the default sides. With the home team on the left, the "away" views
        // hold the home team's data.
        Config.useHomeTeamOnLeft = true;
        bind("\"type\":\"FINAL\",\"home\":false");
        // home is NYC: its record and score go left
        assertEquals("NYC v TOR", text(R.id.card_schedule_new_team_names));
        assertEquals("2-3-1", text(R.id.card_schedule_new_away_team_record));
        assertEquals("3-1-2", text(R.id.card_schedule_new_home_team_record));
        assertEquals("2", text(R.id.card_schedule_new_away_team_score));
        assertEquals("1", text(R.id.card_schedule_new_home_team_score));
        assertEquals(true, shown(R.id.card_schedule_new_away_team_score) && shown(R.id.card_schedule_new_final_indicator)
                && shown(R.id.card_schedule_new_venue));
        // A final game hides the left record, the broadcasts, the pregame time and the live info,
        // and shows the venue.
        assertEquals(false, shown(R.id.card_schedule_new_away_team_record) || shown(R.id.card_schedule_new_tv_info)
                || shown(R.id.card_schedule_new_pregame_time) || shown(R.id.card_schedule_new_live_state_info));
    }

    @Test
    public void liveShowsScoresAndTheClock() {
        // Toronto is away, so NYC is on the right and the home score view shows NYC's "2".
        bind("\"type\":\"CURRENT\",\"home\":false");
        assertEquals("TOR @ NYC", text(R.id.card_schedule_new_team_names));
        assertEquals("2", text(R.id.card_schedule_new_home_team_score));
        // The quarter view shows quarterShortHand and the clock view shows clock.
        assertEquals("2H", text(R.id.card_schedule_new_live_state_quarter));
        assertEquals("67'", text(R.id.card_schedule_new_live_state_clock));
        assertEquals(true, shown(R.id.card_schedule_new_live_state_info) && shown(R.id.card_schedule_new_home_team_score)
                && shown(R.id.card_schedule_new_tv_info));
        assertEquals(false, shown(R.id.card_schedule_new_home_team_record) || shown(R.id.card_schedule_new_final_indicator)
                || shown(R.id.card_schedule_new_pregame_time));
    }

    @Test
    public void byeShowsOnlyTheTeamsRecord() {
        // A bye shows only the team's record in the bye container and hides the game container and
        // date.
        ScheduleH10ViewHolder holder = bind("\"type\":\"BYE\"");
        assertEquals("3-1-2", text(R.id.card_schedule_new_bye_week_record));
        assertEquals(true, shown(R.id.card_schedule_new_bye_week_container) && shown(R.id.card_schedule_new_bye_week_record));
        assertEquals(false, shown(R.id.card_schedule_new_non_bye_week_container) || shown(R.id.card_schedule_new_date)
                || shown(R.id.card_schedule_new_pregame_time));

        // the holder, reused for a game, shows its date again
        holder.bind(shadowCard("\"type\":\"SCHEDULED\""));
        assertEquals(true, shown(R.id.card_schedule_new_date));
    }

    @Test
    public void buttonsOpenTheirLinks() {
        YCUrlResolver.init(Activity.class, Activity.class);
        YCUrlResolver.get().addFeatureResolver(new URLResolver.FeatureResolver() {
            public String getFeature() {
                return "tickets";
            }

            public Intent getIntent(Context context, YCUrl url) {
                return new Intent("tickets").putExtra("game", url.getParameter("game"));
            }
        });
        bind("\"type\":\"SCHEDULED\",\"buttons\":[{\"Title\":\"Tickets\",\"ycUrl\":\"yc://tickets?game=7\"},"
                + "{\"Title\":\"Preview\",\"ycUrl\":\"https://localhost/preview\"}]");
        ViewGroup buttons = card.findViewById(R.id.card_schedule_new_buttons_container);
        // Each JSON button becomes one child of the container, in order.
        assertEquals(2, buttons.getChildCount());
        TextView title = buttons.getChildAt(0).findViewById(R.id.card_schedule_new_button_title);
        assertEquals("Tickets", title.getText().toString());
        // Button titles take the card's primary text color.
        assertEquals(Color.parseColor("#FF112233"), title.getCurrentTextColor());

        buttons.getChildAt(0).performClick();
        Intent app = shadowOf(activity).getNextStartedActivity();
        assertEquals("tickets", app.getAction());
        assertEquals("7", app.getStringExtra("game"));

        // The https link opens WebActivity with the link as EXTRA_URL.
        buttons.getChildAt(1).performClick();
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://localhost/preview", web.getStringExtra(YCUrlResolver.EXTRA_URL));
    }
}

/*
 * Robolectric tests that open the roster screens through the app's own link resolver, with feeds
 * served by a local stub server, and check what their lists show. Each test resolves a sortroster
 * or tableroster link into an intent, builds that activity, then polls with waitFor, draining the
 * main looper, until the feed has arrived. The row helpers create and bind view holders straight
 * from the RecyclerView adapter rather than reading laid-out children, so any position can be read
 * whether or not it is on screen. texts flattens a row into its visible strings joined by spaces.
 * Tests that assign Config.APP_TYPE rely on the @After method loading the config again.
 */
package com.belravel.nba.mobile.roster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belravel.common.android.ui.tablet.StatsGroupStatRow;
import com.belravel.common.android.util.YCUrl;
import com.belravel.common.integration.util.URLResolver;
import com.belravel.nba.mobile.personalization.data.FavoritePlayer;
import com.belravel.nba.mobile.roster.SortRosterActivity.SortSelection;
import com.belravel.nba.mobile.statistics.StatsGroupView;
import com.belravel.nba.mobile.statistics.player.PlayerActivity;
import com.belravel.nba.mobile.statistics.player.TabletPlayerActivity;
import com.belravel.nba.mobile.util.config.Config;
import com.belravel.nba.mobile.util.urlresolver.YCUrlResolver;
import com.google.android.material.tabs.TabLayout;
import com.oneup.torontofc.R;
import com.squareup.picasso.PicassoProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class RosterActivitiesTest {

    /**
     * Starts the stub server the feeds come from, registers Picasso's content provider so image
     * loads can run under Robolectric, loads the config from the application context and
     * initializes the URL resolver with null arguments; open needs the resolver initialized.
     */
    @Before
    public void setUp() throws Exception {
        StubServer.start();
        Robolectric.setupContentProvider(PicassoProvider.class);
        Config.loadContextConfig(RuntimeEnvironment.getApplication());
        YCUrlResolver.init(null, null);
    }

    /**
     * Loads the config again after each test, since some tests assign Config.APP_TYPE directly and
     * the next test must start from the loaded value.
     */
    @After
    public void restoreAppType() {
        Config.loadContextConfig(RuntimeEnvironment.getApplication());
    }

    @Test
    public void sortRosterKeepsHeadersOverPlayersInEachSortAndOpensAPlayer() throws Exception {
        SortRosterActivity activity = open(SortRosterActivity.class, "yc://sortroster?team=tfc");
        // The adapter fills only once the feed arrives; until then rows returns an empty list.
        waitFor(() -> rows(activity).size() > 0);
        assertEquals("Roster", ((TextView) activity.findViewById(R.id.loading_title)).getText().toString());
        // Default first tab: within each section players are ordered by jersey number (1, 8, 9,
        // 23, then 17, 30, 44), and each section header stays above its own players.
        assertEquals("[Senior Roster, 1 Owen Hartley GK, 8 Kenji Moreau M, 9 Marco Delgado F, 23 Andre Bellamy D,"
                + " Supplemental Roster, 17 Tomas Rivera M, 30 Eli Brandt GK, 44 Liam Osei D]", rows(activity).toString());

        TabLayout tabs = activity.findViewById(R.id.sort_roster_activity_tab_layout);
        tabs.getTabAt(1).select();
        // Second tab orders each section alphabetically by the name as shown, first name first,
        // while the headers keep their places.
        assertEquals("[Senior Roster, 23 Andre Bellamy D, 8 Kenji Moreau M, 9 Marco Delgado F, 1 Owen Hartley GK,"
                + " Supplemental Roster, 30 Eli Brandt GK, 44 Liam Osei D, 17 Tomas Rivera M]", rows(activity).toString());
        tabs.getTabAt(2).select();
        // Third tab orders each section by position code alphabetically (D, F, GK, M; then D, GK,
        // M).
        assertEquals("[Senior Roster, 23 Andre Bellamy D, 9 Marco Delgado F, 1 Owen Hartley GK, 8 Kenji Moreau M,"
                + " Supplemental Roster, 44 Liam Osei D, 30 Eli Brandt GK, 17 Tomas Rivera M]", rows(activity).toString());

        // a row shows its player's image from the feed; bound again to a player without one, it
        // drops that image for the placeholder
        RecyclerView list = activity.findViewById(R.id.roster_frame);
        // A holder created and bound by hand lets the test rebind the same ImageView to two
        // positions, as a recycled row would be.
        RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, R.layout.roster_player_row);
        ImageView thumb = holder.itemView.findViewById(R.id.roster_player_thumb);
        // Position 1 is the first player under the senior header; its image loads in the
        // background, so the test waits for a drawable.
        list.getAdapter().bindViewHolder(holder, 1);
        waitFor(() -> thumb.getDrawable() != null);
        // Position 7 is the second supplemental player; rebinding must clear the drawable,
        // otherwise the reused row would keep the earlier player's picture.
        list.getAdapter().bindViewHolder(holder, 7);
        assertNull(thumb.getDrawable());

        // Clicking the first player row starts PlayerActivity with the player's id and the image
        // URL on the stub server as extras.
        row(activity, 1).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PlayerActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("103", next.getStringExtra(YCUrlResolver.EXTRA_ID));
        assertEquals("http://localhost:8765/images/players/103.png", next.getStringExtra(TabletPlayerActivity.IMAGE_URL));
    }

    @Test
    public void refreshReloadsWhileTheIconSpinsThenStopsIt() throws Exception {
        SortRosterActivity activity = open(SortRosterActivity.class, "yc://sortroster?team=tfc");
        waitFor(() -> rows(activity).size() > 0);
        // The bound row's tag is compared by identity: a different object after refresh shows the
        // list was rebuilt from a second load.
        Object firstLoad = row(activity, 1).getTag();
        ImageView icon = activity.findViewById(R.id.view_button_titlebar_icon);

        ((View) icon.getParent()).performClick();
        assertEquals(R.drawable.icon_autorefresh, shadowOf(icon.getDrawable()).getCreatedFromResId());

        waitFor(() -> row(activity, 1).getTag() != firstLoad);
        // the spin's frames run as time passes; at its end the icon stops
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(R.drawable.icon_refresh, shadowOf(icon.getDrawable()).getCreatedFromResId());
        // After the reload the list still has nine rows: two section headers and seven players.
        assertEquals(9, rows(activity).size());
    }

    @Test
    public void leaguePlayersGetALetterHeadingAtEachNewInitial() throws Exception {
        // Switching the app type changes how the screen groups players; restoreAppType undoes the
        // change afterwards.
        Config.APP_TYPE = Config.APP_TYPE_NBADL;
        SortRosterActivity activity = open(SortRosterActivity.class, "yc://sortroster?team=tfc");
        // For this type the test also waits for the roster frame to become visible, not only for
        // rows to exist.
        waitFor(() -> activity.findViewById(R.id.roster_frame).getVisibility() == View.VISIBLE && rows(activity).size() > 0);

        row(activity, 1).performClick();
        // The player screen receives the whole list, heading entries included, in list order.
        @SuppressWarnings("unchecked")
        ArrayList<FavoritePlayer> players = (ArrayList<FavoritePlayer>) shadowOf(activity).getNextStartedActivity()
                .getSerializableExtra("Player activity extra player list");
        List<String> names = new ArrayList<>();
        for (FavoritePlayer player : players) {
            names.add(player.id + ":" + player.lastName);
        }
        // Each new initial of the last name gets an entry with id -1 whose last name is just that
        // letter, placed before the players it heads.
        assertEquals("[-1:A, 2:Adams, 4:Allen, -1:B, 9:Brooks, 5:Burke, -1:D, 7:Dunn]", names.toString());
    }

    @Test
    public void nrlsFirstTabWithoutANumberTabSortsByName() throws Exception {
        Config.APP_TYPE = Config.APP_TYPE_NRL;
        SortRosterActivity activity = open(SortRosterActivity.class, "yc://sortroster?team=tfc");
        waitFor(() -> rows(activity).size() > 0);
        // For this type the first tab reads Name and there is no number tab, so the initial order
        // is the name order the default type shows on its second tab.
        assertEquals("Name", ((TabLayout) activity.findViewById(R.id.sort_roster_activity_tab_layout)).getTabAt(0).getText().toString());
        assertEquals("[Senior Roster, 23 Andre Bellamy D, 8 Kenji Moreau M, 9 Marco Delgado F, 1 Owen Hartley GK,"
                + " Supplemental Roster, 30 Eli Brandt GK, 44 Liam Osei D, 17 Tomas Rivera M]", rows(activity).toString());
    }

    @Test
    public void sortSelectionFromTabTextFallsBackToName() {
        // fromString ignores case, as "position" shows, and any text it does not know, such as
        // "Jersey", maps to NAME.
        assertEquals(SortSelection.NUMBER, SortSelection.fromString("Number"));
        assertEquals(SortSelection.POSITION, SortSelection.fromString("position"));
        assertEquals(SortSelection.NAME, SortSelection.fromString("Name"));
        assertEquals(SortSelection.NAME, SortSelection.fromString("Jersey"));
    }

    @Test
    public void tableRosterShowsATablePerSectionAndARowOpensItsPlayer() throws Exception {
        TableRosterActivity activity = open(TableRosterActivity.class, "yc://tableroster?team=tfc");
        LinearLayout frame = activity.findViewById(R.id.stats_frame);
        // The table frame fills asynchronously; waitFor polls until it has children.
        waitFor(() -> frame.getChildCount() > 0);

        List<String> shown = new ArrayList<>();
        for (int i = 0; i < frame.getChildCount(); i++) {
            View child = frame.getChildAt(i);
            // Each child is either a StatsGroupView, counted by its child rows, or a header
            // flattened to its text.
            shown.add(child instanceof StatsGroupView ? ((StatsGroupView) child).getChildCount() + " rows" : texts(child));
        }
        // Each section gets a header followed by a table, and each table has one more child than
        // its section has players (4 and 3).
        assertEquals("[Senior Roster, 5 rows, Supplemental Roster, 4 rows]", shown.toString());

        // Frame child 3 is the supplemental table; its child 1 is a player row whose click opens
        // player 201.
        StatsGroupStatRow row = (StatsGroupStatRow) ((StatsGroupView) frame.getChildAt(3)).getChildAt(1);
        assertEquals("44 Liam Osei D", texts(row));
        row.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PlayerActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("201", next.getStringExtra(YCUrlResolver.EXTRA_ID));
    }

    /** The screen a link opens, started as the app starts it. */
    private static <T extends Activity> T open(Class<T> type, String link) {
        // DO_NOT_LAUNCH returns the intent without starting anything, so the test checks that the
        // link maps to the expected activity before building it; setup runs create through resume.
        Intent intent = YCUrlResolver.get().resolveUrl(new YCUrl(link), RuntimeEnvironment.getApplication(),
                URLResolver.LaunchType.DO_NOT_LAUNCH);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Polls up to 500 times, sleeping 10 ms and draining the main looper between checks, so
     * background loads get about five seconds to post their results; the final assert fails the
     * test if the condition never held.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /** The list's row at the position, bound by the screen's adapter. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static View row(SortRosterActivity activity, int position) {
        // Each call creates a fresh holder of the view type at that position and binds it, so the
        // returned view reflects the adapter's current data even if that row was never laid out.
        RecyclerView list = activity.findViewById(R.id.roster_frame);
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    /**
     * Flattens every adapter position, headers included, into its text, giving one string per row
     * for comparison with the expected order.
     */
    private static List<String> rows(SortRosterActivity activity) {
        List<String> rows = new ArrayList<>();
        int count = ((RecyclerView) activity.findViewById(R.id.roster_frame)).getAdapter().getItemCount();
        for (int i = 0; i < count; i++) {
            rows.add(texts(row(activity, i)));
        }
        return rows;
    }

    /**
     * Depth-first text of a view: a TextView gives its own text, a group joins its children's
     * non-empty texts with single spaces, and any other view gives an empty string, which its
     * parent drops.
     */
    private static String texts(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        List<String> texts = new ArrayList<>();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            String text = texts(((ViewGroup) view).getChildAt(i));
            if (!text.isEmpty()) texts.add(text);
        }
        return String.join(" ", texts);
    }
}

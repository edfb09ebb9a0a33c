/*
 * Tests that the cards home fragment loads its feed from the stub server and binds the schedule
 * cards in it. The fragment is attached to a bare AppCompatActivity. The test polls until the
 * adapter has items, then measures and lays out the list at a fixed size, so a view holder exists
 * for every position it checks.
 */
package com.belravel.nba.mobile.home.recycler;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.belravel.common.android.application.BaseApplication;
import com.belravel.nba.mobile.util.config.Config;
import com.oneup.torontofc.R;
import com.squareup.picasso.PicassoProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(application = BaseApplication.class)
public class CardsHomeFragmentTest {

    @Test
    public void showsTheFeedsScheduleCards() throws Exception {
        StubServer.start();
        Config.loadStaticConfig(); // the defaults, whatever an earlier test's TFCApplication set
        Robolectric.setupContentProvider(PicassoProvider.class);
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // commitNow adds the fragment at once, so its list view can be found on the next line.
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, CardsHomeFragment.newInstance()).commitNow();
        RecyclerView list = activity.findViewById(R.id.cards_home_list);
        // Polls up to 200 times with 25 ms sleeps, running queued main-looper work, and stops once
        // any item arrives.
        for (int i = 0; i < 200 && list.getAdapter().getItemCount() == 0; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Five cards; position 1 is the profile form and is not checked here.
        assertEquals(5, list.getAdapter().getItemCount());
        // A 10000 px tall exact measure lays out all five cards; findViewHolderForAdapterPosition
        // finds no holder for a position that was not laid out.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(10000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 10000);

        // final, (the profile form,) live, scheduled, bye, as stubs/data/cards/home.json gives them
        View done = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("NYC @ TOR", text(done, R.id.card_schedule_new_team_names));
        // The home score view shows "2".
        assertEquals("2", text(done, R.id.card_schedule_new_home_team_score));
        assertEquals(View.VISIBLE, done.findViewById(R.id.card_schedule_new_final_indicator).getVisibility());
        assertEquals(0xFF202020, ((TextView) done.findViewById(R.id.card_schedule_new_date)).getCurrentTextColor());
        assertEquals("Highlights", text(done, R.id.card_schedule_new_button_title));
        View live = list.findViewHolderForAdapterPosition(2).itemView;
        assertEquals("TOR @ MTL", text(live, R.id.card_schedule_new_team_names));
        // The live card shows its clock text in the live state view.
        assertEquals("67'", text(live, R.id.card_schedule_new_live_state_clock));
        View next = list.findViewHolderForAdapterPosition(3).itemView;
        assertEquals("4-1-1", text(next, R.id.card_schedule_new_away_team_record));
        assertEquals(View.VISIBLE, next.findViewById(R.id.card_schedule_new_pregame_time).getVisibility());
        View bye = list.findViewHolderForAdapterPosition(4).itemView;
        // A bye card shows the bye container and hides the game container.
        assertEquals(View.VISIBLE, bye.findViewById(R.id.card_schedule_new_bye_week_container).getVisibility());
        assertEquals(View.GONE, bye.findViewById(R.id.card_schedule_new_non_bye_week_container).getVisibility());
    }

    private static String text(View card, int id) {
        return ((TextView) card.findViewById(id)).getText().toString();
    }
}

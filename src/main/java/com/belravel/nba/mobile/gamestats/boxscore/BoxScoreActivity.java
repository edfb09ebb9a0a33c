/*
 * Shows the id passed in the intent extra in a text view and puts one tab fragment into the
 * game_stats_tab container; subclasses choose that fragment by overriding createTabFragment.
 */
package com.belravel.nba.mobile.gamestats.boxscore;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.belravel.nba.mobile.gamestats.fragment.BoxScoreFragmentFactory;
import com.belravel.nba.mobile.util.urlresolver.YCUrlResolver;
import com.oneup.torontofc.R;

/**
 * The box score of the game given by its id.
 */
public class BoxScoreActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.game_stats_activity);
        ((TextView) findViewById(R.id.game_stats_game)).setText(getIntent().getStringExtra(YCUrlResolver.EXTRA_ID));
        // On recreation the fragment manager restores the fragment it already holds, so adding one
        // here again would stack a second copy in the container.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.game_stats_tab, createTabFragment())
                    .commit();
        }
    }

    /**
     * By default the box score tab from BoxScoreFragmentFactory, whose behaviour must already be
     * set when this runs.
     */
    protected Fragment createTabFragment() {
        return BoxScoreFragmentFactory.createFragment("boxscore");
    }
}

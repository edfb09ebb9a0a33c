package com.belravel.nba.mobile.gamestats;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.belravel.nba.mobile.gamestats.fragment.OverviewFragmentFactory;
import com.belravel.nba.mobile.util.urlresolver.YCUrlResolver;
import com.oneup.torontofc.R;

/**
 * A game's stats in tabs: the overview tab of the game given by its id.
 */
public class GameStatsTabActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.game_stats_activity);
        ((TextView) findViewById(R.id.game_stats_game)).setText(getIntent().getStringExtra(YCUrlResolver.EXTRA_ID));
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.game_stats_tab, OverviewFragmentFactory.createFragment("overview", false))
                    .commit();
        }
    }
}

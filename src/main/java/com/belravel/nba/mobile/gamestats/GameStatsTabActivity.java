package com.belravel.nba.mobile.gamestats;

import androidx.fragment.app.Fragment;

import com.belravel.nba.mobile.gamestats.boxscore.BoxScoreActivity;
import com.belravel.nba.mobile.gamestats.fragment.OverviewFragmentFactory;

/**
 * A game's stats in tabs: the box score screen, opening on the game's overview tab.
 */
public class GameStatsTabActivity extends BoxScoreActivity {

    @Override
    protected Fragment createTabFragment() {
        return OverviewFragmentFactory.createFragment("overview", false);
    }
}

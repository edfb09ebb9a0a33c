package com.belravel.nba.mobile.util.urlresolver.resolvers;

import com.belravel.nba.mobile.gamestats.GameStatsTabActivity;

/**
 * A game's commentary: yc://gamestatscommentary?id=GAME opens the game's stats.
 */
public class GameStatsCommentaryResolver extends ScreenResolver {

    public GameStatsCommentaryResolver() {
        super("gamestatscommentary", GameStatsTabActivity.class);
    }
}

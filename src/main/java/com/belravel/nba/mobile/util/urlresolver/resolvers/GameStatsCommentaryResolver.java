/*
 * Reuses the generic activity resolver to send commentary links to the game stats screen, passing
 * the link's id parameter under the shared id extra.
 */
package com.belravel.nba.mobile.util.urlresolver.resolvers;

import com.belravel.nba.mobile.gamestats.GameStatsTabActivity;
import com.belravel.nba.mobile.util.urlresolver.ActivityFeatureResolver;
import com.belravel.nba.mobile.util.urlresolver.YCUrlResolver;

/**
 * A game's commentary: yc://gamestatscommentary?id=GAME opens the game's stats.
 */
public class GameStatsCommentaryResolver extends ActivityFeatureResolver {

    public GameStatsCommentaryResolver() {
        super("gamestatscommentary", GameStatsTabActivity.class, "id", YCUrlResolver.EXTRA_ID);
    }
}

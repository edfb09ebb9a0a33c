package com.belravel.nba.mobile.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.belravel.common.android.activity.YinzActivity;
import com.belravel.common.android.util.YCUrl;
import com.belravel.common.integration.util.URLResolver;
import com.belravel.integrations.appetize2_5.AppetizeUrlResolver;
import com.belravel.nba.mobile.gamestats.GameStatsTabActivity;
import com.belravel.nba.mobile.gamestats.boxscore.BoxScoreActivity;
import com.belravel.nba.mobile.home.HomeActivity;
import com.belravel.nba.mobile.home.NBAHomeActivity;
import com.belravel.nba.mobile.util.config.Config;
import com.belravel.nba.mobile.util.urlresolver.ActivityFeatureResolver;
import com.belravel.nba.mobile.util.urlresolver.YCUrlResolver;
import com.belravel.nba.mobile.web.WebActivity;
import com.google.firebase.FirebaseApp;
import com.oneup.torontofc.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import sdkscreens.SdkScreenActivity;
import verticalVideo.VerticalVideoActivity_Impl;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    /**
     * The cast only holds because the configured test application extends TFCApplication.
     */
    private final TFCApplication app = (TFCApplication) RuntimeEnvironment.getApplication();

    private static String screenOf(Intent intent) {
        // An intent without a component returns null here, so a call on such an intent throws
        // instead of failing an assertion.
        return intent.getComponent().getClassName();
    }

    @Test
    public void theAppStartsAndTheHomeRegistersEveryIntegrationsLinks() {
        // The app type and flags are those the TFC configuration sets at start.
        assertEquals(Config.APP_TYPE_MLSE, Config.APP_TYPE);
        assertTrue(Config.cardsHomeActivity && Config.useHomeTeamOnLeft && Config.USE_REDESIGN_CALENDAR);
        assertEquals(R.color.team_primary, YinzActivity.STATUS_BAR_COLOR);
        assertNotNull(FirebaseApp.getInstance(TFCApplication.FIREBASE_APP_FOR_PUSH));
        // The app keeps the same resolver instance that YCUrlResolver.get() returns.
        assertSame(YCUrlResolver.get(), app.urlResolver);
        // under tests the home is picked before TFC sets its cards flag; an MLS app has no game-stats tabs
        assertEquals(HomeActivity.class, YCUrlResolver.get().getHomeActivityClass());
        // The box-score screen is the plain BoxScoreActivity for this app type.
        assertEquals(BoxScoreActivity.class, YCUrlResolver.get().getBoxScoreActivityClass());
        // Before any home exists, no resolver answers "tmtickets".
        assertNull("the integrations come with the home", YCUrlResolver.get().getResolver("tmtickets"));

        // Setting up a home is what registers the integration resolvers the table below relies on.
        Activity home = Robolectric.buildActivity(NBAHomeActivity.class).setup().get();
        // Each row pairs a link with the screen it must resolve to. Several url-carrying features
        // all open WebActivity, and the tm links and membershipportal open SdkScreenActivity.
        Object[][] links = {
                {"yc://home", HomeActivity.class},
                {"yc://boxscore?id=G7", BoxScoreActivity.class},
                {"yc://web?url=http://localhost:8765/", WebActivity.class},
                {"yc://verticalvideo?url=http://localhost:8765/v.mp4", VerticalVideoActivity_Impl.class},
                {"yc://profilelanding?url=http://localhost:8765/me", WebActivity.class},
                {"yc://messagecenter?url=http://localhost:8765/inbox", WebActivity.class},
                {"yc://wyng?url=http://localhost:8765/fans", WebActivity.class},
                {"yc://tradablebits?url=http://localhost:8765/win", WebActivity.class},
                {"yc://gametime?url=http://localhost:8765/gt", WebActivity.class},
                {"yc://gamestatscommentary?id=G7", GameStatsTabActivity.class},
                {"yc://membershipportal", SdkScreenActivity.class},
                {"yc://tmtickets", SdkScreenActivity.class},
                {"yc://tmignitegate", SdkScreenActivity.class},
                {"yc://tmretail", SdkScreenActivity.class},
                {"yc://tmpreretail", SdkScreenActivity.class},
        };
        for (Object[] link : links) {
            // DO_NOT_LAUNCH returns the intent unstarted, and the link is used as the assertion
            // message so a failure names the row.
            Intent intent = YCUrlResolver.get().resolveUrl(new YCUrl((String) link[0]), home, URLResolver.LaunchType.DO_NOT_LAUNCH);
            assertEquals((String) link[0], ((Class) link[1]).getName(), screenOf(intent));
        }
        // The appetize feature resolves through its own AppetizeUrlResolver type.
        assertTrue(YCUrlResolver.get().getResolver("appetize") instanceof AppetizeUrlResolver);
    }

    @Test
    public void aLinkOpensItsScreenWithItsParameters() {
        Activity home = Robolectric.buildActivity(NBAHomeActivity.class).setup().get();
        // Drops starts made while setting up the home, so the next started activity is the one
        // this link starts.
        shadowOf(home).clearNextStartedActivities();
        // The string overload starts the resolved screen instead of returning an intent.
        YCUrlResolver.get().resolveUrl("yc://boxscore?id=G7", home);
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(BoxScoreActivity.class.getName(), screenOf(started));
        Activity boxScore = Robolectric.buildActivity(BoxScoreActivity.class, started).setup().get();
        // The link's id=G7 reaches the box score as an extra, and the screen shows it.
        assertEquals("G7", ((TextView) boxScore.findViewById(R.id.game_stats_game)).getText().toString());

        // a web address is not an app link: the web screen loads it
        Intent web = YCUrlResolver.get().resolveUrl(new YCUrl("http://localhost:8765/news"), home, URLResolver.LaunchType.DO_NOT_LAUNCH);
        // A non-yc address resolves to a WebActivity intent, and the page's WebView must have
        // loaded exactly that address.
        Activity page = Robolectric.buildActivity(WebActivity.class, web).setup().get();
        assertEquals("http://localhost:8765/news", shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl());
        // an app link that no resolver answers opens nothing
        assertNull(YCUrlResolver.get().resolveUrl(new YCUrl("yc://nosuchfeature"), home, URLResolver.LaunchType.DO_NOT_LAUNCH));

        // a second resolver for a feature is kept out unless it overrides
        YCUrlResolver.get().addFeatureResolver(new ActivityFeatureResolver("boxscore", GameStatsTabActivity.class, "id", YCUrlResolver.EXTRA_ID));
        // addFeatureResolver leaves the registered "boxscore" resolver in place, so the link still
        // opens BoxScoreActivity.
        assertEquals(BoxScoreActivity.class.getName(), screenOf(YCUrlResolver.get().resolveUrl(new YCUrl("yc://boxscore"), home, URLResolver.LaunchType.DO_NOT_LAUNCH)));
        // addOrOverrideFeatureResolver replaces it, so the same link now opens
        // GameStatsTabActivity. The change stays on the shared resolver after this test.
        YCUrlResolver.get().addOrOverrideFeatureResolver(new ActivityFeatureResolver("boxscore", GameStatsTabActivity.class, "id", YCUrlResolver.EXTRA_ID));
        assertEquals(GameStatsTabActivity.class.getName(), screenOf(YCUrlResolver.get().resolveUrl(new YCUrl("yc://boxscore"), home, URLResolver.LaunchType.DO_NOT_LAUNCH)));
    }
}

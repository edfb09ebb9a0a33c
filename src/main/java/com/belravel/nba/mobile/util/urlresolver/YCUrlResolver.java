package com.belravel.nba.mobile.util.urlresolver;

import android.content.Context;
import android.content.Intent;

import com.belravel.common.android.util.YCUrl;
import com.belravel.common.integration.util.URLResolver;
import com.belravel.nba.mobile.filterschedule.schedule.FilterScheduleActivity;
import com.belravel.nba.mobile.roster.SortRosterActivity;
import com.belravel.nba.mobile.roster.TableRosterActivity;
import com.belravel.nba.mobile.web.WebActivity;

/**
 * The app's one link resolver. init fixes the home and box-score screens and registers the
 * built-in features; the app and its integrations add or override the rest.
 */
public class YCUrlResolver extends URLResolver {

    /** Extra keys the app's screens read. */
    public static final String EXTRA_URL = "YinzMenuActivity url param";
    public static final String EXTRA_TITLE = "YinzMenuActivity title param";
    public static final String EXTRA_ID = "YinzMenuActivity id param";

    private static YCUrlResolver instance;

    private final Class homeActivityClass;
    private final Class boxScoreActivityClass;

    private YCUrlResolver(Class homeActivityClass, Class boxScoreActivityClass) {
        this.homeActivityClass = homeActivityClass;
        this.boxScoreActivityClass = boxScoreActivityClass;
    }

    public static void init(Class homeActivityClass, Class boxScoreActivityClass) {
        instance = new YCUrlResolver(homeActivityClass, boxScoreActivityClass);
        instance.addFeatureResolver(new ActivityFeatureResolver("home", homeActivityClass, "id", EXTRA_ID));
        instance.addFeatureResolver(new ActivityFeatureResolver("boxscore", boxScoreActivityClass, "id", EXTRA_ID));
        instance.addFeatureResolver(new ActivityFeatureResolver("web", WebActivity.class, "url", EXTRA_URL));
        instance.addFeatureResolver(new ActivityFeatureResolver("sortroster", SortRosterActivity.class, "team", SortRosterActivity.EXTRA_TEAM_ID));
        instance.addFeatureResolver(new ActivityFeatureResolver("tableroster", TableRosterActivity.class, "team", TableRosterActivity.EXTRA_PARAM_STRING));
        instance.addFeatureResolver(new CalendarFeatureResolver());
        instance.addFeatureResolver(new ActivityFeatureResolver("filterschedule", FilterScheduleActivity.class, "title", EXTRA_TITLE));
    }

    /** The resolver set up by init, or null before it. */
    public static YCUrlResolver get() {
        return instance;
    }

    public Class getHomeActivityClass() {
        return homeActivityClass;
    }

    public Class getBoxScoreActivityClass() {
        return boxScoreActivityClass;
    }

    /** A web link opens in the app's web screen; an unknown app link opens nothing. */
    @Override
    protected Intent getFallbackIntent(Context context, YCUrl url) {
        if (url.isYCLink()) {
            return null;
        }
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra(EXTRA_URL, url.toStringUrl());
        return intent;
    }
}

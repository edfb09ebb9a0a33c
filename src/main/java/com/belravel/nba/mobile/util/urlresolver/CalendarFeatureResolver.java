/*
 * Resolves calendar links to the calendar screen, attaching a team that carries the link's team id
 * when one is given.
 */
package com.belravel.nba.mobile.util.urlresolver;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.belravel.common.android.util.YCUrl;
import com.belravel.common.integration.util.URLResolver;
import com.belravel.nba.mobile.calendar.RedesignCalendarActivity;
import com.belravel.nba.mobile.gamestats.scores.Team;

/**
 * yc://calendar?team=ID opens the game calendar of the team (of the app's own team without one).
 */
public class CalendarFeatureResolver implements URLResolver.FeatureResolver {

    @Override
    public String getFeature() {
        return "calendar";
    }

    @Override
    public Intent getIntent(Context context, YCUrl url) {
        Intent intent = new Intent(context, RedesignCalendarActivity.class);
        if (!TextUtils.isEmpty(url.getParameter("team"))) {
            Team team = new Team();
            team.id = url.getParameter("team");
            intent.putExtra(RedesignCalendarActivity.EXTRA_TEAM, team);
        }
        return intent;
    }
}

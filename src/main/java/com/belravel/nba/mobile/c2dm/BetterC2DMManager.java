package com.belravel.nba.mobile.c2dm;

import android.content.Context;
import android.content.SharedPreferences;

import com.belravel.common.android.application.BaseApplication;
import com.oneup.torontofc.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's push notifications: its tags (push_tags), each on unless the user turned it off.
 */
public class BetterC2DMManager {

    private static final String PREFERENCES = "push tags";

    private static SharedPreferences preferences() {
        return BaseApplication.getInstance().getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    public static List<NotificationTag> getTagData() {
        List<NotificationTag> tags = new ArrayList<>();
        for (String tagId : BaseApplication.getInstance().getResources().getStringArray(R.array.push_tags)) {
            tags.add(new NotificationTag(tagId, preferences().getBoolean(tagId, true)));
        }
        return tags;
    }

    public static void setTagEnabled(String tagId, boolean enabled) {
        preferences().edit().putBoolean(tagId, enabled).apply();
    }
}

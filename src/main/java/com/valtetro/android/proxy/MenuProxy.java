package com.valtetro.android.proxy;

import android.app.Activity;

import java.io.Serializable;

/**
 * The host app's navigation for an ordering screen opened from its menu: it lays the screen out
 * with the host's navigation and opens the host's drawer.
 */
public interface MenuProxy extends Serializable {
    void setContentViewWithNavigation(Activity activity, int layoutResId);

    void handleNavigationDrawer(Activity activity);
}

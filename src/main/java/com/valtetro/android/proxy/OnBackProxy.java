package com.valtetro.android.proxy;

import android.app.Activity;

import java.io.Serializable;

/**
 * The host app's navigation for an ordering screen opened on top of it: the close button goes
 * back to the host.
 */
public interface OnBackProxy extends Serializable {
    void onNavigationPress(Activity activity);

    void setupActionBar(ActionBarSetupHelper actionBarSetupHelper);
}

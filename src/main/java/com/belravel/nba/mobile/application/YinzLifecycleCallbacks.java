package com.belravel.nba.mobile.application;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

/**
 * What an application class may hear from the screens that ask for it. Nothing in this app
 * implements it.
 */
public interface YinzLifecycleCallbacks {

	void onCreate(Activity activity, Bundle savedInstanceState);

	/** True when the application handled the back press. */
	boolean onBackPressed(Activity activity);

	void onConfigurationChanged(Configuration newConfig);

	void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);
}

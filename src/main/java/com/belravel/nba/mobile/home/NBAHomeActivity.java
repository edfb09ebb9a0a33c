package com.belravel.nba.mobile.home;

import android.os.Bundle;

import com.belravel.nba.mobile.application.IntegrationInitializer;
import com.belravel.nba.mobile.application.NBAMobileApplication;

/**
 * The launcher: the home, which registers the app's integrations and shows the onboarding while
 * it has pages the user has not seen.
 */
public class NBAHomeActivity extends HomeActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new IntegrationInitializer().init(this);
        NBAMobileApplication application = (NBAMobileApplication) getApplication();
        if (application.onboardingNeedsShown()) {
            startActivity(application.getOnboardingIntent(this));
        }
    }
}

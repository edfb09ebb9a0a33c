package com.belravel.nba.mobile.home;

import android.os.Bundle;

import com.belravel.nba.mobile.application.IntegrationInitializer;
import com.belravel.nba.mobile.application.NBAMobileApplication;
import com.belravel.nba.mobile.home.recycler.CardsHomeFragment;
import com.oneup.torontofc.R;

/**
 * The launcher: the cards home, which registers the app's integrations and shows the onboarding while
 * it has pages the user has not seen.
 */
public class NBAHomeActivity extends HomeActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.home_content, CardsHomeFragment.newInstance())
                    .commit();
        }
        new IntegrationInitializer().init(this);
        NBAMobileApplication application = (NBAMobileApplication) getApplication();
        if (application.onboardingNeedsShown()) {
            startActivity(application.getOnboardingIntent(this));
        }
    }
}

package com.belravel.nba.mobile.home;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.belravel.common.android.consents.YCConsentManager;
import com.belravel.common.android.onboarding.modern.ModernOnboardingManager;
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
        // The prompt stays on the home, under the onboarding when that opens over it.
        YCConsentManager.getInstance(this).showConsentPromptIfUnanswered(this);
        final NBAMobileApplication application = (NBAMobileApplication) getApplication();
        // The pages come from the content server: decide once they are there.
        ModernOnboardingManager.getInstance().whenLoaded(new Runnable() {
            @Override
            public void run() {
                if (application.onboardingNeedsShown()) {
                    startActivity(application.getOnboardingIntent(NBAHomeActivity.this));
                }
            }
        });
    }

    /** Hands a permission's answer on to the cards (the profile card's push row asks here). */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}

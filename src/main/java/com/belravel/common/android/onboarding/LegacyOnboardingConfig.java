package com.belravel.common.android.onboarding;

/**
 * The settings of the legacy onboarding.
 */
public class LegacyOnboardingConfig {

    /** True when the app shows onboarding of its own in place of the legacy pages. */
    public static boolean customOnboarding;

    public static void initForCustomOnboarding() {
        customOnboarding = true;
    }
}

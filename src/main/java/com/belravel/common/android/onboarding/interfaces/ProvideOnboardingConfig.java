package com.belravel.common.android.onboarding.interfaces;

/**
 * An application that has its own onboarding pages.
 */
public interface ProvideOnboardingConfig {

    OnboardingConfig provideInstance();
}

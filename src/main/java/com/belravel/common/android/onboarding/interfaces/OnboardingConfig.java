package com.belravel.common.android.onboarding.interfaces;

/**
 * An app's onboarding pages.
 */
public interface OnboardingConfig {

    /** True while there are pages the user has not seen yet. */
    boolean hasOnBoardingPagesToShow();
}

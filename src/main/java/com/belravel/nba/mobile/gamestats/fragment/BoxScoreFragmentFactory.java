/*
 * Holds one static creation strategy that the app installs with setCreateFragmentBehavior;
 * createFragment passes the type string to it and returns its fragment.
 */
package com.belravel.nba.mobile.gamestats.fragment;

import androidx.fragment.app.Fragment;

/**
 * Makes the box score's tab fragments the way the app sets.
 */
public class BoxScoreFragmentFactory {

    public interface CreateFragmentBehavior {
        Fragment createFragment(String type);
    }

    private static CreateFragmentBehavior createFragmentBehavior;

    public static void setCreateFragmentBehavior(CreateFragmentBehavior behavior) {
        createFragmentBehavior = behavior;
    }

    /**
     * Calls through the field with no check, so the behaviour must be set before the first call.
     */
    public static Fragment createFragment(String type) {
        return createFragmentBehavior.createFragment(type);
    }
}

/*
 * Holds one static strategy, set with setCreateFragmentBehavior, that turns a type and the
 * indefiniteTabCount flag into a fragment; createFragment passes both to it unchanged.
 */
package com.belravel.nba.mobile.gamestats.fragment;

import androidx.fragment.app.Fragment;

/**
 * Makes the game stats' overview tab fragments the way the app sets.
 */
public class OverviewFragmentFactory {

    public interface CreateFragmentBehavior {
        Fragment createFragment(String type, boolean indefiniteTabCount);
    }

    private static CreateFragmentBehavior createFragmentBehavior;

    public static void setCreateFragmentBehavior(CreateFragmentBehavior behavior) {
        createFragmentBehavior = behavior;
    }

    /**
     * The behaviour must be set before the first call, since the field is read with no check.
     */
    public static Fragment createFragment(String type, boolean indefiniteTabCount) {
        return createFragmentBehavior.createFragment(type, indefiniteTabCount);
    }
}

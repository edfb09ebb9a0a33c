/*
 * Holds app-wide settings in static fields. loadStaticConfig resets the feature flags to false,
 * and loadContextConfig reads the app type from resources and the display size and tablet flag
 * from the display. Every league check compares the one APP_TYPE string with a constant, so each
 * answer depends on loadContextConfig having run. Before that, APP_TYPE is empty and every check
 * returns false. The MLS check also accepts the MLSE type.
 */
package com.belravel.nba.mobile.util.config;

import android.content.Context;
import android.util.DisplayMetrics;

import com.belravel.common.android.util.config.BaseConfig;
import com.oneup.torontofc.R;

/**
 * The app's settings. The league flags all come from one app type, read from the
 * config_app_type resource; an MLSE app is an MLS app too.
 */
public class Config extends BaseConfig {

    public static final String APP_TYPE_NBA = "NBA";
    public static final String APP_TYPE_NBADL = "NBADL";
    public static final String APP_TYPE_WNBA = "WNBA";
    public static final String APP_TYPE_NBL = "NBL";
    public static final String APP_TYPE_NHL = "NHL";
    public static final String APP_TYPE_AHL = "AHL";
    public static final String APP_TYPE_NFL = "NFL";
    public static final String APP_TYPE_AFL = "AFL";
    public static final String APP_TYPE_NRL = "NRL";
    public static final String APP_TYPE_NCAA = "NCAA";
    public static final String APP_TYPE_BIG_EAST = "BIGEAST";
    public static final String APP_TYPE_MLS = "MLS";
    public static final String APP_TYPE_MLSE = "MLSE";

    /**
     * Empty until loadContextConfig runs, and empty matches none of the type constants.
     */
    public static String APP_TYPE = "";

    public static boolean useHomeTeamOnLeft;
    public static boolean cardsHomeActivity;
    public static boolean USE_REDESIGN_FEATURE_PAGES;
    public static boolean USE_HERO_PLAYER;
    public static boolean USE_REDESIGN_CALENDAR;

    /** Settings that need no context: back to their defaults. */
    public static void loadStaticConfig() {
        useHomeTeamOnLeft = false;
        cardsHomeActivity = false;
        USE_REDESIGN_FEATURE_PAGES = false;
        USE_HERO_PLAYER = false;
        USE_REDESIGN_CALENDAR = false;
    }

    /** Settings from the app's resources and the display. */
    public static void loadContextConfig(Context context) {
        APP_TYPE = context.getString(R.string.config_app_type);
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // These are raw pixels for the orientation at the time of the call, so width and height
        // trade places in landscape.
        DISPLAY_WIDTH = metrics.widthPixels;
        DISPLAY_HEIGHT = metrics.heightPixels;
        // smallestScreenWidthDp is the narrower side in dp whatever the rotation, so a device
        // counts as a tablet from 600 dp up in both orientations; a 411 dp phone gives false.
        isTABLET = context.getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }

    public static boolean isCardsStyleApp() {
        return cardsHomeActivity;
    }

    /** The NBA's own apps: the NBA and its development league. */
    public static boolean isNBAFeature() {
        // True only for the NBA and NBADL types; WNBA is a separate type and gives false here.
        return isNBAApp() || isNBADLeagueApp();
    }

    public static boolean isNBAApp() {
        return APP_TYPE_NBA.equals(APP_TYPE);
    }

    public static boolean isNBADLeagueApp() {
        return APP_TYPE_NBADL.equals(APP_TYPE);
    }

    public static boolean isWNBAApp() {
        return APP_TYPE_WNBA.equals(APP_TYPE);
    }

    public static boolean isNBLApp() {
        return APP_TYPE_NBL.equals(APP_TYPE);
    }

    public static boolean isNHLApp() {
        return APP_TYPE_NHL.equals(APP_TYPE);
    }

    public static boolean isAHLApp() {
        return APP_TYPE_AHL.equals(APP_TYPE);
    }

    public static boolean isNFLApp() {
        return APP_TYPE_NFL.equals(APP_TYPE);
    }

    public static boolean isAFLApp() {
        return APP_TYPE_AFL.equals(APP_TYPE);
    }

    public static boolean isNRLApp() {
        return APP_TYPE_NRL.equals(APP_TYPE);
    }

    public static boolean isNCAAApp() {
        return APP_TYPE_NCAA.equals(APP_TYPE);
    }

    public static boolean isBigEastApp() {
        return APP_TYPE_BIG_EAST.equals(APP_TYPE);
    }

    public static boolean isMLSApp() {
        // An MLSE app answers true here too, so code gated on MLS also runs for MLSE; only
        // isMLSEApp tells the two apart.
        return APP_TYPE_MLS.equals(APP_TYPE) || isMLSEApp();
    }

    public static boolean isMLSEApp() {
        return APP_TYPE_MLSE.equals(APP_TYPE);
    }
}

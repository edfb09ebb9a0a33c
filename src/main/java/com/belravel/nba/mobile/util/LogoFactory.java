package com.belravel.nba.mobile.util;

import android.text.TextUtils;

import com.belravel.common.android.application.BaseApplication;
import com.oneup.torontofc.R;

import java.util.Locale;

/**
 * Team logos on the content server, by tricode: config_base_url + "logos/light/TOR.png".
 */
public class LogoFactory {

    /** The background the logo is drawn for. */
    public enum BackgroundType {
        LIGHT
    }

    /** The logo's url, or null for a team without a tricode. */
    public static String logoUrl(String triCode, BackgroundType backgroundType) {
        if (TextUtils.isEmpty(triCode)) return null;
        return BaseApplication.getInstance().getString(R.string.config_base_url) + "logos/"
                + backgroundType.name().toLowerCase(Locale.US) + "/" + triCode + ".png";
    }
}

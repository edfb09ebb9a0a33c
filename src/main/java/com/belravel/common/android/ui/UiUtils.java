package com.belravel.common.android.ui;

import android.content.res.Resources;

/**
 * Small view helpers.
 */
public class UiUtils {

    /** Density-independent pixels to the screen's pixels. */
    public static int dpToPixels(int dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }
}

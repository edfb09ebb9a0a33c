package com.belravel.integrations.appetize2_5;

import android.content.Context;
import android.content.Intent;

import com.belravel.common.android.util.YCUrl;
import com.belravel.common.integration.util.URLResolver;

/**
 * In-venue ordering links: yc://appetize?venue=ID&vendor=ID. The ordering screen is not part of
 * the app yet, so a link opens nothing.
 */
public class AppetizeUrlResolver implements URLResolver.FeatureResolver {

    private final boolean useHostMenu;
    private final int overlayBackgroundId;

    public AppetizeUrlResolver(boolean useHostMenu, int overlayBackgroundId) {
        this.useHostMenu = useHostMenu;
        this.overlayBackgroundId = overlayBackgroundId;
    }

    @Override
    public String getFeature() {
        return "appetize";
    }

    @Override
    public Intent getIntent(Context context, YCUrl url) {
        return null;
    }
}

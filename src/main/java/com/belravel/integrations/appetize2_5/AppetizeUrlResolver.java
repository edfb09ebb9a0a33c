package com.belravel.integrations.appetize2_5;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.belravel.common.android.util.YCUrl;
import com.belravel.common.integration.util.URLResolver;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.oneup.torontofc.R;
import com.valtetro.android.MenuBaseActivity;
import com.valtetro.android.proxy.ActionBarSetupHelper;
import com.valtetro.android.proxy.MenuProxy;
import com.valtetro.android.proxy.OnBackProxy;

/**
 * Opens the ordering screen for links yc://appetize?venue=ID&vendor=ID. The Intent is the
 * loading step (AppetizeLoadingActivity), which fetches the venue, vendor and items and then
 * starts the ordering screen with them. The screen gets the app's navigation: with withMenu, the
 * menu (its content under the menu's overlay background, the given view id), else a close button
 * back to the app.
 */
public class AppetizeUrlResolver implements URLResolver.FeatureResolver {
    public static final String EXTRA_VENUE = "appetize venue";
    public static final String EXTRA_VENDOR = "appetize vendor";

    private final boolean withMenu;
    private final int overlayBackgroundId;

    public AppetizeUrlResolver(boolean withMenu, int overlayBackgroundId) {
        this.withMenu = withMenu;
        this.overlayBackgroundId = overlayBackgroundId;
    }

    @Override
    public String getFeature() {
        return "appetize";
    }

    @Override
    public Intent getIntent(Context context, YCUrl url) {
        Intent intent = new Intent(context, AppetizeLoadingActivity.class);
        intent.putExtra(EXTRA_VENUE, url.getParameter("venue"));
        intent.putExtra(EXTRA_VENDOR, url.getParameter("vendor"));
        if (withMenu) {
            intent.putExtra(MenuBaseActivity.EXTRA_MENU_PROXY, new AppMenuProxy(overlayBackgroundId));
        } else {
            intent.putExtra(MenuBaseActivity.EXTRA_ON_BACK_PROXY, new AppBackProxy());
        }
        return intent;
    }

    /**
     * The app's menu on the ordering screen: the screen's layout under an overlay background that
     * shows while the menu (the screen's left menu) is open; tapping it closes the menu.
     */
    static class AppMenuProxy implements MenuProxy {
        private final int overlayBackgroundId;

        AppMenuProxy(int overlayBackgroundId) {
            this.overlayBackgroundId = overlayBackgroundId;
        }

        @Override
        public void setContentViewWithNavigation(final Activity activity, int layoutResId) {
            FrameLayout frame = new FrameLayout(activity);
            activity.getLayoutInflater().inflate(layoutResId, frame);
            View overlay = new View(activity);
            overlay.setId(overlayBackgroundId);
            overlay.setBackgroundColor(activity.getResources().getColor(R.color.appetize_overlay_background, null));
            overlay.setVisibility(View.GONE);
            overlay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    handleNavigationDrawer(activity);
                }
            });
            frame.addView(overlay, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            activity.setContentView(frame);
        }

        @Override
        public void handleNavigationDrawer(Activity activity) {
            SlidingMenu menu = ((MenuBaseActivity) activity).getSlidingMenu();
            menu.toggle();
            activity.findViewById(overlayBackgroundId).setVisibility(menu.isMenuShowing() ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * The close button goes back to the screen the link was opened from.
     */
    static class AppBackProxy implements OnBackProxy {
        @Override
        public void onNavigationPress(Activity activity) {
            activity.finish();
        }

        @Override
        public void setupActionBar(ActionBarSetupHelper actionBarSetupHelper) {
            actionBarSetupHelper.showAppLogo();
        }
    }
}

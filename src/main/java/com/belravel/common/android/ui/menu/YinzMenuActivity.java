package com.belravel.common.android.ui.menu;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.belravel.common.android.activity.YinzActivity;
import com.belravel.common.android.analytics.ThirdPartyAnalyticsInterface;
import com.belravel.common.android.bus.events.BadgeCountAvailableEvent;
import com.belravel.common.android.util.RxBus;
import com.oneup.torontofc.R;

import rx.Subscription;
import rx.functions.Action1;

/**
 * The base of the app's menu screens. Where a screen's layout has the menu badge
 * (yinz_menu_badge, over the yinz_menu_button icon) and the app badges its menu icon, the badge
 * shows the app's count, and again each time a BadgeCountAvailableEvent is posted.
 */
public class YinzMenuActivity extends AppCompatActivity {

    private Subscription badgeSubscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (YinzActivity.STATUS_BAR_COLOR != 0) {
            getWindow().setStatusBarColor(ContextCompat.getColor(this, YinzActivity.STATUS_BAR_COLOR));
        }
        badgeSubscription = RxBus.getInstance().register(BadgeCountAvailableEvent.class, new Action1<BadgeCountAvailableEvent>() {
            @Override
            public void call(BadgeCountAvailableEvent badgeCountAvailableEvent) {
                updateMenuBadge();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        updateMenuBadge();
    }

    @Override
    protected void onDestroy() {
        badgeSubscription.unsubscribe();
        super.onDestroy();
    }

    private void updateMenuBadge() {
        TextView badge = findViewById(R.id.yinz_menu_badge);
        if (badge == null) {
            return;
        }
        ThirdPartyAnalyticsInterface application = (ThirdPartyAnalyticsInterface) getApplication();
        int count = application.enableNavIconBadging() ? application.getIconBadgeCount(this) : 0;
        badge.setText(String.valueOf(count));
        badge.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
    }
}

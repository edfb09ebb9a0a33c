/*
 * Puts the ordering action bar layout into the activity's support action bar in place of the
 * title, and keeps its three views so the show methods can turn them on. The single left button
 * serves as both menu and close by swapping its icon. Its click listener is set separately and
 * stays the same whichever icon is shown.
 */
package com.valtetro.android.proxy;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.valtetro.android.R;

/**
 * The ordering screens' action bar: a left button (menu or close), the app logo and the cart
 * total, each hidden until shown.
 */
public class ActionBarSetupHelper {
    private final ImageView leftButton;
    private final View logo;
    private final View cart;

    public ActionBarSetupHelper(AppCompatActivity activity) {
        // The activity must have a support action bar, since it is used without a null check.
        ActionBar actionBar = activity.getSupportActionBar();
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setCustomView(R.layout.ordering_action_bar);

        leftButton = (ImageView) actionBar.getCustomView().findViewById(R.id.btn_actionbar_left);
        logo = actionBar.getCustomView().findViewById(R.id.actionbar_logo);
        cart = actionBar.getCustomView().findViewById(R.id.btn_actionbar_cart);
    }

    public void showAppLogo() {
        // The show methods only make views visible; nothing here hides them again.
        logo.setVisibility(View.VISIBLE);
    }

    public void showHamburgerMenu() {
        leftButton.setImageResource(R.drawable.ic_ordering_menu);
        leftButton.setVisibility(View.VISIBLE);
    }

    public void showClose() {
        leftButton.setImageResource(R.drawable.ic_ordering_close);
        leftButton.setVisibility(View.VISIBLE);
    }

    public void showCart() {
        cart.setVisibility(View.VISIBLE);
    }

    public void setLeftMenuClickListener(View.OnClickListener listener) {
        leftButton.setOnClickListener(listener);
    }
}

// Stand-in for the SlidingMenu library: the left menu and the secondary (right) menu shown over the content, without sliding.
package com.jeremyfeinstein.slidingmenu.lib;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SlidingMenu extends FrameLayout {
    public static final int SLIDING_CONTENT = 1;

    private View menu;
    private View secondaryMenu;
    private int touchModeAbove;

    public SlidingMenu(Context context) {
        super(context);
        setVisibility(GONE);
    }

    public void attachToActivity(Activity activity, int slideStyle) {
        // The slide style is ignored. The stub only lays itself over the activity's content and
        // starts hidden, instead of moving the content into the menu as the library does.
        activity.addContentView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setMenu(View view) {
        menu = replace(menu, view, Gravity.START);
    }

    public void setSecondaryMenu(View view) {
        secondaryMenu = replace(secondaryMenu, view, Gravity.END);
    }

    private View replace(View old, View view, int gravity) {
        if (old != null) {
            removeView(old);
        }
        view.setVisibility(old != null ? old.getVisibility() : GONE);
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, gravity));
        return view;
    }

    /**
     * The touch mode is only stored; nothing here reads it.
     */
    public void setTouchModeAbove(int touchModeAbove) {
        this.touchModeAbove = touchModeAbove;
    }

    public void showMenu() {
        show(menu, secondaryMenu);
    }

    public void showSecondaryMenu(boolean animate) {
        show(secondaryMenu, menu);
    }

    private void show(View shown, View hidden) {
        shown.setVisibility(VISIBLE);
        hidden.setVisibility(GONE);
        setVisibility(VISIBLE);
    }

    public void showContent() {
        setVisibility(GONE);
    }

    public boolean isMenuShowing() {
        return getVisibility() == VISIBLE;
    }

    public boolean isSecondaryMenuShowing() {
        return isMenuShowing() && secondaryMenu.getVisibility() == VISIBLE;
    }

    public void toggle() {
        toggle(true);
    }

    public void toggle(boolean animate) {
        if (isMenuShowing()) {
            showContent();
        } else {
            showMenu();
        }
    }
}

package com.belravel.nba.mobile.home;

import android.os.Bundle;

import com.belravel.common.android.ui.menu.YinzMenuActivity;
import com.oneup.torontofc.R;

/**
 * The app's home: the titlebar with the menu icon and its badge, over the home's content
 * (home_content).
 */
public class HomeActivity extends YinzMenuActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_activity);
    }
}

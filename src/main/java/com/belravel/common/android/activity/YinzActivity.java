package com.belravel.common.android.activity;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The common library's base screen.
 */
public class YinzActivity extends AppCompatActivity {

    /** The colour resource of the screens' status bar, set by the app on start (0: the theme's). */
    public static int STATUS_BAR_COLOR;
}

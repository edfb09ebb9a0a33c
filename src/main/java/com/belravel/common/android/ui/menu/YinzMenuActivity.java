package com.belravel.common.android.ui.menu;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The base of the app's menu screens.
 */
public class YinzMenuActivity extends AppCompatActivity {
}

/*
 * createIntent gives the explicit intent that opens this screen. onCreate shows only the app's
 * name in a single text view, with no layout file and no buttons.
 */
package com.belravel.nba.mobile.onboarding;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.oneup.torontofc.R;

/**
 * The legacy onboarding screen.
 */
public class OnboardingActivity extends AppCompatActivity {

    public static Intent createIntent(Context context) {
        return new Intent(context, OnboardingActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView welcome = new TextView(this);
        welcome.setText(R.string.app_name);
        setContentView(welcome);
    }
}

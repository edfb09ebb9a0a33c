/*
 * The preview flag lives both in a private preferences file and in the static isInPreviewMode.
 * initPreviewMode copies the stored value into the field, which reads false until it runs. The
 * screen is one checkbox that writes both at each change.
 */
package com.belravel.nba.mobile.settings.application;

import android.content.Context;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The hidden settings: preview mode, which shows the content servers' unpublished content.
 */
public class HiddenSettingsActivity extends AppCompatActivity {

    private static final String PREFERENCES = "hidden settings";
    private static final String PREVIEW_MODE = "preview mode";

    /**
     * Static, so other code reads it without a context.
     */
    public static boolean isInPreviewMode;

    public static void initPreviewMode(Context context) {
        isInPreviewMode = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).getBoolean(PREVIEW_MODE, false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CheckBox previewMode = new CheckBox(this);
        previewMode.setText(PREVIEW_MODE);
        // Shows the field, not the file, so it reflects whatever initPreviewMode last loaded.
        previewMode.setChecked(isInPreviewMode);
        previewMode.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                isInPreviewMode = isChecked;
                // Field and file change together, so initPreviewMode on the next start reads back
                // the same value.
                getSharedPreferences(PREFERENCES, MODE_PRIVATE).edit().putBoolean(PREVIEW_MODE, isChecked).apply();
            }
        });
        setContentView(previewMode);
    }
}

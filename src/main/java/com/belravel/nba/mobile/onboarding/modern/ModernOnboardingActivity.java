/*
 * createIntent opens the screen. onCreate asks the shared ModernOnboardingManager for the pages
 * still to show, inflates one title-and-text row per page into the pages view, then hands the same
 * list back as shown. The done button only finishes the activity.
 */
package com.belravel.nba.mobile.onboarding.modern;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.belravel.common.android.onboarding.modern.ModernOnboardingManager;
import com.belravel.common.android.xml.Node;
import com.oneup.torontofc.R;

import java.util.List;

/**
 * Shows the onboarding pages the user has not seen, and records them as seen.
 */
public class ModernOnboardingActivity extends AppCompatActivity {

    public static Intent createIntent(Context context) {
        return new Intent(context, ModernOnboardingActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.modern_onboarding_activity);
        LinearLayout pagesView = findViewById(R.id.onboarding_pages);
        // An empty list leaves the page area blank; the done button still closes the screen.
        List<Node> pages = ModernOnboardingManager.getInstance().getPagesToShow();
        for (Node page : pages) {
            // Inflated against the parent but not attached (false), so the parent's layout params
            // apply and addView attaches it once.
            View pageView = LayoutInflater.from(this).inflate(R.layout.onboarding_page, pagesView, false);
            ((TextView) pageView.findViewById(R.id.onboarding_page_title)).setText(page.getAttributeWithName("title"));
            ((TextView) pageView.findViewById(R.id.onboarding_page_text)).setText(page.getAttributeWithName("text"));
            pagesView.addView(pageView);
        }
        // Pages count as seen as soon as they are displayed, before done is tapped, so leaving
        // with back also marks them.
        ModernOnboardingManager.getInstance().setPagesShown(pages);
        findViewById(R.id.onboarding_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}

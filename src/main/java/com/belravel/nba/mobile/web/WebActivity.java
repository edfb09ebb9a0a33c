package com.belravel.nba.mobile.web;

import android.os.Bundle;
import android.webkit.WebView;
import android.widget.TextView;

import com.belravel.common.android.ui.menu.YinzMenuActivity;
import com.belravel.nba.mobile.util.urlresolver.YCUrlResolver;
import com.oneup.torontofc.R;

/**
 * A web page in the app: loads the url it was given, under its title.
 */
public class WebActivity extends YinzMenuActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.web_activity);
        ((TextView) findViewById(R.id.web_title)).setText(getIntent().getStringExtra(YCUrlResolver.EXTRA_TITLE));
        ((WebView) findViewById(R.id.web_view)).loadUrl(getIntent().getStringExtra(YCUrlResolver.EXTRA_URL));
    }
}

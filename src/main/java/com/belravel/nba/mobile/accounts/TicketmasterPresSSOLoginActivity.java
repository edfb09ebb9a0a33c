/*
 * Stores a Ticketmaster token from the Intent under the TICKETMASTER key of the stored accounts,
 * then follows the YCUrl extra through the app's URL resolver and closes at once without showing a
 * layout. The static unlink removes that token again from the same stored accounts.
 */
package com.belravel.nba.mobile.accounts;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.belravel.common.android.application.BaseApplication;
import com.belravel.common.android.util.YCUrl;
import com.belravel.nba.mobile.accounts.data.AuthedUserAccounts;
import com.belravel.nba.mobile.util.urlresolver.YCUrlResolver;

/**
 * Links a Ticketmaster sign-in to the user's stored accounts, then follows the link it was given.
 */
public class TicketmasterPresSSOLoginActivity extends AppCompatActivity {

    public static final String EXTRA_TOKEN = "TM PRESENCE SSO TOKEN";
    public static final String EXTRA_FEATURE_URL = "TM PRESENCE SSO Feature url";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String token = getIntent().getStringExtra(EXTRA_TOKEN);
        // A missing or empty token skips storing, but the link is still followed.
        if (!TextUtils.isEmpty(token)) {
            AuthedUserAccounts accounts = BelravelAccountManager.getStoredAuthedUserAccounts(this);
            if (accounts == null) {
                accounts = new AuthedUserAccounts();
            }
            // Replaces any earlier Ticketmaster token; other accounts' tokens, the profile and the
            // email are written back as read.
            accounts.tokens.put(AuthedUserAccounts.TICKETMASTER, token);
            BelravelAccountManager.storeAuthedUserAccounts(this, accounts);
        }
        YCUrl ycUrl = (YCUrl) getIntent().getSerializableExtra(EXTRA_FEATURE_URL);
        if (ycUrl != null) {
            YCUrlResolver.get().resolveUrl(ycUrl, this);
        }
        // Runs even when neither extra is set, so the screen never stays open.
        finish();
    }

    /** Removes the Ticketmaster account from the stored accounts, keeping the others. */
    public static void unlinkTMtoSSO() {
        Context context = BaseApplication.getInstance();
        AuthedUserAccounts accounts = BelravelAccountManager.getStoredAuthedUserAccounts(context);
        // With no stored accounts there is nothing to unlink, and nothing is written.
        if (accounts != null) {
            accounts.tokens.remove(AuthedUserAccounts.TICKETMASTER);
            BelravelAccountManager.storeAuthedUserAccounts(context, accounts);
        }
    }
}

package com.belravel.nba.mobile.accounts;

import android.content.Context;
import android.content.SharedPreferences;

import com.belravel.common.android.application.BaseApplication;
import com.belravel.nba.mobile.accounts.data.AuthedUserAccounts;
import com.google.gson.Gson;

import java.util.HashMap;

/**
 * The user's signed-in accounts, stored on the device.
 */
public class BelravelAccountManager {

    private static final String PREFERENCES = "belravel accounts";
    private static final String AUTHED_USER_ACCOUNTS = "authed user accounts";

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    /** The stored accounts, or null when none were stored. */
    public static AuthedUserAccounts getStoredAuthedUserAccounts(Context context) {
        String json = preferences(context).getString(AUTHED_USER_ACCOUNTS, null);
        return json == null ? null : new Gson().fromJson(json, AuthedUserAccounts.class);
    }

    public static void storeAuthedUserAccounts(Context context, AuthedUserAccounts accounts) {
        preferences(context).edit().putString(AUTHED_USER_ACCOUNTS, new Gson().toJson(accounts)).commit();
    }

    /** The signed-in user's profile, stored with the accounts, by profile key; empty when none. */
    public static HashMap<String, String> getStoredUserProfile(Context context) {
        AuthedUserAccounts accounts = getStoredAuthedUserAccounts(context);
        return accounts == null ? new HashMap<String, String>() : accounts.profile;
    }

    /** Signs the user out of every account, now. */
    public static void logoutSync(Context context) {
        preferences(context).edit().clear().commit();
    }

    /** Whether the user is signed in to any account. */
    public static boolean isUserAuthenticated() {
        AuthedUserAccounts accounts = getStoredAuthedUserAccounts(BaseApplication.getInstance());
        return accounts != null && accounts.size() > 0;
    }

    /** The signed-in user's email, as stored with the accounts; null when none is. */
    public static String getUserEmail() {
        AuthedUserAccounts accounts = getStoredAuthedUserAccounts(BaseApplication.getInstance());
        return accounts == null ? null : accounts.email;
    }
}

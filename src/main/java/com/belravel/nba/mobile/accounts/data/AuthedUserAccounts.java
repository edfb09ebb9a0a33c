package com.belravel.nba.mobile.accounts.data;

import java.util.HashMap;

/**
 * The accounts the user is signed in to: each account's token by its type, and the user's
 * profile by profile key.
 */
public class AuthedUserAccounts {

    public static final String SSO = "sso";
    public static final String TICKETMASTER = "ticketmaster";

    public HashMap<String, String> tokens = new HashMap<>();
    public HashMap<String, String> profile = new HashMap<>();
    /** The signed-in user's email. */
    public String email;

    public int size() {
        return tokens.size();
    }
}

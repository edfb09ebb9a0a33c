/*
 * Keeps the signed-in account as JSON in the shared preferences under "user". save writes it,
 * getLoggedInUser parses it back, and logOut stores an empty string, which getLoggedInUser reads
 * as nobody signed in. The account also travels between screens as a Parcel.
 */
package com.valtetro.android.data;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.valtetro.android.AppUtil;
import com.valtetro.android.SharedPreferencesUtil;

import java.io.IOException;

/**
 * The signed-in ordering account, kept as JSON in the shared preferences while signed in.
 */
public class User implements Parcelable {
    private static final String PREFERENCE_KEY = "user";

    @JsonProperty("id")
    private long id;

    @JsonProperty("email")
    private String email;

    /**
     * The cart shows its Amex label when this equals "AMEX", ignoring case.
     */
    @JsonProperty("card_type")
    private String card_type;

    public User() {
    }

    /**
     * Made by the sign-in callback from the id, email and card type the checkout service returns.
     */
    public User(long id, String email, String cardType) {
        this.id = id;
        this.email = email;
        this.card_type = cardType;
    }

    protected User(Parcel in) {
        id = in.readLong();
        email = in.readString();
        card_type = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(email);
        dest.writeString(card_type);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<User> CREATOR = new Creator<User>() {
        @Override
        public User createFromParcel(Parcel in) {
            return new User(in);
        }

        @Override
        public User[] newArray(int size) {
            return new User[size];
        }
    };

    /**
     * Stored JSON that cannot be parsed also counts as signed out, because getLoggedInUser returns
     * null for it.
     */
    public static boolean isUserLoggedIn(Context context) {
        return getLoggedInUser(context) != null;
    }

    /**
     * The stored account, or null when no one is signed in.
     */
    public static User getLoggedInUser(Context context) {
        String json = SharedPreferencesUtil.getSharedPreferencesString(context, PREFERENCE_KEY);
        // An empty value appears both when nothing was ever saved (the preferences helper's
        // default) and after logOut.
        if (json.length() == 0) {
            return null;
        }
        try {
            return AppUtil.MAPPER.readValue(json, User.class);
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * A Jackson write failure reaches the caller as an IOException; the sign-in code logs it and
     * goes on.
     */
    public void save(Context context) throws IOException {
        SharedPreferencesUtil.putSharedPreferencesString(context, PREFERENCE_KEY,
                AppUtil.MAPPER.writeValueAsString(this));
    }

    public static void logOut(Context context) {
        // Logging out stores an empty string rather than removing the key, which getLoggedInUser
        // treats as no user.
        SharedPreferencesUtil.putSharedPreferencesString(context, PREFERENCE_KEY, "");
    }

    public long getId() {
        return id;
    }

    public String getEmail() {
        return email;
    }

    public String getCardType() {
        return card_type;
    }
}

/*
 * Keeps a single analytics consent flag in private shared preferences, behind one instance made by
 * init or lazily by getInstance on the application context. The flag reads false until an answer
 * is stored. Setting it saves the answer and posts a YCConsentUpdate on the RxBus, and the prompt
 * appears only while the key is absent.
 */
package com.belravel.common.android.consents;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.belravel.common.android.consents.events.YCConsentUpdate;
import com.belravel.common.android.util.Popup;
import com.belravel.common.android.util.RxBus;
import com.oneup.torontofc.R;

/**
 * Keeps the user's consent to analytics. No consent until the user gives it.
 */
public class YCConsentManager {

    private static final String PREFERENCES = "yc consents";
    private static final String FIREBASE_ANALYTICS = "firebase analytics";

    private static YCConsentManager instance;

    private final Context context;
    private final SharedPreferences preferences;

    private YCConsentManager(Context context) {
        this.context = context;
        preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    /**
     * Each call replaces the instance. Holding the application context keeps an activity from
     * being kept alive by the static field.
     */
    public static void init(Context context) {
        instance = new YCConsentManager(context.getApplicationContext());
    }

    public static YCConsentManager getInstance(Context context) {
        if (instance == null) {
            init(context);
        }
        return instance;
    }

    public boolean getFirebaseAnalyticsConsentStatus() {
        // False is the default, so a user who has not answered is treated as not consenting.
        return preferences.getBoolean(FIREBASE_ANALYTICS, false);
    }

    /** Stores the user's answer and tells the app through a YCConsentUpdate. */
    public void setFirebaseAnalyticsConsentStatus(boolean consent) {
        // apply updates the in-memory preferences at once, so listeners of the update posted next
        // already read the new value.
        preferences.edit().putBoolean(FIREBASE_ANALYTICS, consent).apply();
        RxBus.getInstance().post(new YCConsentUpdate(context));
    }

    /** Asks the user on the activity (the home) while no answer, either way, is stored. */
    public void showConsentPromptIfUnanswered(Activity activity) {
        if (preferences.contains(FIREBASE_ANALYTICS)) {
            return;
        }
        // Each Runnable is paired with the label string that follows it, so consent_allow stores
        // true and consent_decline stores false.
        Popup.actionPopup(activity, "", activity.getString(R.string.consent_question),
                new Runnable() {
                    @Override
                    public void run() {
                        setFirebaseAnalyticsConsentStatus(true);
                    }
                }, activity.getString(R.string.consent_allow),
                new Runnable() {
                    @Override
                    public void run() {
                        setFirebaseAnalyticsConsentStatus(false);
                    }
                }, activity.getString(R.string.consent_decline));
    }
}

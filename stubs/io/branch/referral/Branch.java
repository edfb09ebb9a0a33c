// Stand-in for Branch's deep-linking SDK (not served here): records logging and the app it was started for.
package io.branch.referral;

import android.content.Context;

public class Branch {

    public static boolean loggingEnabled;
    private static Branch autoInstance;

    public final Context context;

    private Branch(Context context) {
        this.context = context;
    }

    public static void enableLogging() {
        loggingEnabled = true;
    }

    public static Branch getAutoInstance(Context context) {
        autoInstance = new Branch(context.getApplicationContext());
        return autoInstance;
    }
}

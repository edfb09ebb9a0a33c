// Stand-in for Google Mobile Ads (not served here): records that it was initialized.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {

    public static Context initializedWith;

    public static void initialize(Context context) {
        initializedWith = context;
    }
}

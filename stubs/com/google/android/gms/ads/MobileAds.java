package com.google.android.gms.ads;

import android.content.Context;

/** Stand-in for Google Mobile Ads, a service with no server here: initialising does nothing. */
public class MobileAds {
    /**
     * Does nothing here, whereas the library's call sets up the ads SDK.
     */
    public static void initialize(Context context, String appId) {
    }
}

package com.google.android.gms.ads;

import android.content.Context;

/** Stand-in for Google Mobile Ads' interstitial: no ad server answers here, so no ad ever loads. */
public class InterstitialAd {
    public InterstitialAd(Context context) {
    }

    /** Sets the ad unit. */
    public void a(String id) {
    }

    public void loadAd(AdRequest request) {
    }

    /** Whether an ad is loaded. */
    public boolean b() {
        return false;
    }

    /** Shows the ad. */
    public void c() {
    }
}

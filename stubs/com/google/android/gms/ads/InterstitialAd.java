package com.google.android.gms.ads;

import android.content.Context;

/**
 * Stand-in for the ad service's interstitial ad: it loads nothing, so it is never loaded and
 * shows nothing.
 */
public class InterstitialAd {

    public InterstitialAd(Context context) {
    }

    public boolean isLoaded() {
        // Always false here, unlike the real ad.
        return false;
    }

    public void show() {
    }
}

/*
 * Stand-in for the ad service's interstitial ad, which no registry here serves. No ad is ever
 * loaded, so the app goes on as it does without one.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

    public InterstitialAd(Context context) {
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}

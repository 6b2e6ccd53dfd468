package com.google.android.gms.ads;

import android.content.Context;

/**
 * Stand-in for the ad SDK's interstitial ad. No ad server is here, so it stays unloaded.
 */
public class InterstitialAd {
    public String unitId;
    public int requests;

    public InterstitialAd(Context context) {
    }

    /**
     * Sets the ad unit id.
     */
    public void setAdUnitId(String adUnitId) {
        unitId = adUnitId;
    }

    /**
     * Asks for an ad; none fills.
     */
    public void loadAd(AdRequest request) {
        requests++;
    }

    /**
     * Says whether an ad is loaded.
     */
    public boolean isLoaded() {
        // Always false, unlike the SDK, which says true once an ad loads.
        return false;
    }

    /**
     * Shows a loaded ad.
     */
    public void show() {
    }
}

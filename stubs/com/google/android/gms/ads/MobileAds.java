package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.reward.RewardedVideoAd;

/**
 * Stand-in for the ad SDK's entry point, with the members the app calls. No ad server is here.
 */
public class MobileAds {
    /**
     * The app id the SDK was started with, or null before initialize.
     */
    public static String appId;

    /**
     * Starts the SDK with the app id.
     */
    public static void initialize(Context context, String applicationCode) {
        appId = applicationCode;
    }

    /**
     * Gives the rewarded ad.
     */
    public static RewardedVideoAd getRewardedVideoAdInstance(Context context) {
        // Each call gives a new instance, while the SDK shares one.
        return new RewardedVideoAd();
    }
}

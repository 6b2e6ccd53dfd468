package com.google.android.gms.ads.reward;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;

/**
 * Stand-in for the ad SDK's rewarded ad. No ad server is here, so a request never fills: the
 * listener hears onRewardedVideoAdFailedToLoad with the no-fill code. Only a test's own call to
 * fill gives it an ad.
 */
public class RewardedVideoAd {
    /**
     * The code the listener gets when a request finds no ad.
     */
    public static final int NO_FILL = 3;

    private RewardedVideoAdListener listener;
    private int rewardAmount = -1;
    public int requests;
    public boolean paused;
    public boolean destroyed;

    /**
     * Keeps the listener.
     */
    public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
        this.listener = listener;
    }

    /**
     * Asks for an ad for the unit id.
     */
    public void loadAd(String adUnitId, AdRequest request) {
        requests++;
        // Failure is told at once inside loadAd, while the SDK calls the listener back later.
        if (!isLoaded() && listener != null) {
            listener.onRewardedVideoAdFailedToLoad(NO_FILL);
        }
    }

    /**
     * Says whether an ad is loaded.
     */
    public boolean isLoaded() {
        return rewardAmount >= 0;
    }

    /**
     * Shows a loaded ad: the listener is rewarded with its amount, and the ad is used up.
     */
    public void show() {
        if (isLoaded()) {
            int amount = rewardAmount;
            rewardAmount = -1;
            // Only onRewarded fires; the SDK also tells opened, started, completed and closed.
            listener.onRewarded(new RewardItem(amount));
        }
    }

    /**
     * For a test only: an ad with this reward amount has loaded.
     */
    public void fill(int amount) {
        rewardAmount = amount;
        listener.onRewardedVideoAdLoaded();
    }

    public void destroy(Context context) {
        destroyed = true;
        rewardAmount = -1;
    }

    public void pause(Context context) {
        paused = true;
    }

    public void resume(Context context) {
        paused = false;
    }
}

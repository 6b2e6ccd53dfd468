package com.google.android.gms.ads.reward;

/**
 * Stand-in for the ad SDK's rewarded ad listener.
 */
public interface RewardedVideoAdListener {
    /**
     * The user earned the reward.
     */
    void onRewarded(RewardItem rewardItem);

    void onRewardedVideoAdLeftApplication();

    /**
     * A request failed with this error code.
     */
    void onRewardedVideoAdFailedToLoad(int errorCode);

    void onRewardedVideoAdClosed();

    void onRewardedVideoAdOpened();

    void onRewardedVideoStarted();

    void onRewardedVideoCompleted();

    /**
     * An ad has loaded.
     */
    void onRewardedVideoAdLoaded();
}

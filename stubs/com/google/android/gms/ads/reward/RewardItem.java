/*
 * No reward type, unlike the SDK's.
 */
package com.google.android.gms.ads.reward;

/**
 * Stand-in for the ad SDK's reward item.
 */
public class RewardItem {
    private final int amount;

    public RewardItem(int amount) {
        this.amount = amount;
    }

    /**
     * The reward amount.
     */
    public int getAmount() {
        return amount;
    }
}

package app.home;

import android.content.DialogInterface;

import sdm.apps.searchit.Home;

/**
 * Each tap takes only one branch, so this listener never shows right after it loads.
 */
public class AdToggleListener implements DialogInterface.OnClickListener {
    public final Home home;

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // Show the rewarded ad when it is ready, otherwise load it.
        if (home.rewardedAd.isLoaded()) {
            home.rewardedAd.show();
        } else {
            home.loadRewardedAd();
        }
    }

    public AdToggleListener(Home home) {
        this.home = home;
    }
}

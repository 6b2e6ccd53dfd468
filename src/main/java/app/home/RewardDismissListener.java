/*
 * Dialog button handler that passes 20 to setId on home.preferences, the same value the reward
 * rate button sets, then dismisses the dialog.
 */
package app.home;

import android.content.DialogInterface;

import sdm.apps.searchit.Home;

public class RewardDismissListener implements DialogInterface.OnClickListener {
    public final Home home;

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        home.preferences.setId(20);
        dialogInterface.dismiss();
    }

    public RewardDismissListener(Home home) {
        this.home = home;
    }
}

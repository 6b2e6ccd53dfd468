/*
 * Dialog button handler that passes 1 to setId on home.preferences and then dismisses the dialog.
 */
package app.home;

import android.content.DialogInterface;

import sdm.apps.searchit.Home;

public class ClearDialogListener implements DialogInterface.OnClickListener {
    public final Home home;

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        home.preferences.setId(1);
        dialogInterface.dismiss();
    }

    public ClearDialogListener(Home home) {
        this.home = home;
    }
}

/*
 * Handles a dialog's rate button: it passes 20 to setId on home.preferences, then opens this app's
 * own store listing by its package name, as a market URI or, when no app handles that, the web
 * store page.
 */
package app.home;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import sdm.apps.searchit.Home;

public class RateAppRewardListener implements DialogInterface.OnClickListener {
    public final Home home;

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // This runs before the store is launched, so it happens whichever branch follows.
        home.preferences.setId(20);
        Uri uri = Uri.parse("market://details?id=" +
                home.getApplicationContext().getPackageName());
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                Intent.FLAG_ACTIVITY_MULTIPLE_TASK |
                Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
        try {
            home.startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            home.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(
                    "http://play.google.com/store/apps/details?id=" +
                            home.getApplicationContext().getPackageName())));
        }
    }

    public RateAppRewardListener(Home home) {
        this.home = home;
    }
}

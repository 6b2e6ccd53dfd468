/*
 * Opens the store listing for a fixed package id when its dialog button is pressed, trying the
 * market scheme first and falling back to the web store page.
 */
package app.home;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import sdm.apps.searchit.Home;

public class RateAppListener implements DialogInterface.OnClickListener {
    public final Home home;

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {

        Uri uri = Uri.parse("market://details?id=sdm.apps.webvery");
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        // NO_HISTORY keeps the store screen off the back stack once left, and NEW_DOCUMENT with
        // MULTIPLE_TASK opens it in its own task.
        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                Intent.FLAG_ACTIVITY_MULTIPLE_TASK |
                Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
        try {
            home.startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            home.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=sdm.apps.webvery")));
        }

    }

    public RateAppListener(Home home) {
        this.home = home;
    }
}

/*
 * Shares a plain-text recommendation of the app through the system chooser when its dialog button
 * is pressed, after passing 0 to setId on home.preferences.
 */
package app.home;

import android.content.DialogInterface;
import android.content.Intent;

import sdm.apps.searchit.Home;

public class ShareAppListener implements DialogInterface.OnClickListener {
    public final Home home;

    @Override
    public void onClick(DialogInterface dialog, int id) {
        home.preferences.setId(0);
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Search It");
        sendIntent.putExtra(Intent.EXTRA_TEXT,
                "Do you know you can use multiple search engines at one place ?" + "\n\n" +
                        "Use 50 search engines at one place." + "\n\n" +
                        "Get Search It today from Google Play Store: " + "\n\n " +
                        "https://play.google.com/store/apps/details?id=" +
                        "sdm.apps.searchit");
        // The no-animation flag is set on the share intent itself, not on the chooser that wraps
        // it.
        sendIntent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        // createChooser always shows the picker titled Share Via, even when the user has a default
        // app for sharing.
        home.startActivity(Intent.createChooser(sendIntent, "Share Via"));
    }

    public ShareAppListener(Home home) {
        this.home = home;
    }
}

/*
 * Initializes the Mobile Ads SDK once per process, with the app id from resources, before any
 * activity starts.
 */
package sdm.apps.searchit;

import android.app.Application;

import com.google.android.gms.ads.MobileAds;

public class showad extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        String app_id = getString(R.string.app_id);
        MobileAds.initialize(this, app_id);
    }

}

package sdm.apps.searchit;

import android.app.Application;

import c.b.b.a.e.a.b0;

/**
 * onCreate runs once per process, before any activity, and passes the app_id string resource.
 */
public class showad extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        String app_id = getString(R.string.app_id);
        b0.a().a(this, app_id);
    }

}

package c.b.b.a.e.a;

import android.content.Context;

import c.b.b.a.a.r.b_2;

/**
 * Stand-in for the ad SDK's entry point, by the names the app calls. No ad server is here.
 */
public class b0 {
    private static final b0 instance = new b0();

    /**
     * The app id the SDK was started with, or null before a(Context, String).
     */
    public String appId;

    /**
     * The one instance.
     */
    public static b0 a() {
        return instance;
    }

    /**
     * Starts the SDK with the app id.
     */
    public void a(Context context, String appId) {
        this.appId = appId;
    }

    /**
     * Gives the rewarded ad.
     */
    public b_2 a(Context context) {
        return new kg();
    }
}

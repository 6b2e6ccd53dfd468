package c.b.b.a.a;

import android.content.Context;

/**
 * Stand-in for the ad SDK's interstitial ad. No ad server is here, so it stays unloaded.
 */
public class i {
    public final Loader a_5 = new Loader();

    public i(Context context) {
    }

    /**
     * Sets the ad unit id.
     */
    public void a(String unitId) {
        a_5.unitId = unitId;
    }

    /**
     * Asks for, tells about and shows the interstitial.
     */
    public static class Loader {
        public String unitId;
        public int requests;

        /**
         * Asks for an ad; none fills.
         */
        public void a(d_2 request) {
            requests++;
        }

        /**
         * Says whether an ad is loaded.
         */
        public boolean b() {
            return false;
        }

        /**
         * Shows a loaded ad.
         */
        public void c() {
        }
    }
}

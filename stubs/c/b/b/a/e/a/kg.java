package c.b.b.a.e.a;

import android.content.Context;

import c.b.b.a.a.d_2;
import c.b.b.a.a.r.b_2;
import c.b.b.a.a.r.c_2;

/**
 * Stand-in for the ad SDK's rewarded ad. No ad server is here, so a request never fills: the
 * listener hears a(int) with the no-fill code. Only a test's own call to fill gives it an ad.
 */
public class kg implements b_2 {
    /**
     * The code the listener's a(int) gets when a request finds no ad.
     */
    public static final int NO_FILL = 3;

    private c_2 listener;
    private int rewardAmount = -1;
    public int requests;
    public boolean paused;
    public boolean destroyed;

    /**
     * Keeps the listener.
     */
    public void a(c_2 listener) {
        this.listener = listener;
    }

    /**
     * Asks for an ad for the unit id.
     */
    public void a(String unitId, d_2 request) {
        requests++;
        if (!a() && listener != null) {
            listener.a(NO_FILL);
        }
    }

    /**
     * Says whether an ad is loaded.
     */
    public boolean a() {
        return rewardAmount >= 0;
    }

    /**
     * Shows a loaded ad: the listener is rewarded with its amount, and the ad is used up.
     */
    public void b() {
        if (a()) {
            int amount = rewardAmount;
            rewardAmount = -1;
            listener.a(new fg(amount));
        }
    }

    /**
     * For a test only: an ad with this reward amount has loaded.
     */
    public void fill(int amount) {
        rewardAmount = amount;
        listener.z();
    }

    /**
     * Destroy.
     */
    public void a(Context context) {
        destroyed = true;
        rewardAmount = -1;
    }

    /**
     * Pause.
     */
    public void b(Context context) {
        paused = true;
    }

    /**
     * Resume.
     */
    public void c(Context context) {
        paused = false;
    }
}

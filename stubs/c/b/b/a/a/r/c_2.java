package c.b.b.a.a.r;

import c.b.b.a.e.a.fg;

/**
 * Stand-in for the ad SDK's rewarded ad listener.
 */
public interface c_2 {
    /**
     * The user earned the reward.
     */
    void a(fg rewardItem);

    void C();

    /**
     * A request failed with this error code.
     */
    void a(int errorCode);

    void i();

    void j();

    void s();

    void t();

    /**
     * An ad has loaded.
     */
    void z();
}

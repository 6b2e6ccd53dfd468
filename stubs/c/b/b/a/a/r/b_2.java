package c.b.b.a.a.r;

/**
 * Stand-in for the ad SDK's rewarded ad type; the app calls it through c.b.b.a.e.a.kg.
 */
public interface b_2 {
}

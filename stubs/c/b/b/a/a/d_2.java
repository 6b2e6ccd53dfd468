package c.b.b.a.a;

/**
 * Stand-in for the ad SDK's ad request.
 */
public class d_2 {
    /**
     * The request handed to the ad loader.
     */
    public final d_2 a = this;

    /**
     * Builder.
     */
    public static class a_2 {
        /**
         * Builds the request.
         */
        public d_2 a() {
            return new d_2();
        }
    }
}

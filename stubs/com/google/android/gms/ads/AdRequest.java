/*
 * Requests here carry no settings.
 */
package com.google.android.gms.ads;

/**
 * Stand-in for the ad SDK's ad request.
 */
public class AdRequest {
    /**
     * Builder.
     */
    public static class Builder {
        /**
         * Builds the request.
         */
        public AdRequest build() {
            return new AdRequest();
        }
    }
}

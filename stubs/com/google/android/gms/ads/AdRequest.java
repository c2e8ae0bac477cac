/*
 * Builder.addTestDevice ignores its id here; the real SDK marks that device for test ads.
 */
package com.google.android.gms.ads;

/**
 * Stand-in for the ad service's request (no ad SDK is served here): only the members the app calls.
 */
public class AdRequest {

    private AdRequest() {
    }

    public static class Builder {

        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}

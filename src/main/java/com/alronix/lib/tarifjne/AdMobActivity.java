/*
 * Lets subclasses load a banner with one call: it builds a request that marks deviceId as a test
 * device and hands that request to the layout's ad view.
 */
package com.alronix.lib.tarifjne;

import android.app.Activity;
import android.view.View;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

/**
 * Base activity that shows the banner ad of the layout.
 */
public class AdMobActivity extends Activity {

    /**
     * Loads a banner into adView; deviceId marks this device as a test device.
     */
    protected void initAdMob(String deviceId, View adView) {
        // The cast requires the passed view to be an AdView; any other view throws
        // ClassCastException before a request is built.
        AdView mAdView = (AdView) adView;
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice(deviceId)
                .build();
        mAdView.loadAd(adRequest);
    }
}

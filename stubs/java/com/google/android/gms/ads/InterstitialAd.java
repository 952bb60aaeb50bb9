package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the ad SDK's interstitial ad: a request loads it at once; showing it logs the ad unit
 * and closes it at once, reporting the close to the listener.
 */
public class InterstitialAd {
    private String adUnitId;
    private AdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        loaded = true;
    }

    public boolean isLoaded() {
        return loaded;
    }

    /**
     * Closes at once; the SDK closes only when the user dismisses it.
     */
    public void show() {
        loaded = false;
        Log.i("Ads", "interstitial shown: " + adUnitId);
        if (listener != null) {
            listener.onAdClosed();
        }
    }
}

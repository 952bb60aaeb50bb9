package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the ad SDK's interstitial ad (minified name g_2): a request loads it at once; showing
 * it logs the ad unit and closes it at once, reporting the close (f) to the listener.
 */
public class g_2 {
    private String adUnitId;
    private a listener;
    private boolean loaded;

    public g_2(Context context) {
    }

    public void d(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void c(a listener) {
        this.listener = listener;
    }

    public void b(c request) {
        loaded = true;
    }

    public boolean a() {
        return loaded;
    }

    public void g() {
        loaded = false;
        Log.i("Ads", "interstitial shown: " + adUnitId);
        if (listener != null) {
            listener.f();
        }
    }
}

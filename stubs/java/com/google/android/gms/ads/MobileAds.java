package com.google.android.gms.ads;

import android.content.Context;

/**
 * Stand-in for the ad SDK's initialiser: nothing to set up here.
 */
public class MobileAds {
    public static void initialize(Context context, String appId) {
    }
}

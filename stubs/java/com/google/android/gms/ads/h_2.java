package com.google.android.gms.ads;

import android.content.Context;

/**
 * Stand-in for the ad SDK's initialiser (minified name h_2): nothing to set up here.
 */
public class h_2 {
    public static void a(Context context, String appId) {
    }
}

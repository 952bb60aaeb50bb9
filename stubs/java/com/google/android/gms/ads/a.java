package com.google.android.gms.ads;

/**
 * Stand-in for the ad SDK's listener base (minified name a); f() reports that the ad closed.
 */
public class a {
    public void f() {
    }
}

package com.google.android.gms.ads;

/**
 * Stand-in for the ad SDK's request (minified name c) and its builder a.
 */
public class c {
    public static class a {
        public void c(String testDeviceId) {
        }

        public c d() {
            return new c();
        }
    }
}

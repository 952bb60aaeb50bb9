package com.google.android.gms.ads;

/**
 * Stand-in for the ad SDK's AdListener: the callbacks that the app overrides, all empty.
 */
public class AdListener extends a {
    public void onAdFailedToLoad(int errorCode) {
    }

    public void h() {
    }

    public void i() {
    }

    public void j() {
    }

    public void k() {
    }

    public void l() {
    }
}

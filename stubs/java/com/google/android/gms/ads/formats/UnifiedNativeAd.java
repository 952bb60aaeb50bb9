package com.google.android.gms.ads.formats;

import android.graphics.drawable.Drawable;

import com.google.android.gms.ads.VideoController;

/**
 * Stand-in for the ad SDK's native ad: a headline and nothing else (e headline, c body, d call to
 * action, f icon, h price, j store, i rating, b advertiser, k video, a destroy).
 */
public class UnifiedNativeAd {
    private final String headline;

    public UnifiedNativeAd(String headline) {
        this.headline = headline;
    }

    public void a() {
    }

    public String e() {
        return headline;
    }

    public String c() {
        return null;
    }

    public String d() {
        return null;
    }

    public Image f() {
        return null;
    }

    public String h() {
        return null;
    }

    public String j() {
        return null;
    }

    public Double i() {
        return null;
    }

    public String b() {
        return null;
    }

    public VideoController k() {
        return new VideoController();
    }

    public interface OnUnifiedNativeAdLoadedListener {
        void onUnifiedNativeAdLoaded(UnifiedNativeAd ad);
    }

    public abstract static class Image {
        public abstract Drawable a();
    }
}

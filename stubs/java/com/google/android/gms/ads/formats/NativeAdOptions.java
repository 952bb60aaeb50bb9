package com.google.android.gms.ads.formats;

import com.google.android.gms.ads.VideoOptions;

/**
 * Stand-in for the ad SDK's NativeAdOptions and its builder.
 */
public class NativeAdOptions {
    public static class Builder {
        public void setVideoOptions(VideoOptions videoOptions) {
        }

        public void d(boolean requestMultipleImages) {
        }

        public NativeAdOptions build() {
            return new NativeAdOptions();
        }
    }
}

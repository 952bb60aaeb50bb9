package com.google.android.gms.ads;

/**
 * Stand-in for the ad SDK's VideoOptions; the stand-in ads have no video.
 */
public class VideoOptions {
    public static class Builder {
        public Builder b(boolean startMuted) {
            return this;
        }

        public VideoOptions a() {
            return new VideoOptions();
        }
    }
}

package com.google.android.gms.ads;

/**
 * Stand-in for the ad SDK's VideoController: hasVideoContent() says whether there is video, and there is none.
 */
public class VideoController {
    public boolean hasVideoContent() {
        // Always false in this stub.
        return false;
    }

    public void setVideoLifecycleCallbacks(VideoLifecycleCallbacks callbacks) {
    }

    public static class VideoLifecycleCallbacks {
        public void onVideoEnd() {
        }
    }
}

package com.google.android.gms.ads;

/**
 * Stand-in for the ad SDK's VideoController: a() says whether there is video, and there is none.
 */
public class VideoController {
    public boolean a() {
        return false;
    }

    public void setVideoLifecycleCallbacks(VideoLifecycleCallbacks callbacks) {
    }

    public static class VideoLifecycleCallbacks {
        public void a() {
        }
    }
}

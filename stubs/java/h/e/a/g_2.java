package h.e.a;

import android.content.Context;

/**
 * Stand-in for an unidentified library (minified name g_2) that AppController only initialises:
 * c(context) gives the instance, a() starts it, and there is nothing to start here.
 */
public class g_2 {
    private static final g_2 instance = new g_2();

    public static g_2 c(Context context) {
        return instance;
    }

    public void a() {
    }
}

package galaxy.wastickerapps.stickers;

import android.util.Base64;

import androidx.multidex.MultiDexApplication;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

public class AppController extends MultiDexApplication {

    public NativeAdLoader adHelper;

    /**
     * Filled from the native library when the instance is created; onCreate may clear it later.
     */
    public List<String> encodedParts = new LinkedList<>(Arrays.asList(stringFromJNI()));

    static {

        // Runs in the static initializer, before any instance field, so stringFromJNI is available
        // when encodedParts is built.
        System.loadLibrary("native-lib");

    }

    public String decodeFirstPart() {
        // Throws IndexOutOfBoundsException if onCreate has cleared encodedParts.
        return new String(Base64.decode(encodedParts.get(0), Base64.DEFAULT));
    }

    public native String[] stringFromJNI();

    public static synchronized AppController getInstance() {
        // Returns null until onCreate has run.
        return instance;
    }

    private void initAds() {

        try {

            com.google.android.gms.ads.h_2.a(this, getString(R.string.admob_app_id));
            adHelper = new NativeAdLoader(this);

            adHelper.loadNativeAd(null, null, 0);

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private com.google.android.gms.ads.g_2 interstitialAd;
    private static AppController instance;

    @Override
    public void onCreate() {
        super.onCreate();
        h.e.a.g_2.c(this).a();

        interstitialAd = new com.google.android.gms.ads.g_2(this);
        interstitialAd.d(getString(R.string.InterstitialAdId));

        // The f callback asks for a new ad, so one is loading again after each event.
        interstitialAd.c(new com.google.android.gms.ads.a() {
            @Override
            public void f() {
                requestInterstitialAd();
                super.f();
            }
        });

        requestInterstitialAd();

        // Set only after the interstitial is created, so getInstance callers always find it
        // non-null.
        instance = this;

        // The native strings are dropped when the package name does not match the expected one.
        if(!ViewUtils.removeSpaces(GalaxyLabel.text+ WastickerappsLabel.text+ StickersLabel.text).equals(getPackageName())) {
            encodedParts.clear();
        }
        initAds();
    }



    public void requestInterstitialAd() {
        com.google.android.gms.ads.c.a requestBuilder = new com.google.android.gms.ads.c.a();
        requestBuilder.c("9FF7DDF3D05F2598649F2515666DAE9A");
        interstitialAd.b(requestBuilder.d());
    }

    public void showInterstitialAd() {
        // Shows nothing unless an ad has finished loading.
        if (interstitialAd != null && interstitialAd.a()) {
            interstitialAd.g();
        }
    }
}

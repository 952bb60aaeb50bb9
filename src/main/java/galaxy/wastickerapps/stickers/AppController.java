/*
 * Application subclass that loads a native library, keeps the strings its native method returns,
 * and sets up ads when the process starts. onCreate builds an interstitial ad and requests one,
 * publishes itself as the static instance, checks the package name, then initializes the Mobile
 * Ads SDK and a native ad loader. Other code reaches this shared state through getInstance, which
 * returns null until onCreate has run.
 */
package galaxy.wastickerapps.stickers;

import android.util.Base64;

import androidx.multidex.MultiDexApplication;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

public class AppController extends MultiDexApplication {

    public NativeAdLoader adHelper;

    /**
     * The static block has already loaded native-lib by the time this initializer runs, so the
     * native method is bound. The array is copied into a LinkedList because the fixed-size list
     * from Arrays.asList would throw on the clear() in onCreate.
     */
    public List<String> encodedParts = new LinkedList<>(Arrays.asList(stringFromJNI()));

    static {

        System.loadLibrary("native-lib");

    }

    public String decodeFirstPart() {
        // Throws IndexOutOfBoundsException if the list was cleared in onCreate or the native array
        // was empty.
        return new String(Base64.decode(encodedParts.get(0), Base64.DEFAULT));
    }

    public native String[] stringFromJNI();

    public static synchronized AppController getInstance() {
        return instance;
    }

    private void initAds() {

        try {

            MobileAds.initialize(this, getString(R.string.admob_app_id));
            adHelper = new NativeAdLoader(this);

            adHelper.loadNativeAd(null, null, 0);

        } catch (Exception ex) {
            // Any failure during ad setup is only printed, so onCreate still completes.
            ex.printStackTrace();
        }
    }

    private InterstitialAd interstitialAd;
    private static AppController instance;

    @Override
    public void onCreate() {
        super.onCreate();
        h.e.a.g_2.c(this).a();

        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.InterstitialAdId));

        // The close callback asks for a new ad, so one is loading again after each close.
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                requestInterstitialAd();
                super.onAdClosed();
            }
        });

        requestInterstitialAd();

        // Callers that ran getInstance before this point got null.
        instance = this;

        // The native strings are dropped when the package name does not match the expected one.
        if(!ViewUtils.removeSpaces(GalaxyLabel.text+ WastickerappsLabel.text+ StickersLabel.text).equals(getPackageName())) {
            encodedParts.clear();
        }
        // Ad setup runs whether or not the native strings were cleared.
        initAds();
    }



    public void requestInterstitialAd() {
        AdRequest.Builder requestBuilder = new AdRequest.Builder();
        requestBuilder.addTestDevice("9F77270BFE1D6477DF6F9EFA79EE2AE9");
        interstitialAd.loadAd(requestBuilder.build());
    }

    public void showInterstitialAd() {
        // Calling this before loading finishes does nothing, and it does not start a new request.
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
    }
}

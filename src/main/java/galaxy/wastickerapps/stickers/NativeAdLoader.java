/*
 * Loads native ads with the AdMob AdLoader and shows the latest one in a caller's RelativeLayout,
 * hiding a CardView placeholder once it appears. loadNativeAd either reuses an ad that has already
 * been loaded and shown, or builds a loader whose listener stores each arriving ad and fills the
 * layout. A Handler posts the first request after 5 seconds and repeats it every 50 seconds.
 * nativeAd, adLoader, unifiedNativeAdView and adLayoutView are shared between the two methods.
 * populateNativeAdView only fills an empty layout, so the listener clears the layout before
 * calling it.
 */
package galaxy.wastickerapps.stickers;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

public class NativeAdLoader {
    private Context context;
    /**
     * The most recent ad; the load listener destroys the previous one before replacing it.
     */
    private UnifiedNativeAd nativeAd;
    private AdLoader adLoader;
    private AdRequest adRequest;

    /**
     * Set only by populateNativeAdView, so these are non-null only after an ad has been shown;
     * loadNativeAd's reuse check depends on that.
     */
    private UnifiedNativeAdView unifiedNativeAdView;
    private View adLayoutView;
    // The Handler binds to the looper of the thread that creates this loader, so that thread must
    // have one.
    private final Handler handler=new Handler();
    public NativeAdLoader(Context context){
        this.context=context;
    }

    /**
     * Builds a new request on every call, including each refresh cycle, and also keeps it in
     * adRequest.
     */
    public AdRequest buildAdRequest() {
        AdRequest.Builder builder = new AdRequest.Builder();
        builder.addTestDevice("8B3625F178CC40960A563382294E599D");
        adRequest = builder.build();
        return adRequest;
    }

    /**
     * Must be called on a thread with a looper, because the refresh chain is posted to this
     * loader's Handler.
     */
    public void loadNativeAd(final CardView progressBar, final RelativeLayout layout, final int position)
    {
        try {
            // Reuse path: all five must be non-null, meaning an ad was loaded and shown before.
            // The cached ad is then put into this layout with no new request, and the running
            // refresh chain is left as it is.
            if(layout!=null && adLoader!=null && nativeAd!=null && unifiedNativeAdView!=null && adLayoutView!=null)
            {
                populateNativeAdView(progressBar,layout,position);
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        // The ad unit id comes from a string resource, so context must be non-null here.
        AdLoader.Builder builder = new AdLoader.Builder(context, context.getString(R.string.admob_home_grid_native_ad));
        builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd ad) {
                // The previous ad is destroyed before the new one replaces it, so only one ad is
                // held at a time.
                if (nativeAd != null) {
                    nativeAd.destroy();
                }
                nativeAd=ad;
                // A null layout still keeps the ad, so a later call can show it. The new ad replaces
                // the one shown in the layout.
                if(layout!=null) {
                    layout.removeAllViews();
                    populateNativeAdView(progressBar,layout,position);
                }
            }
        });
        // Video ads start muted.
        VideoOptions videoOptions = new VideoOptions.Builder()
                .setStartMuted(true)
                .build();
        NativeAdOptions.Builder optionsBuilder=new NativeAdOptions.Builder();
        optionsBuilder.setVideoOptions(videoOptions);
        optionsBuilder.d(true);
        NativeAdOptions adOptions = optionsBuilder.build();

        builder.withNativeAdOptions(adOptions);

        // onAdFailedToLoad does nothing, so a failed load leaves the current ad and layout as they
        // are until the next 50-second retry.
        adLoader = builder.withAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
            }

            @Override
            public void onAdClicked() {
                super.onAdClicked();
            }

            @Override
            public void onAdImpression() {
                super.onAdImpression();

            }
        }).build();
        // Each run re-posts itself, so requests go out at 5 s, 55 s, 105 s and so on after the
        // call, until a later call removes the chain.
        Runnable runnable=new Runnable() {
            @Override
            public void run() {
                // The shown ad is released by the listener once the new one has loaded.
                adLoader.loadAds(buildAdRequest(),5);

                handler.postDelayed(this,50*1000); //ad will refresh every 50 seconds

            }
        };
       // Each call that gets past the reuse check replaces the earlier refresh chain with its own.
       handler.removeCallbacksAndMessages(null);
       handler.postDelayed(runnable,5000); // it will load ad first time after 5 seconds

    }


    /**
     * Returns without doing anything if there is no ad or layout, or if the layout already has
     * children. Each call inflates a fresh ad layout with no parent, so the root's XML layout
     * params are not applied until addView.
     */
    public void populateNativeAdView(final CardView progressBar, final RelativeLayout layout, final int position) {
       try {
           if(nativeAd==null || layout==null || layout.getChildCount()>0) {
               return;
           }
           LayoutInflater inflater = LayoutInflater.from(context);
           adLayoutView=inflater.inflate(R.layout.layout_admob_native_grid, null);
           unifiedNativeAdView = adLayoutView.findViewById(R.id.unifiedNativeAdView);
           // Every asset view is registered on the ad view before setNativeAd below, so the ad is
           // bound to views that are already in place.
           unifiedNativeAdView.setMediaView((MediaView) unifiedNativeAdView.findViewById(R.id.ad_media));

           // Set other ad assets.
           unifiedNativeAdView.setHeadlineView(unifiedNativeAdView.findViewById(R.id.ad_headline));
           unifiedNativeAdView.setBodyView(unifiedNativeAdView.findViewById(R.id.ad_body));
           unifiedNativeAdView.setCallToActionView(unifiedNativeAdView.findViewById(R.id.ad_call_to_action));
           unifiedNativeAdView.setIconView(unifiedNativeAdView.findViewById(R.id.ad_app_icon));
           unifiedNativeAdView.setPriceView(unifiedNativeAdView.findViewById(R.id.ad_price));
           unifiedNativeAdView.setStarRatingView(unifiedNativeAdView.findViewById(R.id.ad_stars));
           unifiedNativeAdView.setStoreView(unifiedNativeAdView.findViewById(R.id.ad_store));
           unifiedNativeAdView.setAdvertiserView(unifiedNativeAdView.findViewById(R.id.ad_advertiser));
           // A missing headline leaves whatever text the inflated layout has.
           if(nativeAd.getHeadline()!=null)
               ((TextView)unifiedNativeAdView.getHeadlineView()).setText(nativeAd.getHeadline());
           // Missing text assets are made INVISIBLE, which keeps their space in the layout; a
           // missing icon below is GONE, which collapses its space.
           if (nativeAd.getBody() == null) {
               unifiedNativeAdView.getBodyView().setVisibility(View.INVISIBLE);
           } else {
               unifiedNativeAdView.getBodyView().setVisibility(View.VISIBLE);
               ((TextView)unifiedNativeAdView.getBodyView()).setText(nativeAd.getBody());
           }

           if (nativeAd.getCallToAction() == null) {
               unifiedNativeAdView.getCallToActionView().setVisibility(View.INVISIBLE);
           } else {
               unifiedNativeAdView.getCallToActionView().setVisibility(View.VISIBLE);
               ((Button)unifiedNativeAdView.getCallToActionView()).setText(nativeAd.getCallToAction());
           }

           if (nativeAd.getIcon() == null) {
               unifiedNativeAdView.getIconView().setVisibility(View.GONE);
           } else {
               ((ImageView)unifiedNativeAdView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
               unifiedNativeAdView.getIconView().setVisibility(View.VISIBLE);
           }

           if (nativeAd.getPrice() == null) {
               unifiedNativeAdView.getPriceView().setVisibility(View.INVISIBLE);
           } else {
               unifiedNativeAdView.getPriceView().setVisibility(View.VISIBLE);
               ((TextView)unifiedNativeAdView.getPriceView()).setText(nativeAd.getPrice());
           }

           if (nativeAd.getStore() == null) {
               unifiedNativeAdView.getStoreView().setVisibility(View.INVISIBLE);
           } else {
               unifiedNativeAdView.getStoreView().setVisibility(View.VISIBLE);
               ((TextView)unifiedNativeAdView.getStoreView()).setText(nativeAd.getStore());
           }

           if (nativeAd.getStarRating() == null) {
               unifiedNativeAdView.getStarRatingView().setVisibility(View.INVISIBLE);
           } else {
               ((RatingBar)unifiedNativeAdView.getStarRatingView()).setRating(nativeAd.getStarRating().floatValue());
               unifiedNativeAdView.getStarRatingView().setVisibility(View.VISIBLE);
           }

           if (nativeAd.getAdvertiser() == null) {
               unifiedNativeAdView.getAdvertiserView().setVisibility(View.INVISIBLE);
           } else {
               ((TextView)unifiedNativeAdView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
               unifiedNativeAdView.getAdvertiserView().setVisibility(View.VISIBLE);
           }

           // Called after all assets are filled, so the ad is bound to views that already hold its
           // content.
           unifiedNativeAdView.setNativeAd(nativeAd);

           VideoController vc = nativeAd.getVideoController();

           // Video callbacks are attached only when the ad has video.
           if (vc.hasVideoContent()) {
               vc.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
                   @Override
                   public void onVideoEnd() {
                       super.onVideoEnd();
                   }
               });
           }


           layout.removeAllViews();
           // The inflated root is added, not unifiedNativeAdView itself, so the whole inflated
           // layout appears. The placeholder is hidden only after that.
           layout.addView(adLayoutView);
           if(progressBar!=null)
               progressBar.setVisibility(View.INVISIBLE);

       }catch (Exception e)
       {
           e.printStackTrace();
       }
    }
}

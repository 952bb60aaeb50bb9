/*
 * Builds the home screen as a vertical list of sections, each drawn in one of three layouts chosen
 * from the section's type: a titled horizontal row of packs backed by FeatureListAdapter, a slot
 * filled by AppController's ad helper, or a two-entry promo block drawn from the ads list.
 * getItemViewType maps ADS to 1, NORMAL to 0 and every other type to 2, and onCreateViewHolder
 * inflates the matching layout for those codes, so the two methods must change together. All
 * nested rows share one RecycledViewPool, so card views can be reused across sections. The "more"
 * label on a row opens StickerListActivity with that section's packs and then requests an
 * interstitial ad.
 */
package galaxy.wastickerapps.stickers.adapter;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import galaxy.wastickerapps.stickers.AppController;
import galaxy.wastickerapps.stickers.R;
import galaxy.wastickerapps.stickers.ViewUtils;
import galaxy.wastickerapps.stickers.activity.StickerListActivity;
import galaxy.wastickerapps.stickers.model.AdItem;
import galaxy.wastickerapps.stickers.model.StickerPackSection;
import galaxy.wastickerapps.stickers.model.StickerPackType;

import com.bumptech.glide.Glide;

import java.util.List;

public class HomeAdapter extends RecyclerView.Adapter<HomeAdapter.BaseViewHolder> {

    /**
     * Holds only the adapter made by the latest bind; each NORMAL bind replaces it with a new one.
     */
    private FeatureListAdapter featureListAdapter;
    private List<StickerPackSection> items;
    /**
     * Promo entries for type-2 sections; only indices 0 and 1 are read.
     */
    private List<AdItem> ads;
    /**
     * Shared by every nested row, so card holders inflated for one section can be reused by
     * another.
     */
    private RecyclerView.RecycledViewPool viewPool;
    private Context context;

    public HomeAdapter(List<StickerPackSection> items, List<AdItem> ads, Context context) {
        this.items = items;
        this.ads = ads;
        this.context = context;
        viewPool = new RecyclerView.RecycledViewPool();
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public int getItemViewType(int i) {
        // These codes must match the branches of onCreateViewHolder: 0 is the feature row, 1 the
        // ad slot, 2 the promo block.
        if (this.items.get(i).type.equals(StickerPackType.ADS)) {
            return 1;
        }
        if (this.items.get(i).type.equals(StickerPackType.NORMAL)) {
            return 0;
        }
        return 2;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder baseViewHolder, final int i) {

        // The branch order mirrors getItemViewType, so each cast below matches the holder created
        // for this position.
        if (items.get(i).type.equals(StickerPackType.NORMAL)) {
            final FeatureViewHolder featureViewHolder = (FeatureViewHolder) baseViewHolder;
            featureViewHolder.featureTitle.setText(items.get(i).getSubtitle());
            // A new FeatureListAdapter is built on every bind, so a recycled row never keeps the
            // previous section's packs.
            featureListAdapter = new FeatureListAdapter(context, items.get(i).getStickerPacks());
            featureViewHolder.featureList.setAdapter(featureListAdapter);
            featureViewHolder.featureList.setRecycledViewPool(viewPool);

            featureViewHolder.moreStickers.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    Bundle bundle = new Bundle();
                    // The packs travel as a Serializable inside a Bundle under "ARRAYLIST", and
                    // the receiving activity must read them back with that key. The position is
                    // taken at click time, so a moved row still sends its own section.
                    bundle.putSerializable("ARRAYLIST", items.get(featureViewHolder.getAdapterPosition()).getStickerPacks());

                    context.startActivity(new Intent(context, StickerListActivity.class)
                            .putExtra("BUNDLE", bundle)
                            .putExtra("title", items.get(featureViewHolder.getAdapterPosition()).getSubtitle()));
                    // Called right after startActivity, so the ad request follows the launch of
                    // the new screen.
                    AppController.getInstance().showInterstitialAd();
                }
            });
        } else if (items.get(i).type.equals(StickerPackType.ADS)) {
            // The try covers only the cast and the post; an exception thrown inside the Runnable
            // happens later, outside this block.
            try {
                final AdViewHolder adHolder = (AdViewHolder) baseViewHolder;
                // Loading is posted to the item view's message queue, so it runs after the current
                // binding pass rather than during it.
                adHolder.itemView.post(new Runnable() {
                    @Override
                    public void run() {
                        AppController.getInstance().adHelper.loadNativeAd(adHolder.fakeCard, adHolder.adLayout, adHolder.layoutType);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            NativeAdViewHolder nativeAdViewHolder = (NativeAdViewHolder) baseViewHolder;
            // Requires at least two entries in ads, or get(1) throws IndexOutOfBoundsException.
            // Every promo section shows the same first two entries.
            Glide.with(context).load(ads.get(0).getImage()).into(nativeAdViewHolder.firstImage);
            Glide.with(context).load(ads.get(1).getImage()).into(nativeAdViewHolder.secondImage);

            nativeAdViewHolder.firstText.setText(ads.get(0).getTitle());
            nativeAdViewHolder.secondText.setText(ads.get(1).getTitle());

            nativeAdViewHolder.firstContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opens the promo link with ACTION_VIEW. If nothing on the device handles the
                    // URI, the tap is ignored.
                    try {
                        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(ads.get(0).getLink())));
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                }
            });

            nativeAdViewHolder.secondContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(ads.get(1).getLink())));
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        if (i == 0) {
            return new FeatureViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_feature, viewGroup, false));
        } else if (i == 1) {
            // Inflated with a null parent, so the root's layout attributes from XML are not turned
            // into layout params. Layout type 3 makes AdViewHolder set the ad container's width.
            return new AdViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_item_ad_template_land, null), 3);
        }
        // Any view type other than 0 or 1 falls through to the promo layout.
        return new NativeAdViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_own_native_from_server, viewGroup, false));
    }

    public class FeatureViewHolder extends BaseViewHolder {
        private RecyclerView featureList;
        private TextView featureTitle;
        private TextView moreStickers;
        private LinearLayoutManager layoutManager;

        public FeatureViewHolder(View view) {
            super(view);
            // Each row gets its own horizontal LinearLayoutManager, because one instance cannot be
            // attached to two RecyclerViews.
            layoutManager = new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false);
            featureList = (RecyclerView) view.findViewById(R.id.rv_feature);
            // setHasFixedSize tells RecyclerView that content changes won't resize it. Disabling
            // nested scrolling leaves vertical scrolling to the outer list.
            featureList.setHasFixedSize(true);
            featureList.setNestedScrollingEnabled(false);
            featureList.setLayoutManager(layoutManager);
            featureList.setItemAnimator(new DefaultItemAnimator());
            featureTitle = (TextView) view.findViewById(R.id.tv_feature_title);
            moreStickers = (TextView) view.findViewById(R.id.tv_more_sticker);
        }
    }

    /**
     * Holds the two tappable promo cards, each with its image and title.
     */
    private class NativeAdViewHolder extends BaseViewHolder {

        CardView firstContainer, secondContainer;
        ImageView firstImage, secondImage;
        TextView firstText, secondText;

        public NativeAdViewHolder(View view) {
            super(view);
            firstContainer = (CardView) view.findViewById(R.id.first_container);
            secondContainer = (CardView) view.findViewById(R.id.second_container);
            firstImage = (ImageView) view.findViewById(R.id.first_image);
            secondImage = (ImageView) view.findViewById(R.id.second_image);
            firstText = (TextView) view.findViewById(R.id.first_text);
            secondText = (TextView) view.findViewById(R.id.second_text);
        }
    }

    private class AdViewHolder extends BaseViewHolder {
        RelativeLayout adLayout;
        ConstraintLayout adParent;
        CardView fakeCard;
        /**
         * Only 3 triggers the width change in the two-argument constructor; the one-argument
         * constructor leaves this at 0 and the ad view fields null.
         */
        public int layoutType = 0;

        public AdViewHolder(View itemView) {
            super(itemView);
        }

        public AdViewHolder(View itemView, int layoutType) {
            this(itemView);
            this.layoutType = layoutType;
            fakeCard = (CardView) itemView.findViewById(R.id.cardFake);
            adLayout = (RelativeLayout) itemView.findViewById(R.id.layoutAd);

            if (layoutType == 3) {
                adParent = (ConstraintLayout) itemView.findViewById(R.id.layoutAdParent);

                // The cast assumes adParent's parent in adapter_item_ad_template_land is a
                // LinearLayout; any other parent type throws ClassCastException.
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) adParent.getLayoutParams();
                // Sets the ad container to the full screen width reported by ViewUtils.
                params.width = ViewUtils.getScreenWidth();

                adParent.setLayoutParams(params);
            }
        }
    }

    /**
     * Common base type that lets one adapter return three holder kinds; onBindViewHolder casts
     * back to the concrete subclass.
     */
    class BaseViewHolder extends RecyclerView.ViewHolder {
        BaseViewHolder(View itemView) {
            super(itemView);

        }
    }

}

/*
 * Lists sticker packs with ads mixed in. A pack whose mode is NORMAL gets a card with its name,
 * publisher, up to four server previews and a status icon, and an ADS pack gets a slot filled by
 * AppController's ad helper. The icon and its tap depend on two checks: whether StickerPackStatus
 * reports the pack as added, and whether its first sticker file exists under
 * MainActivity.stickerFolderPath. A downloaded pack that is not yet added is sent to the external
 * sticker app through enableStickerPack, which also reports the pack id to the server. The host
 * activity forwards the result to onActivityResult, so the list refreshes after a successful add.
 */
package galaxy.wastickerapps.stickers.adapter;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import galaxy.wastickerapps.stickers.AppController;
import galaxy.wastickerapps.stickers.MainActivity;
import galaxy.wastickerapps.stickers.R;
import galaxy.wastickerapps.stickers.StickerFiles;
import galaxy.wastickerapps.stickers.StickerPack;
import galaxy.wastickerapps.stickers.ViewUtils;
import galaxy.wastickerapps.stickers.activity.StickerPackDetailsActivity;
import galaxy.wastickerapps.stickers.activity.StickerPackStatus;
import galaxy.wastickerapps.stickers.model.StickerPackType;

import com.bumptech.glide.Glide;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class StickerPackAdapter extends RecyclerView.Adapter<StickerPackAdapter.BaseViewHolder> {

    /**
     * One static client is shared by every adapter instance, so settings applied in getClient
     * affect all requests.
     */
    private static AsyncHttpClient client = new AsyncHttpClient();
    Context context;
    /**
     * Adapter position of the last tapped download area; the click handler takes the pack to pass
     * on from it.
     */
    int expandedPosition;
    ArrayList<StickerPack> stickerPacks;

    public StickerPackAdapter(Context context, ArrayList<StickerPack> stickerPacks) {
        this.context = context;
        this.stickerPacks = stickerPacks;
    }

    public static AsyncHttpClient getClient() {
        // The settings are reapplied on every call: a 5000 ms timeout and up to 2 retries with
        // 1000 ms between them.
        client.setTimeout(5000);
        client.setMaxRetriesAndTimeout(2, 1000);
        return client;
    }

    @Override
    public int getItemCount() {
        return this.stickerPacks.size();
    }

    @Override
    public int getItemViewType(int i) {
        // ADS maps to 1 and every other mode to 0, matching the two branches of
        // onCreateViewHolder.
        return this.stickerPacks.get(i).mode.equals(StickerPackType.ADS) ? 1 : 0;
    }

    public void enableStickerPack(String packId, String packName) {

        Intent intent = new Intent();
        // Asks the external sticker app to add the pack. The authority tells that app which
        // content provider serves the pack's files, so it must match the provider's declared
        // authority.
        intent.setAction("com.whatsapp.intent.action.ENABLE_STICKER_PACK");
        intent.putExtra("sticker_pack_id", packId);
        intent.putExtra("sticker_pack_authority", "galaxy.wastickerapps.stickers.provider.StickerContentProvider");
        intent.putExtra("sticker_pack_name", packName);
        try {
            ((Activity) this.context).startActivityForResult(intent, 200);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this.context, "error", Toast.LENGTH_LONG).show();
        }


        // Report the pack download to the server
        RequestParams params = new RequestParams();
        params.put("packid", packId);
        // The report is sent whether or not the enable intent started; failures are ignored and
        // only a successful response body is logged.
        getClient().post(AppController.getInstance().decodeFirstPart() + "stickerdwupdate_new.php", params, new TextHttpResponseHandler() {
            public void onFailure(int i, Header[] headers, String responseBody, Throwable throwable) {
            }

            public void onSuccess(int i, Header[] headers, String responseBody) {
                Log.d("myRes", responseBody);
            }
        });
    }

    /**
     * The host activity has to forward its result here, because an adapter receives none by
     * itself.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Results with any request code other than 200 are ignored.
        if (requestCode == 200) {
            if (resultCode == Activity.RESULT_OK) {
                // A successful add changes the status icons, so every row is rebound and re-runs
                // the added check.
                notifyDataSetChanged();
            }
            if (resultCode == Activity.RESULT_CANCELED && intent != null) {
                String validationError = intent.getStringExtra("validation_error");
                if (validationError != null) {
                    Log.e("validation_error", "Validation failed:" + validationError);
                }
            }
            // The interstitial is requested for every result with code 200, whether it succeeded
            // or was cancelled.
            AppController.getInstance().showInterstitialAd();
        }
    }

    @Override
    public void onBindViewHolder(BaseViewHolder baseViewHolder, final int i) {

        if (this.stickerPacks.get(i).mode.equals(StickerPackType.NORMAL)) {
            final StickerPackViewHolder stickerHolder = (StickerPackViewHolder) baseViewHolder;
            List<StickerFiles> stickers = this.stickerPacks.get(i).getStickers();
            stickerHolder.titleView.setText(this.stickerPacks.get(i).name);
            stickerHolder.publisherView.setText(this.stickerPacks.get(i).publisher);
            // Example: pack identifier "p1" and sticker "s.webp" give the preview URL base +
            // "p1/s.png".
            String serverUrl = AppController.getInstance().decodeFirstPart() + this.stickerPacks.get(i).identifier + "/";

            // As in the feature rows, each NORMAL pack must hold at least three stickers, or
            // get(2) throws IndexOutOfBoundsException.
            Glide.with(this.context).load(serverUrl + stickers.get(0).identifier.replace(".webp", ".png")).into(stickerHolder.firstImage);
            Glide.with(this.context).load(serverUrl + stickers.get(1).identifier.replace(".webp", ".png")).into(stickerHolder.secondImage);
            Glide.with(this.context).load(serverUrl + stickers.get(2).identifier.replace(".webp", ".png")).into(stickerHolder.thirdImage);
            if (stickers.size() > 3) {
                stickerHolder.fourthImage.setVisibility(View.VISIBLE);
                Glide.with(this.context).load(serverUrl + stickers.get(3).identifier.replace(".webp", ".png")).into(stickerHolder.fourthImage);
            } else {
                stickerHolder.fourthImage.setVisibility(View.INVISIBLE);
            }

            stickerHolder.cardView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    StickerPackAdapter.this.context.startActivity(new Intent(StickerPackAdapter.this.context, StickerPackDetailsActivity.class).putExtra("stickerpack", StickerPackAdapter.this.stickerPacks.get(stickerHolder.getAdapterPosition())));
                }
            });

            // Icon shows whether the pack is already added, downloaded, or still to download
            if (StickerPackStatus.isStickerPackAdded(this.context, this.stickerPacks.get(i).identifier)) {
                stickerHolder.downloadImage.setImageResource(R.drawable.sticker_3rdparty_added);
            } else if (new File(MainActivity.stickerFolderPath + "/" + this.stickerPacks.get(i).identifier + "/" + stickers.get(0).identifier).exists()) {
                stickerHolder.downloadImage.setImageResource(R.drawable.sticker_3rdparty_add);
            } else {
                stickerHolder.downloadImage.setImageResource(R.drawable.sticker_3rdparty_download);
            }
            stickerHolder.downloadLayout.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    // The checks below use the index i captured at bind time, while the pack
                    // passed on is read from this click-time position.
                    StickerPackAdapter.this.expandedPosition = stickerHolder.getAdapterPosition();
                    Log.d("adapter", "onClick: " + StickerPackAdapter.this.stickerPacks.get(StickerPackAdapter.this.expandedPosition).getStickers().size());
                    if (StickerPackStatus.isStickerPackAdded(StickerPackAdapter.this.context, StickerPackAdapter.this.stickerPacks.get(i).identifier)) {
                        StickerPackAdapter.this.context.startActivity(new Intent(StickerPackAdapter.this.context, StickerPackDetailsActivity.class).putExtra("stickerpack", StickerPackAdapter.this.stickerPacks.get(StickerPackAdapter.this.expandedPosition)));
                    } else if (new File(MainActivity.stickerFolderPath + "/" + StickerPackAdapter.this.stickerPacks.get(i).identifier + "/" + stickers.get(0).identifier).exists()) {
                        // A pack that is downloaded but not yet added goes straight to
                        // enableStickerPack instead of the details screen.
                        StickerPackAdapter.this.enableStickerPack(StickerPackAdapter.this.stickerPacks.get(StickerPackAdapter.this.expandedPosition).identifier, StickerPackAdapter.this.stickerPacks.get(StickerPackAdapter.this.expandedPosition).name);
                    } else {
                        // A pack that is not downloaded opens the details screen, the same as an
                        // added pack.
                        StickerPackAdapter.this.context.startActivity(new Intent(StickerPackAdapter.this.context, StickerPackDetailsActivity.class).putExtra("stickerpack", StickerPackAdapter.this.stickerPacks.get(StickerPackAdapter.this.expandedPosition)));
                    }
                }
            });
        } else {
            // The try covers only the cast and the post; errors inside the posted Runnable happen
            // later, outside it.
            try {
                final AdViewHolder adHolder = (AdViewHolder) baseViewHolder;
                adHolder.itemView.post(new Runnable() {
                    @Override
                    public void run() {
                        AppController.getInstance().adHelper.loadNativeAd(adHolder.fakeCard, adHolder.adLayout, adHolder.layoutType);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        if (i == 0) {
            return new StickerPackViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_feature_list_item, viewGroup, false));
        }
        // Inflated with a null parent; layout type 3 makes AdViewHolder set the ad container to
        // screen width.
        return new AdViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_item_ad_template_land, null), 3);
    }

    public class StickerPackViewHolder extends BaseViewHolder {

        CardView cardView;
        ImageView downloadImage;
        ImageView firstImage;
        ImageView fourthImage;
        ProgressBar progressBar;
        TextView publisherView;
        ImageView secondImage;
        ImageView thirdImage;
        TextView titleView;
        RelativeLayout downloadLayout;

        public StickerPackViewHolder(View view) {
            super(view);
            this.titleView = (TextView) view.findViewById(R.id.sticker_pack_title);
            this.publisherView = (TextView) view.findViewById(R.id.server_publisher);
            this.firstImage = (ImageView) view.findViewById(R.id.firstImageView);
            this.secondImage = (ImageView) view.findViewById(R.id.secondImageView);
            this.thirdImage = (ImageView) view.findViewById(R.id.thirdImageView);
            this.fourthImage = (ImageView) view.findViewById(R.id.fourthImageView);
            downloadImage = (ImageView) view.findViewById(R.id.download);
            cardView = view.findViewById(R.id.card_view);
            progressBar = view.findViewById(R.id.progressBar);
            downloadLayout = (RelativeLayout) view.findViewById(R.id.download_layout);
        }
    }

    private class AdViewHolder extends BaseViewHolder {
        RelativeLayout adLayout;
        public int layoutType = 0;
        ConstraintLayout adParent;
        CardView fakeCard;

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

                // Assumes adParent's parent in the ad layout is a LinearLayout; any other parent
                // type throws ClassCastException.
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) adParent.getLayoutParams();
                params.width = ViewUtils.getScreenWidth();

                adParent.setLayoutParams(params);
            }
        }
    }

    /**
     * Common base type that lets the adapter return both holder kinds; onBindViewHolder casts to
     * the concrete subclass.
     */
    class BaseViewHolder extends RecyclerView.ViewHolder {
        BaseViewHolder(View itemView) {
            super(itemView);

        }
    }
}

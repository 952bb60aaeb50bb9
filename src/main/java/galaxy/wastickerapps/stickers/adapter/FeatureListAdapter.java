/*
 * Binds a horizontal row of sticker-pack cards. Each card shows the pack name and up to four
 * sticker previews that Glide fetches from a URL built from AppController's base part, the pack
 * identifier and the sticker identifier, with ".webp" swapped for ".png". getItemCount caps the
 * row at visibleCount times ten packs, so only the first packs in the list are bound. Tapping a
 * card opens StickerPackDetailsActivity with the pack passed as the "stickerpack" extra.
 */
package galaxy.wastickerapps.stickers.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import galaxy.wastickerapps.stickers.AppController;
import galaxy.wastickerapps.stickers.R;
import galaxy.wastickerapps.stickers.StickerFiles;
import galaxy.wastickerapps.stickers.StickerPack;
import galaxy.wastickerapps.stickers.activity.StickerPackDetailsActivity;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class FeatureListAdapter extends RecyclerView.Adapter<FeatureListAdapter.FeatureListViewHolder> {

    Context context;
    /**
     * Page multiplier used by getItemCount; at 1 the row shows at most ten packs.
     */
    int visibleCount = 1;
    ArrayList<StickerPack> items;

    public FeatureListAdapter(Context context, ArrayList<StickerPack> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        // Shows at most ten packs per visible page
        if (this.items != null) {
            // Example: with visibleCount 1 and 25 packs, 10 > 25 is false, so 10 is returned; with
            // 6 packs, 10 > 6 is true, so 6 is returned.
            if (this.visibleCount * 10 > this.items.size()) {
                return this.items.size();
            }
            return this.visibleCount * 10;
        }
        // A null list yields an empty row rather than an exception.
        return 0;
    }

    @Override
    public void onBindViewHolder(FeatureListViewHolder featureListViewHolder, int i) {
        List<StickerFiles> stickers = this.items.get(i).getStickers();
        featureListViewHolder.titleView.setText(this.items.get(i).name);

        // Base URL for the previews: the server part from AppController, then the pack identifier
        // and a trailing slash, so each sticker identifier is appended directly.
        String serverUrl = AppController.getInstance().decodeFirstPart() + this.items.get(i).identifier + "/";

        // The first three previews are loaded unconditionally, so every pack shown here must hold
        // at least three stickers or get(2) throws IndexOutOfBoundsException. Stickers are named
        // ".webp" but fetched as ".png".
        Glide.with(this.context).load(serverUrl + stickers.get(0).identifier.replace(".webp", ".png")).into(featureListViewHolder.firstImage);
        Glide.with(this.context).load(serverUrl + stickers.get(1).identifier.replace(".webp", ".png")).into(featureListViewHolder.secondImage);
        Glide.with(this.context).load(serverUrl + stickers.get(2).identifier.replace(".webp", ".png")).into(featureListViewHolder.thirdImage);

        if (stickers.size() > 3) {
            featureListViewHolder.fourthImage.setVisibility(View.VISIBLE);
            Glide.with(this.context).load(serverUrl + stickers.get(3).identifier.replace(".webp", ".png")).into(featureListViewHolder.fourthImage);
        } else {
            // INVISIBLE rather than GONE keeps the slot's space, so three-sticker cards line up
            // with four-sticker ones; it also hides a fourth image left over in a recycled holder.
            featureListViewHolder.fourthImage.setVisibility(View.INVISIBLE);
        }
        featureListViewHolder.rootView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // The position is read at click time through getAdapterPosition rather than the
                // bound index, so the pack under the finger opens even after items move. Passing
                // StickerPack as an extra requires it to be Serializable or Parcelable.
                FeatureListAdapter.this.context.startActivity(new Intent(FeatureListAdapter.this.context, StickerPackDetailsActivity.class).putExtra("stickerpack", FeatureListAdapter.this.items.get(featureListViewHolder.getAdapterPosition())));
            }
        });
    }

    @Override
    public FeatureListViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new FeatureListViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_feature_list, viewGroup, false));
    }

    /**
     * Caches the title and the four preview views of layout_feature_list, so binding avoids
     * repeated findViewById lookups.
     */
    public class FeatureListViewHolder extends RecyclerView.ViewHolder {
        ImageView firstImage;
        ImageView fourthImage;
        View rootView;
        ImageView secondImage;
        ImageView thirdImage;
        TextView titleView;

        public FeatureListViewHolder(View view) {
            super(view);
            this.rootView = view;
            this.titleView = (TextView) view.findViewById(R.id.tv_feature);
            this.firstImage = (ImageView) view.findViewById(R.id.iv_image1_feature);
            this.secondImage = (ImageView) view.findViewById(R.id.iv_image2_feature);
            this.thirdImage = (ImageView) view.findViewById(R.id.iv_image3_feature);
            this.fourthImage = (ImageView) view.findViewById(R.id.iv_image4_feature);
        }
    }
}

/*
 * Shows a pack's stickers as a grid of image cells, choosing the source by identifier suffix.
 * ".jpg" identifiers are parsed as URIs and loaded as 512 by 512 bitmaps, ".png" identifiers load
 * nothing, and any other identifier is fetched from the server folder named by folder, with
 * ".webp" swapped for ".png". Server loads use a shared option set with a placeholder and full
 * disk caching.
 */
package galaxy.wastickerapps.stickers.adapter;

import android.content.Context;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import galaxy.wastickerapps.stickers.AppController;
import galaxy.wastickerapps.stickers.R;
import galaxy.wastickerapps.stickers.StickerFiles;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

public class StickerImageAdapter extends RecyclerView.Adapter<StickerImageAdapter.ImageViewHolder> {

    Context context;
    String folder;
    List<StickerFiles> stickers;

    public StickerImageAdapter(List<StickerFiles> stickers, String folder, Context context) {
        this.stickers = stickers;
        this.context = context;
        this.folder = folder;
    }

    @Override
    public int getItemCount() {
        return this.stickers.size();
    }

    @Override
    public void onBindViewHolder(final ImageViewHolder imageViewHolder, int i) {

        // Used only by the server branch; the ".jpg" branch applies its own options.
        // DiskCacheStrategy.ALL caches both the source and the decoded data, so revisiting a pack
        // can skip the network.
        final RequestOptions requestOptions = new RequestOptions()
                .centerCrop()
                .placeholder(R.drawable.sticker_error)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .priority(Priority.HIGH)
                .dontAnimate()
                .dontTransform();

        RequestBuilder requestBuilder;
        Log.d("adapter 2", "onBindViewHolder: " + this.stickers.get(i));
        // Example: folder "pack1" gives base + "pack1/", and the sticker "a.webp" is then fetched
        // as base + "pack1/a.png".
        String serverUrl = AppController.getInstance().decodeFirstPart() + this.folder + "/";

        if (this.stickers.get(i).identifier.endsWith(".jpg")) {
            // The identifier itself is treated as a URI, and override asks Glide for a 512 by 512
            // pixel target.
            requestBuilder = Glide.with(this.context).asBitmap().load(Uri.parse(this.stickers.get(i).identifier)).apply(new RequestOptions().override(512, 512));
        } else if (this.stickers.get(i).identifier.endsWith(".png")) {
            // Nothing is loaded for ".png" identifiers; a recycled holder's earlier sticker is
            // cleared.
            Glide.with(this.context).clear(imageViewHolder.image);
            return;
        } else {
            requestBuilder = Glide
                    .with(this.context)
                    .load(serverUrl + this.stickers.get(i).identifier.replace(".webp", ".png"))
                    .apply(requestOptions);
        }

        // Starting a load into a view cancels any earlier Glide request on that view, so a
        // recycled cell shows only its current sticker.
        requestBuilder.into(imageViewHolder.image);
    }

    @Override
    public ImageViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ImageViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_item_image, viewGroup, false));
    }

    public class ImageViewHolder extends RecyclerView.ViewHolder {
        ImageView image;

        public ImageViewHolder(View view) {
            super(view);
            this.image = (ImageView) view.findViewById(R.id.sticker_image);
        }
    }
}

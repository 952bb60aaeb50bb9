/*
 * Shows a titled vertical list of sticker packs passed in the launching intent, with a banner ad
 * at the top. onCreate reads the title and a bundled list of packs, and refreshStickerPacks turns
 * that list into displayedStickerPacks. That list is handed to StickerPackAdapter, which also
 * receives every activity result. Each resume redraws all rows.
 */
package galaxy.wastickerapps.stickers.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.wang.avi.AVLoadingIndicatorView;

import galaxy.wastickerapps.stickers.R;
import galaxy.wastickerapps.stickers.StickerPack;
import galaxy.wastickerapps.stickers.adapter.StickerPackAdapter;
import galaxy.wastickerapps.stickers.model.StickerPackType;

import java.util.ArrayList;

public class StickerListActivity extends AppCompatActivity {

    private RecyclerView.LayoutManager layoutManager;
    StickerPackAdapter adapter;

    ArrayList<StickerPack> stickerPacks;
    /**
     * The list the adapter holds; refreshStickerPacks refills this same instance, so the adapter
     * keeps a valid reference.
     */
    ArrayList<StickerPack> displayedStickerPacks = new ArrayList<>();
    RecyclerView recyclerView; //List of stickerpacks
    String title;
    private AdView adView;
    private AVLoadingIndicatorView loadingIndicator;


    /**
     * Makes one display copy per received pack. The copy gets the identifier, name, publisher,
     * tray image, Play Store link and sticker list, with mode NORMAL. Other fields keep whatever
     * the empty Parcel yields. The sticker list is shared with the original, not copied.
     */
    public void refreshStickerPacks() {

       // Cleared first, so calling this again does not duplicate entries.
       displayedStickerPacks.clear();
        for (int i=0;i<stickerPacks.size();i++)
        {
            // StickerPack has no no-argument constructor, so a blank instance is read from a
            // freshly obtained empty Parcel, which is recycled right away.
            Parcel parcel = Parcel.obtain();
            StickerPack stickerPack = new StickerPack(parcel);
            parcel.recycle();
            stickerPack.identifier=stickerPacks.get(i).identifier;
            stickerPack.name=stickerPacks.get(i).name;
            stickerPack.publisher=stickerPacks.get(i).publisher;
            stickerPack.trayImageFile=stickerPacks.get(i).trayImageFile;
            stickerPack.androidPlayStoreLink=stickerPacks.get(i).androidPlayStoreLink;
            stickerPack.mode=StickerPackType.NORMAL;
            // setStickers recomputes totalSize from the shared list; a pack with a null list
            // throws here.
            stickerPack.setStickers(stickerPacks.get(i).getStickers());
            displayedStickerPacks.add(stickerPack);
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        adapter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        final Intent intent=getIntent();

        adView=findViewById(R.id.adBanner);
        AdRequest.Builder builder=new AdRequest.Builder();
        builder.addTestDevice("8B3625F178CC40960A563382294E599D");
        adView.loadAd(builder.build());

        // The intent must carry a "title" extra and a "BUNDLE" bundle holding "ARRAYLIST"; if any
        // is missing, onCreate throws.
        title=intent.getExtras().getString("title");
        getSupportActionBar().setTitle(title);
        Bundle args = intent.getBundleExtra("BUNDLE");
        stickerPacks = (ArrayList<StickerPack>) args.getSerializable("ARRAYLIST"); //List of stickerpacks
        recyclerView = findViewById(R.id.sticker_pack_list);
        loadingIndicator=findViewById(R.id.avLoadData);
        // Hidden at once because the packs are already in the intent and nothing is fetched here.
        loadingIndicator.setVisibility(View.GONE);


            // Must run before the adapter is built, so the adapter starts with the filled list.
            refreshStickerPacks();

        adapter = new StickerPackAdapter(this, displayedStickerPacks);
        layoutManager=new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rebinds every row on each resume, so changes made while another screen was on top are
        // shown.
        adapter.notifyDataSetChanged();
    }
}

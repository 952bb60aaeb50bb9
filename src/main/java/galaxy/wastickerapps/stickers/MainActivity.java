/*
 * Loads the home data from the server and turns it into rows for HomeAdapter. onCreate sets
 * stickerFolderPath, starts the banner and the list, then sends an asynchronous GET whose success
 * handler passes the parsed JSON to showHome. showHome builds the promo items and the sections,
 * and refills the static loadedPacks that StickerContentProvider reads. toStickerPack turns one
 * pack object into a StickerPack with its StickerFiles. A failed request and a JSONException while
 * parsing end the same way: the indicator is hidden, a load_failed toast is shown and no adapter
 * is set.
 */
package galaxy.wastickerapps.stickers;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.loopj.android.http.TextHttpResponseHandler;
import com.wang.avi.AVLoadingIndicatorView;

import cz.msebera.android.httpclient.Header;

import galaxy.wastickerapps.stickers.adapter.HomeAdapter;
import galaxy.wastickerapps.stickers.adapter.StickerPackAdapter;
import galaxy.wastickerapps.stickers.model.AdItem;
import galaxy.wastickerapps.stickers.model.StickerPackSection;
import galaxy.wastickerapps.stickers.model.StickerPackType;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Home screen: loads the sections, their packs and the promo items from the server and shows them
 * with HomeAdapter.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * Where the packs' files are kept, one folder per pack id.
     */
    public static String stickerFolderPath;

    /**
     * The packs of the last home data, for StickerContentProvider.
     */
    public static final List<StickerPack> loadedPacks = new ArrayList<>();

    RecyclerView recyclerView;
    private AdView adView;
    private AVLoadingIndicatorView loadingIndicator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // This is the only place the path is set, so StickerContentProvider can build file paths
        // only after this activity has been created. For example, pack 1's tray.png is read from
        // <filesDir>/stickers_asset/1/tray.png.
        stickerFolderPath = getFilesDir() + "/stickers_asset";

        adView = findViewById(R.id.adBanner);
        AdRequest.Builder builder = new AdRequest.Builder();
        builder.addTestDevice("8B3625F178CC40960A563382294E599D");
        adView.loadAd(builder.build());

        recyclerView = findViewById(R.id.sticker_pack_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        loadingIndicator = findViewById(R.id.avLoadData);
        loadingIndicator.setVisibility(View.VISIBLE);

        // The address is the prefix from decodeFirstPart followed by stickerhome_new.php. The
        // answer arrives later through this handler, so the list has no adapter until then.
        StickerPackAdapter.getClient().get(AppController.getInstance().decodeFirstPart() + "stickerhome_new.php", new TextHttpResponseHandler() {
            public void onFailure(int i, Header[] headers, String responseBody, Throwable throwable) {
                loadingIndicator.setVisibility(View.GONE);
                Toast.makeText(MainActivity.this, R.string.load_failed, Toast.LENGTH_LONG).show();
            }

            public void onSuccess(int i, Header[] headers, String responseBody) {
                try {
                    showHome(new JSONObject(responseBody));
                    // The indicator is hidden only after showHome returns, so a parse error leaves
                    // it visible until the catch below hands over to onFailure.
                    loadingIndicator.setVisibility(View.GONE);
                } catch (JSONException e) {
                    // A malformed body counts as a failed load: the same toast, the indicator
                    // hidden and no adapter.
                    onFailure(i, headers, responseBody, e);
                }
            }
        });
    }

    /**
     * The home data: "sections", each with a type, a title and its packs, and "ads", the promo items.
     */
    private void showHome(JSONObject home) throws JSONException {
        String serverUrl = AppController.getInstance().decodeFirstPart();
        List<AdItem> ads = new ArrayList<>();
        // getJSONArray throws when "ads" is missing, and that fails the whole load. Because the
        // ads are read first, loadedPacks is still untouched at that point.
        JSONArray adItems = home.getJSONArray("ads");
        for (int i = 0; i < adItems.length(); i++) {
            JSONObject ad = adItems.getJSONObject(i);
            // Only the image gets the server prefix; title and link are kept exactly as sent.
            ads.add(new AdItem(serverUrl + ad.getString("image"), ad.getString("title"), ad.getString("link")));
        }
        List<StickerPackSection> sections = new ArrayList<>();
        // The list is emptied before the sections are read, so the provider sees only the packs of
        // this load.
        loadedPacks.clear();
        JSONArray sectionItems = home.getJSONArray("sections");
        for (int i = 0; i < sectionItems.length(); i++) {
            JSONObject section = sectionItems.getJSONObject(i);
            ArrayList<StickerPack> stickerPacks = new ArrayList<>();
            // optJSONArray gives null for a section without packs, such as an ad row. The loop's
            // null check then leaves that section's list empty instead of throwing.
            JSONArray packs = section.optJSONArray("sticker_packs");
            for (int j = 0; packs != null && j < packs.length(); j++) {
                stickerPacks.add(toStickerPack(packs.getJSONObject(j)));
            }
            loadedPacks.addAll(stickerPacks);
            // The type string must be an exact StickerPackType name: NORMAL, ADS or SERVER_ADS. A
            // missing title becomes an empty string.
            sections.add(new StickerPackSection(StickerPackType.valueOf(section.getString("type")), section.optString("title"), stickerPacks));
        }
        recyclerView.setAdapter(new HomeAdapter(sections, ads, this));
    }

    /**
     * identifier, name, publisher, tray_image_file and stickers are required, and each throws
     * JSONException when absent. Every other pack field falls back to an empty string, and so does
     * image_data_version below.
     */
    private static StickerPack toStickerPack(JSONObject pack) throws JSONException {
        StickerPack stickerPack = new StickerPack(pack.getString("identifier"), pack.getString("name"),
                pack.getString("publisher"), pack.getString("tray_image_file"), pack.optString("publisher_website"),
                pack.optString("publisher_email"), pack.optString("privacy_policy_website"),
                pack.optString("license_agreement_website"), pack.optString("android_play_store_link"),
                pack.optString("ios_app_store_link"));
        stickerPack.imageDataVersion = pack.optString("image_data_version");
        List<StickerFiles> stickers = new ArrayList<>();
        JSONArray stickerItems = pack.getJSONArray("stickers");
        for (int i = 0; i < stickerItems.length(); i++) {
            JSONObject sticker = stickerItems.getJSONObject(i);
            List<String> emojis = new ArrayList<>();
            // Each sticker needs both image_file and an emojis array; the emojis are copied in
            // array order.
            JSONArray emojiItems = sticker.getJSONArray("emojis");
            for (int j = 0; j < emojiItems.length(); j++) {
                emojis.add(emojiItems.getString(j));
            }
            stickers.add(new StickerFiles(sticker.getString("image_file"), emojis));
        }
        stickerPack.setStickers(stickers);
        return stickerPack;
    }
}

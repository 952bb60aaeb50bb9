/*
 * Shows one sticker pack received as the "stickerpack" extra: a toolbar with its name and
 * publisher, a four-column grid of its stickers, and an add button. A click downloads the first
 * missing file of the pack into the app's files directory, and each successful download calls the
 * click handler again. Once every file exists, it sends the enable-sticker-pack intent for this
 * pack through the app's content provider authority.
 */
package galaxy.wastickerapps.stickers.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.loopj.android.http.FileAsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import galaxy.wastickerapps.stickers.AppController;
import galaxy.wastickerapps.stickers.R;
import galaxy.wastickerapps.stickers.StickerFiles;
import galaxy.wastickerapps.stickers.StickerPack;
import galaxy.wastickerapps.stickers.adapter.StickerImageAdapter;
import galaxy.wastickerapps.stickers.adapter.StickerPackAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class StickerPackDetailsActivity extends AppCompatActivity {
    private static final String TAG = StickerPackDetailsActivity.class.getSimpleName();

    Toolbar toolbar;
    RecyclerView recyclerView;
    Button addToWhatsAppButton;
    ArrayList<String> stickerPaths;
    /**
     * Static, so it holds the directory of the most recently created details screen.
     */
    public static String stickerDirectory;
    StickerPack stickerPack;

    List<StickerFiles> stickers;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sticker_details);
        // A missing extra leaves stickerPack null, and the toolbar setup below throws.
        stickerPack = getIntent().getParcelableExtra("stickerpack");


        toolbar = findViewById(R.id.toolbar);
        addToWhatsAppButton=findViewById(R.id.add_to_whatsapp);

        setSupportActionBar(toolbar);

        getSupportActionBar().setTitle(stickerPack.name);
        getSupportActionBar().setSubtitle(stickerPack.publisher);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        recyclerView = findViewById(R.id.recyclerView);
        // Must be non-empty, because the first sticker decides the path style below and get(0)
        // throws on an empty list.
        stickers = stickerPack.getStickers();
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        recyclerView.setAdapter(new StickerImageAdapter(stickers, stickerPack.identifier, this));

        stickerPaths = new ArrayList<>();
        // Ends with a slash so file names can be appended directly; for example, pack "p1" gives
        // filesDir/stickers_asset/p1/.
        stickerDirectory = getFilesDir() + "/stickers_asset/" + stickerPack.identifier + "/";
        File dir = new File(stickerDirectory+stickers.get(0).identifier);
        Log.d(TAG, "onCreate: "+stickerDirectory+stickers.get(0).identifier);
        for (StickerFiles s : stickers) {
            // Whether only the first sticker exists decides the style for every sticker: full
            // paths if it exists, bare identifiers otherwise.
            if (!dir.exists()) {
                this.stickerPaths.add(s.identifier);
            } else {
                stickerPaths.add(StickerPackDetailsActivity.stickerDirectory +s.identifier);

            }
        }
        addToWhatsAppButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // The tray image and the stickers that are not in stickerDirectory yet are
                // downloaded one at a time; each download comes back here for the next one.
                List<String> files = new ArrayList<>();
                // The tray image comes first, so it is downloaded before any sticker.
                files.add(stickerPack.trayImageFile);
                for (StickerFiles s : stickers) {
                    files.add(s.identifier);
                }
                // Stops at the first missing file, starts its download and returns. Three missing
                // files give three requests and four runs of onClick, and only the fourth sends
                // the intent.
                for (String file : files) {
                    File target = new File(stickerDirectory + file);
                    if (!target.exists()) {
                        // The URL is decodeFirstPart(), then the pack identifier, a slash and the
                        // file name. The response body is written to target.
                        StickerPackAdapter.getClient().get(AppController.getInstance().decodeFirstPart() + stickerPack.identifier + "/" + file, new FileAsyncHttpResponseHandler(target) {
                            public void onSuccess(int i, Header[] headers, File response) {
                                onClick(v);
                            }

                            // Deletes the partial file so a later tap will try it again, and ends
                            // the chain; a new tap restarts from the first missing file.
                            public void onFailure(int i, Header[] headers, Throwable throwable, File response) {
                                deleteTargetFile();
                                Toast.makeText(StickerPackDetailsActivity.this, R.string.load_failed, Toast.LENGTH_LONG).show();
                            }
                        });
                        return;
                    }
                }
                // Extras name the pack id, the provider authority and the pack name. The intent is
                // started for a result with request code 200.
                Intent intent = new Intent();
                intent.setAction("com.whatsapp.intent.action.ENABLE_STICKER_PACK");
                intent.putExtra("sticker_pack_id", stickerPack.identifier);
                intent.putExtra("sticker_pack_authority", "galaxy.wastickerapps.stickers.provider.StickerContentProvider");
                intent.putExtra("sticker_pack_name", stickerPack.name);
                try {
                    startActivityForResult(intent, 200);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(StickerPackDetailsActivity.this, "error", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up goes back to the screen that opened the pack: the home screen or a section's list.
        finish();
        return true;
    }
}

/*
 * Exercises the list that "more" on the home screen's first row opens, with StickerServer
 * answering and WhatsApp faked in two parts: a package entry so the app sees WhatsApp installed,
 * and a ContentProvider at its whitelist-check authority whose added set decides each pack's
 * answer. Interstitials are counted from the "Ads" log lines that InterstitialAd.show writes. Row
 * icons are compared by the resource id each drawable was created from.
 */
package galaxy.wastickerapps.stickers;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import galaxy.wastickerapps.stickers.activity.StickerListActivity;
import galaxy.wastickerapps.stickers.activity.StickerPackDetailsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

import server.StickerServer;

@RunWith(RobolectricTestRunner.class)
public class StickerListTest {

    @Test
    public void moreOpensTheSectionsPacksAndShowsTheInterstitial() throws Exception {
        StickerListActivity list = TestSupport.openList();
        // Opening the list through openList accounts for this first interstitial; the later test
        // counts up from it.
        assertEquals(1, interstitialsShown());
        assertEquals("Trending", list.getSupportActionBar().getTitle());
        RecyclerView rows = list.findViewById(R.id.sticker_pack_list);
        // Rows are read with getChildAt, which indexes laid-out children, so the checks rely on
        // all three rows being on screen with row 0 first.
        assertEquals(3, rows.getAdapter().getItemCount());
        assertEquals("Night Sky", TestSupport.text(rows.getChildAt(2), R.id.sticker_pack_title));
        assertEquals("Sticker Studio", TestSupport.text(rows.getChildAt(2), R.id.server_publisher));
        assertEquals(View.VISIBLE, list.findViewById(R.id.adBanner).getVisibility());
    }

    @Test
    public void iconsShowAddedDownloadedToDownloadAndTapsFollowThem() throws Exception {
        WhatsApp whatsApp = installWhatsApp();
        // Rows 0, 1 and 2 show packs 1, 2 and 3; only pack 1 is in the added set, so only its
        // whitelist query answers 1.
        whatsApp.added.add("1");
        // One empty file under files/stickers_asset/2 is enough for pack 2 to count as downloaded;
        // mkdirs comes first because createNewFile does not create the folder.
        File downloaded = new File(RuntimeEnvironment.getApplication().getFilesDir(), "stickers_asset/2/01.webp");
        downloaded.getParentFile().mkdirs();
        downloaded.createNewFile();
        StickerListActivity list = TestSupport.openList();
        RecyclerView rows = list.findViewById(R.id.sticker_pack_list);
        // Pack 1 shows added, the downloaded pack 2 shows add, and pack 3, with neither, shows
        // download.
        assertEquals(R.drawable.sticker_3rdparty_added, icon(rows, 0));
        assertEquals(R.drawable.sticker_3rdparty_add, icon(rows, 1));
        assertEquals(R.drawable.sticker_3rdparty_download, icon(rows, 2));

        // added and to download open the pack; downloaded hands it to WhatsApp and reports it
        ShadowActivity shadowList = shadowOf(list);
        rows.getChildAt(0).findViewById(R.id.download_layout).performClick();
        assertEquals("1", detailsPackOf(shadowList.getNextStartedActivity()));
        rows.getChildAt(2).findViewById(R.id.download_layout).performClick();
        assertEquals("3", detailsPackOf(shadowList.getNextStartedActivity()));
        // downloads is static and lasts for the whole JVM, so the test reads the count before the
        // tap and waits for one more rather than for a fixed value.
        int reported = StickerServer.downloads.getOrDefault("2", 0);
        rows.getChildAt(1).findViewById(R.id.download_layout).performClick();
        // The report to the server arrives from another thread after the tap returns, which is why
        // the test waits for it instead of asserting at once.
        TestSupport.assertEnables(shadowList.getNextStartedActivityForResult(), "2", "Ocean Friends");
        TestSupport.waitFor(() -> StickerServer.downloads.getOrDefault("2", 0) == reported + 1);
    }

    @Test
    public void whatsAppsAnswerRefreshesOrLogsAndShowsTheInterstitial() throws Exception {
        WhatsApp whatsApp = installWhatsApp();
        StickerListActivity list = TestSupport.openList();
        RecyclerView rows = list.findViewById(R.id.sticker_pack_list);
        Intent enable = new Intent("com.whatsapp.intent.action.ENABLE_STICKER_PACK");
        // Starting the request through the activity records it, so the receiveResult calls below
        // can be matched to request code 200.
        list.startActivityForResult(enable, 200);

        // Pack 3 is added before the OK answer, so the refresh that the answer triggers reads it
        // as added and row 2's icon changes.
        whatsApp.added.add("3");
        shadowOf(list).receiveResult(enable, Activity.RESULT_OK, null);
        TestSupport.waitFor(() -> icon(rows, 2) == R.drawable.sticker_3rdparty_added);
        assertEquals(2, interstitialsShown());

        list.startActivityForResult(enable, 200);
        // A cancelled answer with validation_error is logged under that tag as "Validation
        // failed:" followed by the message, and it still shows an interstitial, taking the count
        // to 3.
        shadowOf(list).receiveResult(enable, Activity.RESULT_CANCELED, new Intent().putExtra("validation_error", "tray image too big"));
        assertEquals("Validation failed:tray image too big", ShadowLog.getLogsForTag("validation_error").get(0).msg);
        assertEquals(3, interstitialsShown());
    }

    static int interstitialsShown() {
        // Only lines under the Ads tag that start with "interstitial shown" count, one per
        // InterstitialAd.show call.
        return (int) ShadowLog.getLogsForTag("Ads").stream().filter(log -> log.msg.startsWith("interstitial shown")).count();
    }

    static int icon(RecyclerView rows, int row) {
        // row must be a laid-out child index; the id comes from the shadow of the download view's
        // drawable.
        return shadowOf(((ImageView) rows.getChildAt(row).findViewById(R.id.download)).getDrawable()).getCreatedFromResId();
    }

    static String detailsPackOf(Intent intent) {
        // This assertion fails the test, rather than returning, when the intent opens any other
        // activity.
        assertEquals(StickerPackDetailsActivity.class.getName(), intent.getComponent().getClassName());
        return ((StickerPack) intent.getParcelableExtra("stickerpack")).identifier;
    }

    /** Installs WhatsApp, with its whitelist check answered by the returned provider. */
    static WhatsApp installWhatsApp() {
        // A PackageInfo with only the package name is enough for the package manager to report
        // WhatsApp as installed.
        PackageInfo whatsApp = new PackageInfo();
        whatsApp.packageName = "com.whatsapp";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(whatsApp);
        ProviderInfo check = new ProviderInfo();
        check.authority = "com.whatsapp.provider.sticker_whitelist_check";
        // Creating the provider with this ProviderInfo registers it at the whitelist-check
        // authority, so the app's queries to that authority reach the returned instance.
        return Robolectric.buildContentProvider(WhatsApp.class).create(check).get();
    }

    /** WhatsApp's whitelist check: a pack is added when its identifier is in added. */
    public static class WhatsApp extends ContentProvider {
        /**
         * Tests fill this set after installWhatsApp returns, and query reads it again on every
         * call, so changes show up in the next answer.
         */
        final Set<String> added = new HashSet<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(new String[]{"result"});
            // A URI without an identifier parameter gives null, which the set never contains, so
            // the answer is 0.
            cursor.addRow(new Object[]{added.contains(uri.getQueryParameter("identifier")) ? 1 : 0});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }
}

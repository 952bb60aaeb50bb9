/*
 * Robolectric tests for the pack details screen, reached by tapping the first pack of the Trending
 * list. One test checks the action bar, the sticker grid and up navigation. Another checks that
 * Add to WhatsApp fetches only the files missing from the pack's folder and then starts the enable
 * intent, and that the screen toasts when no app takes that intent. The last checks that a failed
 * download toasts and leaves no file or intent behind. Expected bytes come from
 * stubs/server/data/1.
 */
package galaxy.wastickerapps.stickers;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.util.Base64;

import androidx.appcompat.app.ActionBar;
import androidx.recyclerview.widget.RecyclerView;

import galaxy.wastickerapps.stickers.activity.StickerListActivity;
import galaxy.wastickerapps.stickers.activity.StickerPackDetailsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

@RunWith(RobolectricTestRunner.class)
public class DetailsTest {

    /** The list of "Trending", then a tap on the first pack's row ("Sunny Faces", 4 stickers). */
    static StickerPackDetailsActivity openDetails() throws Exception {
        StickerListActivity list = TestSupport.openList();
        ((RecyclerView) list.findViewById(R.id.sticker_pack_list)).getChildAt(0).performClick();
        // Builds the details activity from the intent the list started for result, since
        // Robolectric records that start instead of launching the activity.
        return Robolectric.buildActivity(StickerPackDetailsActivity.class, shadowOf(list).getNextStartedActivityForResult().intent).setup().get();
    }

    @Test
    public void detailsShowTheTitlesUpAndEveryStickerInAGrid() throws Exception {
        StickerPackDetailsActivity details = openDetails();
        ActionBar bar = details.getSupportActionBar();
        assertEquals("Sunny Faces", bar.getTitle());
        assertEquals("Sticker Studio", bar.getSubtitle());
        assertTrue((bar.getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        RecyclerView grid = details.findViewById(R.id.recyclerView);
        assertEquals(4, grid.getAdapter().getItemCount());
        // The child count equals the item count, so all four cells were laid out and not just
        // counted.
        assertEquals(4, grid.getChildCount());

        shadowOf(details).clickMenuItem(android.R.id.home);
        assertTrue(details.isFinishing());
    }

    @Test
    public void addDownloadsTheMissingFilesThenHandsThePackToWhatsApp() throws Exception {
        StickerPackDetailsActivity details = openDetails();
        File folder = new File(MainActivity.stickerFolderPath, "1");
        folder.mkdirs();
        // A file already present with other content. It must come through unchanged, which shows
        // that only missing files are fetched.
        Files.write(new File(folder, "02.webp").toPath(), "kept".getBytes());

        details.findViewById(R.id.add_to_whatsapp).performClick();
        ShadowActivity shadowDetails = shadowOf(details);
        // The download runs asynchronously, so the test polls until the WhatsApp intent has been
        // started.
        TestSupport.waitFor(() -> shadowDetails.peekNextStartedActivityForResult() != null);
        TestSupport.assertEnables(shadowDetails.getNextStartedActivityForResult(), "1", "Sunny Faces");
        for (String file : new String[]{"tray.png", "01.webp", "03.webp", "04.webp"}) {
            assertArrayEquals(Files.readAllBytes(Paths.get("stubs/server/data/1", file)), Files.readAllBytes(new File(folder, file).toPath()));
        }
        assertEquals("kept", new String(Files.readAllBytes(new File(folder, "02.webp").toPath())));

        // with every file there, no app that takes the pack gives a toast
        shadowOf(details.getApplication()).checkActivities(true);
        details.findViewById(R.id.add_to_whatsapp).performClick();
        assertEquals("error", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void failedDownloadToastsAndSendsNothing() throws Exception {
        StickerPackDetailsActivity details = openDetails();
        // an address where nothing listens
        AppController.getInstance().encodedParts.set(0, Base64.encodeToString("http://127.0.0.1:9/".getBytes(), Base64.NO_WRAP));
        // This download now goes to the address set above, where nothing listens.
        details.findViewById(R.id.add_to_whatsapp).performClick();
        TestSupport.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals(details.getString(R.string.load_failed), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(details).getNextStartedActivityForResult());
        // No partial tray file may be left behind after the failed download.
        assertFalse(new File(MainActivity.stickerFolderPath, "1/tray.png").exists());
    }
}

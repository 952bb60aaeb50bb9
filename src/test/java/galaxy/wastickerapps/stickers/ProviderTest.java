/*
 * Drives StickerContentProvider through a ContentResolver after the details screen has downloaded
 * pack 1, using the authority taken from the started intent. The first test checks the metadata
 * counts and columns, the sticker rows, the file bytes against stubs/server/data/1 and the MIME
 * type. The second test checks that unknown packs give empty cursors. It also checks that unlisted
 * files, undownloaded files and files of an unknown pack all throw FileNotFoundException.
 */
package galaxy.wastickerapps.stickers;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;

import galaxy.wastickerapps.stickers.activity.StickerPackDetailsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Paths;

/** The app's sticker provider, read the way WhatsApp reads it. */
@RunWith(RobolectricTestRunner.class)
public class ProviderTest {

    @Test
    public void whatsAppReadsADownloadedPackFromTheProvider() throws Exception {
        StickerPackDetailsActivity details = DetailsTest.openDetails();
        details.findViewById(R.id.add_to_whatsapp).performClick();
        ShadowActivity shadowDetails = shadowOf(details);
        TestSupport.waitFor(() -> shadowDetails.peekNextStartedActivityForResult() != null);
        // The authority comes from the intent's sticker_pack_authority extra, so the test reads
        // whichever provider the app hands over.
        String provider = "content://" + shadowDetails.getNextStartedActivityForResult().intent.getStringExtra("sticker_pack_authority") + "/";
        ContentResolver resolver = details.getContentResolver();

        // Plain metadata has one row for each pack in loadedPacks, which is six with this data.
        assertEquals(6, resolver.query(Uri.parse(provider + "metadata"), null, null, null, null).getCount());
        Cursor pack = resolver.query(Uri.parse(provider + "metadata/1"), null, null, null, null);
        assertEquals(1, pack.getCount());
        pack.moveToFirst();
        assertEquals("Sunny Faces", pack.getString(pack.getColumnIndexOrThrow("sticker_pack_name")));
        assertEquals("Sticker Studio", pack.getString(pack.getColumnIndexOrThrow("sticker_pack_publisher")));
        assertEquals("tray.png", pack.getString(pack.getColumnIndexOrThrow("sticker_pack_icon")));
        assertEquals("1", pack.getString(pack.getColumnIndexOrThrow("image_data_version")));
        Cursor stickers = resolver.query(Uri.parse(provider + "stickers/1"), null, null, null, null);
        assertEquals(4, stickers.getCount());
        // The last row is the fourth sticker, because the rows follow the pack's sticker order.
        stickers.moveToLast();
        assertEquals("04.webp", stickers.getString(stickers.getColumnIndexOrThrow("sticker_file_name")));
        assertEquals("😀", stickers.getString(stickers.getColumnIndexOrThrow("sticker_emoji")));
        for (String file : new String[]{"tray.png", "04.webp"}) {
            // openInputStream goes through openFile, so these bytes are the downloaded copies in
            // the pack's folder.
            try (InputStream in = resolver.openInputStream(Uri.parse(provider + "stickers_asset/1/" + file))) {
                assertArrayEquals(Files.readAllBytes(Paths.get("stubs/server/data/1", file)), in.readAllBytes());
            }
        }
        // The .png extension alone decides this type.
        assertEquals("image/png", resolver.getType(Uri.parse(provider + "stickers_asset/1/tray.png")));
    }

    @Test
    public void unknownPacksAndFilesGiveNothing() throws Exception {
        // Opening the list loads the packs, but nothing is downloaded in this test.
        ContentResolver resolver = TestSupport.openList().getContentResolver();
        String provider = "content://galaxy.wastickerapps.stickers.provider.StickerContentProvider/";
        // Pack 9 is not loaded, so both queries give empty cursors rather than null.
        assertEquals(0, resolver.query(Uri.parse(provider + "metadata/9"), null, null, null, null).getCount());
        assertEquals(0, resolver.query(Uri.parse(provider + "stickers/9"), null, null, null, null).getCount());
        File unlisted = new File(MainActivity.stickerFolderPath, "1/05.webp");
        unlisted.getParentFile().mkdirs();
        // This file exists on disk but pack 1 does not list it, so openFile must still refuse it.
        Files.write(unlisted.toPath(), "not in the pack".getBytes());
        // a file that the pack does not list, a listed one not downloaded yet, a pack that is not loaded
        for (String file : new String[]{"1/05.webp", "2/tray.png", "9/tray.png"}) {
            assertThrows(FileNotFoundException.class, () -> resolver.openInputStream(Uri.parse(provider + "stickers_asset/" + file)));
        }
    }
}

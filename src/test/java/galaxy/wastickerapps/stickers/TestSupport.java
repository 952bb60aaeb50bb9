package galaxy.wastickerapps.stickers;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import galaxy.wastickerapps.stickers.activity.StickerListActivity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.util.function.BooleanSupplier;

import server.StickerServer;

/**
 * Starts the server stand-in at the app's address and waits for the app's network answers, which
 * reach the main looper from other threads.
 */
class TestSupport {
    static void startServer() throws Exception {
        // The server listens at the same server.url address that the app decodes.
        StickerServer.start(System.getProperty("server.url"));
    }

    /** The home screen, then "more" on its first row ("Trending"); the list that it opens. */
    static StickerListActivity openList() throws Exception {
        startServer();
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView rows = home.findViewById(R.id.sticker_pack_list);
        // The adapter is set only once the network answer has reached the main looper.
        waitFor(() -> rows.getAdapter() != null);
        // Row 0 is the Trending feature row, whose "more" opens the list.
        rows.getChildAt(0).findViewById(R.id.tv_more_sticker).performClick();
        // Home starts the list for a result; its intent is reused to build the list activity.
        Intent more = shadowOf(home).getNextStartedActivityForResult().intent;
        StickerListActivity list = Robolectric.buildActivity(StickerListActivity.class, more).setup().get();
        // Runs work that the list posted while starting, such as showing the interstitial.
        shadowOf(Looper.getMainLooper()).idle();
        return list;
    }

    /** WhatsApp is asked, for result 200, to add the pack with this id and name from the app's provider. */
    static void assertEnables(ShadowActivity.IntentForResult enable, String id, String name) {
        assertEquals(200, enable.requestCode);
        assertEquals("com.whatsapp.intent.action.ENABLE_STICKER_PACK", enable.intent.getAction());
        assertEquals(id, enable.intent.getStringExtra("sticker_pack_id"));
        assertEquals("galaxy.wastickerapps.stickers.provider.StickerContentProvider", enable.intent.getStringExtra("sticker_pack_authority"));
        assertEquals(name, enable.intent.getStringExtra("sticker_pack_name"));
    }

    /**
     * The view with this id must exist and be a TextView.
     */
    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // A 15 s real-time deadline. Each round idles the main looper to run the answers that
        // other threads posted, then sleeps 20 ms so those threads can progress.
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        // Fails the test once the deadline passes with the condition still false.
        throw new AssertionError("timed out");
    }
}

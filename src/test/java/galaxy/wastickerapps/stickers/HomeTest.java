/*
 * Robolectric tests of the home screen against the local server that TestSupport starts. The
 * success test checks row order and view types, the packs of a feature row and the promo row's
 * link. It also checks the native ad slot's first load and its 50 s refresh by advancing the main
 * looper's clock. The failure test points the server prefix at a closed port and checks the toast,
 * the hidden indicator and the missing adapter.
 */
package galaxy.wastickerapps.stickers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Test
    public void homeShowsTheServersRows() throws Exception {
        // The server starts before the activity is built, because onCreate sends the home request
        // straight away.
        TestSupport.startServer();
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = home.findViewById(R.id.sticker_pack_list);
        // The adapter is set only when the asynchronous load succeeds, so its presence marks the
        // end of the load.
        TestSupport.waitFor(() -> list.getAdapter() != null);
        assertEquals(View.GONE, home.findViewById(R.id.avLoadData).getVisibility());

        // a feature row, an ad row, a feature row, the promo row, as the server lists them
        RecyclerView.Adapter<?> rows = list.getAdapter();
        assertEquals(4, rows.getItemCount());
        // The view type of each row: 0 for a feature row, 1 for the ad row and 2 for the promo
        // row.
        int[] types = {0, 1, 0, 2};
        for (int i = 0; i < 4; i++) {
            assertEquals(types[i], rows.getItemViewType(i));
        }
        View trending = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Trending", TestSupport.text(trending, R.id.tv_feature_title));
        RecyclerView packs = trending.findViewById(R.id.rv_feature);
        assertEquals(3, packs.getAdapter().getItemCount());
        assertEquals("Sunny Faces", TestSupport.text(packs.getChildAt(0), R.id.tv_feature));
        assertEquals(View.INVISIBLE, packs.getChildAt(1).findViewById(R.id.iv_image4_feature).getVisibility());

        list.scrollToPosition(3);
        // Scrolling only requests a layout; idling the main looper runs it, so row 3 has a bound
        // view holder.
        shadowOf(Looper.getMainLooper()).idle();
        View promo = list.findViewHolderForAdapterPosition(3).itemView;
        assertEquals("Photo Frames", TestSupport.text(promo, R.id.first_text));
        assertEquals("Daily Quotes", TestSupport.text(promo, R.id.second_text));
        // Tapping the second promo item opens that item's link with an ACTION_VIEW intent.
        promo.findViewById(R.id.second_container).performClick();
        Intent link = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("https://example.com/apps/quotes", link.getDataString());

        // the ad row gets the native ad once the loader's first load has run
        list.scrollToPosition(1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        View adRow = list.findViewHolderForAdapterPosition(1).itemView;
        ViewGroup adSlot = adRow.findViewById(R.id.layoutAd);
        assertEquals(1, adSlot.getChildCount());
        assertEquals(home.getString(R.string.admob_home_grid_native_ad), TestSupport.text(adSlot, R.id.ad_headline));
        // The placeholder card is hidden once the real ad is in the slot.
        assertEquals(View.INVISIBLE, adRow.findViewById(R.id.cardFake).getVisibility());

        // the 50 s refresh replaces the shown ad
        View shown = adSlot.getChildAt(0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(50));
        assertEquals(1, adSlot.getChildCount());
        // There is still one child but it is a different view, so the refresh replaced the ad
        // rather than adding a second one.
        assertNotSame(shown, adSlot.getChildAt(0));
    }

    @Test
    public void failedHomeLoadHidesTheIndicatorAndToasts() throws Exception {
        // an address where nothing listens
        AppController.getInstance().encodedParts.set(0, Base64.encodeToString("http://127.0.0.1:9/".getBytes(), Base64.NO_WRAP));
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals(home.getString(R.string.load_failed), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, home.findViewById(R.id.avLoadData).getVisibility());
        // No adapter is set at all when the load fails.
        assertTrue(((RecyclerView) home.findViewById(R.id.sticker_pack_list)).getAdapter() == null);
    }
}

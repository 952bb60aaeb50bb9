/*
 * Drives a launch the way a phone would: EntryActivity runs for four seconds of main-looper time
 * so it starts the next screen, and MainActivity is built from the intent it started. Looper time
 * and real sleeps are then mixed so that server answers and image loads from other threads can
 * land. Each row of the home list is scrolled into view and printed according to its view type.
 * Finally the list goes back to the top and the window is drawn into a bitmap.
 */
package galaxy.wastickerapps.stickers;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The start command (README: mvn -q test -Dtest=StartApp): runs the server stand-in and the app
 * from its launcher, prints what the home screen shows and saves it as target/home.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp")
public class StartApp {

    @Test
    public void start() throws Exception {
        TestSupport.startServer();
        // setup() runs create through resume, but the delayed hand-off to the next screen waits on
        // the main looper's clock, which moves only when the test idles it.
        EntryActivity entry = Robolectric.buildActivity(EntryActivity.class).setup().get();
        // StartTest shows the entry screen starts its successor at exactly 4 s, so with any less
        // time getNextStartedActivity would return null.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        Intent next = shadowOf(entry).getNextStartedActivity();
        // Building from the captured intent, not a bare one, keeps whatever EntryActivity put into
        // it.
        MainActivity home = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        RecyclerView list = home.findViewById(R.id.sticker_pack_list);
        // The list has no adapter until the home data answer is delivered; waitFor keeps idling
        // the looper so that the answer can land.
        TestSupport.waitFor(() -> list.getAdapter() != null);
        // the native ads come 5 s after the start; the images from the server meanwhile
        for (int i = 0; i < 60; i++) {
            // Sixty rounds give 6 s of looper time, which passes the 5 s ad delay, plus 3 s of
            // real sleep (60 × 50 ms) for the image loads on other threads.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }

        System.out.println("Home screen of " + home.getTitle() + ":");
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // Rows that are off screen have no view holder, so row i is scrolled in and laid out
            // first; otherwise findViewHolderForAdapterPosition would give null.
            list.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idle();
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            // The cases follow the views each row type holds: 0 has a nested pack list, 1 an ad
            // headline, and anything else two promo texts.
            switch (list.getAdapter().getItemViewType(i)) {
                case 0:
                    StringBuilder packs = new StringBuilder();
                    RecyclerView.Adapter featureList = ((RecyclerView) row.findViewById(R.id.rv_feature)).getAdapter();
                    for (int j = 0; j < featureList.getItemCount(); j++) {
                        // The nested list lays out only the packs that fit on screen, so each pack
                        // is created and bound by hand, which lists every name whatever the width.
                        RecyclerView.ViewHolder pack = featureList.createViewHolder(list, 0);
                        featureList.bindViewHolder(pack, j);
                        // The names are joined by ", ", for example "A, B, C" for three packs.
                        packs.append(j == 0 ? "" : ", ").append(TestSupport.text(pack.itemView, R.id.tv_feature));
                    }
                    System.out.println("  feature row \"" + TestSupport.text(row, R.id.tv_feature_title) + "\": " + packs);
                    break;
                case 1:
                    // The row has no ad_headline view until an ad has been put in it, so null is
                    // printed as "(no ad yet)".
                    View ad = row.findViewById(R.id.ad_headline);
                    System.out.println("  native ad row: " + (ad == null ? "(no ad yet)" : ((TextView) ad).getText()));
                    break;
                default:
                    System.out.println("  promo row: " + TestSupport.text(row, R.id.first_text) + " | " + TestSupport.text(row, R.id.second_text));
            }
        }
        list.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
        // The decor view spans the 360×720 dp window set in @Config, and NATIVE graphics mode
        // makes draw produce real pixels.
        View screen = home.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // FileOutputStream creates no folders, so target/ must already exist, as it does once
        // Maven has compiled the tests.
        try (FileOutputStream out = new FileOutputStream("target/home.png")) {
            // The quality value is ignored for PNG, which is lossless.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved target/home.png");
    }
}

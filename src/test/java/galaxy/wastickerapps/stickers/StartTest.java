/*
 * Checks the entry screen's timing against the main looper's simulated clock. Nothing has started
 * at 3.9 s; at 4 s MainActivity is started and the entry screen is finishing. Leaving with back
 * before then means nothing is started, even once the delay has passed.
 */
package galaxy.wastickerapps.stickers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void entryShowsLoadingScreenThenOpensHome() {
        // The same server.url property also sets where StickerServer listens, so the app and the
        // server agree on the address.
        AppController app = AppController.getInstance();
        // the package check passed, so the server address from native-lib is kept
        assertEquals(System.getProperty("server.url"), app.decodeFirstPart());

        EntryActivity entry = Robolectric.buildActivity(EntryActivity.class).setup().get();
        assertFalse(entry.getSupportActionBar().isShowing());
        // Splitting the 4 s into 3900 ms plus 100 ms pins the hand-off to that last 100 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3900));
        assertNull(shadowOf(entry).getNextStartedActivity());
        assertFalse(entry.isFinishing());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Intent next = shadowOf(entry).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(entry.isFinishing());
    }

    @Test
    public void backOnTheLoadingScreenOpensNothing() {
        ActivityController<EntryActivity> entry = Robolectric.buildActivity(EntryActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        entry.get().getOnBackPressedDispatcher().onBackPressed();
        assertTrue(entry.get().isFinishing());
        // The activity is destroyed before the delay ends, and 3 more seconds take the clock to 5
        // s, past the 4 s point, so any hand-off still pending would show up.
        entry.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNull(shadowOf(entry.get()).getNextStartedActivity());
    }
}

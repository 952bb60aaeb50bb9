/*
 * Robolectric tests of the push path through EntryActivity. The push helper finds the messaging
 * service from the manifest and hands it either a token event or a message event. The tests then
 * check the stored token, the "global" topic subscription, the toast and notification for a
 * message, and the toast for a denied storage permission.
 */
package galaxy.wastickerapps.stickers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.google.firebase.messaging.FirebaseMessaging;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PushTest {

    @Test
    public void tokenIsKeptAndTheResumedEntrySubscribesToGlobal() throws Exception {
        EntryActivity entry = Robolectric.buildActivity(EntryActivity.class).setup().get();
        // No subscription exists before a token arrives.
        assertFalse(FirebaseMessaging.getInstance().topics.contains("global"));
        push(new Intent().putExtra("token", "token-1"));
        assertEquals("token-1", entry.getSharedPreferences("ah_firebase", 0).getString("regId", null));
        // The subscription appears only after the token event, while the entry screen is resumed.
        assertTrue(FirebaseMessaging.getInstance().topics.contains("global"));
    }

    @Test
    public void messageIsToastedAndNotifiedUntilEntryResumes() throws Exception {
        ActivityController<EntryActivity> entry = Robolectric.buildActivity(EntryActivity.class).setup();
        push(new Intent().putExtra("message", "New packs are in"));
        // The resumed entry screen toasts the message it receives through the local broadcast.
        assertEquals("Push notification: New packs are in", ShadowToast.getTextOfLatestToast());
        ShadowNotificationManager notifications = shadowOf((NotificationManager) entry.get().getSystemService(Context.NOTIFICATION_SERVICE));
        assertEquals(1, notifications.size());
        assertEquals("New packs are in", notifications.getAllNotifications().get(0).extras.getString(Notification.EXTRA_TEXT));
        // Pausing and then resuming the entry screen removes the notification.
        entry.pause().resume();
        assertEquals(0, notifications.size());
    }

    @Test
    public void deniedPermissionToasts() {
        EntryActivity entry = Robolectric.buildActivity(EntryActivity.class).setup().get();
        entry.onRequestPermissionsResult(0, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("Give permission to app to download video.", ShadowToast.getTextOfLatestToast());
    }

    /** Hands an event to the service that the manifest declares for the push service's events. */
    @SuppressWarnings("unchecked")
    static void push(Intent event) throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        event.setAction("com.google.firebase.MESSAGING_EVENT").setPackage(app.getPackageName());
        String service = app.getPackageManager().resolveService(event, 0).serviceInfo.name;
        // startCommand with flags 0 and start id 1 delivers the event the way a started service
        // would receive it.
        Robolectric.buildService((Class<Service>) Class.forName(service), event).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();
    }
}

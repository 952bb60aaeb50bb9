/*
 * Both callbacks end in a LocalBroadcastManager broadcast, so only receivers registered inside
 * this process hear them. onMessageReceived also posts a notification on every message, whether or
 * not any receiver is listening.
 */
package galaxy.wastickerapps.stickers;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

/**
 * Receives the push service's token and messages. The token is kept as "regId" in the preferences
 * "ah_firebase" and announced as "registrationComplete"; a message's "message" text is announced as
 * "pushNotification" and posted as a notification. EntryActivity listens for both.
 */
public class PushMessagingService extends FirebaseMessagingService {

    @Override
    public void onNewToken(String token) {
        // apply() writes to disk in the background, but the new value is already readable from the
        // in-memory preferences when the broadcast below goes out.
        getSharedPreferences("ah_firebase", Context.MODE_PRIVATE).edit().putString("regId", token).apply();
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("registrationComplete"));
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // A message without a "message" data key gives null, and that null is passed on to both
        // the broadcast and the notification text.
        String message = remoteMessage.getData().get("message");
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("pushNotification").putExtra("message", message));

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Notification channels exist only from Android O. Creating the same "push" id again
            // on each message leaves the existing channel as it is.
            notificationManager.createNotificationChannel(new NotificationChannel("push", getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
        }
        // With the fixed id 0, each message replaces the previous notification instead of
        // stacking; autoCancel removes it when it is tapped.
        notificationManager.notify(0, new NotificationCompat.Builder(this, "push")
                .setSmallIcon(android.R.drawable.stat_notify_chat)
                .setContentTitle(getString(R.string.app_name))
                .setContentText(message)
                .setContentIntent(PendingIntent.getActivity(this, 0, new Intent(this, EntryActivity.class), 0))
                .setAutoCancel(true)
                .build());
    }
}

/*
 * Cancels every notification this app has posted, through the NotificationManager system service
 * obtained from the given context.
 */
package galaxy.wastickerapps.stickers;

import android.app.NotificationManager;
import android.content.Context;

public class NotificationHelper {

    public static void cancelAllNotifications(Context context)
    {
        NotificationManager notificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);

        notificationManager.cancelAll();
    }

}

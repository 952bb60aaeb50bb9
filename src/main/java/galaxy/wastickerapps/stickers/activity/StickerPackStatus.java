/*
 * Checks each WhatsApp package in turn. Packages that are not installed are skipped, and the
 * whitelist provider of each installed one is queried. The first negative or unreadable answer
 * returns false at once.
 */
package galaxy.wastickerapps.stickers.activity;

import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;

/**
 * Asks WhatsApp, through its sticker whitelist provider, whether it has added a pack.
 */
public class StickerPackStatus {
    private static final String[] WHATSAPP_PACKAGES = {"com.whatsapp", "com.whatsapp.w4b"};

    /**
     * True when at least one WhatsApp is installed and every installed one says it has the pack.
     */
    public static boolean isStickerPackAdded(Context context, String identifier) {
        boolean installed = false;
        for (String whatsapp : WHATSAPP_PACKAGES) {
            try {
                context.getPackageManager().getPackageInfo(whatsapp, 0);
            } catch (PackageManager.NameNotFoundException e) {
                continue;
            }
            installed = true;
            Uri uri = new Uri.Builder().scheme(ContentResolver.SCHEME_CONTENT)
                    .authority(whatsapp + ".provider.sticker_whitelist_check").appendPath("is_whitelisted")
                    .appendQueryParameter("authority", "galaxy.wastickerapps.stickers.provider.StickerContentProvider")
                    .appendQueryParameter("identifier", identifier).build();
            // Queries the package's "<package>.provider.sticker_whitelist_check" authority under
            // is_whitelisted, passing this app's provider authority and the pack id.
            Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);
            if (cursor == null) {
                return false;
            }
            try {
                // An empty cursor, or a result other than 1, means the pack is not added. The
                // finally block closes the cursor on both return paths.
                if (!cursor.moveToFirst() || cursor.getInt(cursor.getColumnIndexOrThrow("result")) != 1) {
                    return false;
                }
            } finally {
                cursor.close();
            }
        }
        // Returns false when neither package is installed. For example, if only com.whatsapp is
        // installed and it answers 1, the result is true.
        return installed;
    }
}

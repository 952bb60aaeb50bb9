/*
 * Serves pack data from the static MainActivity.loadedPacks, so it has packs to answer with only
 * after the home screen has loaded. query builds in-memory MatrixCursors for each URI pattern.
 * openFile checks the requested name against the pack before opening the file from disk. getType
 * reports a MIME type for each pattern, and the write methods change nothing.
 */
package galaxy.wastickerapps.stickers.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;

import galaxy.wastickerapps.stickers.MainActivity;
import galaxy.wastickerapps.stickers.StickerFiles;
import galaxy.wastickerapps.stickers.StickerPack;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * What WhatsApp reads a pack from, by its sticker provider contract: "metadata" (every pack),
 * "metadata/<id>", "stickers/<id>" and the files "stickers_asset/<id>/<file>". The packs are the
 * ones the home screen loaded; the files are the ones downloaded into MainActivity.stickerFolderPath.
 */
public class StickerContentProvider extends ContentProvider {
    /**
     * Must equal the authority string that StickerPackStatus sends to WhatsApp.
     */
    private static final String AUTHORITY = "galaxy.wastickerapps.stickers.provider.StickerContentProvider";
    private static final int METADATA = 1;
    private static final int METADATA_FOR_PACK = 2;
    private static final int STICKERS = 3;
    private static final int STICKERS_ASSET = 4;
    /**
     * Each "*" matches exactly one path segment, so stickers_asset needs both a pack id and a file
     * name; any other path gives NO_MATCH.
     */
    private static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        MATCHER.addURI(AUTHORITY, "metadata", METADATA);
        MATCHER.addURI(AUTHORITY, "metadata/*", METADATA_FOR_PACK);
        MATCHER.addURI(AUTHORITY, "stickers/*", STICKERS);
        MATCHER.addURI(AUTHORITY, "stickers_asset/*/*", STICKERS_ASSET);
    }

    @Override
    public boolean onCreate() {
        // There is nothing to set up, because every answer is built from loadedPacks at call time.
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        int code = MATCHER.match(uri);
        if (code == METADATA || code == METADATA_FOR_PACK) {
            // Both metadata patterns share these columns and differ only in which packs become
            // rows.
            MatrixCursor cursor = new MatrixCursor(new String[]{"sticker_pack_identifier", "sticker_pack_name",
                    "sticker_pack_publisher", "sticker_pack_icon", "android_play_store_link", "ios_app_download_link",
                    "sticker_pack_publisher_email", "sticker_pack_publisher_website", "sticker_pack_privacy_policy_website",
                    "sticker_pack_license_agreement_website", "image_data_version", "whatsapp_will_not_cache_stickers",
                    "animated_sticker_pack"});
            for (StickerPack pack : MainActivity.loadedPacks) {
                // For metadata/<id>, only packs whose identifier equals the last segment become
                // rows, so an unknown id gives an empty cursor rather than null.
                if (code == METADATA || pack.identifier.equals(uri.getLastPathSegment())) {
                    // The cache column is always 0, and the animated column is 1 or 0 from
                    // animatedPack.
                    cursor.addRow(new Object[]{pack.identifier, pack.name, pack.publisher, pack.trayImageFile,
                            pack.androidPlayStoreLink, pack.iosAppStoreLink, pack.publisherEmail, pack.publisherWebsite,
                            pack.privacyPolicyWebsite, pack.licenseAgreementWebsite, pack.imageDataVersion, 0,
                            pack.animatedPack ? 1 : 0});
                }
            }
            return cursor;
        }
        if (code == STICKERS) {
            MatrixCursor cursor = new MatrixCursor(new String[]{"sticker_file_name", "sticker_emoji"});
            // An unknown pack id gives an empty cursor, not null.
            StickerPack pack = findPack(uri.getLastPathSegment());
            if (pack != null) {
                for (StickerFiles sticker : pack.getStickers()) {
                    cursor.addRow(new Object[]{sticker.identifier, TextUtils.join(",", sticker.imageFiles)});
                }
            }
            return cursor;
        }
        // Any other URI, including the stickers_asset files, gets no cursor.
        return null;
    }

    /**
     * Opens the pack's tray image or one of its stickers; any other name, or a file not downloaded
     * yet, is not found.
     */
    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        // Segment 0 is "stickers_asset" and segment 1 is the pack id, so stickers_asset/1/tray.png
        // looks up pack 1 and file tray.png. A URI of any other pattern leaves pack null, and the
        // check below then throws.
        StickerPack pack = MATCHER.match(uri) == STICKERS_ASSET ? findPack(uri.getPathSegments().get(1)) : null;
        String fileName = uri.getLastPathSegment();
        boolean listed = pack != null && fileName.equals(pack.trayImageFile);
        // The name must be the tray image or one of the pack's stickers. For example, 05.webp in a
        // pack listing only 01 to 04 is refused even if the file exists on disk.
        for (int i = 0; pack != null && i < pack.getStickers().size(); i++) {
            listed |= fileName.equals(pack.getStickers().get(i).identifier);
        }
        if (!listed) {
            throw new FileNotFoundException(uri.toString());
        }
        // A listed file that has not been downloaded yet makes ParcelFileDescriptor.open throw
        // FileNotFoundException as well. The descriptor is read-only whatever mode was asked for.
        return ParcelFileDescriptor.open(new File(MainActivity.stickerFolderPath + "/" + pack.identifier + "/" + fileName), ParcelFileDescriptor.MODE_READ_ONLY);
    }

    @Override
    public String getType(Uri uri) {
        switch (MATCHER.match(uri)) {
            case METADATA:
                return "vnd.android.cursor.dir/vnd." + AUTHORITY + ".metadata";
            case METADATA_FOR_PACK:
                return "vnd.android.cursor.item/vnd." + AUTHORITY + ".metadata";
            case STICKERS:
                return "vnd.android.cursor.dir/vnd." + AUTHORITY + ".stickers";
            case STICKERS_ASSET:
                // The type depends on the extension alone: tray.png gives image/png, while 01.webp
                // and any other name give image/webp.
                return uri.getLastPathSegment().endsWith(".png") ? "image/png" : "image/webp";
            default:
                return null;
        }
    }

    /**
     * A linear scan that returns the first pack with an equal identifier, or null.
     */
    private static StickerPack findPack(String identifier) {
        for (StickerPack pack : MainActivity.loadedPacks) {
            if (pack.identifier.equals(identifier)) {
                return pack;
            }
        }
        return null;
    }

    /**
     * Writes are not supported: insert returns null, and delete and update report zero rows.
     */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}

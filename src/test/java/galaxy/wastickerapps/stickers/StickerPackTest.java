/*
 * Writes a StickerPack with every field set and one sticker into a Parcel, rewinds, and reads it
 * back through CREATOR. It then compares all fields, so a field that is left out, or read in a
 * different order than it was written, makes the test fail.
 */
package galaxy.wastickerapps.stickers;

import static org.junit.Assert.assertEquals;

import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class StickerPackTest {

    @Test
    public void parcelRoundTripKeepsEveryField() {
        StickerPack pack = new StickerPack("7", "Cats", "Studio", "tray.png", "https://w", "a@b", "https://p", "https://l", "https://play", "https://ios");
        pack.imageDataVersion = "2";
        pack.setExtraData("extra");
        StickerFiles sticker = new StickerFiles("01.webp", Arrays.asList("😺", "🐱"));
        sticker.size = 120;
        pack.setStickers(Arrays.asList(sticker));

        Parcel parcel = Parcel.obtain();
        pack.writeToParcel(parcel, 0);
        // After writing, the position sits at the end of the data, so without this rewind
        // createFromParcel would start reading past everything written.
        parcel.setDataPosition(0);
        StickerPack copy = StickerPack.CREATOR.createFromParcel(parcel);

        // One list comparison covers all twelve pack fields (ten from the constructor, then
        // imageDataVersion and extraData), so a failure prints them side by side.
        assertEquals(Arrays.asList("7", "Cats", "Studio", "tray.png", "https://w", "a@b", "https://p", "https://l", "https://play", "https://ios", "2", "extra"),
                Arrays.asList(copy.identifier, copy.name, copy.publisher, copy.trayImageFile, copy.publisherWebsite, copy.publisherEmail,
                        copy.privacyPolicyWebsite, copy.licenseAgreementWebsite, copy.androidPlayStoreLink, copy.iosAppStoreLink, copy.imageDataVersion, copy.extraData));
        assertEquals("01.webp", copy.getStickers().get(0).identifier);
        assertEquals(Arrays.asList("😺", "🐱"), copy.getStickers().get(0).imageFiles);
        assertEquals(120, copy.getStickers().get(0).size);
    }
}

/*
 * Parcelable description of a sticker pack: its identity, publisher and link strings, its
 * StickerFiles list and the sum of their sizes. setStickers keeps totalSize in step with the list.
 * The parcel constructor and writeToParcel move fifteen values in one fixed order. mode is not
 * parceled, so it is null after a round trip.
 */
package galaxy.wastickerapps.stickers;

import android.os.Parcel;
import android.os.Parcelable;

import galaxy.wastickerapps.stickers.model.StickerPackType;

import java.util.List;

public class StickerPack implements Parcelable {
    public String identifier;
    public String name;
    public String publisher;
    public String trayImageFile;
    /**
     * These four are final, so they can only be set by a constructor: either the long one or the
     * parcel one.
     */
    public final String publisherWebsite;
    public final String publisherEmail;
    public final String privacyPolicyWebsite;
    public final String licenseAgreementWebsite;
    public String extraData;

    public  String imageDataVersion;
    public  String androidPlayStoreLink;
    public String iosAppStoreLink;
    public StickerPackType mode;
    /**
     * Private so that outside code changes it only through setStickers, which recomputes
     * totalSize.
     */
    private List<StickerFiles> stickers;
    private long totalSize;
    public boolean animatedPack;


    /**
     * Leaves stickers null, totalSize 0, and mode, extraData and imageDataVersion null until they
     * are set separately.
     */
    public StickerPack(String identifier, String name, String publisher, String trayImageFile, String publisherWebsite, String publisherEmail, String privacyPolicyWebsite, String licenseAgreementWebsite, String androidPlayStoreLink, String iosAppStoreLink) {
        this.identifier = identifier;
        this.name = name;
        this.publisher = publisher;
        this.trayImageFile = trayImageFile;
        this.publisherWebsite = publisherWebsite;
        this.publisherEmail = publisherEmail;
        this.privacyPolicyWebsite = privacyPolicyWebsite;
        this.licenseAgreementWebsite = licenseAgreementWebsite;
        this.androidPlayStoreLink = androidPlayStoreLink;
        this.iosAppStoreLink = iosAppStoreLink;
    }

    public List<StickerFiles> getStickers() {
        return stickers;
    }
    public void setExtraData(String text)
    {
        extraData=text;
    }
    /**
     * Keeps the caller's list reference and sums its sizes. For example, stickers of size 10, 20
     * and 30 give totalSize 60. A null list throws in the loop.
     */
    public void setStickers(List<StickerFiles> stickers) {
        this.stickers = stickers;
        totalSize = 0;
        for (StickerFiles sticker : stickers) {
            totalSize += sticker.size;
        }
    }

    /**
     * Public so callers can build a blank pack from a Parcel. totalSize is read as written rather
     * than recomputed from the list.
     */
    public StickerPack(Parcel in) {
        identifier = in.readString();
        name = in.readString();
        publisher = in.readString();
        trayImageFile = in.readString();
        publisherWebsite = in.readString();
        publisherEmail = in.readString();
        privacyPolicyWebsite = in.readString();
        licenseAgreementWebsite = in.readString();
        androidPlayStoreLink=in.readString();
        iosAppStoreLink=in.readString();
        imageDataVersion=in.readString();
        stickers = in.createTypedArrayList(StickerFiles.CREATOR);
        totalSize = in.readLong();
        extraData=in.readString();
        // The boolean travels as one byte; any nonzero value reads as true.
        animatedPack=in.readByte() != 0;
    }

    public static final Creator<StickerPack> CREATOR = new Creator<StickerPack>() {
        @Override
        public StickerPack createFromParcel(Parcel in) {
            return new StickerPack(in);
        }

        @Override
        public StickerPack[] newArray(int size) {
            return new StickerPack[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(identifier);
        dest.writeString(name);
        dest.writeString(publisher);
        dest.writeString(trayImageFile);
        dest.writeString(publisherWebsite);
        dest.writeString(publisherEmail);
        dest.writeString(privacyPolicyWebsite);
        dest.writeString(licenseAgreementWebsite);
        dest.writeString(androidPlayStoreLink);
        dest.writeString(iosAppStoreLink);
        dest.writeString(imageDataVersion);
        // This order must match the parcel constructor exactly. mode is not written.
        dest.writeTypedList(stickers);
        dest.writeLong(totalSize);
        dest.writeString(extraData);
        dest.writeByte((byte) (animatedPack ? 1 : 0));
    }
}

/*
 * Parcelable record of one sticker's identifier, its image file names and a size value. The parcel
 * constructor reads the fields in exactly the order writeToParcel writes them: string, string
 * list, long.
 */
package galaxy.wastickerapps.stickers;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class StickerFiles implements Parcelable {
    public String identifier;
    public List<String> imageFiles;
    public long size;

    /**
     * size stays 0 with this constructor; callers set it later, and StickerPack.setStickers adds
     * it into the pack total.
     */
    public StickerFiles(String identifier, List<String> imageFiles) {
        this.identifier = identifier;
        this.imageFiles = imageFiles;
    }

    /**
     * If a field is added, it must be read here at the same position where writeToParcel writes
     * it, or every later field shifts.
     */
    protected StickerFiles(Parcel in) {
        identifier = in.readString();
        imageFiles = in.createStringArrayList();
        size = in.readLong();
    }

    public static final Creator<StickerFiles> CREATOR = new Creator<StickerFiles>() {
        @Override
        public StickerFiles createFromParcel(Parcel in) {
            return new StickerFiles(in);
        }

        @Override
        public StickerFiles[] newArray(int size) {
            return new StickerFiles[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(identifier);
        dest.writeStringList(imageFiles);
        dest.writeLong(size);
    }
}

package galaxy.wastickerapps.stickers.model;

import galaxy.wastickerapps.stickers.StickerPack;

import java.util.ArrayList;

/**
 * One home row: its type, its title and, for a NORMAL row, its packs.
 */
public class StickerPackSection {
    public StickerPackType type;
    private String subtitle;
    private ArrayList<StickerPack> stickerPacks;

    /**
     * subtitle holds the section's "title", or "" when absent. stickerPacks is empty, never null,
     * for rows without packs.
     */
    public StickerPackSection(StickerPackType type, String subtitle, ArrayList<StickerPack> stickerPacks) {
        this.type = type;
        this.subtitle = subtitle;
        this.stickerPacks = stickerPacks;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public ArrayList<StickerPack> getStickerPacks() {
        return stickerPacks;
    }
}

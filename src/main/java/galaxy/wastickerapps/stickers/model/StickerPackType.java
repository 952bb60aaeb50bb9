package galaxy.wastickerapps.stickers.model;

/**
 * What a row holds: packs (NORMAL), a native ad slot (ADS) or the server's two-item promo
 * (SERVER_ADS).
 */
public enum StickerPackType {
    /**
     * The names must match the server's "type" strings exactly, because MainActivity resolves them
     * with valueOf.
     */
    NORMAL, ADS, SERVER_ADS
}

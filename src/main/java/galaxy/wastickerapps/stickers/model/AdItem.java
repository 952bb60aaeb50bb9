package galaxy.wastickerapps.stickers.model;

/**
 * One item of the server's promo row: an image, a title and the link a tap opens.
 */
public class AdItem {
    private String image;
    private String title;
    private String link;

    /**
     * MainActivity passes image as a full URL, already joined to the server base. Title and link
     * come from the server unchanged.
     */
    public AdItem(String image, String title, String link) {
        this.image = image;
        this.title = title;
        this.link = link;
    }

    public String getImage() {
        return image;
    }

    public String getTitle() {
        return title;
    }

    public String getLink() {
        return link;
    }
}

package utils;

/**
 * One promoted app on the exit screen: its icon URL, its name and its store link.
 */
public class PromoItem {
    private final String image;
    private final String name;
    private final String link;

    public PromoItem(String image, String name, String link) {
        this.image = image;
        this.name = name;
        this.link = link;
    }

    public String getImage() {
        return image;
    }

    public String getName() {
        return name;
    }

    public String getLink() {
        return link;
    }
}

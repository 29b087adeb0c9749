package main.java.com.impavidus.proelp.proelp_users.model.health;

public class HealthArticle {

    private int id;

    private String title;

    private String summary;

    private String category;

    private String imageUrl;

    public HealthArticle(int id, String title, String summary, String category, String imageName) {
        this.id = id;
        this.title = title;
        this.summary = summary;
        this.category = category;
        // This uses the same fixed base as BlogPost. A null imageName yields a URL ending in
        // "null".
        this.imageUrl = "http://www.healthapp.example/img/blog/" + imageName;
    }

    /**
     * This leaves id at 0 and every string null.
     */
    public HealthArticle() {
    }

    public int getId() {
        return id;
    }

    public String getSummary() {
        return summary;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public String toString() {
        // A null title or summary prints as "null".
        return title + "\n" + summary;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getCategory() {
        return category;
    }
}

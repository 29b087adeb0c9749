/*
 * Describes one health article by id, title, page name and video link, plus an image URL derived
 * at construction.
 */
package main.java.com.impavidus.proelp.proelp_users.model.health;

public class HealthArticle {

    private int id;

    private String title;

    private String pageName;

    private String videoLink;

    private String imageUrl;

    public HealthArticle(int id, String title, String pageName, String videoLink, String imageName) {
        this.id = id;
        this.title = title;
        this.pageName = pageName;
        this.videoLink = videoLink;
        // Uses the same fixed blog image base as BlogPost, so both classes point at one image
        // location.
        this.imageUrl = "http://www.healthapp.example/img/blog/" + imageName;
    }

    /**
     * Leaves every field at its default: id is 0, and the title, page name, links and image URL
     * are null.
     */
    public HealthArticle() {
    }

    public int getId() {
        return id;
    }

    public String getPageName() {
        return pageName;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public String toString() {
        // A null title or page name prints as "null".
        return title + "\n" + pageName;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getVideoLink() {
        return videoLink;
    }
}

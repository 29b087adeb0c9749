/*
 * Serializable holder for a blog post: a title, an image resource id, its health articles and a
 * remote image URL built once at construction.
 */
package main.java.com.impavidus.proelp.proelp_users.model.general;

import java.io.Serializable;

import main.java.com.impavidus.proelp.proelp_users.model.health.HealthArticle;

public class BlogPost implements Serializable {

    private String title;

    private int imageResId;

    private HealthArticle[] articles;

    private String imageUrl;

    public BlogPost(String title, int imageResId, HealthArticle[] articles, String imageName) {
        this.title = title;
        this.imageResId = imageResId;
        this.articles = articles;
        // The URL is the fixed blog image base with imageName appended, so a null name yields a
        // URL ending in "null".
        this.imageUrl = "http://www.healthapp.example/img/blog/" + imageName;
    }

    public String getTitle() {
        return title;
    }

    public int getImageResId() {
        return imageResId;
    }

    public HealthArticle[] getArticles() {
        return articles;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}

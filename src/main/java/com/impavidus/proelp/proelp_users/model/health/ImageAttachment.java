/*
 * Bundles a Bitmap with a name, caption and description, all set once in the constructor because
 * no setters exist.
 */
package main.java.com.impavidus.proelp.proelp_users.model.health;

import android.graphics.Bitmap;

public class ImageAttachment {
    private String name;

    private String caption;

    private String description;

    private Bitmap image;

    public ImageAttachment(String name, String caption, String description, Bitmap image) {
        this.name = name;
        this.caption = caption;
        this.description = description;
        // The Bitmap is held by reference, so its pixel memory stays alive as long as this
        // attachment is reachable.
        this.image = image;
    }

    public String getName() {
        return name;
    }

    public String getCaption() {
        return caption;
    }

    public String getDescription() {
        return description;
    }

    public Bitmap getImage() {
        return image;
    }
}

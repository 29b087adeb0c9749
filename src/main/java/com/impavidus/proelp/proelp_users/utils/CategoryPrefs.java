package main.java.com.impavidus.proelp.proelp_users.utils;

/**
 * The category and subcategory chosen for new questions, held for the life of the process. The
 * durable copy is in the package-named preferences ("category", "subcategory").
 */
public class CategoryPrefs {

    private static CategoryPrefs instance;

    private String category;
    private String subcategory;

    public static synchronized CategoryPrefs getInstance() {
        if (instance == null) {
            instance = new CategoryPrefs();
        }
        return instance;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getSubcategory() {
        return subcategory;
    }

    public void setSubcategory(String subcategory) {
        this.subcategory = subcategory;
    }

    public String getCategoryId() {
        return category;
    }

    public String getCategoryName() {
        return subcategory;
    }
}

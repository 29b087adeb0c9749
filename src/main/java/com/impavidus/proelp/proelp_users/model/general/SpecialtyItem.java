/*
 * One node of a specialty tree: a leaf carries a description, a group carries sub-items, and both
 * carry a name and an icon key.
 */
package main.java.com.impavidus.proelp.proelp_users.model.general;

import java.util.List;

public class SpecialtyItem {
    private String name;
    private String description;
    private String icon;
    private List<SpecialtyItem> subItems;

    // Leaf item: name, icon and description
    public SpecialtyItem(String name, String icon, String description) {
        this.name = name;
        this.icon = icon;
        this.description = description;
    }

    // Group item: name, icon and list of sub-items
    public SpecialtyItem(String name, String icon, List<SpecialtyItem> subItems) {
        this.name = name;
        this.icon = icon;
        // A group's description stays null, just as a leaf's subItems stays null, so a null
        // getSubItems marks a leaf.
        this.subItems = subItems;
    }

    public String getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }

    public List<SpecialtyItem> getSubItems() {
        return subItems;
    }

    public String getDescription() {
        return description;
    }
}

package main.java.com.impavidus.proelp.proelp_users.customViews;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * Vertical list that never scrolls by itself: the food list sits inside the page's ScrollView,
 * so the list lays out every row and the page does the scrolling.
 */
public class CustomLayoutManager extends LinearLayoutManager {

    public CustomLayoutManager(Context context) {
        super(context);
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }
}

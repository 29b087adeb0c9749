/*
 * Handles a tap on a health-tip category: logs a "Select Health Tip Category" analytics event
 * labelled with the category title, then starts ActivityHealthTips through the adapter's context.
 * The title and position are fixed when CategoryTipsAdapter binds the row, so a new listener is
 * made on each bind.
 */
package main.java.com.impavidus.proelp.proelp_users.adapters;

import android.content.Intent;
import android.view.View;

import main.java.com.impavidus.proelp.proelp_users.activities.ActivityHealthTips;
import main.java.com.impavidus.proelp.proelp_users.utils.Analytics;

class CategoryClickListener implements View.OnClickListener {
    final CategoryTipsAdapter adapter;
    final String category;
    final int position;
    CategoryClickListener(CategoryTipsAdapter adapter, String category, int position) {
        this.adapter = adapter;
        this.category = category;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        Analytics.sendEvent(adapter.tracker, "Health Tips Categories", "Select Health Tip Category", category);
        Intent intent = new Intent(adapter.context,ActivityHealthTips.class);
        // The extra is the adapter position, not the post's image id.
        intent.putExtra("tips",position);
        adapter.context.startActivity(intent);
    }
}

/*
 * Recovers the SubcategoryViewHolder from the clicked view's tag, takes its bound position and
 * shown name, logs a "Select a Category" analytics event with that name and hands both to the
 * adapter's TitledCallback.
 */
package main.java.com.impavidus.proelp.proelp_users.adapters;

import android.view.View;

import main.java.com.impavidus.proelp.proelp_users.utils.Analytics;

class SubcategoryClickListener implements View.OnClickListener {
    final SubcategoryAdapter adapter;
    SubcategoryClickListener(SubcategoryAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        SubcategoryViewHolder holder = (SubcategoryViewHolder) view.getTag();
        int position = holder.position;
        String title = holder.name.getText().toString();
        Analytics.sendEvent(adapter.tracker, "Select a Category", "Select", title);
        adapter.listener.onItemSelected(position, title);
    }
}

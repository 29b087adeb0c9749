package main.java.com.impavidus.proelp.proelp_users.adapters;

import android.view.View;

/**
 * Reports a tapped drawer row with the id of the list it belongs to.
 */
class DrawerItemClickListener implements View.OnClickListener {
    final DrawerAdapter adapter;
    final int position;

    DrawerItemClickListener(DrawerAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.callbacks.onNavigationDrawerItemSelected(adapter.recyclerViewId, position);
    }
}

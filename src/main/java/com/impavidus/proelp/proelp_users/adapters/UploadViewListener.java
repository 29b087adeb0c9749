package main.java.com.impavidus.proelp.proelp_users.adapters;

import android.view.View;

/**
 * View button of an uploaded file's row: opens the uploaded items at that row.
 */
class UploadViewListener implements View.OnClickListener {
    final UploadAdapter adapter;
    final int position;

    UploadViewListener(UploadAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.fragment.openUploadedItems(position);
    }
}

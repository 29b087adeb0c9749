package main.java.com.impavidus.proelp.proelp_users.adapters;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import java.io.File;

import main.java.com.impavidus.proelp.proelp_users.model.question.UploadFileItem;

/**
 * Opens an uploaded file in another app: the server copy when it has one, else the image saved
 * on the device.
 */
class PrescriptionClickListener implements View.OnClickListener {
    final PrescriptionAdapter adapter;
    final UploadFileItem item;

    PrescriptionClickListener(PrescriptionAdapter adapter, UploadFileItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        if (item.getRemoteUrl() != null) {
            intent.setData(Uri.parse(item.getRemoteUrl()));
        } else if (item.getLocalPath() != null) {
            intent.setDataAndType(Uri.fromFile(new File(item.getLocalPath())), "image/*");
        } else {
            return;
        }
        // Nothing happens when no app can show the file.
        if (intent.resolveActivity(adapter.context.getPackageManager()) != null) {
            adapter.context.startActivity(intent);
        }
    }
}

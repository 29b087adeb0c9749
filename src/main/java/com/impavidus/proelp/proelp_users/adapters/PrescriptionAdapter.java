/*
 * Binds uploaded-file items to rows showing a display name and a last-update time. Each row's view
 * button gets a PrescriptionClickListener for its item. setUploads swaps the whole list, and a
 * null list counts as empty. The context is package-private because the click listener uses it to
 * resolve and start a viewer.
 */
package main.java.com.impavidus.proelp.proelp_users.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.impavidus.proelp.proelp_users.R;

import java.util.ArrayList;

import main.java.com.impavidus.proelp.proelp_users.model.question.UploadFileItem;
import main.java.com.impavidus.proelp.proelp_users.utils.CommonUtils;

/**
 * Uploaded files (prescriptions or test reports): name and date per row; a tap opens the file.
 */
public class PrescriptionAdapter extends RecyclerView.Adapter<PrescriptionViewHolder> {
    final Context context;
    private ArrayList<UploadFileItem> uploads;

    public PrescriptionAdapter(Context context, ArrayList<UploadFileItem> uploads) {
        this.context = context;
        this.uploads = uploads;
    }

    /**
     * Replaces the list and redraws every row.
     */
    public void setUploads(ArrayList<UploadFileItem> uploads) {
        this.uploads = uploads;
        notifyDataSetChanged();
    }

    @Override
    public PrescriptionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_prescription, parent, false);
        return new PrescriptionViewHolder(view);
    }

    @Override
    public void onBindViewHolder(PrescriptionViewHolder holder, int position) {
        UploadFileItem item = uploads.get(position);
        holder.name.setText(item.getDisplayName());
        if (item.getUpdatedAt() != null) {
            holder.date.setText(CommonUtils.formatDate(item.getUpdatedAt(), "dd MMM yyyy, hh:mm a"));
        } else {
            // Cleared so a recycled holder does not keep the date of an earlier item.
            holder.date.setText("");
        }
        // The listener captures the item itself rather than its position.
        holder.viewButton.setOnClickListener(new PrescriptionClickListener(this, item));
    }

    @Override
    public int getItemCount() {
        return uploads == null ? 0 : uploads.size();
    }
}

/*
 * RecyclerView adapter listing a conversation's uploaded files, followed by one extra row for
 * adding a new file. Every row uses the same layout and LabTestViewHolder. The bind step decides
 * from the position whether a row shows an existing upload with a View action or the empty input
 * with an Upload action, and attaches the matching click listener.
 */
package main.java.com.impavidus.proelp.proelp_users.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.analytics.Tracker;
import com.impavidus.proelp.proelp_users.R;

import java.util.ArrayList;

import main.java.com.impavidus.proelp.proelp_users.app.PEApplication;
import main.java.com.impavidus.proelp.proelp_users.fragments.ConversationActionListener;
import main.java.com.impavidus.proelp.proelp_users.utils.AppUtils;
import main.java.com.impavidus.proelp.proelp_users.model.question.UploadFileItem;

public class UploadAdapter extends RecyclerView.Adapter{

    ArrayList<UploadFileItem> uploads;
    Tracker tracker = PEApplication.getTracker();
    private Context context;
    ConversationActionListener fragment;

    /**
     * This replaces the whole list and redraws every row, including the trailing add row.
     */
    public void setUploads(ArrayList<UploadFileItem> uploads) {
        this.uploads = uploads;
        notifyDataSetChanged();
    }

    public UploadAdapter(Context context, ArrayList<UploadFileItem> uploads, ConversationActionListener fragment) {
        this.context = context;
        this.uploads = uploads;
        this.fragment = fragment;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored because all rows share one layout.
        return inflateHolder(parent, viewType);
    }

    public LabTestViewHolder inflateHolder(ViewGroup parent, int viewType){
        View view = LayoutInflater.from(context)
                .inflate(R.layout.lab_tests_layout, parent, false);
        return new LabTestViewHolder(this, view);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((LabTestViewHolder) holder, position);
    }

    /**
     * Holders are recycled between the two kinds of row, so each branch resets the enabled state,
     * texts, icon and click listener it needs.
     */
    public void bindHolder(LabTestViewHolder holder, final int position){

        // The row after the last upload is the entry for adding a new file.
        if (position == uploads.size()) {
            holder.nameInput.setEnabled(true);
            holder.nameInput.setText("");
            holder.uploadButton.setText("Upload");
            holder.actionIcon.setText(AppUtils.getLocalizedString(context,"flaticon_paperclip"));
            holder.uploadLayout.setOnClickListener(new UploadSubmitListener(this,holder));
        } else {
            holder.nameInput.setText(uploads.get(position).getDisplayName());
            // Existing uploads are read-only; any input error left over from an add row that used
            // this holder is cleared.
            holder.nameInput.setEnabled(false);
            holder.nameLayout.setErrorEnabled(false);
            holder.uploadButton.setText("View");
            holder.actionIcon.setText(AppUtils.getLocalizedString(context,"flaticon_clipboard"));
            holder.uploadLayout.setOnClickListener(new UploadViewListener(this,position));
        }
    }

    @Override
    public int getItemCount() {
        // The +1 is the add row. With 2 uploads there are 3 rows, and position 2 is the add row;
        // an empty list still shows that single row.
        return uploads.size() + 1;
    }
}

/*
 * Caches the views of a lab-test row together with the UploadAdapter that created it. Listeners
 * handed this holder, such as UploadSubmitListener, can then read the typed name, show an error on
 * its layout and reach the adapter's fragment.
 */
package main.java.com.impavidus.proelp.proelp_users.adapters;

import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.impavidus.proelp.proelp_users.R;

import main.java.com.impavidus.proelp.proelp_users.customViews.FlatIconTextView;

/**
 * Views of one lab_tests_layout row, looked up once. Fields are package-private because
 * UploadAdapter and its listeners read them.
 */
public class LabTestViewHolder extends RecyclerView.ViewHolder {
    final UploadAdapter adapter;
    EditText nameInput;
    /**
     * UploadSubmitListener sets an error here when the trimmed name is empty, and disables it once
     * a name is given.
     */
    TextInputLayout nameLayout;
    TextView uploadButton;
    FlatIconTextView actionIcon;
    View uploadLayout;

    public LabTestViewHolder(UploadAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        nameInput = (EditText) itemView.findViewById(R.id.lab_test_name);
        nameLayout = (TextInputLayout) itemView.findViewById(R.id.lab_test_name_layout);
        uploadButton = (TextView) itemView.findViewById(R.id.lab_test_upload);
        actionIcon = (FlatIconTextView) itemView.findViewById(R.id.lab_test_action_icon);
        uploadLayout = itemView.findViewById(R.id.lab_test_upload_layout);
    }
}

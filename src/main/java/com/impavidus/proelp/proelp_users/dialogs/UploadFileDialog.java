/*
 * Offers two actions, taking a picture or uploading a file, and passes the choice to the host
 * through SupportDialogCallbacks. TakePictureListener sends a neutral click and UploadFileListener
 * an item click, both with args and dialogId. Neither listener closes the dialog.
 */
package main.java.com.impavidus.proelp.proelp_users.dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;

import com.impavidus.proelp.proelp_users.R;

import main.java.com.impavidus.proelp.proelp_users.interfaces.SupportDialogCallbacks;

public class UploadFileDialog extends DialogFragment {
    int dialogId;
    SupportDialogCallbacks callback; //listener which is responsible for interaction between dialogFrag and parent activity
    Bundle args;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host activity must implement SupportDialogCallbacks, or this cast throws
        // ClassCastException.
        callback = (SupportDialogCallbacks) activity;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // A recreated dialog reads args from the nested "bundle" entry that onSaveInstanceState
        // writes, so both paths see the caller's arguments.
        if (savedInstanceState == null) {
            args = getArguments();
        } else {
            args = savedInstanceState.getBundle("bundle");
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        // Get the layout inflater
        LayoutInflater inflater;

        // Views and listeners are set only while an activity is attached; otherwise the builder is
        // created with no custom view.
        if (getActivity() != null) {
            inflater = LayoutInflater.from(getActivity());
            final View root = inflater.inflate(R.layout.dialog_upload_file_layout, null);

            builder.setView(root);

            View takePicture = root.findViewById(R.id.take_picture);
            View uploadFile = root.findViewById(R.id.upload_file);

            takePicture.setOnClickListener(new TakePictureListener(this));
            uploadFile.setOnClickListener(new UploadFileListener(this));
        }
        return builder.create();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The args are kept whole, so a recreated dialog hands its parent the same bundle.
        outState.putBundle("bundle", args);
    }
}

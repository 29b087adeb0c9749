package main.java.com.impavidus.proelp.proelp_users.adapters;

import android.view.View;

import com.impavidus.proelp.proelp_users.R;

/**
 * Upload button of the add row: passes the typed name on, or asks for one when the field is
 * empty.
 */
class UploadSubmitListener implements View.OnClickListener {
    final UploadAdapter adapter;
    final LabTestViewHolder holder;

    UploadSubmitListener(UploadAdapter adapter, LabTestViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        String name = holder.nameInput.getText().toString().trim();
        if (name.isEmpty()) {
            holder.nameLayout.setError(v.getContext().getString(R.string.enter_name));
            adapter.fragment.showEnterNameMessage();
        } else {
            holder.nameLayout.setErrorEnabled(false);
            adapter.fragment.onQuestionSubmit(name);
        }
    }
}

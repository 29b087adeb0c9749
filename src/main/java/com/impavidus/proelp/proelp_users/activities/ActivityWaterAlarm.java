package main.java.com.impavidus.proelp.proelp_users.activities;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;

import com.google.android.gms.analytics.Tracker;
import com.impavidus.proelp.proelp_users.R;

import main.java.com.impavidus.proelp.proelp_users.adapters.WaterAdapter;
import main.java.com.impavidus.proelp.proelp_users.app.PEApplication;
import main.java.com.impavidus.proelp.proelp_users.content.DataCache;
import main.java.com.impavidus.proelp.proelp_users.customViews.EditTextLight;
import main.java.com.impavidus.proelp.proelp_users.customViews.TextViewMedium;
import main.java.com.impavidus.proelp.proelp_users.customViews.TextViewRegular;
import main.java.com.impavidus.proelp.proelp_users.model.general.LimitedText;

/**
 * The day's water log: one row per drink in DataCache.contacts, the total against a daily goal,
 * and a button that logs a new drink. A row tap edits the drink, a long press deletes it.
 */
public class ActivityWaterAlarm extends BaseActivity {
    /**
     * Daily goal in millilitres; reaching it offers to share the achievement.
     */
    static final int DAILY_GOAL_ML = 3000;
    /**
     * Millilitres logged so far, the sum of the entries' limits.
     */
    static int totalMl = 0;
    Tracker tracker;
    View guideText;
    WaterAdapter adapter;
    EditTextLight mlAmountText;
    private ProgressBar progressBar;
    private TextViewMedium totalView;
    private boolean goalPromptShown;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_water_alarm);
        tracker = PEApplication.getTracker();
        findViewById(R.id.back_button).setOnClickListener(this);
        guideText = findViewById(R.id.water_guide_text);
        progressBar = (ProgressBar) findViewById(R.id.water_progress);
        progressBar.setMax(DAILY_GOAL_ML);
        totalView = (TextViewMedium) findViewById(R.id.water_total);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.water_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new WaterAdapter(this);
        recyclerView.setAdapter(adapter);
        ((FloatingActionButton) findViewById(R.id.water_add_button)).setOnClickListener(new AddWaterClickListener(this));
        guideText.setVisibility(DataCache.contacts.isEmpty() ? View.VISIBLE : View.GONE);
        // A goal already reached before this screen opened is not offered again.
        goalPromptShown = totalMl >= DAILY_GOAL_ML;
        updateProgress();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.back_button) {
            onBackPressed();
        }
    }

    /**
     * Shows totalMl against the daily goal; the first time the goal is reached, offers to share it.
     */
    void updateProgress() {
        progressBar.setProgress(Math.min(totalMl, DAILY_GOAL_ML));
        totalView.setText(totalMl + " / " + DAILY_GOAL_ML + " ml");
        if (!goalPromptShown && totalMl >= DAILY_GOAL_ML) {
            goalPromptShown = true;
            new AlertDialog.Builder(this)
                    .setMessage("You reached today's water goal. Share it?")
                    .setPositiveButton("Share", new ShareWaterClickListener(this))
                    .setNegativeButton("Not now", new NoOpDialogClickListener(this))
                    .create().show();
        }
    }

    /**
     * Opens the edit dialog of the entry at position, filled with its time and volume.
     */
    public void onEntrySelected(int position, TextViewMedium timeView, TextViewMedium volumeView) {
        Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialog_water_entry);
        TextViewRegular entryTime = (TextViewRegular) dialog.findViewById(R.id.water_entry_time);
        entryTime.setText(timeView.getText());
        entryTime.setOnClickListener(new TimePickerClickListener(this, entryTime));
        mlAmountText = (EditTextLight) dialog.findViewById(R.id.water_entry_amount);
        mlAmountText.setText(String.valueOf(DataCache.contacts.get(position).getLimit()));
        dialog.findViewById(R.id.btn_save).setOnClickListener(new SaveWaterAmountClickListener(this, dialog, volumeView, position, entryTime));
        dialog.findViewById(R.id.btn_cancel).setOnClickListener(new DismissDialogClickListener(this, dialog));
        dialog.findViewById(R.id.btn_confirm).setOnClickListener(new ConfirmClickListener(this, position, volumeView, dialog));
        dialog.show();
    }

    /**
     * Keeps the entry at the volume its row shows ("300ml") and counts that volume in the total.
     */
    void confirmEntry(int position, TextViewMedium volumeView) {
        LimitedText entry = DataCache.contacts.get(position);
        int volume = Integer.parseInt(volumeView.getText().toString().split("m")[0]);
        totalMl = totalMl - entry.getLimit() + volume;
        entry.setLimit(volume);
        updateProgress();
        adapter.notifyItemChanged(position);
    }

    /**
     * Deletes the entry at position (the YES of the long-press dialog) and takes its volume off
     * the total.
     */
    public void onVolumeSelected(int position, TextViewMedium volumeView) {
        LimitedText entry = DataCache.contacts.remove(position);
        totalMl = totalMl - entry.getLimit();
        updateProgress();
        adapter.notifyItemRemoved(position);
        // Rows below moved up one place; rebinding them renews the positions their listeners hold.
        adapter.notifyItemRangeChanged(position, DataCache.contacts.size() - position);
        if (DataCache.contacts.isEmpty()) {
            guideText.setVisibility(View.VISIBLE);
        }
    }
}

/*
 * Lists the files attached to a question and lets the user add image files to it. Arguments set by
 * newInstance choose the mode. Item type 2 shows the cached question's report files read-only. Any
 * other type shows its attachments, wires the send box to the host listener and keeps the question
 * detail for later uploads. uploadFromPath and uploadFromUri compress an image into a file and
 * pass it to addUploadItem, which appends the item, refreshes the adapter and syncs through Parse
 * when the question has a remote object.
 */
package main.java.com.impavidus.proelp.proelp_users.fragments;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.analytics.Tracker;
import com.impavidus.proelp.proelp_users.R;
import com.parse.ParseObject;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;

import main.java.com.impavidus.proelp.proelp_users.adapters.PrescriptionAdapter;
import main.java.com.impavidus.proelp.proelp_users.app.PEApplication;
import main.java.com.impavidus.proelp.proelp_users.customViews.EditTextLight;
import main.java.com.impavidus.proelp.proelp_users.customViews.TextViewRegular;
import main.java.com.impavidus.proelp.proelp_users.utils.CommonUtils;
import main.java.com.impavidus.proelp.proelp_users.utils.QuestionManager;
import main.java.com.impavidus.proelp.proelp_users.content.DataCache;
import main.java.com.impavidus.proelp.proelp_users.question_mapping.ParseApi;
import main.java.com.impavidus.proelp.proelp_users.question_mapping.QuestionMapper;
import main.java.com.impavidus.proelp.proelp_users.model.health.DoctorQuestionDetail;
import main.java.com.impavidus.proelp.proelp_users.model.question.UploadFileItem;

public class UploadedItemsFragment extends BaseFragment {
    /**
     * The host activity is cast to this type in onAttach, so the host must implement
     * ConversationActionListener; the field is package-private for UploadSendClickListener.
     */
    ConversationActionListener listener;
    /**
     * Set only when the item type is not 2.
     */
    private DoctorQuestionDetail questionDetail;
    Tracker tracker;
    private PrescriptionAdapter adapter;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle savedInstanceState) {
        this.tracker = PEApplication.getTracker();
        // Arguments must come from newInstance, since getArguments() is null otherwise.
        final int conversationPosition = getArguments().getInt("conversation_position");
        int uploadItemType = getArguments().getInt("upload_item_type");
        boolean showAttachOption = getArguments().getBoolean("show_attach_option", false);
        View fragmentView = inflater.inflate(R.layout.fragment_view_uploaded_items, group, false);
        fragmentView.findViewById(R.id.back_button).setOnClickListener(new UploadedItemsBackClickListener(this));
        TextViewRegular txtNoPrescription = (TextViewRegular) fragmentView.findViewById(R.id.txt_no_prescription);
        TextViewRegular txtPrescriptionTitle = (TextViewRegular) fragmentView.findViewById(R.id.title_fragment_prescription);
        RecyclerView recyclerView = (RecyclerView) fragmentView.findViewById(R.id.prescriptions_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this.context));
        // Index the list scrolls to once the adapter is set.
        int currentPosition = getArguments().getInt("test_report_position");
        View bottomLayout = fragmentView.findViewById(R.id.bottomLayout);
        if (showAttachOption) {
            bottomLayout.setVisibility(View.VISIBLE);
        } else {
            bottomLayout.setVisibility(View.GONE);
        }
        ArrayList<UploadFileItem> prescriptions;
        if (uploadItemType == 2) {
            // Report-file mode hides the attach bar even when showAttachOption is true.
            bottomLayout.setVisibility(View.GONE);
            prescriptions = ((DoctorQuestionDetail) DataCache.questions.get(conversationPosition).getDetail()).getReportFiles();
        } else {
            final EditTextLight editTextLight = (EditTextLight) fragmentView.findViewById(R.id.textInput);
            fragmentView.findViewById(R.id.sendButton).setOnClickListener(new UploadSendClickListener(this, editTextLight));
            txtPrescriptionTitle.setText("Test Reports");
            // In this mode the empty-state text is hidden whether or not there are attachments.
            txtNoPrescription.setVisibility(View.GONE);
            // A position of -1 selects the current question from QuestionManager rather than an
            // entry in DataCache.questions.
            if (conversationPosition == -1) {
                this.questionDetail = (DoctorQuestionDetail) QuestionManager.getInstance().getCurrentQuestion().getDetail();
            } else {
                this.questionDetail = (DoctorQuestionDetail) DataCache.questions.get(conversationPosition).getDetail();
            }
            prescriptions = this.questionDetail.getAttachments();
        }
        // Gives the adapter an empty list rather than null.
        if (prescriptions == null) {
            prescriptions = new ArrayList<>();
        }
        // A non-empty list hides the empty-state text; in report-file mode with no files, the text
        // stays visible.
        if (prescriptions.size() > 0) {
            txtNoPrescription.setVisibility(View.GONE);
        }
        this.adapter = new PrescriptionAdapter(this.context, prescriptions);
        recyclerView.setAdapter(this.adapter);
        recyclerView.scrollToPosition(currentPosition);
        return fragmentView;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.listener = (ConversationActionListener) activity;
    }

    /**
     * The keys written here are the ones onCreateView reads; pos becomes test_report_position.
     */
    public static UploadedItemsFragment newInstance(int conversationPosition, int uploadItemType, int pos, boolean showAttachOption) {
        UploadedItemsFragment fragment = new UploadedItemsFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("conversation_position", conversationPosition);
        bundle.putInt("upload_item_type", uploadItemType);
        bundle.putInt("test_report_position", pos);
        bundle.putBoolean("show_attach_option", showAttachOption);
        fragment.setArguments(bundle);
        return fragment;
    }

    public void uploadFromPath(String path, String name) {
        // The image is first compressed into a new file; a null result means that step failed, and
        // nothing is added.
        File mediaFile = CommonUtils.saveCompressedImageFromPath(this.context, path);
        if (mediaFile != null) {
            addUploadItem(mediaFile, name);
        } else {
            showToast("Could not upload file");
        }
    }

    public void uploadFromUri(Uri uri, String name) {
        File mediaFile = CommonUtils.saveCompressedImage(this.context, uri);
        if (mediaFile != null) {
            addUploadItem(mediaFile, name);
        } else {
            showToast("Could not upload file");
        }
    }

    /**
     * Requires test-report mode, and getAttachments() must not be null. The item is added locally
     * and shown first. Sync happens only when a remote record exists, and it passes the whole
     * test-report list, not just the new item.
     */
    public void addUploadItem(File mediaFile, String fileName) {
        UploadFileItem uploadFileItem = new UploadFileItem(mediaFile.getAbsolutePath(), fileName, mediaFile);
        uploadFileItem.setUpdatedAt(new Date());
        this.questionDetail.getAttachments().add(uploadFileItem);
        // The adapter gets the same attachment list, which now includes the new item.
        this.adapter.setUploads(this.questionDetail.getAttachments());
        ParseObject parseTask = this.questionDetail.getParseObject();
        if (parseTask != null) {
            QuestionMapper.detailToParseObject(this.questionDetail).saveInBackground();
            ParseApi.uploadFiles(parseTask, this.questionDetail.getAttachments());
        }
    }
}

/*
 * Screen where the user types a question for the chosen professional category and browses a pager
 * of top doctors. onAttach stores the host activity as hostContext and as the
 * OnQuestionSubmitListener, and later steps depend on both. onCreateView builds the question form
 * and binds DataCache.doctors to a DoctorPagerAdapter. While the fragment is resumed,
 * TopDoctorsReceiver listens for a local "top_doctors" broadcast and refreshes that pager.
 * Submitting checks connectivity and a minimum length before handing the trimmed text to the host,
 * and tapping a doctor page opens that doctor's profile.
 */
package main.java.com.impavidus.proelp.proelp_users.fragments;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.google.android.gms.analytics.Tracker;
import com.impavidus.proelp.proelp_users.R;

import java.util.ArrayList;

import main.java.com.impavidus.proelp.proelp_users.activities.ActivityProfessionalProfile;
import main.java.com.impavidus.proelp.proelp_users.app.PEApplication;
import main.java.com.impavidus.proelp.proelp_users.customViews.EditTextLight;
import main.java.com.impavidus.proelp.proelp_users.customViews.FlatIconTextView;
import main.java.com.impavidus.proelp.proelp_users.customViews.TextViewMedium;
import main.java.com.impavidus.proelp.proelp_users.customViews.TextViewRegular;
import main.java.com.impavidus.proelp.proelp_users.model.general.Doctor;
import main.java.com.impavidus.proelp.proelp_users.network.ConnectivityChecker;
import main.java.com.impavidus.proelp.proelp_users.utils.Analytics;
import main.java.com.impavidus.proelp.proelp_users.utils.AppUtils;
import main.java.com.impavidus.proelp.proelp_users.utils.CategoryPrefs;
import main.java.com.impavidus.proelp.proelp_users.utils.CommonUtils;
import main.java.com.impavidus.proelp.proelp_users.content.DataCache;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link AskQuestionFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class AskQuestionFragment extends SupportBaseFragment implements View.OnClickListener, main.java.com.impavidus.proelp.proelp_users.interfaces.IndexCallback {

	/**
	 * Set in onAttach; view setup, dp conversion and toast text all read it, so they work only
	 * while the fragment is attached.
	 */
	Context hostContext;
	/**
	 * Pager adapter over topDoctors; TopDoctorsReceiver calls notifyDataSetChanged on it when a
	 * refresh broadcast arrives.
	 */
	main.java.com.impavidus.proelp.proelp_users.adapters.DoctorPagerAdapter doctorsAdapter;


	/**
	 * Use this factory method to create a new instance of
	 * this fragment using the provided parameters.
	 *
	 * @param param1 Parameter 1.
	 * @param param2 Parameter 2.
	 * @return A new instance of fragment AskQuestionFragment.
	 */
	public static AskQuestionFragment newInstance(String param1, String param2) {
		AskQuestionFragment fragment = new AskQuestionFragment();
		Bundle args = new Bundle();
		args.putString("param1", param1);
		args.putString("param2", param2);
		fragment.setArguments(args);
		return fragment;
	}

	public AskQuestionFragment() {
		// Required empty public constructor
	}


	private View fragmentView;


	/**
	 * Set in onAttach and cleared in onDetach; submitQuestion calls it, so a submit is only
	 * handled while the fragment is attached.
	 */
	private OnQuestionSubmitListener listener;
	// Activity Elements
	EditTextLight questionEditText;

	// Header elements
	private TextViewRegular changeCategoryText;

	private TextViewMedium submitButton;

	/**
	 * Holds the same list object as DataCache.doctors, and onIndexSelected indexes it by pager
	 * position.
	 */
	private ArrayList<Doctor> topDoctors;

	Tracker tracker;
	/**
	 * Built together with the fragment; it is registered only between onResume and onPause.
	 */
	private BroadcastReceiver receiver = new TopDoctorsReceiver(this);
	/**
	 * Shown only while DataCache.doctors has entries; both onCreateView and TopDoctorsReceiver
	 * apply that rule.
	 */
	LinearLayout topDoctorsLayout;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The application's shared tracker; every analytics event from this screen, including
		// those sent by CategoryClickListener, goes through it.
		tracker = PEApplication.getTracker();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		fragmentView = inflater.inflate(
				R.layout.fragment_ask_question, container, false);
		// Must run after fragmentView is inflated, because every view it looks up lives in that
		// layout.
		setupConversationView();
		TextViewRegular topDoctorsHeading = (TextViewRegular)fragmentView.findViewById(R.id.top_doctors_heading);
		// Runs before the adapter is built, so the adapter receives the cached list instead of
		// null.
		loadTopDoctors();
		doctorsAdapter = new main.java.com.impavidus.proelp.proelp_users.adapters.DoctorPagerAdapter(hostContext, topDoctors, this);
		ViewPager pager = (ViewPager)fragmentView.findViewById(R.id.pager);
		pager.setAdapter(doctorsAdapter);
		pager.setClipToPadding(false);
		// With clipping off, 20dp of left padding and 100dp of right padding let the next page
		// show at the right edge, and pages sit 20dp apart.
		pager.setPadding(CommonUtils.dpToPx(hostContext, 20), 0, CommonUtils.dpToPx(hostContext, 100), 0);
		pager.setPageMargin(CommonUtils.dpToPx(hostContext, 20));
		topDoctorsLayout = (LinearLayout) fragmentView.findViewById(R.id.top_doctors_layout);

		// Hides the whole section when the cache is empty; TopDoctorsReceiver checks again after
		// each successful refresh.
		if(DataCache.doctors.size()>0)
			topDoctorsLayout.setVisibility(View.VISIBLE);
		else
			topDoctorsLayout.setVisibility(View.GONE);



		return fragmentView;

	}

	/**
	 * Points topDoctors at DataCache.doctors itself, so entries later added to that list in place
	 * are visible through topDoctors.
	 */
	private void loadTopDoctors(){
		topDoctors = new ArrayList<Doctor>();
		topDoctors = DataCache.doctors;
	}

	private void setupConversationView() {
		Log.d("Activity", "Setting conversation view");
		submitButton = (TextViewMedium) fragmentView.findViewById(R.id.questionSubmitButton);
		// The button takes the ask_specialist label only when isKenyaNetwork is true; otherwise
		// the text from the layout stays.
		if(CommonUtils.isKenyaNetwork(PEApplication.getAppContext()))
		  	 submitButton.setText(hostContext.getResources().getString(R.string.ask_specialist));
		submitButton.setOnClickListener(this);
		questionEditText = (EditTextLight) fragmentView.findViewById(R.id.questionEditText);


		changeCategoryText = (TextViewRegular) fragmentView.findViewById(R.id.ask_question_change_category);
		LinearLayout changeCategoryLayout = (LinearLayout)fragmentView.findViewById(R.id.change_category_layout);
		// The change-category row opens ActivityCategory for a result, and onActivityResult then
		// refreshes the header.
		changeCategoryLayout.setOnClickListener(new CategoryClickListener(this));
		FlatIconTextView flatIconTextView = (FlatIconTextView) fragmentView.findViewById(R.id.icon_doctor_speciality);
		// The icon text comes from the current subcategory through getSpecialtyIcon and is then
		// localized with hostContext.
		String speciality = AppUtils.getSpecialtyIcon(CategoryPrefs.getInstance().getSubcategory());
		speciality = AppUtils.getLocalizedString( hostContext,  speciality);
		flatIconTextView.setText(speciality);
		// The first header uses the fixed word Asking; updateCategoryText, which runs on every
		// onResume, then replaces it with the localized ask_a prefix.
		String header = String.format("Asking a %s",  AppUtils.getProfessionLabel(CategoryPrefs.getInstance().getCategory(),CategoryPrefs.getInstance().getSubcategory()));
		changeCategoryText.setText(header);
	}


	@Override
	public void onResume() {
		super.onResume();
		// Reads CategoryPrefs again so the header matches a category changed on another screen.
		updateCategoryText();
		IntentFilter filter = new IntentFilter("top_doctors");
		// Paired with the unregister in onPause, so broadcasts sent while the fragment is paused
		// do not reach this receiver.
		LocalBroadcastManager.getInstance(getActivity()).registerReceiver(receiver, filter);

	}

	@Override
	public void onPause() {
		super.onPause();
		LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(receiver);
	}


	/**
	 * Uses changeCategoryText, so it must not run before onCreateView has set that view.
	 */
	public void updateCategoryText(){
		changeCategoryText.setText(String.format("%s %s", getString(R.string.ask_a), AppUtils.getProfessionLabel(CategoryPrefs.getInstance().getCategory(), CategoryPrefs.getInstance().getSubcategory())));
	}

	public void clearQuestion() {
		questionEditText.setText("");
	}


	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		hostContext = activity;
		// A host that does not implement OnQuestionSubmitListener fails here when the fragment
		// attaches, not later when the user submits.
		try {
			listener = (OnQuestionSubmitListener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ " must implement OnFragmentInteractionListener");
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 23 is the request code that CategoryClickListener passes to startActivityForResult; only
		// a successful category pick refreshes the header.
		if (requestCode == 23 && resultCode == Activity.RESULT_OK) {
			updateCategoryText();
		}
	}

	@Override
	public void onDetach() {
		super.onDetach();
		listener = null;
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.questionSubmitButton:
				// When offline, the tap only shows a toast, and both the analytics event and the
				// submit are skipped.
				if (ConnectivityChecker.getInstance().isConnected(getActivity())) {
					Analytics.sendEvent(tracker,
							"Ask Question",
							"Submit Question",
							questionEditText.getText().toString());
					Log.d("Activity", "New Question button pressed");
					submitQuestion();
				} else {
					showToast(hostContext.getString(R.string.check_your_connection));
				}
				break;
		}
	}


	private void submitQuestion()  {

		String question = questionEditText.getText().toString().trim();


		// After trimming, the question needs at least 26 characters, so a 25-character question is
		// rejected with the provide_more_detail toast, and an empty one is rejected the same way.
		if (!TextUtils.isEmpty(question) && question.length() > 25) {
				listener.onQuestionSubmit(question);
		} else
			showToast(hostContext.getString(R.string.provide_more_detail));
	}

	@Override
	public void onIndexSelected(int position) {
		// position indexes topDoctors, so it has to match the page order the adapter shows from
		// the same list.
		Analytics.sendEvent(tracker,
				"Action",
				"View Doctor Profile",
				topDoctors.get(position).getName());
		Intent detailsIntent = new Intent(hostContext, ActivityProfessionalProfile.class);
		// Passing the Doctor as an extra requires Doctor to be Parcelable or Serializable; the
		// profile screen also receives show_consult_modes set to true.
		detailsIntent.putExtra("user", topDoctors.get(position));
		detailsIntent.putExtra("show_consult_modes", true);
		startActivity(detailsIntent);
	}
}

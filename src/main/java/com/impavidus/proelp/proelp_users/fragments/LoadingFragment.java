/*
 * Full-screen loading view that shows one message, both in a text view and on a spinning
 * ProgressWheel. The message comes from the "loading_text" argument set by newInstance. After
 * recreation it comes from the same key in the saved state, which onSaveInstanceState writes back.
 * onAttach keeps the host activity as a NoInternetCallback. When the activity does not implement
 * it, onAttach logs a ClassCastException through CrashLogger instead of throwing.
 */
package main.java.com.impavidus.proelp.proelp_users.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.impavidus.proelp.proelp_users.R;

import main.java.com.impavidus.proelp.proelp_users.app.CrashLogger;
import main.java.com.impavidus.proelp.proelp_users.customViews.ProgressWheel;

public class LoadingFragment extends SupportBaseFragment {
	private static final String TAG = LoadingFragment.class.getSimpleName();
	private NoInternetCallback callback;

	private String loadingMessage;
	private TextView loadingText;

	public LoadingFragment() {
	}

	/**
	 * onCreateView reads the message back from these arguments on first creation.
	 */
	public static LoadingFragment newInstance(String loadingText) {
		LoadingFragment fragment = new LoadingFragment();
		Bundle b = new Bundle();
		b.putString("loading_text", loadingText);
		fragment.setArguments(b);
		return fragment;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

		if (activity instanceof NoInternetCallback) {
			callback = (NoInternetCallback) activity;
		} else {
			// Logged rather than thrown, so the fragment still attaches and callback stays null.
			CrashLogger.logException(TAG, new ClassCastException("Activity does not implement NoInternetCallback fragment"), 1);
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Saved under the argument key so a recreated fragment keeps the same message.
		outState.putString("loading_text", loadingMessage);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_loading_screen, container, false);
		loadingText = (TextView) rootView.findViewById(R.id.tvLoadingText);

		if (savedInstanceState == null) {
			Bundle bundle = getArguments();
			// Defaults to an empty message when the key is absent.
			loadingMessage = bundle.getString("loading_text", "");
		} else {
			loadingMessage = savedInstanceState.getString("loading_text", "");
		}

		loadingText.setText(loadingMessage);


		ProgressWheel progress = (ProgressWheel) rootView.findViewById(R.id.pd_search);
		progress.setSpinSpeed(5f);
		progress.setText(loadingMessage);
		// The wheel starts spinning as soon as the view is built.
		progress.startSpinning();

		return rootView;
	}
}

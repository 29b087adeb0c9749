/*
 * Drives a health-tools screen with four collapsible calculators (BMI, calories burned walking or
 * running, BMR and body fat) and five daily water-reminder rows. Each calculator reads its inputs
 * and unit spinners, converts them to the units its formula needs, checks ranges, writes a label
 * and value into its views, and leaves the number in the shared result field, where 0 means the
 * input was rejected. onClick dispatches taps by view id: headers expand one panel and hide the
 * rest, result labels recalculate and open a detail screen, and rows and toggles pick, schedule,
 * cancel and store reminder times. Height, weight, age and reminder times persist in
 * SharedPreferences files named after the package, and onCreateView restores them once all views
 * are bound.
 */
package main.java.com.impavidus.proelp.proelp_users.fragments;

import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.ToggleButton;

import com.google.android.gms.analytics.Tracker;
import com.impavidus.proelp.proelp_users.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import main.java.com.impavidus.proelp.proelp_users.activities.ActivityChallenges;
import main.java.com.impavidus.proelp.proelp_users.activities.ActivityFitnessDetail;
import main.java.com.impavidus.proelp.proelp_users.activities.ActivityWaterAlarm;
import main.java.com.impavidus.proelp.proelp_users.app.PEApplication;
import main.java.com.impavidus.proelp.proelp_users.customViews.EditTextLight;
import main.java.com.impavidus.proelp.proelp_users.customViews.TextViewIcon;
import main.java.com.impavidus.proelp.proelp_users.customViews.TextViewMedium;
import main.java.com.impavidus.proelp.proelp_users.customViews.TextViewRegular;
import main.java.com.impavidus.proelp.proelp_users.utils.Analytics;
import main.java.com.impavidus.proelp.proelp_users.utils.AppUtils;
import main.java.com.impavidus.proelp.proelp_users.utils.CommonUtils;
import main.java.com.impavidus.proelp.proelp_users.question_mapping.ParseApi;
import main.java.com.impavidus.proelp.proelp_users.content.ArticleCatalog;

/**
 * Acts as its own click listener and as the TextWatcher for the BMI and body-fat inputs, so one
 * onClick switch and one afterTextChanged serve every registered view; spinner, radio-group and
 * time-picker events go to separate listener objects that are handed this fragment.
 */
public class KnowYourselfFragment extends SupportBaseFragment implements TextWatcher, OnClickListener {
	/**
	 * Each alarm is scheduled and cancelled by its code, so these values must stay distinct. The
	 * five codes also handled in saveAlarmTime and clearAlarmTime (FIRST, SECOND, FIFTH, SIXTH,
	 * NINTH) each map to one reminder row. The others are only extra times derived in
	 * scheduleAlarms.
	 */
	private static final int FIRST_ALARM = 23451;
	private static final int SECOND_ALARM = 23452;
	/**
	 * Fires before lunch; it is scheduled and cancelled only together with SECOND_ALARM.
	 */
	private static final int THIRD_ALARM = 23453;
	private static final int FOURTH_ALARM = 23454;
	private static final int FIFTH_ALARM = 23455;
	private static final int SIXTH_ALARM = 23456;
	/**
	 * Fires an hour before dinner; it is scheduled and cancelled only together with SIXTH_ALARM.
	 */
	private static final int SEVENTH_ALARM = 23457;
	private static final int NINTH_ALARM = 23458;
	/**
	 * Inflated layout root; every findViewById in the init methods and in setAlarmClickListeners
	 * searches it, so it must be assigned before they run.
	 */
	private View rootView3;
	/**
	 * Static, so it outlives a single fragment instance; it starts at the length of
	 * ArticleCatalog.categories minus one and is overwritten by a successful calculation before
	 * openFitnessDetail passes it on.
	 */
	private static int detailType = ArticleCatalog.categories.length - 1;
	/**
	 * The spinners are filled with these exact strings and the calculators choose a conversion
	 * branch by equals() against them, so a label change affects both sides at once.
	 */
	private static String weightUnitKg = "Kg";
	static String weightUnitLbs = "Lbs";
	private static String heightUnitFt = "Ft";
	static String heightUnitCm = "Cm";
	private static String distanceUnitKm = "Km";
	static String distanceUnitMile = "Mile";
	LinearLayout hipLayout;
	private TextViewRegular bmiResultText, calorieResultText, bmrResultText, fatResultText;
	private TextViewMedium calculateBmiButton, calculateCalorieButton, calculateBmrButton, calculateFatButton;
	private TextViewIcon bmiMoreIcon, calorieMoreIcon, bmrMoreIcon, fatMoreIcon, alarmMoreIcon;
	private TextViewMedium sleepAlarmText, wakeupAlarmText, breakfastAlarmText, lunchAlarmText, dinnerAlarmText;
	private ToggleButton wakeupToggle, breakfastToggle, lunchToggle, dinnerToggle, sleepToggle;
	private Spinner distanceSpinner, calorieWeightSpinner, bmiWeightSpinner,
			bmiHeightSpinner, bmrHeightSpinner, bmrWeightSpinner, fatHeightSpinner, fatWaistSpinner, fatHipSpinner, fatNeckSpinner;
	private RadioGroup calorieRadioGroup, bmrRadioGroup;
	RadioGroup fatRadioGroup;
	EditTextLight bmrWeightInput, bmrHeightFtInput, bmrHeightInchInput, calorieWeightInput, distanceInput,
			bmiWeightInput, bmiHeightFtInput, bmiHeightInchInput, fatHeightFtInput;
	private EditTextLight ageInput;
	/**
	 * Each suffix is appended to the package name to form a separate preferences file for
	 * reminders, age, height and weight.
	 */
	private static final String REMINDER_PREFS_SUFFIX = "_ReminderDrinkWater";
	private SharedPreferences reminderPrefs;
	private static final String AGE_PREFS_SUFFIX = "Age";
	private SharedPreferences agePrefs;
	private static final String HEIGHT_PREFS_SUFFIX = "Height";
	private SharedPreferences heightPrefs;
	private static final String WEIGHT_PREFS_SUFFIX = "Weight";
	private SharedPreferences weightPrefs;
	EditTextLight fatHeightInchInput, fatWaistInchInput, fatNeckInchInput, fatHipInchInput;
	private EditTextLight fatWaistFtInput, fatNeckFtInput, fatHipFtInput;
	private LinearLayout bmiDetailLayout, bmrDetailLayout, calorieDetailLayout, waterAlarmDetailLayout, fatDetailLayout;
	/**
	 * Whole years, truncated from the age text in calculateBmr; a value of 0 is rejected there as
	 * missing.
	 */
	private int age = 0;
	/**
	 * Shared output of all four calculators; 0 marks rejected or incomplete input, and onClick
	 * opens the detail screen only for a non-zero value.
	 */
	private float result = 0;
	String selectedWeightUnit, selectedLengthUnit;
	/**
	 * Scratch values reused by every calculator in different units: fat uses inches, BMI kilograms
	 * and metres, BMR kilograms and centimetres, and the calorie calculator keeps pounds in
	 * weightValue and miles in heightValue.
	 */
	float heightValue = 0, waistValue = 0, neckValue = 0, hipValue = 0, weightValue = 0, inchValue = 0;
	private Tracker tracker;
	/**
	 * Text passed to the detail screen; whichever calculator ran last sets it, and the calorie and
	 * BMR calculators set it even when validation fails.
	 */
	private String detailDescription = "";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		// Inflated without attaching, since the fragment framework attaches the returned view
		// itself.
		rootView3 = inflater.inflate(
				R.layout.fragment_know_yourself, container, false);
		//Tracker
		tracker = PEApplication.getTracker();
		// BMI FIELDS
		final RelativeLayout bmiLayout = (RelativeLayout) rootView3.findViewById(R.id.bmi_calculator);
		// The whole header row toggles its panel; onClick treats the header id and its
		// more-details icon id alike.
		bmiLayout.setOnClickListener(this);
		bmiMoreIcon = (TextViewIcon) rootView3.findViewById(R.id.more_details_bmi_calculator);
		bmiDetailLayout = (LinearLayout) rootView3.findViewById(R.id.bmi_detail);
		// Calorie FIELDS
		final RelativeLayout calorieLayout = (RelativeLayout) rootView3.findViewById(R.id.calorie_calculator);
		calorieLayout.setOnClickListener(this);
		calorieMoreIcon = (TextViewIcon) rootView3.findViewById(R.id.more_details_calorie_calculator);
		calorieDetailLayout = (LinearLayout) rootView3.findViewById(R.id.calorie_detail);
		//BMR FIELDS
		final RelativeLayout bmrLayout = (RelativeLayout) rootView3.findViewById(R.id.bmr_calculator);
		bmrLayout.setOnClickListener(this);
		bmrMoreIcon = (TextViewIcon) rootView3.findViewById(R.id.more_details_bmr_calculator);
		bmrDetailLayout = (LinearLayout) rootView3.findViewById(R.id.bmr_detail);
		//FAT VIEWS
		final RelativeLayout fatLayout = (RelativeLayout) rootView3.findViewById(R.id.fat_calculator);
		fatLayout.setOnClickListener(this);
		fatMoreIcon = (TextViewIcon) rootView3.findViewById(R.id.more_details_fat_calculator);
		fatDetailLayout = (LinearLayout) rootView3.findViewById(R.id.fat_detail);
		hipLayout = (LinearLayout) rootView3.findViewById(R.id.hip_layout);

		// Opens the challenges screen directly; it has no panel of its own.
		rootView3.findViewById(R.id.challenges).setOnClickListener(this);

		// Set Water Alarm FIELDS
		final RelativeLayout alarmLayout = (RelativeLayout) rootView3.findViewById(R.id.set_water_alarm);
		alarmLayout.setOnClickListener(this);
		alarmMoreIcon = (TextViewIcon) rootView3.findViewById(R.id.more_details_set_water_alarm);
		waterAlarmDetailLayout = (LinearLayout) rootView3.findViewById(R.id.water_alarm_details);
		// These text views use ids first_alarm to fifth_alarm in this order, but the alarm codes
		// used for them are FIRST, FIFTH, SECOND, SIXTH and NINTH respectively, as wired in
		// onClick.
		wakeupAlarmText = (TextViewMedium) rootView3.findViewById(R.id.first_alarm);
		breakfastAlarmText = (TextViewMedium) rootView3.findViewById(R.id.second_alarm);
		lunchAlarmText = (TextViewMedium) rootView3.findViewById(R.id.third_alarm);
		dinnerAlarmText = (TextViewMedium) rootView3.findViewById(R.id.fourth_alarm);
		sleepAlarmText = (TextViewMedium) rootView3.findViewById(R.id.fifth_alarm);
		// Toggles report through onClick, not a checked-change listener, so setChecked calls made
		// in code, as in restoreSavedValues and setAlarm, never reach onClick.
		wakeupToggle = (ToggleButton) rootView3.findViewById(R.id.wakeup_btn);
		wakeupToggle.setOnClickListener(this);
		breakfastToggle = (ToggleButton) rootView3.findViewById(R.id.breakfast_btn);
		breakfastToggle.setOnClickListener(this);
		lunchToggle = (ToggleButton) rootView3.findViewById(R.id.lunch_btn);
		lunchToggle.setOnClickListener(this);
		dinnerToggle = (ToggleButton) rootView3.findViewById(R.id.dinner_btn);
		dinnerToggle.setOnClickListener(this);
		sleepToggle = (ToggleButton) rootView3.findViewById(R.id.sleep_btn);
		sleepToggle.setOnClickListener(this);
		// Order matters: the init methods bind the input fields and seed them from the current
		// user, then restoreSavedValues overwrites them with stored values and needs those fields
		// already bound.
		initCalorieViews();
		initBmiViews();
		initBmrViews();
		initFatViews();
		restoreSavedValues();
		setAlarmClickListeners();
		return rootView3;
	}

	/**
	 * Fills the inputs and reminder rows from the four preferences files; a key that is absent or
	 * holds an empty string is treated as nothing stored, which is also what clearAlarmTime
	 * writes.
	 */
	private void restoreSavedValues() {
		//Restoring age, weight, height values
		//HEIGHT
		heightPrefs = context.getSharedPreferences(activity.getPackageName() + HEIGHT_PREFS_SUFFIX, Context.MODE_PRIVATE);
		String key1;
		//Height
		key1 = "heightKey";
		String myHeightPreference;
		// The stored height is in centimetres, since every calculator converts before saving, and
		// it goes into the second height field of all three panels that take height.
		if (!"" .equals(myHeightPreference = heightPrefs.getString(key1, ""))) {
			bmiHeightInchInput.setText(myHeightPreference);
			bmrHeightInchInput.setText(myHeightPreference);
			fatHeightInchInput.setText(myHeightPreference);
		}
		//WEIGHT
		weightPrefs = context.getSharedPreferences(activity.getPackageName() + WEIGHT_PREFS_SUFFIX, Context.MODE_PRIVATE);
		String key2 = "weightKey";
		String myWeightPreference;
		if (!"" .equals(myWeightPreference = weightPrefs.getString(key2, ""))) {
			// Stored weight is in kilograms; multiplying by 2.204 gives pounds, so a stored 70
			// shows as 154.28 in all three weight fields, and weightValue keeps that pounds
			// figure.
			weightValue = Float.parseFloat(myWeightPreference) * 2.204f;
			bmiWeightInput.setText(String.valueOf(weightValue));
			bmrWeightInput.setText(String.valueOf(weightValue));
			calorieWeightInput.setText(String.valueOf(weightValue));
		}
		//AGE
		agePrefs = context.getSharedPreferences(activity.getPackageName() + AGE_PREFS_SUFFIX, Context.MODE_PRIVATE);
		String key3 = "ageKey";
		String myAgePreference;
		// calculateBmr writes age as a whole-number string.
		if (!"" .equals(myAgePreference = agePrefs.getString(key3, ""))) {
			ageInput.setText(myAgePreference);
		}
		// Each reminder needs both its hour and minute keys non-empty; the && skips reading the
		// minute when the hour is empty.
		reminderPrefs = context.getSharedPreferences(activity.getPackageName() + REMINDER_PREFS_SUFFIX, Context.MODE_PRIVATE);
		//WAKEUP
		String keyWakeup = "WakeupKey";
		String wakeup;
		String keyWakeupMin = "wakeupMinKey";
		String minWakeup;
		// Restoring only sets the text and toggle state and schedules nothing; hour 7 and minute 5
		// show as 07 : 05, the spaced form the toggle handlers later split and trim.
		if (!"" .equals(wakeup = reminderPrefs.getString(keyWakeup, "")) && !"" .equals(minWakeup = reminderPrefs.getString(keyWakeupMin, ""))) {
			wakeupAlarmText.setText(twoDigits(Integer.parseInt(wakeup)) + " : " + twoDigits(Integer.parseInt(minWakeup)));
			wakeupToggle.setChecked(true);
		} else {
			wakeupAlarmText.setText(twoDigits(7) + " : " + twoDigits(0));
			wakeupToggle.setChecked(false);
		}
		//BREAKFAST
		String keyBreakfast = "breakfastKey";
		String breakfast;
		String keyBreakfastMin = "breakfastMinKey";
		String minBreakfast;
		if (!"" .equals(breakfast = reminderPrefs.getString(keyBreakfast, "")) && !"" .equals(minBreakfast = reminderPrefs.getString(keyBreakfastMin, ""))) {
			breakfastAlarmText.setText(twoDigits(Integer.parseInt(breakfast)) + " : " + twoDigits(Integer.parseInt(minBreakfast)));
			breakfastToggle.setChecked(true);
		} else {
			breakfastAlarmText.setText(twoDigits(9) + " : " + twoDigits(0));
			breakfastToggle.setChecked(false);
		}
		//LUNCH
		String keyLunch = "lunchKey";
		String lunch;
		String keyLunchMin = "lunchMinKey";
		String minLunch;
		if (!"" .equals(lunch = reminderPrefs.getString(keyLunch, "")) && !"" .equals(minLunch = reminderPrefs.getString(keyLunchMin, ""))) {
			lunchAlarmText.setText(twoDigits(Integer.parseInt(lunch)) + " : " + twoDigits(Integer.parseInt(minLunch)));
			lunchToggle.setChecked(true);
		} else {
			lunchAlarmText.setText(twoDigits(14) + " : " + twoDigits(0));
			lunchToggle.setChecked(false);
		}
		//DINNER
		String keyDinner = "dinnerKey";
		String dinner;
		String keyDinnerMin = "dinnerMinKey";
		String minDinner;
		if (!"" .equals(dinner = reminderPrefs.getString(keyDinner, "")) && !"" .equals(minDinner = reminderPrefs.getString(keyDinnerMin, ""))) {
			dinnerAlarmText.setText(twoDigits(Integer.parseInt(dinner)) + " : " + twoDigits(Integer.parseInt(minDinner)));
			dinnerToggle.setChecked(true);
		} else {
			dinnerAlarmText.setText(twoDigits(20) + " : " + twoDigits(0));
			dinnerToggle.setChecked(false);
		}
		//SLEEP
		String keySleep = "sleepKey";
		String sleep;
		String keySleepMin = "sleepMinKey";
		String minSleep;
		if (!"" .equals(sleep = reminderPrefs.getString(keySleep, "")) && !"" .equals(minSleep = reminderPrefs.getString(keySleepMin, ""))) {
			sleepAlarmText.setText(twoDigits(Integer.parseInt(sleep)) + " : " + twoDigits(Integer.parseInt(minSleep)));
			sleepToggle.setChecked(true);
		} else {
			sleepAlarmText.setText(twoDigits(23) + " : " + twoDigits(0));
			sleepToggle.setChecked(false);
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			// Tapping a row's time opens a picker bound to that row's text view and alarm code;
			// TimePickedListener receives the chosen time.
			case R.id.wakeup: {
				Analytics.trackEvent(tracker,  "know your self tab", "Alarm", "Wake up Alarm Set");
				pickAlarmTime(wakeupAlarmText, FIRST_ALARM);
				break;
			}
			case R.id.breakfast: {
				Analytics.trackEvent(tracker,  "know your self tab", "Alarm", "Breakfast Alarm Set");
				pickAlarmTime(breakfastAlarmText, FIFTH_ALARM);
				break;
			}
			// Header and icon share one branch: the tapped panel is toggled and the other four
			// detail panels are hidden, so only this section's panel can remain visible.
			case R.id.bmi_calculator:
			case R.id.more_details_bmi_calculator: {
				Analytics.trackEvent(tracker,  "know your self tab", "BMI", "");
				CommonUtils.toggleLayoutWithRotation(bmiMoreIcon, bmiDetailLayout);
				calorieDetailLayout.setVisibility(View.GONE);
				bmrDetailLayout.setVisibility(View.GONE);
				waterAlarmDetailLayout.setVisibility(View.GONE);
				fatDetailLayout.setVisibility(View.GONE);
				break;
			}
			// Recalculates only; the detail screen opens from the result-label branch below.
			case R.id.calculate_bmi: {
				Analytics.trackEvent(tracker,  "know your self tab", " Calculate BMI","");
				calculateBmi();
				break;
			}
			// Tapping the result label recalculates from the current inputs, so the detail screen
			// never shows a stale number; a result of 0 means a toast was already shown and
			// nothing opens.
			case R.id.bmi: {
				Analytics.trackEvent(tracker,  "know your self tab", " Calculate BMI", "BMI Fitness Open");
				calculateBmi();
				if (result != 0) {
					// The title is the category label plus the bmi_report string; the last
					// argument is this section's type number, 0 here, 16 for calories, 8 for BMR
					// and 24 for fat.
					openFitnessDetail(bmiResultText.getText().toString() + ", " + this.getString(R.string.bmi_report), result, 0);
				}
				break;
			}
			case R.id.calorie_calculator:
			case R.id.more_details_calorie_calculator: {
				Analytics.trackEvent(tracker,  "know your self tab", "Calorie", "");
				CommonUtils.toggleLayoutWithRotation(calorieMoreIcon, calorieDetailLayout);
				bmrDetailLayout.setVisibility(View.GONE);
				bmiDetailLayout.setVisibility(View.GONE);
				waterAlarmDetailLayout.setVisibility(View.GONE);
				fatDetailLayout.setVisibility(View.GONE);
				break;
			}
			case R.id.calculate_calorie: {
				Analytics.trackEvent(tracker,  "know your self tab", " Calculate Calorie", "");
				calculateCalorie();
				break;
			}
			case R.id.calorie: {
				Analytics.trackEvent(tracker,  "know your self tab", " Calculate Calorie", "Calorie Fitness Open");
				calculateCalorie();
				if (result != 0) {
					openFitnessDetail(this.getString(R.string.calorie_burn), result, 16);
				}
				break;
			}
			case R.id.bmr_calculator:
			case R.id.more_details_bmr_calculator: {
				Analytics.trackEvent(tracker,  "know your self tab", "BMR", "");
				CommonUtils.toggleLayoutWithRotation(bmrMoreIcon, bmrDetailLayout);
				calorieDetailLayout.setVisibility(View.GONE);
				bmiDetailLayout.setVisibility(View.GONE);
				waterAlarmDetailLayout.setVisibility(View.GONE);
				fatDetailLayout.setVisibility(View.GONE);
				break;
			}
			case R.id.calculate_bmr: {
				Analytics.trackEvent(tracker,  "know your self tab", " Calculate BMR","");
				calculateBmr();
				break;
			}
			case R.id.bmr: {
				Analytics.trackEvent(tracker,  "know your self tab", " Calculate BMR",  "BMR Fitness Open");
				calculateBmr();
				if (result != 0) {
					openFitnessDetail(this.getString(R.string.calorie_need), result, 8);
				}
				break;
			}
			case R.id.fat_calculator:
			case R.id.more_details_fat_calculator: {
				Analytics.trackEvent(tracker,  "know your self tab", "Calculate your Fat", "");
				CommonUtils.toggleLayoutWithRotation(fatMoreIcon, fatDetailLayout);
				calorieDetailLayout.setVisibility(View.GONE);
				bmiDetailLayout.setVisibility(View.GONE);
				waterAlarmDetailLayout.setVisibility(View.GONE);
				bmrDetailLayout.setVisibility(View.GONE);
				break;
			}
			case R.id.calculate_fat: {
				Analytics.trackEvent(tracker,  "know your self tab", "Calculate Fat", "");
				calculateFat();
				break;
			}
			case R.id.fat: {
				Analytics.trackEvent(tracker,  "know your self tab", "Calculate Fat", "Fat Fitness Open");
				calculateFat();
				if (result != 0) {
					openFitnessDetail("Your fat %age is ", result, 24);
				}
				break;
			}
			case R.id.set_water_alarm:
			case R.id.more_details_set_water_alarm: {
				Analytics.trackEvent(tracker,  "know your self tab", "Alarm", "");
				CommonUtils.toggleLayoutWithRotation(alarmMoreIcon, waterAlarmDetailLayout);
				calorieDetailLayout.setVisibility(View.GONE);
				bmiDetailLayout.setVisibility(View.GONE);
				bmrDetailLayout.setVisibility(View.GONE);
				fatDetailLayout.setVisibility(View.GONE);
				break;
			}
			// A ToggleButton flips its own state before its click listener runs, so isChecked is
			// the new state: on schedules and saves the row's shown time, off cancels and clears
			// it.
			case R.id.wakeup_btn: {
				if (wakeupToggle.isChecked()) {
					wakeupToggle.setChecked(true);
					Analytics.trackEvent(tracker,  "know your self tab", "Alarm", "Wake up Alarm Set");
					// The row text has the form HH : MM; splitting on the colon and trimming each
					// part gives 07 and 00, which Integer.valueOf reads as 7 and 0.
					String[] time = wakeupAlarmText.getText().toString().trim().split("\\:");
					scheduleAlarms(Integer.valueOf(time[0].trim()), Integer.valueOf(time[1].trim()), FIRST_ALARM);
					// Wake-up, breakfast and lunch schedule before saving, while dinner and sleep
					// save first; the two calls are independent, so both orders give the same
					// alarms and stored time.
					saveAlarmTime(Integer.valueOf(time[0].trim()), Integer.valueOf(time[1].trim()), FIRST_ALARM);
				} else {
					wakeupToggle.setChecked(false);
					CommonUtils.cancelWaterAlarm(context, FIRST_ALARM);
					clearAlarmTime(FIRST_ALARM);
				}
				break;
			}
			case R.id.breakfast_btn: {
				if (breakfastToggle.isChecked()) {
					breakfastToggle.setChecked(true);
					Analytics.trackEvent(tracker,  "know your self tab", "Alarm",
							"Breakfast Alarm Set");
					// A plain colon and the escaped colon used in the other rows match the same
					// single character.
					String[] time = breakfastAlarmText.getText().toString().trim().split(":");
					scheduleAlarms(Integer.valueOf(time[0].trim()), Integer.valueOf(time[1].trim()), FIFTH_ALARM);
					saveAlarmTime(Integer.valueOf(time[0].trim()), Integer.valueOf(time[1].trim()), FIFTH_ALARM);
				} else {
					breakfastToggle.setChecked(false);
					CommonUtils.cancelWaterAlarm(context, FIFTH_ALARM);
					clearAlarmTime(FIFTH_ALARM);
				}
				break;
			}
			case R.id.lunch: {
				Analytics.trackEvent(tracker,  "know your self tab", "Alarm", "Lunch Alarm Set");
				pickAlarmTime(lunchAlarmText, SECOND_ALARM);
				break;
			}
			case R.id.lunch_btn: {
				if (lunchToggle.isChecked()) {
					lunchToggle.setChecked(true);
					Analytics.trackEvent(tracker,  "know your self tab", "Alarm", "Lunch Alarm Set");
					String[] time = lunchAlarmText.getText().toString().trim().split("\\:");
					scheduleAlarms(Integer.valueOf(time[0].trim()), Integer.valueOf(time[1].trim()), SECOND_ALARM);
					saveAlarmTime(Integer.valueOf(time[0].trim()), Integer.valueOf(time[1].trim()), SECOND_ALARM);
				} else {
					// Lunch scheduling also sets THIRD_ALARM and FOURTH_ALARM, so all three codes
					// are cancelled; only SECOND_ALARM has a stored time to clear.
					lunchToggle.setChecked(false);
					CommonUtils.cancelWaterAlarm(context, SECOND_ALARM);
					CommonUtils.cancelWaterAlarm(context, THIRD_ALARM);
					CommonUtils.cancelWaterAlarm(context, FOURTH_ALARM);
					clearAlarmTime(SECOND_ALARM);
				}
				break;
			}
			case R.id.dinner: {
				Analytics.trackEvent(tracker,  "know your self tab", "Alarm", "Dinner Alarm Set");
				pickAlarmTime(dinnerAlarmText, SIXTH_ALARM);
				break;
			}
			case R.id.dinner_btn: {
				if (dinnerToggle.isChecked()) {
					dinnerToggle.setChecked(true);
					Analytics.trackEvent(tracker,  "know your self tab", "Alarm", "Dinner Alarm Set");
					String[] time = dinnerAlarmText.getText().toString().trim().split("\\:");
					saveAlarmTime(Integer.valueOf(time[0].trim()), Integer.valueOf(time[1].trim()), SIXTH_ALARM);
					scheduleAlarms(Integer.valueOf(time[0].trim()), Integer.valueOf(time[1].trim()), SIXTH_ALARM);
				} else {
					dinnerToggle.setChecked(false);
					// Dinner also owns SEVENTH_ALARM, the hour-before reminder, so both codes are
					// cancelled.
					CommonUtils.cancelWaterAlarm(context, SIXTH_ALARM);
					CommonUtils.cancelWaterAlarm(context, SEVENTH_ALARM);
					clearAlarmTime(SIXTH_ALARM);
				}
				break;
			}
			case R.id.sleep: {
				Analytics.trackEvent(tracker,  "know your self tab", "Alarm", "Sleep Alarm Set");
				pickAlarmTime(sleepAlarmText, NINTH_ALARM);
				break;
			}
			case R.id.sleep_btn: {
				if (sleepToggle.isChecked()) {
					sleepToggle.setChecked(true);
					Analytics.trackEvent(tracker,  "know your self tab", "Alarm", "Sleep Alarm Set");
					String[] time = sleepAlarmText.getText().toString().trim().split("\\:");
					saveAlarmTime(Integer.valueOf(time[0].trim()), Integer.valueOf(time[1].trim()), NINTH_ALARM);
					scheduleAlarms(Integer.valueOf(time[0].trim()), Integer.valueOf(time[1].trim()), NINTH_ALARM);
				} else {
					sleepToggle.setChecked(false);
					CommonUtils.cancelWaterAlarm(context, NINTH_ALARM);
					clearAlarmTime(NINTH_ALARM);
				}
				break;
			}
			case R.id.alarm_button: {
				startActivity(new Intent(context, ActivityWaterAlarm.class));
				break;
			}
			case R.id.challenges: {
				context.startActivity(new Intent(context, ActivityChallenges.class));
				break;
			}
		}
	}

	/**
	 * Binds the body-fat panel; only the height spinner gets a Ft/Cm adapter, and its choice
	 * decides whether calculateFat reads waist, neck and hip as inches or centimetres.
	 */
	private void initFatViews() {
		fatHeightFtInput = (EditTextLight) rootView3.findViewById(R.id.et_fat_ft);
		fatHeightInchInput = (EditTextLight) rootView3.findViewById(R.id.et_fat_inch);
		fatWaistFtInput = (EditTextLight) rootView3.findViewById(R.id.et_fat_waist_ft);
		fatWaistInchInput = (EditTextLight) rootView3.findViewById(R.id.et_fat_waist_inch);
		fatNeckFtInput = (EditTextLight) rootView3.findViewById(R.id.et_fat_neck_ft);
		fatNeckInchInput = (EditTextLight) rootView3.findViewById(R.id.et_fat_neck_inch);
		fatHipFtInput = (EditTextLight) rootView3.findViewById(R.id.et_fat_hip_ft);
		fatHipInchInput = (EditTextLight) rootView3.findViewById(R.id.et_fat_hipt_inch);
		fatResultText = (TextViewRegular) rootView3.findViewById(R.id.fat);
		fatRadioGroup = (RadioGroup) rootView3.findViewById(R.id.fat_radio);
		calculateFatButton = (TextViewMedium) rootView3.findViewById(R.id.calculate_fat);
		fatHeightSpinner = (Spinner) rootView3.findViewById(R.id.spinner_height_fat);
		fatHipSpinner = (Spinner) rootView3.findViewById(R.id.spinner_hip_fat);
		fatNeckSpinner = (Spinner) rootView3.findViewById(R.id.spinner_neck_fat);
		fatWaistSpinner = (Spinner) rootView3.findViewById(R.id.spinner_waist_fat);
		//FAT Height Spinner
		List<String> listFatHeight = new ArrayList<String>();
		listFatHeight.add(heightUnitFt);
		listFatHeight.add(heightUnitCm);
		ArrayAdapter<String> dataAdapterHeightFat = new ArrayAdapter<String>(
				context, android.R.layout.simple_spinner_item, listFatHeight);
		dataAdapterHeightFat
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		fatHeightSpinner.setAdapter(dataAdapterHeightFat);
		fatHeightSpinner
				.setOnItemSelectedListener(new BodyMeasureUnitListener(this));
		// Gender Radio Buttons
		fatRadioGroup.setOnCheckedChangeListener(new BodyFatCheckedListener(this));
		// Editing any of these resets the fat result label through afterTextChanged; the waist,
		// neck and hip feet fields are not watched.
		fatHipInchInput.addTextChangedListener(this);
		fatNeckInchInput.addTextChangedListener(this);
		fatWaistInchInput.addTextChangedListener(this);
		fatHeightInchInput.addTextChangedListener(this);
		fatHeightFtInput.addTextChangedListener(this);
		calculateFatButton.setOnClickListener(this);
		fatResultText.setOnClickListener(this);
	}

	/**
	 * Estimates body-fat percentage from height, waist and neck, plus hip for any choice other
	 * than man, using log10 of centimetre values. Inputs are turned into inches, height is saved
	 * in centimetres, ranges are checked, and the result is banded into a label and description;
	 * any failed check leaves result at 0.
	 */
	private void calculateFat() {
		heightPrefs = context.getSharedPreferences(activity.getPackageName() + HEIGHT_PREFS_SUFFIX, Context.MODE_PRIVATE);
		String key;
		Editor editor1 = heightPrefs.edit();
		// Both height fields must be filled even in centimetre mode, where the value comes only
		// from the second field.
		if (TextUtils.isEmpty(fatHeightFtInput.getText().toString())) {
			showToast(getString(R.string.fill_your_height_data));
			result = 0;
		} else if (TextUtils.isEmpty(fatHeightInchInput.getText().toString())) {
			showToast(getString(R.string.fill_your_height_data));
			result = 0;
		} else if (TextUtils.isEmpty(fatNeckInchInput.getText().toString())) {
			showToast(getString(R.string.fill_your_neck_data));
			result = 0;
		} else if (TextUtils.isEmpty(fatWaistInchInput.getText().toString())) {
			showToast(getString(R.string.fill_your_waist_data));
			result = 0;
		} else {
			// Feet mode: 5 ft and 10 in give 70 inches, waist and neck are already inches, and
			// height is saved as 70 × 2.54 = 177.8 cm.
			if (fatHeightSpinner.getSelectedItem().toString().equals(heightUnitFt)) {
				heightValue = (Float.parseFloat(fatHeightFtInput.getText()
						.toString()) * 12)
						+ Float.parseFloat(fatHeightInchInput.getText()
						.toString());
				waistValue = Float.parseFloat(fatWaistInchInput.getText()
						.toString());
				neckValue = Float.parseFloat(fatNeckInchInput.getText()
						.toString());
				key = "heightKey";
				editor1.putString(key, String.valueOf(heightValue * 2.54f));
				editor1.apply();
			} else {
				// Centimetre mode: each value is scaled to inches by 0.393701, so 178 cm becomes
				// about 70.08 inches, and the saved height multiplies back to about 178 cm.
				heightValue = Float.parseFloat(fatHeightInchInput.getText()
						.toString()) * .393701f;
				waistValue = Float.parseFloat(fatWaistInchInput.getText()
						.toString()) * .393701f;
				neckValue = Float.parseFloat(fatNeckInchInput.getText()
						.toString()) * .393701f;
				key = "heightKey";
				editor1.putString(key, String.valueOf(heightValue * 2.54f));
				editor1.apply();
			}
			// Limits in inches: height above 0 up to 100, neck above 0 and below 50, waist above 0
			// and below 100.
			if (heightValue > 100 || heightValue <= 0) {
				showToast(context
						.getString(R.string.notice_height));
				result = 0;
			} else if (neckValue <= 0 || neckValue >= 50) {
				showToast(context
						.getString(R.string.notice));
				result = 0;
			} else if (waistValue <= 0 || waistValue >= 100) {
				showToast(context
						.getString(R.string.notice));
				result = 0;
			}
			else {
				// Any other checked id, including -1 when nothing is checked, takes the hip branch
				// below.
				if (fatRadioGroup
						.getCheckedRadioButtonId() == R.id.man_fat) {
					// The formula takes log10 of centimetres; waist − neck must be > 0.
					result = (float) ((495 / (1.0324 - .19077
							* (Math.log10((waistValue - neckValue) * 2.54))
							+ .15456 * (Math.log10(heightValue * 2.54))) - 450));
					// Bands for this branch: 26 and up OBESE, 18 ACCEPTABLE, 14 FIT, 6 ATHLETIC, 2
					// ESSENTIAL FAT, lower SKINNY. Example: height 70 in, waist 34, neck 15 give
					// log10(48.26) ≈ 1.684 and log10(177.8) ≈ 2.250, a divisor near 1.059, and 495
					// / 1.059 − 450 ≈ 17.4, which is FIT.
					if (result >= 26) {
						fatResultText.setText("OBESE");
						// The button carries the raw float with all its digits; unlike BMI, this
						// result is never rounded.
						calculateFatButton.setText("Fat % is "
								+ result);
						this.detailDescription = context.getString(R.string.desc_bmi_obese);
					} else if (result >= 18) {
						fatResultText.setText("ACCEPTABLE");
						calculateFatButton.setText("Fat % is "
								+ result);
						this.detailDescription = "Your body fat is acceptable. Keep exercising and you could soon have an athletic body.";
					} else if (result >= 14) {
						fatResultText.setText("FIT");
						calculateFatButton.setText("Fat % is "
								+ result);
						this.detailDescription = "Your body fat is in control. Keep exercising and you could soon have an athletic body.";
					} else if (result >= 6) {
						fatResultText.setText("ATHLETIC");
						calculateFatButton.setText("Fat % is "
								+ result);
						this.detailDescription = "Your body is shaped like an athlete. Keep up the good work.";
					} else if (result >= 2) {
						fatResultText.setText("ESSENTIAL FAT");
						calculateFatButton.setText("Fat % is "
								+ result);
						this.detailDescription = "Your body fat is in control. Keep exercising and eat more healthy food " +
								"and you could soon have an athletic body.";
					} else {
						fatResultText.setText("SKINNY");
						calculateFatButton.setText("Fat % is "
								+ result);
						this.detailDescription = "Your body fat is too low. Try eating some healthy foods to gain more weight. " +
								"Consult our expert doctors for more personal advice.";
					}
				}
				else if (TextUtils.isEmpty(fatHipInchInput.getText()
						.toString())) {
					// The hip field is required only on this branch, so the man calculation never
					// reads it.
					showToast(getString(R.string.fill_your_hip_data));
					result = 0;
				} else {
					// Hip follows the height spinner's unit, like waist and neck.
					if (fatHeightSpinner.getSelectedItem().toString()
							.equals(heightUnitFt)) {
						hipValue = Float.parseFloat(fatHipInchInput.getText()
								.toString());
					} else {
						hipValue = Float.parseFloat(fatHipInchInput.getText()
								.toString()) * .393701f;
					}
					// Hip must lie strictly between 12 and 60 inches.
					if (hipValue <= 12 || hipValue >= 60) {
						showToast(context
								.getString(R.string.notice));
						result = 0;
					}
					else {
						// Uses waist plus hip minus neck in centimetres. Example: height 65 in,
						// waist 30, hip 38, neck 13 give log10(139.7) ≈ 2.145 and log10(165.1) ≈
						// 2.218, a divisor near 1.035, and 495 / 1.035 − 450 ≈ 28.3.
						result = (float) ((495 / (1.29579 - 0.35004
								* (Math.log10((waistValue + hipValue
								- neckValue) * 2.54)) + 0.221 * (Math.log10(heightValue * 2.54))) - 450));
						// Bands here: 32 and up OBESE, 25 ACCEPTABLE, 21 FITNESS, 14 ATHLETES, 10
						// ESSENTIAL FAT, below 10 SKINNY; the 28.3 example lands in ACCEPTABLE.
						if (result >= 32) {
							fatResultText.setText("OBESE");
							calculateFatButton.setText("Fat % is "
									+ result);
							this.detailDescription = context.getString(R.string.desc_bmi_obese);
						} else if (result >= 25) {
							fatResultText.setText("ACCEPTABLE");
							calculateFatButton.setText("Fat % is "
									+ result);
							this.detailDescription = "Your body fat is acceptable. Keep exercising and you could soon have an athletic body.";
						} else if (result >= 21) {
							fatResultText.setText("FITNESS");
							calculateFatButton.setText("Fat % is "
									+ result);
							this.detailDescription = "Your body fat is in control. Keep exercising and you could soon have an athletic body.";
						} else if (result >= 14) {
							fatResultText.setText("ATHLETES");
							calculateFatButton.setText("Fat % is "
									+ result);
							this.detailDescription = "Your body is shaped like an athlete. Keep up the good work.";
						} else if (result >= 10) {
							fatResultText.setText("ESSENTIAL FAT");
							calculateFatButton.setText("Fat % is "
									+ result);
							this.detailDescription = "Your body fat is in control. Keep exercising and eat more healthy food " +
									"and you could soon have an athletic body.";
						} else if (result < 10) {
							fatResultText.setText("SKINNY");
							calculateFatButton.setText("Fat % is "
									+ result);
							this.detailDescription = "Your body fat is too low. Try eating some healthy foods to gain more weight. " +
									"Consult our expert doctors for more personal advice.";
						}
					}
				}
				// Runs after either gender branch, including the hip-failure path, so the label
				// gets link styling whenever height, neck and waist passed their checks.
				fatResultText.setPaintFlags(fatResultText.getPaintFlags()
						| Paint.UNDERLINE_TEXT_FLAG);
				fatResultText.setTextColor(context.getResources().getColor(
						R.color.linking_color));
			}
		}
		// Set on every call, whatever the outcome.
		detailType = ArticleCatalog.firstIndex;
	}

	/**
	 * Binds the BMI panel, seeds the weight and second height field from the current user's weight
	 * and height values, and fills the Kg/Lbs and Ft/Cm spinners that calculateBmi matches by
	 * string.
	 */
	private void initBmiViews() {
		bmiWeightInput = (EditTextLight) rootView3.findViewById(R.id.et_Kg);
		bmiHeightFtInput = (EditTextLight) rootView3
				.findViewById(R.id.et_ft);
		bmiHeightInchInput = (EditTextLight) rootView3
				.findViewById(R.id.et_inch);
		bmiResultText = (TextViewRegular) rootView3.findViewById(R.id.bmi);
		calculateBmiButton = (TextViewMedium) rootView3
				.findViewById(R.id.calculate_bmi);
		bmiWeightInput.setText(ParseApi.getCurrentUser().getString("weight"));
		bmiHeightInchInput.setText(ParseApi.getCurrentUser().getString("height"));
		// Watchers are added after the seeding setText calls, so seeding does not reset the result
		// label, but the later restore in restoreSavedValues does.
		bmiHeightFtInput.addTextChangedListener(this);
		bmiHeightInchInput.addTextChangedListener(this);
		bmiWeightInput.addTextChangedListener(this);
		bmiWeightSpinner = (Spinner) rootView3
				.findViewById(R.id.spinner_weight_bmi);
		List<String> listBmiWeight = new ArrayList<String>();
		listBmiWeight.add(weightUnitKg);
		listBmiWeight.add(weightUnitLbs);
		ArrayAdapter<String> dataAdapterWeightBmi = new ArrayAdapter<String>(
				context, android.R.layout.simple_spinner_item, listBmiWeight);
		dataAdapterWeightBmi
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		bmiWeightSpinner.setAdapter(dataAdapterWeightBmi);
		bmiWeightSpinner
				.setOnItemSelectedListener(new BodyWeightUnitListener(this));
		// Height Spinner String
		bmiHeightSpinner = (Spinner) rootView3
				.findViewById(R.id.spinner_height_bmi);
		List<String> listBmiHeight = new ArrayList<String>();
		listBmiHeight.add(heightUnitFt);
		listBmiHeight.add(heightUnitCm);
		ArrayAdapter<String> dataAdapterHeightBmi = new ArrayAdapter<String>(
				context, android.R.layout.simple_spinner_item, listBmiHeight);
		dataAdapterHeightBmi
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		bmiHeightSpinner.setAdapter(dataAdapterHeightBmi);
		bmiHeightSpinner
				.setOnItemSelectedListener(new HeightFeetInchListener(this));
		calculateBmiButton.setOnClickListener(this);
		bmiResultText.setOnClickListener(this);
	}

	/**
	 * Computes BMI as kilograms over metres squared for any mix of Kg/Lbs and Ft/Cm, saving weight
	 * in kilograms and height in centimetres, and returns result rounded to one decimal, or 0 when
	 * a field is empty or out of range.
	 */
	private float calculateBmi() {
		heightPrefs = context.getSharedPreferences(activity.getPackageName() + HEIGHT_PREFS_SUFFIX, Context.MODE_PRIVATE);
		String key;
		Editor editor = heightPrefs.edit();
		weightPrefs = context.getSharedPreferences(activity.getPackageName() + WEIGHT_PREFS_SUFFIX, Context.MODE_PRIVATE);
		String key1;
		Editor editor1 = weightPrefs.edit();
		if (TextUtils.isEmpty(bmiWeightInput.getText().toString())) {
			showToast(getString(R.string.fill_your_weight_data));
			result = 0;
		} else if (TextUtils.isEmpty(bmiHeightFtInput.getText().toString())) {
			showToast(getString(R.string.fill_your_height_data));
			result = 0;
		} else if (TextUtils.isEmpty(bmiHeightInchInput.getText().toString())) {
			showToast(getString(R.string.fill_your_height_data));
			result = 0;
		} else {
			if (bmiWeightSpinner.getSelectedItem().toString()
					.equals(weightUnitKg)
					&& bmiHeightSpinner.getSelectedItem().toString()
					.equals(heightUnitFt)) {
				// Feet and inches to metres: feet / 3.28 plus inches / 39.37, so 5 ft 9 in gives
				// 1.524 + 0.229 ≈ 1.753 m.
				weightValue = Float.parseFloat(bmiWeightInput.getText()
						.toString());
				heightValue = (float) (Float.parseFloat(bmiHeightFtInput
						.getText().toString()) / 3.28
						+ Float.parseFloat(bmiHeightInchInput.getText()
						.toString())
						/ 39.37);
			} else if (bmiWeightSpinner.getSelectedItem().toString()
					.equals(weightUnitKg)
					&& bmiHeightSpinner.getSelectedItem().toString()
					.equals(heightUnitCm)) {
				// Centimetres divided by 100, so 175 becomes 1.75 m.
				heightValue = (float) (Float.parseFloat(bmiHeightInchInput
						.getText().toString()) / 100.0);
				weightValue = Float.parseFloat(bmiWeightInput.getText()
						.toString());
			} else if (bmiWeightSpinner.getSelectedItem().toString()
					.equals(weightUnitLbs)
					&& bmiHeightSpinner.getSelectedItem().toString()
					.equals(heightUnitFt)) {
				heightValue = (float) (Float.parseFloat(bmiHeightFtInput
						.getText().toString()) / 3.28
						+ Float.parseFloat(bmiHeightInchInput.getText()
						.toString())
						/ 39.37);
				// Pounds times 0.453 gives kilograms, so 154 lbs becomes about 69.76 kg.
				weightValue = (float) (Float.parseFloat(bmiWeightInput
						.getText().toString()) * .453);
			} else if (bmiWeightSpinner.getSelectedItem().toString()
					.equals(weightUnitLbs)
					&& bmiHeightSpinner.getSelectedItem().toString()
					.equals(heightUnitCm)) {
				heightValue = (float) (Float.parseFloat(bmiHeightInchInput
						.getText().toString()) / 100.0);
				weightValue = (float) (Float.parseFloat(bmiWeightInput
						.getText().toString()) * .453);
			}
			// Saved before the range checks, so the stored weight and height are whatever was
			// parsed, even when the checks below reject them.
			key1 = "weightKey";
			editor1.putString(key1, String.valueOf(weightValue));
			editor1.apply();
			key = "heightKey";
			editor.putString(key, String.valueOf(heightValue * 100f));
			editor.apply();
			// Accepted ranges: weight above 0 up to 400 kg, height above 0 up to 2.7432 m, which
			// is 9 ft.
			if (weightValue <= 0 || weightValue > 400) {
				showToast(context.getString(R.string.notice_weight));
				result = 0;
			} else if (heightValue > 2.7432 || heightValue <= 0) {
				showToast(context
						.getString(R.string.notice_height));
				result = 0;
			}
			else {
				// Example: 70 kg at 1.753 m gives 70 / 3.073 ≈ 22.78, shown as 22.8 and banded
				// IDEAL. Bands use the unrounded value: 30 and up OBESE, 25 OVER WEIGHT, 18.5
				// IDEAL, else UNDERWEIGHT.
				result = (float) (weightValue / (heightValue * heightValue));
				// One decimal for display only, so 24.96 shows as 25.0 while its band is still
				// IDEAL.
				String finalResult = String.format("%.01f", result);
				String buttonText;
				if (result >= 30) {
					bmiResultText.setText("OBESE");
					buttonText = getString(R.string.bmi_report)
							+ finalResult;
					this.detailDescription = context.getString(R.string.desc_bmi_obese);
					detailType = ArticleCatalog.secondIndex;
				} else if (result >= 25) {
					bmiResultText.setText("OVER WEIGHT");
					buttonText = getString(R.string.bmi_report)
							+ finalResult;
					this.detailDescription = context.getString(R.string.desc_bmi_overweight);
					detailType = ArticleCatalog.firstIndex;
				} else if (result >= 18.5) {
					bmiResultText.setText("IDEAL");
					buttonText = getString(R.string.bmi_report)
							+ finalResult;
					// The ideal description is prefixed by the localized string stored under
					// flaticon_like.
					this.detailDescription = AppUtils.getLocalizedString(getActivity(), "flaticon_like")
							+ context.getString(R.string.desc_bmi_ideal);
					detailType = ArticleCatalog.noneIndex;
				} else {
					bmiResultText.setText("UNDERWEIGHT");
					buttonText = getString(R.string.bmi_report)
							+ finalResult;
					this.detailDescription = context.getString(R.string.desc_bmi_underweight);
					detailType = ArticleCatalog.defaultSpan;
				}
				calculateBmiButton.setText(buttonText);
				bmiResultText.setPaintFlags(bmiResultText.getPaintFlags()
						| Paint.UNDERLINE_TEXT_FLAG);
				bmiResultText.setTextColor(context.getResources().getColor(
						R.color.linking_color));
			}
		}
		// Round to one decimal place
		result = (float) (result + 0.05);
		// Adding 0.05 then truncating to tenths rounds half up: 22.78 becomes 22.83, scaled 228,
		// result 22.8. A failed run stays 0, since 0.05 × 10 truncates to 0.
		int scaled = (int) (result * 10.0);
		result = (float) (scaled / 10f);
		return result;
	}

	// calorie views initializing
	private void initCalorieViews() {
		calorieWeightInput = (EditTextLight) rootView3
				.findViewById(R.id.et_Kgm);
		distanceInput = (EditTextLight) rootView3
				.findViewById(R.id.et_distance);
		calorieResultText = (TextViewRegular) rootView3
				.findViewById(R.id.calorie);
		calculateCalorieButton = (TextViewMedium) rootView3
				.findViewById(R.id.calculate_calorie);
		calorieRadioGroup = (RadioGroup) rootView3.findViewById(R.id.radio);
		// Seeds the weight from the current user; this panel registers no text watcher, so edits
		// leave the last calorie result on screen.
		calorieWeightInput.setText(ParseApi.getCurrentUser().getString("weight"));
		calorieWeightSpinner = (Spinner) rootView3
				.findViewById(R.id.spinner_weight_calorie);
		// Calorie Weight Spinner Init
		List<String> listWeightCal = new ArrayList<String>();
		listWeightCal.add(weightUnitKg);
		listWeightCal.add(weightUnitLbs);
		ArrayAdapter<String> dataAdapterWeightCal = new ArrayAdapter<String>(
				context, android.R.layout.simple_spinner_item, listWeightCal);
		dataAdapterWeightCal
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		calorieWeightSpinner.setAdapter(dataAdapterWeightCal);
		calorieWeightSpinner
				.setOnItemSelectedListener(new TargetWeightUnitListener(this));
		// Distance Spinner initialize
		distanceSpinner = (Spinner) rootView3
				.findViewById(R.id.spinner_distance_calorie);
		List<String> listDistanceCalorie = new ArrayList<String>();
		// The Km/Mile choice decides whether calculateCalorie multiplies the distance by 0.621371.
		listDistanceCalorie.add(distanceUnitKm);
		listDistanceCalorie.add(distanceUnitMile);
		ArrayAdapter<String> dataAdapterDistanceCal = new ArrayAdapter<String>(
				context, android.R.layout.simple_spinner_item,
				listDistanceCalorie);
		dataAdapterDistanceCal
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		distanceSpinner.setAdapter(dataAdapterDistanceCal);
		distanceSpinner
				.setOnItemSelectedListener(new DistanceUnitListener(this));
		calculateCalorieButton.setOnClickListener(this);
		calorieResultText.setOnClickListener(this);
	}

	/**
	 * Estimates calories burned as pounds times miles times a factor, 0.53 for walking and 0.75
	 * otherwise. Weight goes to pounds (kg × 2.204) and distance to miles (km × 0.621371) before
	 * the checks, weight is saved in kilograms, and the truncated whole-number result is returned,
	 * or 0 on bad input.
	 */
	private float calculateCalorie() {
		weightPrefs = context.getSharedPreferences(activity.getPackageName() + WEIGHT_PREFS_SUFFIX, Context.MODE_PRIVATE);
		String key;
		Editor editor = weightPrefs.edit();
		if (TextUtils.isEmpty(calorieWeightInput.getText().toString())) {
			showToast(getString(R.string.fill_your_weight_data));
			result = 0;
		}
		else if (TextUtils.isEmpty(distanceInput.getText().toString())) {
			showToast(getString(R.string.fill_your_distance));
			result = 0;
		}
		else {
			if (calorieWeightSpinner.getSelectedItem().toString()
					.equals(weightUnitKg) && distanceSpinner.getSelectedItem().toString()
					.equals(distanceUnitKm)) {
				weightValue = Float.parseFloat(calorieWeightInput.getText().toString()) * 2.204f;
				// heightValue holds the distance in miles here, not a height.
				heightValue = Float.parseFloat(distanceInput.getText().toString()) * .621371f;
			} else if (calorieWeightSpinner.getSelectedItem().toString()
					.equals(weightUnitKg) && distanceSpinner.getSelectedItem().toString()
					.equals(distanceUnitMile)) {
				weightValue = Float.parseFloat(calorieWeightInput.getText().toString()) * 2.204f;
				heightValue = Float.parseFloat(distanceInput.getText().toString());
			} else if (calorieWeightSpinner.getSelectedItem().toString()
					.equals(weightUnitLbs) && distanceSpinner.getSelectedItem().toString()
					.equals(distanceUnitKm)) {
				weightValue = Float.parseFloat(calorieWeightInput.getText().toString());
				heightValue = Float.parseFloat(distanceInput.getText().toString()) * .621371f;
			} else if (calorieWeightSpinner.getSelectedItem().toString()
					.equals(weightUnitLbs) && distanceSpinner.getSelectedItem().toString()
					.equals(distanceUnitMile)) {
				weightValue = Float.parseFloat(calorieWeightInput.getText().toString());
				heightValue = Float.parseFloat(distanceInput.getText().toString());
			}
			key = "weightKey";
			// Pounds back to kilograms for storage, so 154.28 lbs is saved as about 69.89.
			editor.putString(key, String.valueOf(weightValue * .453f));
			editor.apply();
			if (weightValue <= 0) {
				showToast(context.getString(R.string.notice_weight));
				result = 0;
			}
			else if (weightValue > 881.6f) {
				showToast(context.getString(R.string.notice_weight));
				result = 0;
			}
			else if (heightValue <= 0) {
				showToast(context.getString(R.string.fill_valid_distance));
				result = 0;
			}
			else {
				// The walking id selects 0.53; any other checked id, or none, uses 0.75.
				if (calorieRadioGroup
						.getCheckedRadioButtonId() == R.id.walking) {
					// Example: 150 lbs over 2 miles walking gives 150 × 0.53 × 2 = 159, shown as
					// 159.0 Calories.
					result = (int) (weightValue * .53 * heightValue);
					calorieResultText.setText(getString(R.string.calorie_burn)
							+ Float.toString(result) + " Calories.");
				} else {
					// Example: 70 kg and 5 km become 154.28 lbs and about 3.107 miles, so 154.28 ×
					// 0.75 × 3.107 ≈ 359.5, truncated to 359.
					result = (int) (weightValue * .75 * heightValue);
					calorieResultText.setText(getString(R.string.calorie_burn)
							+ Float.toString(result) + " Calories.");
				}
				calorieResultText.setTextColor(context.getResources().getColor(
						R.color.linking_color));
				calorieResultText.setPaintFlags(bmiResultText.getPaintFlags()
						| Paint.UNDERLINE_TEXT_FLAG);
			}
		}
		// Set on every call, even after a failed check; openFitnessDetail reads it only when
		// result is non-zero.
		this.detailDescription = context.getString(R.string.desc_calorie_burn);
		detailType = ArticleCatalog.thirdIndex;
		return result;
	}

	// BMR VIEWS INIT
	private void initBmrViews() {
		bmrWeightInput = (EditTextLight) rootView3.findViewById(R.id.et_bmr_kg);
		bmrHeightFtInput = (EditTextLight) rootView3
				.findViewById(R.id.et_height_ft);
		bmrHeightInchInput = (EditTextLight) rootView3
				.findViewById(R.id.et_height_inch);
		ageInput = (EditTextLight) rootView3.findViewById(R.id.et_age);
		bmrResultText = (TextViewRegular) rootView3.findViewById(R.id.bmr);
		calculateBmrButton = (TextViewMedium) rootView3
				.findViewById(R.id.calculate_bmr);
		bmrRadioGroup = (RadioGroup) rootView3.findViewById(R.id.bmr_radio);
		// Seeds weight and the second height field from the current user; ageInput, bound above,
		// is filled later by restoreSavedValues when an age is stored.
		bmrWeightInput.setText(ParseApi.getCurrentUser().getString("weight"));
		bmrHeightInchInput.setText(ParseApi.getCurrentUser().getString("height"));
		bmrWeightSpinner = (Spinner) rootView3
				.findViewById(R.id.spinner_weight_bmr);
		List<String> listWeightBmr = new ArrayList<String>();
		listWeightBmr.add(weightUnitKg);
		listWeightBmr.add(weightUnitLbs);
		ArrayAdapter<String> dataAdapterWeightBmr = new ArrayAdapter<String>(
				context, android.R.layout.simple_spinner_item, listWeightBmr);
		dataAdapterWeightBmr
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		bmrWeightSpinner.setAdapter(dataAdapterWeightBmr);
		bmrWeightSpinner
				.setOnItemSelectedListener(new GoalWeightUnitListener(this));
		// Height Spinner String
		bmrHeightSpinner = (Spinner) rootView3
				.findViewById(R.id.spinner_height_bmr);
		List<String> listHeightBmr = new ArrayList<String>();
		listHeightBmr.add(heightUnitFt);
		listHeightBmr.add(heightUnitCm);
		ArrayAdapter<String> dataAdapterHeightBmr = new ArrayAdapter<String>(
				context, android.R.layout.simple_spinner_item, listHeightBmr);
		dataAdapterHeightBmr
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		bmrHeightSpinner.setAdapter(dataAdapterHeightBmr);
		bmrHeightSpinner
				.setOnItemSelectedListener(new FeetInchUnitListener(this));
		calculateBmrButton.setOnClickListener(this);
		bmrResultText.setOnClickListener(this);
	}

	/**
	 * Computes basal metabolic rate from kilograms, centimetres and whole years, with one
	 * coefficient set for the man choice and another for anything else, saving height, weight and
	 * age first. The result is truncated to whole calories; nothing is returned, so callers read
	 * the result field.
	 */
	private void calculateBmr() {
		weightPrefs = context.getSharedPreferences(activity.getPackageName() + WEIGHT_PREFS_SUFFIX, Context.MODE_PRIVATE);
		String key;
		Editor editor = weightPrefs.edit();
		heightPrefs = context.getSharedPreferences(activity.getPackageName() + HEIGHT_PREFS_SUFFIX, Context.MODE_PRIVATE);
		String key1;
		Editor editor1 = heightPrefs.edit();
		if (TextUtils.isEmpty(bmrWeightInput.getText().toString())) {
			showToast(getString(R.string.fill_your_weight_data));
			result = 0;
		}
		else if (TextUtils.isEmpty(bmrHeightFtInput.getText().toString())) {
			showToast(getString(R.string.fill_your_height_data));
			result = 0;
		}
		else if (TextUtils.isEmpty(ageInput.getText().toString())) {
			showToast(getString(R.string.fill_your_age));
			result = 0;
		}
		else if (TextUtils.isEmpty(bmrHeightInchInput.getText().toString())) {
			showToast(getString(R.string.fill_your_height_data));
			result = 0;
		}
		else {
			// Feet and inches to centimetres: 5 ft 9 in is 152.4 + 22.86 = 175.26 cm.
			if (bmrWeightSpinner.getSelectedItem().toString()
					.equals(weightUnitKg)
					&& bmrHeightSpinner.getSelectedItem().toString()
					.equals(heightUnitFt)) {
				weightValue = Float.parseFloat(bmrWeightInput.getText()
						.toString());
				heightValue = (Float.parseFloat(bmrHeightFtInput.getText()
						.toString()) * 30.48f)
						+ (Float.parseFloat(bmrHeightInchInput.getText()
						.toString()) * 2.54f);
			} else if (bmrWeightSpinner.getSelectedItem().toString()
					.equals(weightUnitKg)
					&& bmrHeightSpinner.getSelectedItem().toString()
					.equals(heightUnitCm)) {
				heightValue = Float.parseFloat(bmrHeightInchInput.getText()
						.toString());
				weightValue = Float.parseFloat(bmrWeightInput.getText()
						.toString());
			} else if (bmrWeightSpinner.getSelectedItem().toString()
					.equals(weightUnitLbs)
					&& bmrHeightSpinner.getSelectedItem().toString()
					.equals(heightUnitFt)) {
				heightValue = (Float.parseFloat(bmrHeightFtInput.getText()
						.toString()) * 30.48f)
						+ (Float.parseFloat(bmrHeightInchInput.getText()
						.toString()) * 2.54f);
				weightValue = Float.parseFloat(bmrWeightInput.getText()
						.toString()) * .453f;
			} else if (bmrWeightSpinner.getSelectedItem().toString()
					.equals(weightUnitLbs)
					&& bmrHeightSpinner.getSelectedItem().toString()
					.equals(heightUnitCm)) {
				heightValue = Float.parseFloat(bmrHeightInchInput.getText()
						.toString());
				weightValue = Float.parseFloat(bmrWeightInput.getText()
						.toString()) * .453f;
			}
			key1 = "heightKey";
			editor1.putString(key1, String.valueOf(heightValue));
			editor1.apply();
			key = "weightKey";
			editor.putString(key, String.valueOf(weightValue));
			editor.apply();
			// Parsed as a float and truncated, so 30.9 becomes 30 and 0.5 becomes 0, which the age
			// check below rejects.
			age = (int) Float.parseFloat(ageInput.getText().toString());
			agePrefs = context.getSharedPreferences(activity.getPackageName() + AGE_PREFS_SUFFIX, Context.MODE_PRIVATE);
			// Age is stored before the range checks, as whole years.
			agePrefs.edit().putString("ageKey", String.valueOf(age)).apply();
			int gender1 = bmrRadioGroup.getCheckedRadioButtonId();
			// Limits: weight above 0 up to 400 kg, height above 0 up to 280 cm, and an age that is
			// not 0.
			if (weightValue <= 0) {
				showToast(context.getString(R.string.notice_weight));
				result = 0;
			}
			else if (weightValue > 400) {
				showToast(context.getString(R.string.notice_weight));
				result = 0;
			}
			else if (heightValue > 280 || heightValue <= 0) {
				showToast(context
						.getString(R.string.notice_height));
				result = 0;
			}
			else if (age == 0) {
				showToast(context.getString(R.string.notice_age));
				result = 0;
			}
			else {
				// Example: 70 kg, 175 cm and 30 years give 88.362 + 937.79 + 839.83 − 170.31 ≈
				// 1695.7, truncated to 1695.
				if (gender1 == R.id.man) {
					result = (int) (88.362 + (13.397 * weightValue)
							+ (4.799 * heightValue) - (5.677 * (age)));
					bmrResultText.setText(this.getString(R.string.calorie_need)
							+ Integer.toString((int) result) + " Calories.");
				} else {
					// Any other checked id, including none, lands here. Example: 60 kg, 165 cm and
					// 30 years give 447.593 + 554.82 + 511.17 − 129.9 ≈ 1383.7, truncated to 1383.
					result = (int) (447.593 + (9.247 * (weightValue))
							+ (3.098 * (heightValue)) - (4.330 * (age)));
					bmrResultText.setText(this.getString(R.string.calorie_need)
							+ Integer.toString((int) result) + " Calories.");
				}
				bmrResultText.setPaintFlags(bmiResultText.getPaintFlags()
						| Paint.UNDERLINE_TEXT_FLAG);
				bmrResultText.setTextColor(context.getResources().getColor(
						R.color.linking_color));
			}
		}
		this.detailDescription = context.getString(R.string.desc_bmr);
		detailType = ArticleCatalog.fourthIndex;
	}

	/**
	 * The five row ids open time pickers and alarm_button opens the alarm screen; the toggles were
	 * registered in onCreateView.
	 */
	private void setAlarmClickListeners() {
		rootView3.findViewById(R.id.wakeup).setOnClickListener(this);
		rootView3.findViewById(R.id.breakfast).setOnClickListener(this);
		rootView3.findViewById(R.id.lunch).setOnClickListener(this);
		rootView3.findViewById(R.id.dinner).setOnClickListener(this);
		rootView3.findViewById(R.id.sleep).setOnClickListener(this);
		rootView3.findViewById(R.id.alarm_button).setOnClickListener(this);
	}

	/**
	 * Packs the value as a string with the title, the latest description and the static detailType
	 * into the intent from ActivityFitnessDetail.createIntent; starting it from the host activity
	 * with request code 2000 delivers any result to that activity's onActivityResult, not to this
	 * fragment.
	 */
	private void openFitnessDetail(String title, float result, int type) {
		String value = String.valueOf(result);
		Intent fragmentIntent = ActivityFitnessDetail.createIntent(context, value, title, this.detailDescription,
				detailType, type);
		activity.startActivityForResult(fragmentIntent, 2000);

	}

	/**
	 * Opens a picker preset to the current time in 12-hour display; the pick goes to a
	 * TimePickedListener holding this fragment, the row's text view and its alarm code, and this
	 * method itself schedules and saves nothing.
	 */
	private void pickAlarmTime(TextViewMedium AlarmText, int alarmCode) {
		Calendar mcurrentTime = Calendar.getInstance();
		int hour = mcurrentTime.get(Calendar.HOUR_OF_DAY);
		int minute = mcurrentTime.get(Calendar.MINUTE);
		TimePickerDialog mTimePicker = new TimePickerDialog(context,
				new TimePickedListener(this, AlarmText, alarmCode), hour, minute, false);
		mTimePicker.setTitle("Select Time");
		mTimePicker.show();
	}

	/**
	 * Stores hour and minute as decimal strings under the row's key pair in the reminder file for
	 * restoreSavedValues to read; codes other than the five primary ones write nothing. It is not
	 * private, so other classes in this package can call it.
	 */
	final void saveAlarmTime(int hour, int minute, int alarmCode) {
		reminderPrefs = context.getSharedPreferences(activity.getPackageName() + REMINDER_PREFS_SUFFIX, Context.MODE_PRIVATE);
		String key;
		Editor editor = reminderPrefs.edit();
		switch (alarmCode) {
			case FIRST_ALARM:
				key = "WakeupKey";
				editor.putString(key, String.valueOf(hour));
				String keyWakeupMin = "wakeupMinKey";
				editor.putString(keyWakeupMin, String.valueOf(minute));
				editor.apply();
				break;
			case SECOND_ALARM:
				key = "lunchKey";
				editor.putString(key, String.valueOf(hour));
				String keyLunchMin = "lunchMinKey";
				editor.putString(keyLunchMin, String.valueOf(minute));
				editor.apply();
				break;
			case FIFTH_ALARM:
				key = "breakfastKey";
				editor.putString(key, String.valueOf(hour));
				String keyBreakfastMin = "breakfastMinKey";
				editor.putString(keyBreakfastMin, String.valueOf(minute));
				editor.apply();
				break;
			case SIXTH_ALARM:
				key = "dinnerKey";
				editor.putString(key, String.valueOf(hour));
				String keyDinnerMin = "dinnerMinKey";
				editor.putString(keyDinnerMin, String.valueOf(minute));
				editor.apply();
				break;
			case NINTH_ALARM:
				key = "sleepKey";
				editor.putString(key, String.valueOf(hour));
				String keySleepMin = "sleepMinKey";
				editor.putString(keySleepMin, String.valueOf(minute));
				editor.apply();
				break;
		}
	}

	/**
	 * Turns a row's time into its reminder times: wake-up 15 minutes later, breakfast an hour
	 * later, lunch three times around it, dinner an hour before and after, sleep an hour before.
	 * Codes outside these five schedule nothing.
	 */
	final void scheduleAlarms(int hour, int minute, int alarmCode) {
		switch (alarmCode) {
			case FIRST_ALARM:
				// 07:50 becomes 08:05, because scheduleAtOffset carries 65 minutes into one extra
				// hour.
				scheduleAtOffset(hour, minute + 15, FIRST_ALARM);
				break;
			case FIFTH_ALARM:
				scheduleAtOffset(hour + 1, minute, FIFTH_ALARM);
				break;
			case SECOND_ALARM:
				// Lunch at 14:00 gives 13:30 under THIRD_ALARM, 15:00 under SECOND_ALARM and
				// 17:00 under FOURTH_ALARM.
				scheduleAtOffset(hour - 1, minute + 30, THIRD_ALARM);
				scheduleAtOffset(hour + 1, minute, SECOND_ALARM);
				scheduleAtOffset(hour + 3, minute, FOURTH_ALARM);
				break;
			case SIXTH_ALARM:
				// Dinner at 20:00 gives 19:00 under SEVENTH_ALARM and 21:00 under SIXTH_ALARM.
				scheduleAtOffset(hour - 1, minute, SEVENTH_ALARM);
				scheduleAtOffset(hour + 1, minute, SIXTH_ALARM);
				break;
			case NINTH_ALARM:
				// The sleep reminder uses the row's own code an hour before bedtime, so 23:00
				// gives 22:00.
				scheduleAtOffset(hour - 1, minute, NINTH_ALARM);
				break;
		}
	}

	/**
	 * Normalises an hour and a possibly over-60 minute into a clock time, so 13 and 90 give 14:30.
	 * Hours wrap modulo 24, so 23 + 1 becomes 0, but Java's % keeps the sign, so an hour of −1 (an
	 * hour before a 00:xx time) stays −1 and goes to setAlarm as is.
	 */
	private void scheduleAtOffset(int hourOfDay, int minuteIncrement, int alarmCode) {
		int hourToAdd = minuteIncrement / 60;
		minuteIncrement = minuteIncrement % 60;
		setAlarm((hourOfDay + hourToAdd) % 24, minuteIncrement, alarmCode);
	}

	/**
	 * Schedules one alarm at the next occurrence of hour:minute and, for the five primary codes,
	 * shows the matching toggle as on.
	 */
	private void setAlarm(int hour, int minute, int alarmCode) {
		// Set the alarm for a particular time.
		Calendar current = Calendar.getInstance();
		// A copy of now is adjusted so the comparison below is against the same instant; with
		// seconds and milliseconds zeroed, a time in the current minute counts as already passed.
		Calendar cal = (Calendar) current.clone();
		// An hour of −1 from scheduleAtOffset rolls back to 23:00 of the previous day under the
		// default lenient Calendar, and the check below then moves it to today.
		cal.set(Calendar.HOUR_OF_DAY, hour);
		cal.set(Calendar.MINUTE, minute);
		cal.set(Calendar.SECOND, 0);
		cal.set(Calendar.MILLISECOND, 0);
		// If the time to set is behind current time then set the alarm for next day.
		if (cal.compareTo(current) <= 0) {
			// Today Set time passed, count to tomorrow
			cal.add(Calendar.DATE, 1);
		}
		// At 10:00, a request for 08:00 is sent for 08:00 tomorrow and one for 12:00 for 12:00
		// today.
		CommonUtils.scheduleWaterAlarm(context, cal.getTimeInMillis(),
				alarmCode);
		// Derived codes such as THIRD_ALARM leave the toggles alone; for a primary code,
		// setChecked does not trigger onClick, so nothing is rescheduled.
		switch (alarmCode) {
			case FIRST_ALARM:
				wakeupToggle.setChecked(true);
				break;
			case SECOND_ALARM:
				lunchToggle.setChecked(true);
				break;
			case FIFTH_ALARM:
				breakfastToggle.setChecked(true);
				break;
			case SIXTH_ALARM:
				dinnerToggle.setChecked(true);
				break;
			case NINTH_ALARM:
				sleepToggle.setChecked(true);
				break;
		}
	}

	/**
	 * Blanks both keys of the row instead of removing them; the empty value makes
	 * restoreSavedValues fall back to the default time with the toggle off. Only the five primary
	 * codes have keys.
	 */
	private void clearAlarmTime(int alarmCode) {
		reminderPrefs = context.getSharedPreferences(activity.getPackageName() + REMINDER_PREFS_SUFFIX, Context.MODE_PRIVATE);
		String key;
		Editor editor = reminderPrefs.edit();
		switch (alarmCode) {
			case FIRST_ALARM:
				key = "WakeupKey";
				editor.putString(key, "");
				String keyWakeupMin = "wakeupMinKey";
				editor.putString(keyWakeupMin, "");
				editor.apply();
				break;
			case SECOND_ALARM:
				key = "lunchKey";
				editor.putString(key, "");
				String keyLunchMin = "lunchMinKey";
				editor.putString(keyLunchMin, "");
				editor.apply();
				break;
			case FIFTH_ALARM:
				key = "breakfastKey";
				editor.putString(key, "");
				String keyBreakfastMin = "breakfastMinKey";
				editor.putString(keyBreakfastMin, "");
				editor.apply();
				break;
			case SIXTH_ALARM:
				key = "dinnerKey";
				editor.putString(key, "");
				String keyDinnerMin = "dinnerMinKey";
				editor.putString(keyDinnerMin, "");
				editor.apply();
				break;
			case NINTH_ALARM:
				key = "sleepKey";
				editor.putString(key, "");
				String keySleepMin = "sleepMinKey";
				editor.putString(keySleepMin, "");
				editor.apply();
				break;
		}
	}

	/**
	 * Pads single-digit values with a leading zero: 7 gives 07, 14 stays 14.
	 */
	static String twoDigits(int time) {
		return (time >= 10) ? String.valueOf(time) : "0"
				+ String.valueOf(time);
	}

	/**
	 * Required by TextWatcher but unused; all reset work happens in afterTextChanged.
	 */
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
								  int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	/**
	 * Finds the changed field by comparing the Editable's identity with each watched input's, then
	 * returns that calculator's label to its hint and restores its button text so an old result is
	 * not shown beside new inputs. restoreSavedValues also passes through here, since its setText
	 * calls come after the watchers are added.
	 */
	@Override
	public void afterTextChanged(Editable s) {
		// Only the BMI branch also resets the label's typeface and background.
		if (s == bmiHeightFtInput.getEditableText()
				|| (s == bmiHeightInchInput.getEditableText())
				|| s == bmiWeightInput.getEditableText()) {
			bmiResultText.setText("");
			bmiResultText.setHint("Your BMI");
			bmiResultText.setTypeface(Typeface.DEFAULT);
			bmiResultText.setBackgroundColor(context.getResources().getColor(
					R.color.white));
			calculateBmiButton.setText(getResources().getString(
					R.string.calculate_your_bmi));
		} else if (s == fatHeightFtInput.getEditableText()
				|| s == fatHeightInchInput.getEditableText()
				|| s == fatHipInchInput.getEditableText()
				|| s == fatNeckInchInput.getEditableText()
				|| s == fatWaistInchInput.getEditableText()) {
			fatResultText.setText("");
			fatResultText.setHint("Your Body FAT");
			calculateFatButton.setText(getResources().getString(
					R.string.calculate_your_fat));
		}
	}
}

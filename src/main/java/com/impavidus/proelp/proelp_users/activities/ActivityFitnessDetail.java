/*
 * Shows one fitness measure passed in the launch extras: a result line, an article pager, a pager
 * of cached doctors, a BMI gauge when the item is 0 and a food calorie calculator when it is 8.
 * The calculator works on six per-meal lists in DataCache. Tapping a meal header installs a search
 * adapter over that meal's catalog and an eaten-items adapter over its list, both tagged with a
 * category string. Adapter callbacks hand that string back, itemsForCategory maps it to the list
 * to change, and each change ends in updateCalorieProgress totalling all six lists.
 */
package main.java.com.impavidus.proelp.proelp_users.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.google.android.gms.analytics.Tracker;
import com.impavidus.proelp.proelp_users.R;

import java.util.ArrayList;
import java.util.Random;

import main.java.com.impavidus.proelp.proelp_users.adapters.FitnessDoctorPagerAdapter;
import main.java.com.impavidus.proelp.proelp_users.adapters.FitnessPagerAdapter;
import main.java.com.impavidus.proelp.proelp_users.adapters.FoodEatenAdapter;
import main.java.com.impavidus.proelp.proelp_users.adapters.FoodListAdapter;
import main.java.com.impavidus.proelp.proelp_users.app.PEApplication;
import main.java.com.impavidus.proelp.proelp_users.customViews.CustomLayoutManager;
import main.java.com.impavidus.proelp.proelp_users.customViews.EditTextLight;
import main.java.com.impavidus.proelp.proelp_users.customViews.GaugeView;
import main.java.com.impavidus.proelp.proelp_users.customViews.GaugeViewNew;
import main.java.com.impavidus.proelp.proelp_users.customViews.TextViewIcon;
import main.java.com.impavidus.proelp.proelp_users.customViews.TextViewRegular;
import main.java.com.impavidus.proelp.proelp_users.interfaces.HealthCallbacks;
import main.java.com.impavidus.proelp.proelp_users.interfaces.IndexCallback;
import main.java.com.impavidus.proelp.proelp_users.model.general.Doctor;
import main.java.com.impavidus.proelp.proelp_users.model.health.MeasurementEntry;
import main.java.com.impavidus.proelp.proelp_users.utils.Analytics;
import main.java.com.impavidus.proelp.proelp_users.utils.CommonUtils;
import main.java.com.impavidus.proelp.proelp_users.content.ArticleCatalog;
import main.java.com.impavidus.proelp.proelp_users.content.DataCache;

public class ActivityFitnessDetail extends BaseActivity implements IndexCallback, HealthCallbacks {
    /**
     * Index within detailLayout where the shared food panel currently sits; it starts at 2, the
     * breakfast slot, and onClick moves it within 2 to 7 for breakfast through sweet.
     */
    int currentTab = 2;
    float bmi = 0.0f;
    /**
     * The gauge starts rotated to this angle, and calculateTargetDegree subtracts the same 225
     * so its result lands on this scale.
     */
    float gaugeStartDegree = -225.0f;
    float scaleLow = 0.0f;
    float scaleMid = 1.0f;
    float scaleHigh = 1.0f;
    float scaleMax = 1.0f;
    float scaleStep = 1.0f;
    float sweepDegree = 0.0f;
    boolean isSearching = false;
    ListView suggestionList;
    GaugeView gaugeView;
    GaugeViewNew gaugeViewNew;
    RecyclerView foodRecycler;
    private EditTextLight foodSearchInput;
    private TextViewRegular calorieValue;
    private RelativeLayout calorieEarnedLayout;
    private RelativeLayout breakfastDetail;
    private RelativeLayout lunchDetail;
    private RelativeLayout dinnerDetail;
    private RelativeLayout fruitsDetail;
    private RelativeLayout sweetDetail;
    private RelativeLayout beveragesDetail;
    private LinearLayout detailLayout;
    private LinearLayout breakfastDetailLayout;
    private LinearLayout lunchDetailLayout;
    private LinearLayout dinnerDetailLayout;
    private LinearLayout fruitsDetailLayout;
    private LinearLayout sweetDetailLayout;
    private LinearLayout beveragesDetailLayout;
    private TextViewIcon calorieIcon;
    private TextViewIcon breakfastIcon;
    private TextViewIcon lunchIcon;
    private TextViewIcon dinnerIcon;
    private TextViewIcon fruitsIcon;
    private TextViewIcon beveragesIcon;
    private TextViewRegular resultText;
    private TextViewRegular detailText;
    FoodListAdapter searchAdapter;
    private FitnessPagerAdapter tipsAdapter;
    private FitnessDoctorPagerAdapter doctorAdapter;
    private FoodEatenAdapter foodItemAdapter;
    /**
     * Static, so the last chosen suggestion position is shared by all instances and outlives any
     * single one; only onHealthItemChosen writes it.
     */
    private static int lastSelectedIndex;
    private ProgressBar progressBar;
    private String inputValue;
    private int fitnessItem;
    private LinearLayout doctorPanel;
    /**
     * After loadDoctors this refers to the same list object as DataCache.doctors, so doctor pager
     * positions index the cache directly.
     */
    private ArrayList<Doctor> doctors;
    private static int pendingCount = 0;
    private boolean isDetailVisible = false;
    boolean isLoaded = false;
    /**
     * Gauge angle in degrees set by calculateTargetDegree; it stays 0 unless fitnessItem is 0.
     */
    double targetDegree;
    private Tracker tracker;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fitness);
        tracker = PEApplication.getTracker();
        Bundle bundle = getIntent().getExtras();
        // value_key must parse as a float: it becomes bmi here, the progress bar max and the
        // result text, and a null or non-numeric string throws before any view is looked up.
        inputValue = bundle.getString("value_key");
        String resultValue = bundle.getString("result_key");
        String descriptionValue = bundle.getString("description_key");
        // Both ints fall back to the last catalog category index when the extra is absent;
        // catNumber picks the tips pager's articles.
        int catNumber = bundle.getInt("Health_feed_position", ArticleCatalog.categories.length - 1);
        fitnessItem = bundle.getInt("fitness_item", ArticleCatalog.categories.length - 1);

        bmi = Float.parseFloat(inputValue);
        suggestionList = (ListView) findViewById(R.id.breakfast_list_view);
        foodSearchInput = (EditTextLight) findViewById(R.id.food_item);
        foodSearchInput.setOnFocusChangeListener(new FitnessDetailFocusListener(this));
        // Breakfast is searched until a meal header is tapped, also for a search text restored
        // with the screen.
        searchAdapter = new FoodListAdapter(this, ArticleCatalog.snackFoods, this, "breakfast");
        foodRecycler = (RecyclerView) findViewById(R.id.food_recycler);
        foodRecycler.setLayoutManager(new CustomLayoutManager(this));

        LinearLayout mainLayout = (LinearLayout) findViewById(R.id.calculate_food_calories);
        // Item 8 is the only one that shows the calorie calculator; for every other item it is
        // removed from layout.
        if (fitnessItem == 8) {
            mainLayout.setVisibility(View.VISIBLE);
        } else {
            mainLayout.setVisibility(View.GONE);
        }

        gaugeView = (GaugeView) findViewById(R.id.gaugeView);
        gaugeView.setRotateDegree(gaugeStartDegree);
        gaugeViewNew = (GaugeViewNew) findViewById(R.id.gauge_view);
        // Only item 0 shows the BMI gauge; any other item removes it from layout.
        if (fitnessItem == 0) {
            gaugeView.setVisibility(View.VISIBLE);
        } else {
            gaugeView.setVisibility(View.GONE);
        }
        calorieValue = (TextViewRegular) findViewById(R.id.calorie_value);
        detailLayout = (LinearLayout) findViewById(R.id.detail);
        calorieIcon = (TextViewIcon) findViewById(R.id.detail_icon);
        calorieEarnedLayout = (RelativeLayout) findViewById(R.id.detail_calorie_earned);
        // The activity is the click listener for all seven headers; onClick tells them apart by
        // view id.
        calorieEarnedLayout.setOnClickListener(this);

        breakfastDetail = (RelativeLayout) findViewById(R.id.breakfast_detail);
        breakfastDetail.setOnClickListener(this);
        lunchDetail = (RelativeLayout) findViewById(R.id.lunch_detail);
        lunchDetail.setOnClickListener(this);
        dinnerDetail = (RelativeLayout) findViewById(R.id.dinner_detail);
        dinnerDetail.setOnClickListener(this);
        fruitsDetail = (RelativeLayout) findViewById(R.id.fruits_detail);
        fruitsDetail.setOnClickListener(this);
        beveragesDetail = (RelativeLayout) findViewById(R.id.beverages_detail);
        beveragesDetail.setOnClickListener(this);
        sweetDetail = (RelativeLayout) findViewById(R.id.sweet_detail);
        sweetDetail.setOnClickListener(this);

        breakfastDetailLayout = (LinearLayout) findViewById(R.id.breakfast_detail_layout);
        lunchDetailLayout = (LinearLayout) findViewById(R.id.lunch_detail_layout);
        dinnerDetailLayout = (LinearLayout) findViewById(R.id.dinner_detail_layout);
        fruitsDetailLayout = (LinearLayout) findViewById(R.id.fruits_detail_layout);
        beveragesDetailLayout = (LinearLayout) findViewById(R.id.beverages_detail_layout);
        sweetDetailLayout = (LinearLayout) findViewById(R.id.sweet_detail_layout);
        progressBar = (ProgressBar) findViewById(R.id.food_progress_bar);
        // The calorie goal is the integer part of the passed value: the cast truncates toward
        // zero, so "1850.7" gives a max of 1850.
        progressBar.setMax((int) Float.parseFloat(inputValue));

        breakfastIcon = (TextViewIcon) findViewById(R.id.breakfast_icon);
        lunchIcon = (TextViewIcon) findViewById(R.id.lunch_icon);
        dinnerIcon = (TextViewIcon) findViewById(R.id.dinner_icon);
        fruitsIcon = (TextViewIcon) findViewById(R.id.fruits_icon);
        beveragesIcon = (TextViewIcon) findViewById(R.id.beverages_icon);
        resultText = (TextViewRegular) findViewById(R.id.tv_fitness_result);
        detailText = (TextViewRegular) findViewById(R.id.tv_fitness_detail);
        // Appends the value as re-printed by Float.toString, so "22" is shown as "22.0" after the
        // result prefix.
        resultText.setText(resultValue + Float.toString(Float.parseFloat(inputValue)));
        detailText.setText(descriptionValue);

        // Must run before doctorAdapter is built below, since that adapter takes the doctors
        // field.
        loadDoctors();
        setupSearchListener();
        // Runs after inputValue, bmi and fitnessItem are set, which it reads, and starts the
        // animation thread.
        calculateTargetDegree();
        countdownTimer.start();

        doctorPanel = (LinearLayout) findViewById(R.id.doctor_panel);
        // Tests the cache itself; doctors is the same list, so the panel is hidden exactly when
        // the doctor pager would be empty.
        if (DataCache.doctors.size() > 0)
            doctorPanel.setVisibility(View.VISIBLE);
        else
            doctorPanel.setVisibility(View.GONE);

        doctorAdapter = new FitnessDoctorPagerAdapter(this, doctors, this);
        ViewPager viewPager = (ViewPager) findViewById(R.id.fitness_doctor_pager);
        assert viewPager != null;
        viewPager.setAdapter(doctorAdapter);
        viewPager.setClipToPadding(false);
        viewPager.setPageMargin(5);
        ViewPager tipsPager = (ViewPager) findViewById(R.id.fitness_tips_pager);
        // catNumber must be a valid index into ArticleCatalog.categories or this lookup throws.
        tipsAdapter = new FitnessPagerAdapter(this, ArticleCatalog.categories[catNumber].getArticles());
        tipsPager.setAdapter(tipsAdapter);
        tipsPager.setClipToPadding(false);
        tipsPager.setPageMargin(5);
        // Shows the total already held in the six DataCache lists, which live in DataCache rather
        // than in the activity and so may already hold entries when the screen opens.
        updateCalorieProgress();
    }

    private void setupSearchListener() {
        foodSearchInput.addTextChangedListener(new FitnessDetailTextWatcher(this));
    }

    private void loadDoctors() {
        doctors = new ArrayList<Doctor>();
        doctors = DataCache.doctors;
    }

    @Override
    public void onIndexSelected(int position) {
        // position comes from the doctor pager adapter, which was given this activity as its
        // IndexCallback; it indexes doctors, and the doctor's name becomes the analytics label.
        Analytics.sendEvent(tracker, "Action", "View Doctor Profile", doctors.get(position).getName());
        Intent intent = new Intent(this, ActivityProfessionalProfile.class);
        // Passes the Doctor object itself as the extra, with show_consult_modes set true.
        intent.putExtra("user", doctors.get(position));
        intent.putExtra("show_consult_modes", true);
        startActivity(intent);
    }

    @Override
    public void onHealthItemChosen(int position, MeasurementEntry item, String category) {
        lastSelectedIndex = position;
        // Clearing the text, hiding the keyboard and hiding the suggestions close the search once
        // a suggestion is picked.
        foodSearchInput.setText("");
        hideKeyboard();
        foodSearchInput.requestFocus();
        suggestionList.setVisibility(View.GONE);
        // Points the shared selectedItems at the list for this category, so the add below lands in
        // that category's list. category must be one of the six names itemsForCategory knows.
        DataCache.selectedItems = itemsForCategory(category);

        // Adds a new entry built from the chosen item's label, unit and value, so later unit edits
        // through onHealthAction change this entry and not the catalog item.
        DataCache.selectedItems.add(new MeasurementEntry(item.getLabel(), item.getUnit(), item.getValue()));
        // foodItemAdapter is assigned only in onClick, so a header must have been tapped before a
        // suggestion can be added; the insert notification is followed by a full refresh.
        foodItemAdapter.notifyItemInserted(DataCache.selectedItems.size() - 1);
        foodItemAdapter.notifyDataSetChanged();
        updateCalorieProgress();
    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // HIDE_NOT_ALWAYS hides the soft keyboard unless it was opened explicitly, after which
        // focus is returned to the search box.
        imm.hideSoftInputFromWindow(foodSearchInput.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        foodSearchInput.requestFocus();
    }

    @Override
    public void onHealthItemAction(int position, MeasurementEntry item, int action, String category) {
        // Removes from the list of the row's own category.
        DataCache.selectedItems = itemsForCategory(category);
        // position must lie within that category's list; the adapter is refreshed after the total
        // so the removed row disappears.
        DataCache.selectedItems.remove(position);
        updateCalorieProgress();
        foodItemAdapter.notifyDataSetChanged();
    }

    @Override
    public void onHealthAction(int position, int value, String category) {
        DataCache.selectedItems = itemsForCategory(category);
        // Overwrites the unit with just the new count, e.g. value 3 makes the unit "3";
        // updateCalorieProgress reads only the first token, so an entry worth 150 then counts 450.
        DataCache.selectedItems.get(position).setUnit(String.valueOf(value));
        updateCalorieProgress();
    }

    private ArrayList<MeasurementEntry> itemsForCategory(String category) {
        ArrayList<MeasurementEntry> entries;
        // Matching is exact and case-sensitive, and dinner is "Dinner" with a capital D, the tag
        // onClick gives the dinner adapters; any other string yields null, so callers must pass
        // one of these six tags.
        if (category.equals("breakfast"))
            entries = DataCache.breakfastItems;
        else if (category.equals("lunch"))
            entries = DataCache.lunchItems;
        else if (category.equals("Dinner"))
            entries = DataCache.dinnerItems;
        else if (category.equals("beverages"))
            entries = DataCache.beverageItems;
        else if (category.equals("fruits"))
            entries = DataCache.fruitItems;
        else if (category.equals("sweet"))
            entries = DataCache.sweetItems;
        else
            entries = null;
        return entries;
    }

    private void updateCalorieProgress() {
        // Recomputes from scratch each time rather than keeping a running total, so adds, removes
        // and edits in any list all show up. Each entry adds its value times the integer before
        // the first whitespace in its unit: value 150 with unit "2 cups" adds 300.
        int progress = 0;
        for (MeasurementEntry item : DataCache.breakfastItems) {
            // The unit's first token must be an integer; a leading space makes that token empty
            // and parseInt throws.
            String[] temp = item.getUnit().split("\\s+");
            progress = progress + item.getValue() * Integer.parseInt(temp[0]);
        }
        for (MeasurementEntry item : DataCache.lunchItems) {
            String[] temp = item.getUnit().split("\\s+");
            progress = progress + item.getValue() * Integer.parseInt(temp[0]);
        }
        for (MeasurementEntry item : DataCache.dinnerItems) {
            String[] temp = item.getUnit().split("\\s+");
            progress = progress + item.getValue() * Integer.parseInt(temp[0]);
        }
        for (MeasurementEntry item : DataCache.fruitItems) {
            String[] temp = item.getUnit().split("\\s+");
            progress = progress + item.getValue() * Integer.parseInt(temp[0]);
        }
        for (MeasurementEntry item : DataCache.beverageItems) {
            String[] temp = item.getUnit().split("\\s+");
            progress = progress + item.getValue() * Integer.parseInt(temp[0]);
        }
        for (MeasurementEntry item : DataCache.sweetItems) {
            String[] temp = item.getUnit().split("\\s+");
            progress = progress + item.getValue() * Integer.parseInt(temp[0]);
        }
        // ProgressBar clamps to its max, so a total of 2450 against a max of 2000 fills the bar
        // while the text still reads 2450/2000Cal.
        progressBar.setProgress(progress);
        calorieValue.setText(progress + "/" + progressBar.getMax() + "Cal");
    }

    /**
     * Builds the launch intent with the five extras onCreate reads; value must be a numeric
     * string, position a category index, and fitness selects the gauge (0) or the calorie
     * calculator (8).
     */
    public static Intent createIntent(Context context, String value, String result, String description, int position, int fitness) {
        Intent intent = new Intent(context, ActivityFitnessDetail.class);
        Bundle bundle = new Bundle();
        bundle.putString("value_key", value);
        bundle.putString("result_key", result);
        bundle.putString("description_key", description);
        bundle.putInt("Health_feed_position", position);
        bundle.putInt("fitness_item", fitness);
        intent.putExtras(bundle);
        return intent;
    }

    @Override
    public void onClick(View view) {
        // Stays at currentTab for the calorie header and any unmatched id, so the panel is removed
        // and put back at the same index.
        int tabToShow = currentTab; // no change
        switch (view.getId()) {
            case R.id.detail_calorie_earned:
                Analytics.sendEvent(tracker, "Click on Calorie Calculator", "", "");
                // Opens or closes the whole calculator and resets both adapters to breakfast,
                // without moving the panel.
                CommonUtils.toggleLayoutWithRotation(calorieIcon, detailLayout);
                suggestionList.setVisibility(View.GONE);
                searchAdapter = new FoodListAdapter(this, ArticleCatalog.snackFoods, this, "breakfast");
                suggestionList.setAdapter(searchAdapter);
                foodItemAdapter = new FoodEatenAdapter(this, DataCache.breakfastItems, this, "breakfast");
                foodRecycler.setAdapter(foodItemAdapter);
                break;
            case R.id.breakfast_detail:
                foodSearchInput.setText("");
                foodSearchInput.setHint(R.string.search_food);
                // Each meal header installs a search adapter over its catalog and an eaten-list
                // adapter over its DataCache list, both tagged with the category string that later
                // comes back through the callbacks; lunch and dinner share mealFoods.
                searchAdapter = new FoodListAdapter(this, ArticleCatalog.snackFoods, this, "breakfast");
                suggestionList.setAdapter(searchAdapter);
                suggestionList.setVisibility(View.GONE);
                foodItemAdapter = new FoodEatenAdapter(this, DataCache.breakfastItems, this, "breakfast");
                foodRecycler.setAdapter(foodItemAdapter);
                // 2 through 7 are the panel's new index for breakfast, lunch, dinner, beverages,
                // fruits and sweet.
                tabToShow = 2;
                break;

            case R.id.lunch_detail:
                foodSearchInput.setText("");
                foodSearchInput.setHint(R.string.search_food);
                searchAdapter = new FoodListAdapter(this, ArticleCatalog.mealFoods, this, "lunch");
                suggestionList.setAdapter(searchAdapter);
                suggestionList.setVisibility(View.GONE);
                foodItemAdapter = new FoodEatenAdapter(this, DataCache.lunchItems, this, "lunch");
                foodRecycler.setAdapter(foodItemAdapter);
                tabToShow = 3;
                break;
            case R.id.dinner_detail:
                foodSearchInput.setText("");
                foodSearchInput.setHint(R.string.search_food);
                searchAdapter = new FoodListAdapter(this, ArticleCatalog.mealFoods, this, "Dinner");
                suggestionList.setAdapter(searchAdapter);
                suggestionList.setVisibility(View.GONE);
                foodItemAdapter = new FoodEatenAdapter(this, DataCache.dinnerItems, this, "Dinner");
                foodRecycler.setAdapter(foodItemAdapter);
                tabToShow = 4;
                break;
            case R.id.beverages_detail:
                foodSearchInput.setText("");
                foodSearchInput.setHint(R.string.search_beverages);
                searchAdapter = new FoodListAdapter(this, ArticleCatalog.drinkFoods, this, "beverages");
                suggestionList.setAdapter(searchAdapter);
                suggestionList.setVisibility(View.GONE);
                foodItemAdapter = new FoodEatenAdapter(this, DataCache.beverageItems, this, "beverages");
                foodRecycler.setAdapter(foodItemAdapter);
                tabToShow = 5;
                break;
            case R.id.fruits_detail:
                foodSearchInput.setText("");
                foodSearchInput.setHint(R.string.search_fruits);
                suggestionList.setVisibility(View.GONE);
                searchAdapter = new FoodListAdapter(this, ArticleCatalog.fruitFoods, this, "fruits");
                suggestionList.setAdapter(searchAdapter);
                foodItemAdapter = new FoodEatenAdapter(this, DataCache.fruitItems, this, "fruits");
                foodRecycler.setAdapter(foodItemAdapter);
                tabToShow = 6;
                break;
            case R.id.sweet_detail:
                foodSearchInput.setText("");
                foodSearchInput.setHint(R.string.search_sweet);
                suggestionList.setVisibility(View.GONE);
                searchAdapter = new FoodListAdapter(this, ArticleCatalog.sweetFoods, this, "sweet");
                suggestionList.setAdapter(searchAdapter);
                foodItemAdapter = new FoodEatenAdapter(this, DataCache.sweetItems, this, "sweet");
                foodRecycler.setAdapter(foodItemAdapter);
                tabToShow = 7;
                break;
        }
        // searchAdapter is non-null here because onCreate assigns it before any click.
        searchAdapter.notifyDataSetChanged();
        // Moves the single shared panel: it is taken out at currentTab and reinserted at
        // tabToShow, so it appears under the tapped header. This relies on the child at currentTab
        // being breakfastDetailLayout, which the update on the next line keeps true after each
        // move.
        detailLayout.removeViewAt(currentTab);
        detailLayout.addView(breakfastDetailLayout, tabToShow);
        currentTab = tabToShow;
    }

    /**
     * Maps BMI onto a gauge angle in degrees. The four segments meet at their borders: BMI 18.5 →
     * -155, 25 → -85, 30 → -15. The last segment reaches the 45 cap at about BMI 55.7. For any
     * other item targetDegree keeps its prior value, initially 0.
     */
    void calculateTargetDegree() {
        // Parsed again as a double for the formulas, while the branches test the float bmi from
        // the same string.
        double value = Double.valueOf(inputValue);
        // Only the BMI item maps its value onto the gauge angle
        if (fitnessItem == 0) {
            if (bmi < 18.5) {
                // The first three segments each span 70 degrees, over 18.5, 6.5 and 5 BMI units;
                // BMI 10 gives 700 / 18.5 - 225, about -187.2.
                targetDegree = (value * 70 / 18.5) - 225;
            } else if (bmi >= 18.5 && bmi <= 25) {
                // BMI 22 gives (1540 - 840) / 6.5 = 107.7, minus 225, about -117.3.
                targetDegree = ((value * 70) - 1295 + 455) / 6.5 - 225;
            } else if (bmi > 25 && bmi <= 30) {
                targetDegree = ((value * 70) - 1750 + 700) / 5 - 225;
            } else {
                // Past 30 the slope drops to 70/30 degrees per unit; BMI 40 gives (2800 + 4200) /
                // 30 - 225, about 8.3.
                targetDegree = ((value * 70) - 2100 + 6300) / 30 - 225;
                if (targetDegree > 45) {
                    targetDegree = 45;
                }
            }
        }
        // Started for every fitnessItem, after targetDegree is assigned.
        FitnessAnimationThread calorieThread = new FitnessAnimationThread(ActivityFitnessDetail.this);
        calorieThread.start();
    }

    private final Random random = new Random();

    /**
     * Built when the fields initialize, before onCreate runs, so it exists when onCreate starts
     * it; it is given 30000 ms in total and 1000 ms ticks.
     */
    private final CountDownTimer countdownTimer = new FitnessCountDownTimer(this, 30000L, 1000L);
}

/*
 * Shows the sub-items of the first specialty in the catalog as a three-column grid. When one is
 * tapped, it records the specialty name and the tapped title as the chosen category and
 * subcategory, then closes the host activity with RESULT_OK. The adapter is given this fragment as
 * its TitledCallback, so taps come back through onItemSelected. onAttach must run before
 * onCreateView and onItemSelected, since both read the context and activity it stores.
 */
package main.java.com.impavidus.proelp.proelp_users.fragments;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.impavidus.proelp.proelp_users.R;

import main.java.com.impavidus.proelp.proelp_users.activities.ActivityCategory;
import main.java.com.impavidus.proelp.proelp_users.adapters.SubcategoryAdapter;
import main.java.com.impavidus.proelp.proelp_users.app.PEApplication;
import main.java.com.impavidus.proelp.proelp_users.customViews.GridSpacingDecoration;
import main.java.com.impavidus.proelp.proelp_users.utils.AppUtils;
import main.java.com.impavidus.proelp.proelp_users.utils.CategoryPrefs;
import main.java.com.impavidus.proelp.proelp_users.utils.CommonUtils;
import main.java.com.impavidus.proelp.proelp_users.interfaces.TitledCallback;
import main.java.com.impavidus.proelp.proelp_users.model.general.SpecialtyCatalog;

public class SubCategoryFragment extends Fragment implements TitledCallback {
    private Context context;
    private ActivityCategory activity;
    /**
     * Set in onCreateView; onItemSelected can only fire once the grid exists, so the field is
     * filled by then.
     */
    private String category;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle savedInstanceState) {
        // The base method's return value is ignored; this fragment inflates its own layout.
        super.onCreateView(inflater, group, savedInstanceState);
        View fragmentView = inflater.inflate(R.layout.activity_sub_category, group, false);
        // This always takes the first specialty, so the catalog must not be empty. The same entry
        // supplies the sub-list below.
        category = SpecialtyCatalog.getSpecialties(PEApplication.getAppContext()).get(0).getName();
        SubcategoryAdapter adapter = new SubcategoryAdapter(this.context, SpecialtyCatalog.getSpecialties(PEApplication.getAppContext()).get(0).getSubItems(), this);
        RecyclerView recyclerView = (RecyclerView) fragmentView.findViewById(R.id.subCategoryListView);
        // A fixed size means changes to the adapter's contents do not resize the RecyclerView
        // itself.
        recyclerView.setHasFixedSize(true);
        // Three columns, with 8 dp converted to pixels as the spacing between cells.
        recyclerView.setLayoutManager(new GridLayoutManager(this.context, 3));
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new GridSpacingDecoration(CommonUtils.dpToPx(context, 8)));
        return fragmentView;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.context = getActivity();
        // The host must be an ActivityCategory, or this cast throws ClassCastException during
        // attach.
        this.activity = (ActivityCategory) activity;
    }

    @Override
    public void onItemSelected(int titlePosition, String title) {
        AppUtils.showStyledToast(getActivity(), title);
        // The CategoryPrefs singleton keeps an in-memory copy for readers in this process.
        CategoryPrefs.getInstance().setCategory(category);
        CategoryPrefs.getInstance().setSubcategory(title);
        // The pair is also written to the package-named preferences file, so it outlives the
        // process. apply() writes in the background.
        this.context.getSharedPreferences(this.context.getPackageName(), Context.MODE_PRIVATE).edit().putString("category", category).putString("subcategory", title).apply();
        // The caller can rely on the preferences above already being set.
        this.activity.setResult(Activity.RESULT_OK);
        this.activity.finish();
    }
}

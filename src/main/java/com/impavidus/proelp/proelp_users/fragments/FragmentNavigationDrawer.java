/*
 * Builds and drives the side navigation drawer. It holds a three-entry main menu, a second list of
 * other actions, and a profile header showing the current Parse user's initials, picture and name.
 * The host activity must implement NavigationDrawerCallbacks and receives the selections. The
 * fragment is itself the callback for both DrawerAdapters and routes taps by recycler view id.
 * toggleDrawer and onConfigurationChanged rely on setup having supplied the DrawerLayout and
 * created the toggle. selectedPosition survives recreation through the saved-state bundle.
 */
package main.java.com.impavidus.proelp.proelp_users.fragments;

import android.app.Activity;
import android.app.Fragment;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.android.gms.analytics.Tracker;
import com.impavidus.proelp.proelp_users.R;
import com.parse.ParseException;

import main.java.com.impavidus.proelp.proelp_users.adapters.DrawerAdapter;
import main.java.com.impavidus.proelp.proelp_users.app.PEApplication;
import main.java.com.impavidus.proelp.proelp_users.customViews.FlatIconTextView;
import main.java.com.impavidus.proelp.proelp_users.customViews.RoundedImageView;
import main.java.com.impavidus.proelp.proelp_users.customViews.TextViewRegular;
import main.java.com.impavidus.proelp.proelp_users.interfaces.NavigationDrawerCallbacks;
import main.java.com.impavidus.proelp.proelp_users.backend.ParseManager;
import main.java.com.impavidus.proelp.proelp_users.utils.AppUtils;
import main.java.com.impavidus.proelp.proelp_users.utils.CommonUtils;
import main.java.com.impavidus.proelp.proelp_users.question_mapping.ParseApi;

public class FragmentNavigationDrawer extends Fragment implements NavigationDrawerCallbacks {

    private NavigationDrawerCallbacks callbacks;
    ActionBarDrawerToggle drawerToggle;
    DrawerLayout drawerLayout;
    private View drawerView, contentView;
    private RecyclerView recyclerView;
    private String[] menuTitles, menuIcons, otherTitles;
    /**
     * Index into menuTitles; written by selectItem and selectPosition and restored in onCreate.
     */
    private int selectedPosition = 0;
    private boolean hasSavedState;
    private String baseUrl;
    private DrawerAdapter menuAdapter;

    @Override
    public void onCreate(Bundle state) {
        super.onCreate(state);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
        // While false, and with no saved state, setup opens the drawer when it starts.
        learned = prefs.getBoolean("navigation_drawer_learned", false);
        tracker = PEApplication.getTracker();
        // A non-null state means recreation, which restores the selection and also suppresses the
        // automatic first opening in setup.
        if (state != null) {
            selectedPosition = state.getInt("selected_navigation_drawer_position");
            hasSavedState = true;
        }

        // Parallel arrays whose indices are the positions reported to the host; 0 and 1 can become
        // highlighted, 2 never does (see onNavigationDrawerItemSelected).
        menuTitles = new String[]{"Ask New Question", "Your Questions", "Change Category"};
        menuIcons = new String[]{"flaticon_doubts", "flaticon_chat_bubbles", "flaticon_change_profs"};

        baseUrl = CommonUtils.getBaseUrl(getActivity());
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        setHasOptionsMenu(true);
    }

    private String privacyPolicyUrl = "html/m_privacy-policy.html";
    private String termsUrl = "html/m_tos.html";
    private String contactUrl = "html/m_contact.html";
    private String faqUrl = "html/m_faq.html";

    /**
     * onMenuItemSelected reads indices 0 to 3 as privacy, terms, contact and FAQ, and pageTitles
     * must keep the same order.
     */
    private String[] pageUrls = new String[]{privacyPolicyUrl, termsUrl, contactUrl, faqUrl};
    private String[] pageTitles = new String[]{"Privacy Policy", "Terms of Use", "Contact Us", "FAQ"};

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView = inflater.inflate(R.layout.fragment_navigation_drawer, container, false);
        FlatIconTextView closeView = (FlatIconTextView) contentView.findViewById(R.id.navigation_drawer_close_icon);
        closeView.setOnClickListener(new DrawerCloseClickListener(this));
        FlatIconTextView editView = (FlatIconTextView) contentView.findViewById(R.id.navigation_drawer_edit_icon);
        editView.setOnClickListener(new ProfileEditClickListener(this));
        RelativeLayout profileContainer = (RelativeLayout) contentView.findViewById(R.id.profileView);
        profileContainer.setOnClickListener(new ProfilePicClickListener(this));
        recyclerView = (RecyclerView) contentView.findViewById(R.id.listView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setHasFixedSize(false);
        // Passing this as the callback sends taps back through onNavigationDrawerItemSelected with
        // this recycler's id, which separates main-menu taps from the second list.
        menuAdapter = new DrawerAdapter(getActivity(), menuTitles, menuIcons, this, recyclerView.getId());
        recyclerView.setAdapter(menuAdapter);

        TextViewRegular initialsTV = (TextViewRegular) contentView.findViewById(R.id.initialsView);
        // This throws when there is no current user. In that case the user is fetched again, and
        // if that fetch fails, or there is still no user, the session is checked.
        try {
            initialsTV.setText(AppUtils.getInitials(ParseApi.getCurrentUserName()));
        } catch (NullPointerException e) {
            Log.d("FragmentNavDrawer",
                    "Null pointer exception while accessing current user name.  Exception = [" + e + "]");
            try {
                ParseApi.getCurrentUser().fetchIfNeeded();
            } catch (ParseException | NullPointerException pe) {
                Log.d("FragmentNavDrawer",
                        "Null pointer exception while fetching parse current user. Exception" + pe + "]");
                // Reached only when the refetch throws; a successful refetch leaves the initials
                // text unset for this inflation.
                ParseManager.logOutToLogin(getActivity());
            }
        }
        String ppUrl = null;
        RoundedImageView profilePic = (RoundedImageView) contentView.findViewById(R.id.profilePicView);
        try {
            // ppUrl stays null when the user has no picture or the lookup throws, and the initials
            // view then stays visible.
            ppUrl = ParseApi.getCurrentUser().getString("ppUrl");
        } catch (NullPointerException e) {
            Log.d("FragmentNavDrawer",
                    "Null pointer exception while fetching parse current user profile pic. Exception" + e + "]");
            try {
                ParseApi.getCurrentUser().fetchIfNeeded();
            } catch (ParseException | NullPointerException pe) {
                Log.d("FragmentNavDrawer",
                        "Null pointer exception while fetching parse current user. Exception" + pe + "]");
                ParseManager.logOutToLogin(getActivity());
            }
        }
        if (ppUrl != null) {
            Glide.with(getActivity()).load(ppUrl).dontAnimate().into(profilePic);
            // The initials are hidden in favour of the loaded picture.
            initialsTV.setVisibility(View.GONE);
        }

        TextView username = (TextView) contentView.findViewById(R.id.username);
        String name = null;
        try {
            // A NullPointerException leaves name null and the username view keeps its layout text.
            name = ParseApi.getCurrentUserName();
        } catch (NullPointerException e) {
        }
        if (name != null)
            username.setText(name);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH)
            contentView.setFitsSystemWindows(true);

        TextViewRegular otherView = (TextViewRegular) contentView.findViewById(R.id.other_settings);
        // Appended to the header's existing text, e.g. a header reading "Other" becomes "Other
        // v1.64".
        String version = "v" + "1.64";
        otherView.setText(String.format("%s %s", otherView.getText(), version));
        RecyclerView otherRecyclerView = (RecyclerView) contentView.findViewById(R.id.otherList);
        otherRecyclerView.setLayoutManager(new NonScrollingLayoutManager(this, getActivity()));
        otherRecyclerView.setHasFixedSize(false);
        // Parallel to otherIcons; onMenuItemSelected switches on these strings, so renaming an
        // entry here needs the same change in its case label.
        otherTitles = new String[]{"Rate Us", "Share", "Referral Code", "FAQ", "Privacy Policy", "Terms of Use", "Contact Us", "Logout"};
        String otherIcons[] = new String[]{"flaticon_rating_star", "flaticon_share", "flaticon_suitcase",
                "flaticon_queston_chat", "flaticon_security", "flaticon_credit", "flaticon_call_ask", "flaticon_power"};
        DrawerAdapter adapter = new DrawerAdapter(getActivity(),
                otherTitles, otherIcons, this, otherRecyclerView.getId());
        // -1 leaves no entry of this list highlighted.
        adapter.setSelectedPosition(-1);
        otherRecyclerView.setAdapter(adapter);
        return contentView;
    }

    boolean learned;
    Tracker tracker;

    public boolean isDrawerOpen() {
        // False until setup has supplied the DrawerLayout.
        return drawerLayout != null && drawerLayout.isDrawerOpen(drawerView);
    }

    public void setup(int fragmentId, DrawerLayout drawerLayout) {
        drawerView = getActivity().findViewById(fragmentId);
        this.drawerLayout = drawerLayout;

        // The drawer always starts closed; the check below may then open it for a first-time user.
        this.drawerLayout.closeDrawer(Gravity.LEFT);
        this.drawerLayout.setDrawerShadow(R.drawable.drawer_shadow, GravityCompat.START);

        drawerToggle = new NavigationDrawerToggle(this, getActivity(), this.drawerLayout,
                R.string.navigation_drawer_open, R.string.navigation_drawer_close);

        if (!learned && !hasSavedState) {
            this.drawerLayout.openDrawer(drawerView);
        }

        // Posted to the layout's message queue, so it runs after setup returns.
        this.drawerLayout.post(new DrawerSyncRunnable(this));

        // ActionBarDrawerToggle is a DrawerListener, so its indicator follows the drawer's open
        // and close events.
        this.drawerLayout.setDrawerListener(drawerToggle);
    }

    /**
     * Records the position and closes the drawer both by gravity and by view. It then reports to
     * the host with the main recycler's id, or -1 if the view is not built yet.
     */
    private void selectItem(int position) {
        selectedPosition = position;
        if (recyclerView != null) {
            markSelected(position, true);
        }

        if (drawerLayout != null) {
            drawerLayout.closeDrawer(Gravity.LEFT);
            drawerLayout.closeDrawer(drawerView);
        }

        if (callbacks != null) {
            int viewId = recyclerView != null ? recyclerView.getId() : -1;
            callbacks.onNavigationDrawerItemSelected(viewId, position);
        }
    }

    private void markSelected(int position, boolean selected) {
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            callbacks = (NavigationDrawerCallbacks) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity must implement NavigationDrawerCallbacks.");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // With callbacks null, selectItem skips its report to the host.
        callbacks = null;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Read back in onCreate under the same key.
        outState.putInt("selected_navigation_drawer_position", selectedPosition);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Depends on setup having created drawerToggle.
        drawerToggle.onConfigurationChanged(newConfig);
    }

    public void selectPosition(int i) {
        selectedPosition = i;
        // Unlike selectItem, this neither closes the drawer nor notifies the host.
        menuAdapter.setSelectedPosition(selectedPosition);
    }

    public void toggleDrawer() {
        if (isDrawerOpen())
            drawerLayout.closeDrawer(Gravity.LEFT);
        else
            drawerLayout.openDrawer(Gravity.LEFT);
    }

    @Override
    public void onNavigationDrawerItemSelected(int recyclerViewId, int position) {
        // A null recyclerView counts as a main-menu tap. Positions 0 and 1 move the highlight,
        // while position 2 keeps the old one and still reaches the host through selectItem. For
        // example, tapping "Change Category" after "Your Questions" leaves "Your Questions"
        // highlighted.
        if (recyclerView == null || recyclerViewId == recyclerView.getId()) {
            if (position < 2) {
                menuAdapter.setSelectedPosition(position);
            }
            menuAdapter.notifyDataSetChanged();
            selectItem(position);
        } else {
            // Any other id is the second list's, whose positions index otherTitles.
            onMenuItemSelected(position);
        }
    }

    private void onMenuItemSelected(int position) {
        // Four entries go to the host with view id -1 and codes 96 (Logout), 99 (Rate Us), 98
        // (Share) and 103 (Referral Code). The page entries open here. For example, "FAQ" maps to
        // pageUrls[3], opening baseUrl + "html/m_faq.html" titled "FAQ".
        switch (otherTitles[position]) {
            case "Logout":
                callbacks.onNavigationDrawerItemSelected(-1, 96);
                break;
            case "Privacy Policy":
            case "Terms of Use":
                CommonUtils.openPrivacyAndTerms(getActivity(),
                        otherTitles[position].equals("Privacy Policy") ? baseUrl + pageUrls[0]
                        : baseUrl + pageUrls[1], otherTitles[position].equals("Privacy Policy") ? pageTitles[0]
                                : pageTitles[1]);
                break;
            case "Contact Us":
            case "FAQ":
                CommonUtils.openPrivacyAndTerms(getActivity(),
                        otherTitles[position].equals("Contact Us") ?
                                baseUrl + pageUrls[2] : baseUrl + pageUrls[3],
                        otherTitles[position].equals("Contact Us") ? pageTitles[2] : pageTitles[3]);
                break;
            case "Rate Us":
                callbacks.onNavigationDrawerItemSelected(-1, 99);
                break;
            case "Share":
                callbacks.onNavigationDrawerItemSelected(-1, 98);
                break;
            case "Referral Code":
                callbacks.onNavigationDrawerItemSelected(-1, 103);
                break;
        }
    }
}

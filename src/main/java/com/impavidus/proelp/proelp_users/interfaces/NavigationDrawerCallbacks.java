/*
 * Reports a drawer tap as a list view id and position; FragmentNavigationDrawer sends -1 with
 * action codes.
 */
package main.java.com.impavidus.proelp.proelp_users.interfaces;

public interface NavigationDrawerCallbacks {

    public void onNavigationDrawerItemSelected(int recyclerViewId, int position);

}

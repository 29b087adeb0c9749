/*
 * Runnable that syncs the drawer toggle of a FragmentNavigationDrawer with the drawer's current
 * open or closed state each time it runs.
 */
package main.java.com.impavidus.proelp.proelp_users.fragments;

class DrawerSyncRunnable implements Runnable {
    final FragmentNavigationDrawer fragment;

    DrawerSyncRunnable(FragmentNavigationDrawer fragmentNavigationDrawer) {
        fragment = fragmentNavigationDrawer;
    }

    public void run() {
        fragment.drawerToggle.syncState();
    }
}

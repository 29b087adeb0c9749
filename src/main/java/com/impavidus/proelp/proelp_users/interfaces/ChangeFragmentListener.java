/*
 * Marker interface with no methods; BaseFragment requires its host activity to implement it.
 */
package main.java.com.impavidus.proelp.proelp_users.interfaces;

public interface ChangeFragmentListener {}

/*
 * Interface that LoadingFragment expects its host activity to implement; it declares no methods.
 */
package main.java.com.impavidus.proelp.proelp_users.fragments;

public interface NoInternetCallback {

}

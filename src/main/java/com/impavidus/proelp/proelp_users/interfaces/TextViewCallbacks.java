/*
 * Reports taps on TextViewMedium views by position; the first variant also passes the view named
 * textError.
 */
package main.java.com.impavidus.proelp.proelp_users.interfaces;

import main.java.com.impavidus.proelp.proelp_users.customViews.TextViewMedium;

public interface TextViewCallbacks {
    public void onTextViewsSelected(int position, TextViewMedium textClicked, TextViewMedium textError);

    public void onTextViewSelected(int position, TextViewMedium textClicked);
}

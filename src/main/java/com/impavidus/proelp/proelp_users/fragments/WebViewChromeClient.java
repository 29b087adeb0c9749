/*
 * Chrome client for WebViewFragment's web view; received page titles only reach the default
 * handling, so the bar keeps the title from the arguments.
 */
package main.java.com.impavidus.proelp.proelp_users.fragments;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class WebViewChromeClient extends WebChromeClient {
    final WebViewFragment fragment;

    WebViewChromeClient(WebViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
    }
}

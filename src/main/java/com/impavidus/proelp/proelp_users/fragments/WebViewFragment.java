/*
 * Shows one web URL under a title bar with a back button and a loading spinner. newInstance stores
 * the url and title in the arguments bundle, and onCreateView reads them back by the same keys.
 * The fragment must therefore be created through newInstance or given both arguments.
 * WebViewPageClient hides the spinner and reveals the web view when the page finishes.
 */
package main.java.com.impavidus.proelp.proelp_users.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.google.android.gms.analytics.Tracker;
import com.impavidus.proelp.proelp_users.R;

import main.java.com.impavidus.proelp.proelp_users.app.PEApplication;
import main.java.com.impavidus.proelp.proelp_users.customViews.ProgressWheel;
import main.java.com.impavidus.proelp.proelp_users.customViews.TextViewRegular;

public class WebViewFragment extends BaseFragment {
    Tracker tracker;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        tracker = PEApplication.getTracker();
        // getArguments() is null when setArguments was never called, and this line then throws.
        String webViewUrl = getArguments().getString("webview_url");
        String title = getArguments().getString("webview_title");
        View v = inflater.inflate(R.layout.fragment_container_webview, container, false);
        // The back button defers to the activity's back handling rather than popping anything
        // itself.
        v.findViewById(R.id.back_button).setOnClickListener(new WebViewBackClickListener(this));
        ((TextViewRegular) v.findViewById(R.id.webview_title)).setText(title);
        ProgressWheel loader = (ProgressWheel) v.findViewById(R.id.webview_loading);
        loader.setSpinSpeed(8);
        loader.spin();
        WebView webView = (WebView) v.findViewById(R.id.webview);
        webView.setWebViewClient(new WebViewPageClient(this, loader, webView));
        webView.setWebChromeClient(new WebViewChromeClient(this));
        // Loading starts only after both clients are attached, so their callbacks cover this load.
        webView.loadUrl(webViewUrl);
        return v;
    }

    public static WebViewFragment newInstance(String url, String title) {
        Bundle bundle = new Bundle();
        bundle.putString("webview_url", url);
        bundle.putString("webview_title", title);
        WebViewFragment instance = new WebViewFragment();
        instance.setArguments(bundle);
        return instance;
    }
}

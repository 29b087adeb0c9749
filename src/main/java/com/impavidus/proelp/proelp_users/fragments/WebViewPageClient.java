/*
 * Web view client that reveals the loaded page by hiding the progress wheel and showing the web
 * view on page finish. Load errors are only logged, under the fragment's tag.
 */
package main.java.com.impavidus.proelp.proelp_users.fragments;

import android.util.Log;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import main.java.com.impavidus.proelp.proelp_users.customViews.ProgressWheel;

class WebViewPageClient extends WebViewClient {
    final WebViewFragment fragment;
    final ProgressWheel progressWheel;
    final WebView webView;

    WebViewPageClient(WebViewFragment fragment, ProgressWheel progressWheel, WebView webView) {
        this.fragment = fragment;
        this.progressWheel = progressWheel;
        this.webView = webView;
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        // Nothing here changes the UI; the spinner and view visibility are handled in
        // onPageFinished.
        Log.d(fragment.tag, "onReceivedError() called request = [" + request.toString() + "], error = [" + error.toString() + "]");
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        progressWheel.setVisibility(View.GONE);
        webView.setVisibility(View.VISIBLE);
    }
}

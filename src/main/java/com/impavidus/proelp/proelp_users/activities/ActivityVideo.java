/*
 * Shows a video inside a WebView by loading the embed page for an id taken from the intent. The
 * WebView's pause, resume and teardown follow this screen's lifecycle.
 */
package main.java.com.impavidus.proelp.proelp_users.activities;

import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.impavidus.proelp.proelp_users.R;

/**
 * Plays the video whose id comes in the "Video Url" extra, through the video site's embed page.
 */
public class ActivityVideo extends BaseActivity {
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video);
        webView = (WebView) findViewById(R.id.video_webview);
        // The embed player needs JavaScript.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebChromeClient(new WebChromeClient());
        String videoId = getIntent().getStringExtra("Video Url");
        // Uri.encode escapes the id, so characters such as / or ? stay inside the path segment and
        // cannot change the URL's structure.
        webView.loadUrl("https://www.youtube.com/embed/" + Uri.encode(videoId));
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The WebView is paused along with the screen so its extra processing stops while hidden,
        // and onResume restarts it.
        webView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        webView.onResume();
    }

    @Override
    protected void onDestroy() {
        // The WebView is destroyed before super.onDestroy, and the field must not be used after
        // this.
        webView.destroy();
        super.onDestroy();
    }
}

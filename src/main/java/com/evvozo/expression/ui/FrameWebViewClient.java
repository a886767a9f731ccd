/*
 * Keeps navigation inside WebFrameWithCacheActivity's web view. Each link URL is stored in
 * activity.url and loaded in the same view, and returning true stops the WebView from loading it a
 * second time. Image loading is switched on once a page finishes.
 */
package com.evvozo.expression.ui;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class FrameWebViewClient extends WebViewClient {
    final WebFrameWithCacheActivity activity;

    FrameWebViewClient(WebFrameWithCacheActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        activity.url = url;
        view.loadUrl(url);
        return true;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        view.getSettings().setLoadsImagesAutomatically(true);
    }
}

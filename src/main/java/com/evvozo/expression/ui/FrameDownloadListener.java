/*
 * Hands every download the web view starts to an ACTION_VIEW intent for its URL, so another app
 * handles it; user agent, type and length are not used.
 */
package com.evvozo.expression.ui;

import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

class FrameDownloadListener implements DownloadListener {
    final WebFrameWithCacheActivity activity;

    FrameDownloadListener(WebFrameWithCacheActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}

/*
 * Drives the progress bar of a ProgressWebView from the page-load progress the WebView reports.
 */
package com.evvozo.expression.ui.cview;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

public class ProgressChromeClient extends WebChromeClient {

	final ProgressWebView webView;

	public ProgressChromeClient(ProgressWebView progressWebView) {
		webView = progressWebView;
	}
	
	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		// At 100 the bar is hidden; any other value, say 40, reshows a hidden bar and sets it to
		// 40.
		if (newProgress == 100) {
			webView.progressBar.setVisibility(View.GONE);
		} else {
			if (webView.progressBar.getVisibility() == View.GONE)
				webView.progressBar.setVisibility(View.VISIBLE);
			webView.progressBar.setProgress(newProgress);
		}
		super.onProgressChanged(view, newProgress);
	}
	
}

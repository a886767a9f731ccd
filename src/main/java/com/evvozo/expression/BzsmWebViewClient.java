/*
 * Web view callbacks for the Bzsm help screen, sharing that activity's progressDialog field.
 */
package com.evvozo.expression;

import android.webkit.WebView;
import android.webkit.WebViewClient;

// Keeps the help page's links in the web view and closes the loading dialog once a page has loaded.
class BzsmWebViewClient extends WebViewClient {
	final Bzsm activity;

	BzsmWebViewClient(Bzsm activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Returning true tells the web view the link is handled, so it loads in this same view.
		view.loadUrl(url);
		return true;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		// The null and isShowing checks let this run for every finished page, including pages
		// loaded after the dialog was already closed.
		if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
			activity.progressDialog.dismiss();
		}
	}
}

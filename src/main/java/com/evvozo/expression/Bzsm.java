/*
 * Shows a help page in a WebView with JavaScript enabled and a loading dialog opened before the
 * page starts loading; the back control simply finishes the activity.
 */
package com.evvozo.expression;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

public class Bzsm extends BaseActivity {

	WebView webView;
	ProgressDialog progressDialog;
	
	public void onBack(View v) {
		finish();
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.common_web);
		
		progressDialog = ProgressDialog.show(this, null, getString(R.string.loadingTip));
		webView = (WebView) findViewById(R.id.webView);
		
		WebSettings setting = webView.getSettings();
		setting.setJavaScriptEnabled(true);
		setting.setJavaScriptCanOpenWindowsAutomatically(true);
		setting.setDefaultTextEncodingName("utf-8");
		
		webView.requestFocus();
		// The dialog is already showing when loadUrl starts; BzsmWebViewClient is handed this
		// activity.
		webView.setWebViewClient(new BzsmWebViewClient(this));
		webView.loadUrl("http://emojiapp.example/mbhelp.htm");
	}
	
}

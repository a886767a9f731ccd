/*
 * Shows a web page in a ProgressWebView with a title bar, taking the page address and title from
 * the intent. Settings enable JavaScript, plugins, file access, script-opened windows and a wide,
 * zoomed-out viewport. FrameWebViewClient and FrameDownloadListener receive page and download
 * events. Leaving by the back view or the system back key loads about:blank before finish,
 * replacing the current page with an empty one.
 */
package com.evvozo.expression.ui;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.widget.Button;
import android.widget.TextView;

import com.evvozo.expression.McApplication;
import com.evvozo.expression.R;
import com.evvozo.expression.ui.cview.ProgressWebView;

/**
 *webview显示
 */
public class WebFrameWithCacheActivity extends BaseActivity implements View.OnClickListener {

    Button actionButton;
    TextView titleView;
    ProgressWebView webView;
    String url;
    String title;
    
    @Override
    public void onSaveInstanceState(Bundle outState) {//应用状态被意外销毁回复
        super.onSaveInstanceState(outState);
        // The address is kept under "webUrl", the key onCreate reads back.
        outState.putString("webUrl", url);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web2);

        actionButton = (Button) findViewById(R.id.right_ib);
        titleView = (TextView) findViewById(R.id.title);
        
        //页面恢复
        if (savedInstanceState != null) {
            url = savedInstanceState.getString("webUrl");
            title = savedInstanceState.getString("title");
        }
        
        // Intent extras are read after the saved state, so whenever an intent is present its
        // values replace the restored ones.
        Intent intent = getIntent();
        if (intent != null) {
            url = intent.getStringExtra("webUrl");
            title = intent.getStringExtra("title");
        }
        titleView.setText(title);
        webView = (ProgressWebView) findViewById(R.id.content);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setPluginState(WebSettings.PluginState.ON);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setDefaultTextEncodingName("UTF-8");
        // With wide viewport on, pages use their viewport width and are zoomed out to fit the
        // screen.
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);

        // Images load automatically only on API 19 and above; older versions start with automatic
        // image loading off.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webView.getSettings().setLoadsImagesAutomatically(true);
        } else {
            webView.getSettings().setLoadsImagesAutomatically(false);
        }
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webView.setWebViewClient(new FrameWebViewClient(this));
        webView.setDownloadListener(new FrameDownloadListener(this));
        webView.loadUrl(url);

    }

    @Override
    public void onClick(View v) {
        int vId = v.getId();
        switch (vId) {
            case R.id.iv_back:
                McApplication.getInstance().playSound(1, 0);
                webView.loadUrl("about:blank");
                finish();
                break;
            case R.id.right_ib:
                McApplication.getInstance().playSound(1, 0);
                handleAction(true, null);
                break;
            default:
                break;
        }
    }

    private void handleAction(final boolean isAction, final String isEditHead) {
    }

    @Override
    public void onBackPressed() {
        webView.loadUrl("about:blank");
        finish();
    }
    

}

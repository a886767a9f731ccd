/*
 * Adds a thin horizontal ProgressBar as a child of a WebView, placed with AbsoluteLayout params,
 * and installs a ProgressChromeClient built with this view. onScrollChanged moves the bar to the
 * new scroll offset, so it stays at the top-left of the visible area.
 */
package com.evvozo.expression.ui.cview;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.widget.AbsoluteLayout;
import android.widget.ProgressBar;

/**
 * 带进度条的WebView
 */
@SuppressWarnings("deprecation")
public class ProgressWebView extends WebView {

	ProgressBar progressBar;
	
	public ProgressWebView(Context context, AttributeSet attrs) {
		super(context,attrs);
		progressBar = new ProgressBar(context,null,android.R.attr.progressBarStyleHorizontal);
		// Full width, 3 px high, starting at x 0, y 0 of the content.
		AbsoluteLayout.LayoutParams lp = new AbsoluteLayout.LayoutParams(
				AbsoluteLayout.LayoutParams.MATCH_PARENT, 3, 0, 0);
		progressBar.setLayoutParams(lp);
		addView(progressBar);
		setWebChromeClient(new ProgressChromeClient(this));
	}
	
	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		android.widget.AbsoluteLayout.LayoutParams lp = (AbsoluteLayout.LayoutParams) progressBar.getLayoutParams();
		// Children scroll with the content, so the bar is placed at the scroll offset itself;
		// scrolling to y 500 puts it at y 500, the top of what is shown.
		lp.x = l;
		lp.y = t;
		progressBar.setLayoutParams(lp);
		super.onScrollChanged(l, t, oldl, oldt);
	}
	
	@Override
	protected void onMeasure(int wms, int hms) {
		// isHardwareAccelerated exists only from Honeycomb on, so the version check comes first.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB && !isHardwareAccelerated()) {
			invalidate(); //未开启硬件加速时强制重绘
		}
		super.onMeasure(wms, hms);
	}
	
}

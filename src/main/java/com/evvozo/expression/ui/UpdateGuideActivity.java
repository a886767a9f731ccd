/*
 * Shows a paged guide with an icon indicator. The dismiss click records the current version code
 * as the last guide code and then opens MainActivity.
 */
package com.evvozo.expression.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.evvozo.expression.McApplication;
import com.evvozo.expression.R;
import com.evvozo.expression.adapter.GuideAdapter;
import com.viewpagerindicator.IconPageIndicator;
import com.viewpagerindicator.PageIndicator;

public class UpdateGuideActivity extends BaseActivity {
	
    GuideAdapter guideAdapter;
    ViewPager guidePager;
    PageIndicator pageIndicator;
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_guide);
		
		guideAdapter = new GuideAdapter(getSupportFragmentManager());
        guidePager = (ViewPager) findViewById(R.id.pager);
        guidePager.setAdapter(guideAdapter);
        pageIndicator = (IconPageIndicator) findViewById(R.id.indicator);
        pageIndicator.setViewPager(guidePager);
	}

	public void onClick(View view) {
		// Storing this code is what SplashActivity.enterNextScreen reads back. parseInt throws
		// NumberFormatException if getVersionCode is not a plain integer.
		McApplication.getInstance().getUserSharedInfo().setLastUpdateGuideCode(Integer.parseInt(getVersionCode()));
		startActivity(new Intent(this, MainActivity.class));
		finish();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	/**
	 * Back does nothing, so the guide can only be left through onClick.
	 */
	@Override
	public void onBackPressed() {
	}

}

/*
 * Plain screen that shows the sybz layout; onBack, bound from the layout, just closes it.
 */
package com.evvozo.expression;

import android.os.Bundle;
import android.view.View;

public class Sybz extends BaseActivity{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sybz);
	}
	
	public void onBack(View v){
		finish();
	}
}

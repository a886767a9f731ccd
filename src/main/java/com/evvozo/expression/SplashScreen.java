/*
 * Splash activity that shows the main layout and starts a PreloadTask bound to itself, leaving
 * what follows the loading to that task.
 */
package com.evvozo.expression;

import android.os.Bundle;

public class SplashScreen extends BaseActivity {
	long startTime ;
	PreloadTask loadTask;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.expersionmain);
	
		loadTask = new PreloadTask(this);
		loadTask.execute();
	}
}

/*
 * Shows the about screen; its click handler opens a fixed web page in a browser as a new task, and
 * back finishes the activity.
 */
package com.evvozo.expression;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

public class Gywm extends BaseActivity{

	public void onBack(View v){
		finish();
	}
	
	public void onClick(View v){
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://m.sc.hiapk.com/himarket?srcCode=80031&clientType=81002"));
		intent.addCategory(Intent.CATEGORY_BROWSABLE);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gywm);
	}
		
}

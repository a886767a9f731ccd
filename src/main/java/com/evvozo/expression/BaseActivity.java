/*
 * Base activity whose subclasses get showMsg, which shows the given text as a short toast.
 */
package com.evvozo.expression;

import android.app.Activity;
import android.widget.Toast;

public class BaseActivity extends Activity {

	public void showMsg(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}
}

/*
 * Turntable prize screen: on creation it requests the current turntable, and the draw and refresh
 * buttons send their own requests. Each request is answered by a callback constructed with this
 * activity. Clicks closer than 500 ms apart are dropped. Closing by button or back press is
 * blocked while the adapter reports busy or while the buttons are disabled through
 * setButtonsEnabled.
 */
package com.evvozo.expression.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvozo.expression.McApplication;
import com.evvozo.expression.R;
import com.evvozo.expression.adapter.McGridAdapter;
import com.evvozo.expression.http.GameHttpClient;
import com.evvozo.expression.user.UserSession;
import com.loopj.android.http.RequestParams;

public class MagicGridActivity extends BaseActivity {
	GridView gridView;
	McGridAdapter adapter;

	ImageButton closeButton;
	LinearLayout drawButton;
	LinearLayout freshButton;

	TextView drawCountText;
	TextView freshCountText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		initView();

		loadData();
	}

	private void initView() {
		setContentView(R.layout.activity_magic_turntable);
		gridView = (GridView) findViewById(R.id.grid_view);

		closeButton = (ImageButton) findViewById(R.id.close_button);
		drawButton = (LinearLayout) findViewById(R.id.draw_button);
		freshButton = (LinearLayout) findViewById(R.id.fresh_button);
		drawCountText = (TextView) findViewById(R.id.draw_count_text);
		freshCountText = (TextView) findViewById(R.id.fresh_count_text);
	}

	private void loadData() {
		loadTurntable();
	}

	private long lastClickTime;
	private int clickIntervalMillis = 500;

	/**
	 * Reports whether this click came within clickIntervalMillis of the previous one, and records
	 * the time either way. With clicks at 1000, 1300 and 1700 ms, the second (300 ms gap) and
	 * third (400 ms gap) are both fast, so steady tapping faster than the interval keeps being
	 * ignored.
	 */
	private boolean isFastClick() {
		long time = System.currentTimeMillis();
		boolean res = (time - lastClickTime) < clickIntervalMillis;
		lastClickTime = time;
		return res;
	}

	public void onClick(View v) {
		if(isFastClick()){
			return;
		}
		switch (v.getId()) {
		case R.id.close_button:
			McApplication.getInstance().playSound(2, 0);
			// A null adapter counts as not busy, so the screen can close before any turntable data
			// arrives.
			if ((adapter == null || !adapter.busy) && buttonsEnabled) {
				finish();
			}
			break;
		case R.id.draw_button:
			McApplication.getInstance().playSound(1, 0);
			drawPrize();
			break;
		case R.id.fresh_button:
			McApplication.getInstance().playSound(1, 0);
			freshTurntable();
			break;
		}
	}

	@Override
	public void onBackPressed() {
		if ((adapter == null || !adapter.busy) && buttonsEnabled) {
			finish();
		}
	}

	private void freshTurntable() {
		RequestParams params = new RequestParams();
		String token = UserSession.getInstance(this).getToken();
		params.put("token", token);
		params.put("version", getVersionCode());
		GameHttpClient.get("/turntable/fresh", params, new FreshTurntableCallback(this));
	}

	private boolean buttonsEnabled = true;

	/**
	 * Keeps the flag in step with the three buttons' enabled state; the flag also guards the back
	 * press, which no button state covers.
	 */
	void setButtonsEnabled(boolean b) {
		buttonsEnabled = b;
		closeButton.setEnabled(b);
		drawButton.setEnabled(b);
		freshButton.setEnabled(b);
	}

	private void drawPrize() {
		RequestParams params = new RequestParams();
		String token = UserSession.getInstance(this).getToken();
		params.put("token", token);
		params.put("version", getVersionCode());
		GameHttpClient.post("/turntable", params, new DrawTurntableCallback(this));
	}

	private void loadTurntable() {
		RequestParams params = new RequestParams();
		String token = UserSession.getInstance(this).getToken();
		params.put("token", token);
		params.put("version", getVersionCode());
		GameHttpClient.get("/turntable", params, new LoadTurntableCallback(this));
	}

}

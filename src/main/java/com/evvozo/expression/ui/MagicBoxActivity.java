/*
 * Screen that places a gold-coin order for one chest item as soon as it opens. The goods ID and
 * price come from the launching intent, with price defaulting to 100. Both are saved in the
 * instance state, so a recreated screen keeps them without ordering again. The order response goes
 * to a callback built with this activity, and showMessageAndFinish is the package-visible helper
 * for reporting a message and closing.
 */
package com.evvozo.expression.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvozo.expression.R;
import com.evvozo.expression.http.GameHttpClient;
import com.evvozo.expression.user.UserSession;
import com.loopj.android.http.RequestParams;

public class MagicBoxActivity extends BaseActivity {
	private String goodsId;
	int price;

	ImageView boxImage;
	ImageButton closeButton;
	ImageView glowImage;
	TextView titleText;
	TextView priceText;
	TextView descText;
	TextView tipText;

	LinearLayout topLayout;
	LinearLayout bottomLayout;

	Animation shakeAnimation;

	/**
	 * Screen width in pixels, taken from the default display in onCreate.
	 */
	int screenWidth;

	CountDownTimer countDownTimer;

	boolean canExit = true;

	/**
	 * Persists the two values the order depends on; onCreate reads them back when the screen is
	 * rebuilt.
	 */
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("goodsId", goodsId);
		outState.putInt("price", price);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		goodsId = intent.getStringExtra("goodsId");
		price = intent.getIntExtra("price", 100);

		// Saved state wins over the intent extras when both exist.
		if (savedInstanceState != null) {
			goodsId = savedInstanceState.getString("goodsId");
			price = savedInstanceState.getInt("price", 100);
		}

		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		screenWidth = metrics.widthPixels;

		initView();

		// The order request is sent only on the first onCreate, not on recreation from saved state.
		if (savedInstanceState == null) {
			createOrder();
		}
	}

	private void initView() {
		setContentView(R.layout.activity_magic_box);
		topLayout = (LinearLayout) findViewById(R.id.top_layout);
		topLayout.setVisibility(View.GONE);
		bottomLayout = (LinearLayout) findViewById(R.id.bottom_layout);

		closeButton = (ImageButton) findViewById(R.id.close_button);
		boxImage = (ImageView) findViewById(R.id.box_image);
		glowImage = (ImageView) findViewById(R.id.glow_image);
		titleText = (TextView) findViewById(R.id.servant_name_text);
		descText = (TextView) findViewById(R.id.desc_text);
		priceText = (TextView) findViewById(R.id.price_text);
		tipText = (TextView) findViewById(R.id.tip_text);

	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.close_button:
			finish();
			break;
		}
	}

	private void createOrder() {
		RequestParams params = new RequestParams();
		String token = UserSession.getInstance(this).getToken();
		params.put("token", token);
		params.put("version", getVersionCode());
		params.put("goodsId", goodsId);
		// The order is always for a single item paid in gold coins; only goodsId varies.
		params.put("payType", "GOLD-COIN");
		params.put("quantity", 1);
		GameHttpClient.post("/order/create/chest", params, new CreateOrderCallback2(this));
	}

	@Override
	public void onBackPressed() {
		if(!canExit){
			finish();
		}
	}

	final void showMessageAndFinish(String msg) {
		showToast(msg);
		finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}

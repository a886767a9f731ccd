/*
 * Inventory grid of the user's pots, loaded from the server on creation, where tapping a pot goes
 * to a listener built with this activity. The dialog's buy button returns the pot at
 * selectedPosition to the caller with RESULT_OK, an action of "pot", its image path and its tub
 * ID.
 */
package com.evvozo.expression.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvozo.expression.McApplication;
import com.evvozo.expression.R;
import com.evvozo.expression.adapter.PotGridAdapter;
import com.evvozo.expression.http.GameHttpClient;
import com.evvozo.expression.model.PotBean;
import com.evvozo.expression.user.UserSession;
import com.loopj.android.http.RequestParams;

public class MyPotActivity extends BaseActivity implements View.OnClickListener {

	GridView gridView;
	PotGridAdapter adapter;

	AlertDialog dialog;
	ImageView previewImage;
	TextView nameText;
	TextView idText;
	TextView priceText;
	TextView descText;
	TextView countText;

	int selectedPosition;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();
		loadPots();
	}

	private void initView() {
		setContentView(R.layout.activity_pot_inventory);
		gridView = (GridView) findViewById(R.id.grid_view);
		gridView.setOnItemClickListener(new PotItemClickListener(this));
	}

	private void loadPots() {
		RequestParams params = new RequestParams();
		String token = UserSession.getInstance(this).getToken();
		params.put("token", token);
		params.put("version", getVersionCode());
		GameHttpClient.get("/warehouse/user/curruid/tub", params, new PotListResponseHandler(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.return_button:
			McApplication.getInstance().playSound(1, 0);
			finish();
			break;

		// dialog buttons
		case R.id.tv_product_dialog_buy:
			McApplication.getInstance().playSound(1, 0);
			dialog.cancel();
			// The pot comes from the adapter at selectedPosition, so that field must hold the
			// tapped pot's position before this button can be pressed.
			returnPot(adapter.getItem(selectedPosition));
			break;
		case R.id.iv_product_dialog_close:
			McApplication.getInstance().playSound(2, 0);
			dialog.cancel();
			break;
		// The use button only closes the dialog.
		case R.id.tv_product_dialog_use:
			McApplication.getInstance().playSound(1, 0);
			dialog.cancel();
			break;
		default:
			break;
		}
	}

	private void returnPot(PotBean pot) {
		Intent data = new Intent();
		data.putExtra("action", "pot");
		data.putExtra("potPath", pot.getImagePath());
		data.putExtra("potId", pot.getTubId());
		// -1 equals Activity.RESULT_OK; the "action" extra labels the result as a pot choice.
		setResult(-1, data);
		finish();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

}

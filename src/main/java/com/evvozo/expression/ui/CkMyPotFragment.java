/*
 * Shows the signed-in user's pots in a grid and lets them plant in one or sell some back to the
 * system. loadData requests the pot list, and PotResponseHandler receives the reply. A grid tap
 * goes through PotItemClickListener2, and the buttons of the action dialog come back to onClick,
 * which reads selectedIndex to pick the pot from potAdapter. Selling goes through a sell dialog
 * that is built once and reused. That dialog's listeners call back into this fragment, and sellPot
 * posts the sale.
 */
package com.evvozo.expression.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.evvozo.expression.McApplication;
import com.evvozo.expression.R;
import com.evvozo.expression.adapter.PotGridAdapter;
import com.evvozo.expression.http.GameHttpClient;
import com.evvozo.expression.model.GoodsTax;
import com.evvozo.expression.model.PotBean;
import com.evvozo.expression.user.UserSession;
import com.evvozo.expression.ui.fragment.BaseFragment;
import com.loopj.android.http.RequestParams;

import java.util.Iterator;

public class CkMyPotFragment extends BaseFragment implements View.OnClickListener {
	GridView gridView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.ck_my_pot_fragment, container, false);
	}

	@Override
	protected void initViews() {
		// getView() must be non-null here, so this has to run after onCreateView has returned the
		// inflated layout.
		gridView = (GridView) getView().findViewById(R.id.grid_view);
		progressBar = (ProgressBar) getView()
				.findViewById(R.id.progress_bar);
		loadingLayout = (LinearLayout) getView().findViewById(
				R.id.loading_layout);

		// The listener receives the fragment so that it can reach the fragment's package-private
		// fields and methods.
		gridView.setOnItemClickListener(new PotItemClickListener2(this));
	}

	@Override
	protected void loadData() {
		loadPots();
	}

	ProgressBar progressBar;
	LinearLayout loadingLayout;

	PotGridAdapter potAdapter;

	AlertDialog dialog;
	ImageView iconView;
	TextView titleView;
	TextView subtitleView;
	TextView descView;
	TextView timeView;
	TextView countView;
	TextView hintView;

	/**
	 * Index into potAdapter for the pot that onClick acts on. It must be set before the buy or use
	 * buttons fire.
	 */
	int selectedIndex;

	AlertDialog detailDialog;
	ImageView dialogImage;
	TextView dialogName;
	TextView dialogQuantity;
	TextView dialogPrice;
	TextView sellButton;
	TextView quantityView;
	TextView useButton;
	TextView cancelButton;
	TextView coinView;
	CountDownTimer countDownTimer;

	@Override
	public void onClick(View v) {
		// Each branch cancels the action dialog before it acts, so dialog must already exist when
		// any of these ids is clicked.
		switch (v.getId()) {
		case R.id.btn_buy:
			McApplication.getInstance().playSound(1, 0);
			dialog.cancel();

			// The buy button opens the sell dialog rather than buying anything.
			showPotDialog(potAdapter.getItem(selectedIndex));
			break;
		case R.id.btn_use:
			McApplication.getInstance().playSound(1, 0);
			dialog.cancel();

			plantPot(potAdapter.getItem(selectedIndex));
			break;
		case R.id.btn_cancel:
			McApplication.getInstance().playSound(2, 0);
			dialog.cancel();
			break;
		default:
			break;
		}
	}

	private void loadPots() {
		RequestParams params = new RequestParams();
		// Every request from this fragment carries the session token and the version from
		// getVersion().
		params.put("token", UserSession.getInstance(getContext()).getToken());
		params.put("version", getVersion());

		GameHttpClient.get("/warehouse/user/curruid/tub", params,
				new PotResponseHandler(this));
	}

	void showToast(String msg) {
		Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
	}

	private void plantPot(PotBean potBean) {
		RequestParams params = new RequestParams();
		params.put("token", UserSession.getInstance(activity).getToken());
		params.put("version", getVersion());

		// The plant to place comes from the application's initPlant, which must be set before this
		// call.
		params.put("plantId", McApplication.getInstance().initPlant.getPlantId());
		params.put("tubId", potBean.getTubId());

		// The handler is given the pot so the reply can be tied to the pot that was planted.
		GameHttpClient.put("/game/modify/tub", params, new PotChangeHandler(
				this, potBean));
	}

	final void openPot(PotBean potBean) {
		Intent intent = new Intent(activity, MainActivity.class);
		// With CLEAR_TOP, an existing MainActivity in the task is brought forward and the
		// activities above it are closed. The host activity then finishes itself.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("action", "ck_pot");
		intent.putExtra(
				"potPath",
				potBean.getImagePath());
		intent.putExtra("potId", potBean.getTubId());
		activity.startActivity(intent);
		activity.finish();
	}

	private void showPotDialog(final PotBean potBean) {
		// The dialog and its views are created on first use only. Later calls reuse the same
		// instances.
		if (detailDialog == null) {
			detailDialog = new AlertDialog.Builder(activity).create();
			detailDialog.setCanceledOnTouchOutside(false);
			detailDialog.setCancelable(true);
			// show() comes before setContentView because AlertDialog installs its own layout when
			// it is first shown, and that would replace a custom layout set earlier.
			detailDialog.show();

			Window window = detailDialog.getWindow();
			window.setContentView(R.layout.dlg_ck_vip_pot);

			dialogImage = (ImageView) window.findViewById(R.id.icon_view);
			dialogName = (TextView) window.findViewById(R.id.name);
			dialogQuantity = (TextView) window.findViewById(R.id.count);
			dialogPrice = (TextView) window.findViewById(R.id.price_view);
			sellButton = (TextView) window.findViewById(R.id.sell_button);
			quantityView = (TextView) window.findViewById(R.id.quantity_view);
			useButton = (TextView) window.findViewById(R.id.use_button);
			cancelButton = (TextView) window.findViewById(R.id.cancel_button);
			coinView = (TextView) window.findViewById(R.id.value_view);

			// The listeners are attached once and stay bound to this fragment for every later
			// reuse of the dialog.
			sellButton.setOnClickListener(new TaxQuantityListener(this));
			useButton.setOnClickListener(new PotIncreaseListener(this));
			cancelButton.setOnClickListener(new PotMaxListener(this));

			TextView confirmBtn = (TextView) window
					.findViewById(R.id.btn_confirm);
			confirmBtn.setOnClickListener(new PotBuyListener(this));

			ImageView btnCancel = (ImageView) window
					.findViewById(R.id.btn_cancel);
			btnCancel.setOnClickListener(new PotCancelListener(this));
		} else {
			detailDialog.show();
		}

		// The placeholder is shown while the image loads. DiskCacheStrategy.ALL caches both the
		// source image and the cropped result.
		Glide.with(activity)
				.load(
						potBean.getImagePath())
				.centerCrop().placeholder(R.drawable.sticker_empty)
				.diskCacheStrategy(DiskCacheStrategy.ALL).into(dialogImage);

		dialogName.setText(potBean.getName());
		dialogQuantity.setText("数量：" + potBean.getQuantity());

		// Unit price when selling to the system, taken from the first SYSTEM tax entry
		int sysPrice = 0;
		// Uses the first SYSTEM entry only. For example, extra1 50 and tax 10 give a unit price of
		// 40. With no SYSTEM entry the price stays 0.
		Iterator<GoodsTax> iterator = potBean.getTaxes().iterator();
		while (iterator.hasNext()) {
			GoodsTax tax = iterator.next();
			if ("SYSTEM".equals(tax.getTaxType())) {
				sysPrice = tax.getExtra1() - tax.getTax();
				break;
			}
		}
		dialogPrice.setText("出售单价：" + sysPrice + "金币");
		// The quantity is reset to 1 on every open because the reused dialog keeps the text from
		// the previous open.
		quantityView.setText("1");
		coinView.setText("获得金币：" + sysPrice);
	}

	/**
	 * The buyer is always fixed as SYSTEM. potId is sent under the tubId key.
	 */
	void sellPot(String potId, int quantity) {
		RequestParams params = new RequestParams();
		params.put("token", UserSession.getInstance(activity).getToken());
		params.put("version", getVersion());

		params.put("tubId", potId);
		params.put("toType", "SYSTEM");
		params.put("quantity", quantity);

		GameHttpClient.post("/warehouse/sale/tub", params,
				new PotSellResponseHandler(this));
	}

	/**
	 * Writes coin to MyCoin and score to MyMoney in the application's shared user info.
	 */
	void updateStats(int coin, int score) {
		McApplication.getInstance().getUserSharedInfo().setMyCoin(coin);
		McApplication.getInstance().getUserSharedInfo().setMyMoney(score);
	}

}

/*
 * Lists the user's collected pieces in a grid and lets the user redeem a full set. loadData
 * fetches the pieces for DebrisLoadResponseHandler. A grid tap goes through
 * DebrisItemClickListener, and the action dialog's buttons come back to onClick. onClick checks
 * the selected piece's count before calling receivePiece, which posts the redemption.
 */
package com.evvozo.expression.ui;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.evvozo.expression.McApplication;
import com.evvozo.expression.R;
import com.evvozo.expression.adapter.DebrisAdapter;
import com.evvozo.expression.http.GameHttpClient;
import com.evvozo.expression.model.DebrisBean;
import com.evvozo.expression.user.UserSession;
import com.evvozo.expression.ui.fragment.BaseFragment;
import com.loopj.android.http.RequestParams;

public class CkPieceFragment extends BaseFragment implements View.OnClickListener {
	GridView gridView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Reuses the prop screen's layout, which provides the grid, progress bar and loading views
		// found in initViews.
		return inflater.inflate(R.layout.ck_my_prop_fragment, container, false);
	}

	@Override
	protected void initViews() {
		gridView = (GridView) getView().findViewById(R.id.grid_view);
		progressBar = (ProgressBar) getView().findViewById(R.id.progress_bar);
		loadingLayout = (LinearLayout) getView().findViewById(R.id.loading_layout);

		gridView.setOnItemClickListener(new DebrisItemClickListener(this));
	}

	@Override
	protected void loadData() {
		loadPieces();
	}

	ProgressBar progressBar;
	LinearLayout loadingLayout;

	DebrisAdapter pieceAdapter;

	AlertDialog dialog;
	ImageView iconView;
	TextView titleView;
	TextView subtitleView;
	TextView descView;
	TextView timeView;
	TextView countView;

	/**
	 * Index into pieceAdapter that onClick reads to find the chosen piece.
	 */
	int selectedIndex;

	CountDownTimer countDownTimer;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_buy:
			McApplication.getInstance().playSound(1, 0);
			// Here the buy id only closes the dialog.
			dialog.cancel();
			break;
		case R.id.btn_use:
			McApplication.getInstance().playSound(1, 0);
			dialog.cancel();

			DebrisBean debris = pieceAdapter.getItem(selectedIndex);
			// A piece is redeemed only once enough have been collected. For example, a count of 5
			// with a target of 5 redeems, but 3 of 5 shows a toast asking for more pieces.
			if (debris.getQuantity() >= debris.getTargetQuantity()) {
				receivePiece(debris);
			} else {
				showToast("碎片数量不够~请先收集");
			}
			break;
		case R.id.btn_cancel:
			McApplication.getInstance().playSound(2, 0);
			dialog.cancel();
			break;
		default:
			break;
		}
	}

	private void loadPieces() {
		RequestParams params = new RequestParams();
		params.put("token", UserSession.getInstance(getContext()).getToken());
		params.put("version", getVersion());

		GameHttpClient.get("/warehouse/user/curruid/debris", params, new DebrisLoadResponseHandler(this));
	}

	void showToast(String msg) {
		Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
	}

	private void receivePiece(final DebrisBean debrisBean) {

		RequestParams params = new RequestParams();
		params.put("token", UserSession.getInstance(activity).getToken());
		params.put("version", getVersion());

		// The redemption is identified by the piece's goods id.
		params.put("goodsId", debrisBean.getGoodsId());

		GameHttpClient.post("/warehouse/debris/receive", params, new DebrisReceiveResponseHandler(this));
	}
}

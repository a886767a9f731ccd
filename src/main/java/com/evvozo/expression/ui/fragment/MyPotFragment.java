/*
 * Shows one pot from a paged list, and the button either applies the pot to the current plant on
 * the server or returns it to the calling activity, depending on the source string. With
 * "CkMyPotFragment", modifyTub sends a change request whose response goes to
 * PotModifyResponseHandler with this fragment. With "MyPotActivity", the pot's image path and id
 * go back as an activity result; other sources do nothing. Position, size and source are saved and
 * restored with the pot.
 */
package com.evvozo.expression.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.evvozo.expression.McApplication;
import com.evvozo.expression.R;
import com.evvozo.expression.user.UserSession;
import com.evvozo.expression.http.GameHttpClient;
import com.evvozo.expression.model.PotBean;
import com.loopj.android.http.RequestParams;

public class MyPotFragment extends BaseFragment implements View.OnClickListener {

	ImageView thumbView;
	TextView nameText;
	TextView quantityText;
	/**
	 * Bound to the R.id.seedText view and used for the growth percentage.
	 */
	TextView growthText;
	TextView rarityText;
	TextView actionButton;
	TextView remarkText;
	TextView indexText;
	PotBean pot;
	private int position;
	private int size;
	private String source;

	/**
	 * As for the pet pages; the fields are kept through onSaveInstanceState for a page that the
	 * system recreates.
	 */
	public static MyPotFragment newInstance(PotBean pot, String source, int position, int size) {
		MyPotFragment fragment = new MyPotFragment();
		fragment.pot = pot;
		fragment.position = position;
		fragment.size = size;
		fragment.source = source;
		return fragment;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putSerializable("pot", pot);
		outState.putString("source", source);
		outState.putInt("position", position);
		outState.putInt("size", size);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState != null) {
			// Reads back the keys written in onSaveInstanceState; without a bundle the newInstance
			// values stand.
			pot = (PotBean) savedInstanceState.getSerializable("pot");
			source = savedInstanceState.getString("source");
			position = savedInstanceState.getInt("position");
			size = savedInstanceState.getInt("size");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.ck_mypot_page, container, false);
	}

	@Override
	protected void initViews() {
		thumbView = (ImageView) getView().findViewById(R.id.thumbView);
		nameText = (TextView) getView().findViewById(R.id.nameText);
		quantityText = (TextView) getView().findViewById(R.id.quantityText);
		growthText = (TextView) getView().findViewById(R.id.seedText);
		rarityText = (TextView) getView().findViewById(R.id.rarityText);
		actionButton = (TextView) getView().findViewById(R.id.actionButton);
		remarkText = (TextView) getView().findViewById(R.id.remarkText);
		indexText = (TextView) getView().findViewById(R.id.pageIndexText);
	}

	@Override
	protected void bindData() {
		Glide.with(activity).load(pot.getImagePath()).centerCrop().placeholder(R.drawable.icon).diskCacheStrategy(DiskCacheStrategy.ALL).into(thumbView);
		nameText.setText(pot.getName());
		// Example: a growth value of 20 is shown as the label followed by "20%".
		growthText.setText("加速：" + pot.getGrowthValue() + "%");
		String difficultLevel;
		// Every pot gets the same rarity label; no level is read from the pot.
		difficultLevel = "普通";
		rarityText.setText("稀有度：" + difficultLevel);
		remarkText.setText(pot.getRemark());
		// Only the literal "Y" shows the fixed text; any other flag, null included, shows the
		// quantity.
		if ("Y".equals(pot.getIsFree())) {
			quantityText.setText("数量：很多");
		} else {
			quantityText.setText("数量：" + pot.getQuantity());
		}
		actionButton.setOnClickListener(this);
		// position is zero-based, so the second of 4 pages reads "2/4".
		indexText.setText((position + 1) + "/" + size);
	}

	@Override
	public void onClick(View v) {
		if ("CkMyPotFragment".equals(source)) {
			modifyTub();
		} else if ("MyPotActivity".equals(source)) {
			returnPotResult();
		}
	}
	private void modifyTub() {
		RequestParams params = new RequestParams();
		params.put("token", UserSession.getInstance(activity).getToken());
		params.put("version", getVersion());
		// The plant id comes from the application-wide initPlant, which must be set before this
		// runs; the request pairs it with this pot's tub id.
		params.put("plantId", McApplication.getInstance().initPlant.getPlantId());
		params.put("tubId", pot.getTubId());
		GameHttpClient.put("/game/modify/tub", params, new PotModifyResponseHandler(this));
	}
	
	final void returnPotResult() {
		Intent data = new Intent();
		// Marks the result as a pot choice, matching the "prop" value that MyPropFragment sets for
		// its own results.
		data.putExtra("action", "pot");
		data.putExtra("potPath", pot.getImagePath());
		data.putExtra("potId", pot.getTubId());
		activity.setResult(Activity.RESULT_OK, data);
		activity.finish();
	}

}

/*
 * Shows one prop from a paged list, and the button sends a use request for it. The request carries
 * the session token, app version and prop id, and PropUseResponseHandler receives this fragment.
 * returnPropResult hands the prop's type, thumbnail and per-use amount back to the calling
 * activity as a result marked "prop", then closes that activity.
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
import com.evvozo.expression.R;
import com.evvozo.expression.user.UserSession;
import com.evvozo.expression.http.GameHttpClient;
import com.evvozo.expression.model.PropBean;
import com.loopj.android.http.RequestParams;

public class MyPropFragment extends BaseFragment implements View.OnClickListener {
	ImageView iconView;
	TextView nameText;
	TextView quantityText;
	TextView useButton;
	TextView descriptionText;
	TextView indexText;

	/**
	 * Set by newInstance or restored in onCreate; read by bindData, useProp and returnPropResult.
	 */
	PropBean prop;
	private int position;
	private int size;

	/**
	 * As on the garden pages, the fields are kept through onSaveInstanceState for a page that the
	 * system recreates.
	 */
	public static MyPropFragment newInstance(PropBean prop, int position, int size) {
		MyPropFragment fragment = new MyPropFragment();
		fragment.prop = prop;
		fragment.position = position;
		fragment.size = size;
		return fragment;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putSerializable("prop", prop);
		outState.putInt("position", position);
		outState.putInt("size", size);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState != null) {
			// Reads back the keys written in onSaveInstanceState; without a bundle the newInstance
			// values stand.
			prop = (PropBean) savedInstanceState.getSerializable("prop");
			position = savedInstanceState.getInt("position");
			size = savedInstanceState.getInt("size");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.ck_myprop_page, container, false);
	}

	@Override
	protected void initViews() {
		iconView = (ImageView) getView().findViewById(R.id.thumbView);
		nameText = (TextView) getView().findViewById(R.id.nameText);
		quantityText = (TextView) getView().findViewById(R.id.quantityText);
		useButton = (TextView) getView().findViewById(R.id.actionButton);
		descriptionText = (TextView) getView().findViewById(R.id.remarkText);
		indexText = (TextView) getView().findViewById(R.id.pageIndexText);
	}

	@Override
	protected void bindData() {
		Glide.with(activity).load(prop.getThumb()).centerCrop().placeholder(R.drawable.icon).diskCacheStrategy(DiskCacheStrategy.ALL).into(iconView);
		nameText.setText(prop.getName());
		descriptionText.setText(prop.getDescription());
		// The quantity is always shown as a number; unlike the pet and pot pages, there is no
		// free-flag check.
		quantityText.setText("数量：" + prop.getQuantity());
		useButton.setOnClickListener(this);
		// position is zero-based, so the last of 6 pages reads "6/6".
		indexText.setText((position + 1) + "/" + size);
	}

	@Override
	public void onClick(View v) {
		// Each click sends a request with no source check or debounce, and the button stays
		// enabled, so rapid taps send repeated requests.
		useProp();
	}

	private void useProp() {
		RequestParams params = new RequestParams();
		params.put("token", UserSession.getInstance(activity).getToken());
		params.put("version", getVersion());
		params.put("propId", prop.getId());
		GameHttpClient.get("/warehouse/user/curruid/useprop", params, new PropUseResponseHandler(this));
	}

	final void returnPropResult() {
		Intent data = new Intent();
		data.putExtra("action", "prop");
		data.putExtra("type", prop.getType());
		data.putExtra("thumb", prop.getThumb());
		// effectNum carries the amount a single use applies, taken from getOnceUseQuantity.
		data.putExtra("effectNum", prop.getOnceUseQuantity());
		// The result is set before finish so it is delivered to the caller when the activity
		// closes.
		activity.setResult(Activity.RESULT_OK, data);
		activity.finish();
	}
	
}

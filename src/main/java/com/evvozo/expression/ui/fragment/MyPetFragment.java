/*
 * Shows one pet from a paged list with its image, yield, rarity, quantity and remark. The button's
 * action depends on the source string given to newInstance. With "CkMyPetFragment" a warning
 * dialog asks first and its confirm listener gets this fragment; with "MyPetActivity" a new
 * PetActionTask runs; any other source does nothing. Package-visible helpers return the pet to the
 * hosting activity as a result, download the pet's animation asset to a temporary file, or send a
 * delete request, each handing this fragment to its handler.
 */
package com.evvozo.expression.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.evvozo.expression.R;
import com.evvozo.expression.user.UserSession;
import com.evvozo.expression.http.GameHttpClient;
import com.evvozo.expression.model.PetBean;
import com.evvozo.expression.util.DensityUtil;
import com.loopj.android.http.RequestParams;

import java.io.File;

public class MyPetFragment extends BaseFragment implements View.OnClickListener {
	/**
	 * Names the screen hosting the page; onClick compares it by exact string.
	 */
	private String source;
	private int position;
	private int size;
	ImageView thumbView;
	TextView nameText;
	TextView quantityText;
	TextView seedText;
	TextView levelText;
	TextView actionButton;
	TextView remarkText;
	TextView indexText;
	/**
	 * Replaced before each execute in onClick, so every action click runs its own task instance.
	 */
	PetActionTask actionTask = new PetActionTask(this);
	ProgressDialog progressDialog;

	/**
	 * Set by downloadAnimation to this pet's storage directory under "/.exp/".
	 */
	File expFile;
	PetBean pet;

	/**
	 * As on the garden pages, the fields are kept through onSaveInstanceState for a page that the
	 * system recreates.
	 */
	public static MyPetFragment newInstance(PetBean pet, String source, int position, int size) {
		MyPetFragment fragment = new MyPetFragment();
		fragment.pet = pet;
		fragment.position = position;
		fragment.size = size;
		fragment.source = source;
		return fragment;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putSerializable("pet", pet);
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
			pet = (PetBean) savedInstanceState.getSerializable("pet");
			source = savedInstanceState.getString("source");
			position = savedInstanceState.getInt("position");
			size = savedInstanceState.getInt("size");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.ck_mypet_page, container, false);
	}

	@Override
	protected void initViews() {
		thumbView = (ImageView) getView().findViewById(R.id.thumbView);
		nameText = (TextView) getView().findViewById(R.id.nameText);
		quantityText = (TextView) getView().findViewById(R.id.quantityText);
		seedText = (TextView) getView().findViewById(R.id.seedText);
		levelText = (TextView) getView().findViewById(R.id.rarityText);
		actionButton = (TextView) getView().findViewById(R.id.actionButton);
		remarkText = (TextView) getView().findViewById(R.id.remarkText);
		indexText = (TextView) getView().findViewById(R.id.pageIndexText);
	}

	@Override
	protected void bindData() {
		Glide.with(activity).load(pet.getThumb()).centerCrop().placeholder(R.drawable.icon).diskCacheStrategy(DiskCacheStrategy.ALL).into(thumbView);
		nameText.setText(pet.getName());
		seedText.setText("产量：" + pet.getSeed() + "颗/天");
		// Levels 2 and 3 get their own labels; 0, 1 and any other value fall to the default label,
		// so a level of 5 reads the same as 0.
		int petLevel = pet.getDifficultLevel();
		String difficultLevel;
		switch (petLevel) {
		case 0:
		case 1:
		default:
			difficultLevel = "普通";
			break;
		case 2:
			difficultLevel = "稀有";
			break;
		case 3:
			difficultLevel = "珍贵";
			break;
		}
		levelText.setText("稀有度：" + difficultLevel);
		remarkText.setText(pet.getRemark());
		// Only the literal "Y" shows the fixed text; any other flag, null included, falls through
		// to showing the quantity.
		if ("Y".equals(pet.getIsFree())) {
			quantityText.setText("数量：很多");
		} else {
			quantityText.setText("数量：" + pet.getQuantity());
		}
		actionButton.setOnClickListener(this);
		// position is zero-based, so the first of 3 pages reads "1/3".
		indexText.setText((position + 1) + "/" + size);
	}

	@Override
	public void onClick(View v) {
		if ("CkMyPetFragment".equals(source)) {
			// Confirming goes to PetDeleteConfirmListener with this fragment; cancelling only
			// closes the dialog.
			new SweetAlertDialog(activity, SweetAlertDialog.WARNING_TYPE).setTitleText("温馨提示").setContentText("种植新的植物会移除当前正在养的植物，是否继续？").setCancelText("取消").setConfirmText("确定")
					.setConfirmClickListener(new PetDeleteConfirmListener(this)).show();
		} else if ("MyPetActivity".equals(source)) {
			actionTask = new PetActionTask(this);
			actionTask.execute();
		}
		
	}

	final void returnPetResult() {
		// Puts the pet's name and id in a RESULT_OK intent and finishes the activity, so they
		// reach whatever started that activity for a result.
		Intent data = new Intent();
		data.putExtra("petName", pet.getName());
		data.putExtra("petId", pet.getId());
		activity.setResult(Activity.RESULT_OK, data);
		activity.finish();
	}

	@SuppressLint("NewApi")
	final void downloadAnimation() {
		// The temp file is named after the pet id plus "exp". expFile is set before the request
		// goes out, so it is already in place when the handler, which gets this fragment, runs.
		String petId = pet.getId();
		File tmpDir = DensityUtil.getStorageDir(activity, "/tmp/");
		File tmpFile = new File(tmpDir, pet.getId() + "exp");
		expFile = DensityUtil.getStorageDir(activity, "/.exp/" + petId);
		GameHttpClient.getPlain(pet.getAnimAsset(), new PetResourceDownloadHandler(this, tmpFile));
	}

	final void destroyPet() {
		RequestParams params = new RequestParams();
		params.put("token", UserSession.getInstance(activity).getToken());
		params.put("version", getVersion());
		// The delete request carries only the token and version; no pet id is sent.
		GameHttpClient.delete("/game/destory", params, new PetDeleteRequestHandler(this));
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
}

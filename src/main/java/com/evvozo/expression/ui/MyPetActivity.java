/*
 * Inventory grid of the user's pets, fetched from the server on creation. Tapping a pet goes to a
 * listener built with this activity. The dialog's buy button starts a fresh PetResourceCheckTask,
 * and downloadResource fetches a pet's animation archive into a temporary file for a download
 * handler. returnPet ends the screen with RESULT_OK and passes the pet's name, ID and knot seed
 * back to the caller.
 */
package com.evvozo.expression.ui;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvozo.expression.McApplication;
import com.evvozo.expression.R;
import com.evvozo.expression.adapter.PetAdapter;
import com.evvozo.expression.http.GameHttpClient;
import com.evvozo.expression.model.PetBean;
import com.evvozo.expression.user.UserSession;
import com.evvozo.expression.util.DensityUtil;
import com.loopj.android.http.RequestParams;

import java.io.File;

public class MyPetActivity extends BaseActivity implements View.OnClickListener {

	GridView gridView;
	PetAdapter adapter;

	AlertDialog dialog;
	ImageView previewImage;
	TextView nameText;
	TextView idText;
	TextView priceText;
	TextView descText;
	TextView countText;

	int selectedPosition;

	ProgressDialog progressDialog;

	/**
	 * An AsyncTask can run only once, so a new task is created for each consume on this screen.
	 */
	PetResourceCheckTask downloadTask = new PetResourceCheckTask(this);

	/**
	 * Target directory for the extracted animation, set by downloadResource to a per-pet folder
	 * under .exp.
	 */
	File animFile;

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();
		loadPets();
	}

	private void initView() {
		setContentView(R.layout.activity_inventory);
		gridView = (GridView) findViewById(R.id.grid_view);
		gridView.setOnItemClickListener(new PetItemClickListener(this));
	}

	private void loadPets() {
		RequestParams params = new RequestParams();
		String token = UserSession.getInstance(this).getToken();
		params.put("token", token);
		params.put("version", getVersionCode());
		GameHttpClient.get("/warehouse/user/curruid/plant", params, new PetListResponseHandler(this));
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
			downloadTask = new PetResourceCheckTask(this);
			downloadTask.execute();
			break;
		case R.id.iv_product_dialog_close:
			McApplication.getInstance().playSound(2, 0);
			dialog.cancel();
			break;
		// The use button only closes the dialog, like the close button but with a different sound.
		case R.id.tv_product_dialog_use:
			McApplication.getInstance().playSound(1, 0);
			dialog.cancel();
			break;
		default:
			break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 下载动画资源
	 */
	@SuppressLint("NewApi")
	final void downloadResource(PetBean pet) {
		// For pet ID 42 the archive is stored as file 42exp in the tmp storage folder, and the
		// animation folder is .exp/42.
		String id = pet.getId();
		File zipFile = DensityUtil.getStorageDir(this, "/tmp/");
		zipFile = new File(zipFile, pet.getId() + "exp");
		animFile = DensityUtil.getStorageDir(this, "/.exp/" + id);
		// The archive path and the pet are handed to the handler; the URL is the pet's animation
		// asset.
		GameHttpClient.getPlain(pet.getAnimAsset(), new PetResourceDownloadHandler(this, zipFile, pet));
	}

	final void returnPet(PetBean pet) {
		Intent data = new Intent();
		data.putExtra("petName", pet.getName());
		data.putExtra("petId", pet.getId());
		data.putExtra("knotSeed", pet.getKnotSeed());
		// -1 equals Activity.RESULT_OK.
		setResult(-1, data);
		finish();
	}

}

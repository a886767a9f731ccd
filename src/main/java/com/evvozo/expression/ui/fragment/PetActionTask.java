/*
 * Runs MyPetFragment's check in two steps: doInBackground reads the index and tests files off the
 * UI thread, then onPostExecute, back on it, picks one of three outcomes from the boolean.
 */
package com.evvozo.expression.ui.fragment;

import android.os.AsyncTask;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.evvozo.expression.util.DensityUtil;

import java.io.File;
import java.io.FileInputStream;
import java.util.Properties;

/**
 * MyPetFragment's action from MyPetActivity: returns the pet when its animation files (listed in
 * /.exp/<pet id>/plant_p, "_m" keys aside) are on disk, else downloads them, asking first off Wi-Fi.
 */
class PetActionTask extends AsyncTask<Void, Void, Boolean> {
	final MyPetFragment fragment;

	PetActionTask(MyPetFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		File dir = DensityUtil.getStorageDir(fragment.activity, "/.exp/" + fragment.pet.getId());
		try (FileInputStream in = new FileInputStream(new File(dir, "plant_p"))) {
			Properties properties = new Properties();
			properties.load(in);
			for (String key : properties.stringPropertyNames()) {
				// Keys ending in _m hold numbers, not file names, so they check nothing; other
				// values list comma-separated names, e.g. "a,b" requires both dir/a and dir/b.
				for (String name : key.endsWith("_m") ? new String[0] : properties.getProperty(key).split(",")) {
					if (!new File(dir, name).exists()) {
						return false;
					}
				}
			}
			return true;
		} catch (Exception e) {
			// A missing or unreadable plant_p also counts as not ready.
			return false;
		}
	}

	@Override
	protected void onPostExecute(Boolean ready) {
		if (ready) {
			fragment.returnPetResult();
		} else if (DensityUtil.isWifi(fragment.activity)) {
			fragment.downloadAnimation();
		} else {
			new SweetAlertDialog(fragment.activity, SweetAlertDialog.WARNING_TYPE).setTitleText("温馨提示").setContentText("当前非WIFI网络，是否继续下载？").setCancelText("取消").setConfirmText("确定")
					.setConfirmClickListener(dialog -> {
						// Only the confirm button starts the download, and the dialog closes
						// first.
						dialog.cancel();
						fragment.downloadAnimation();
					}).show();
		}
	}
}

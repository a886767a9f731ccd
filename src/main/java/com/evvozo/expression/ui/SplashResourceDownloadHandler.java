/*
 * Downloads the plant animation archive into the given file for SplashActivity. The progress bar's
 * maximum comes from the variety's animAssetSize rather than the response size, and each progress
 * callback sets the bytes written so far. On success the animation directory is cleared, the
 * archive is unzipped into it and then deleted. The activity moves to its next screen even if
 * unzipping threw, while a failed download shows the network error instead.
 */
package com.evvozo.expression.ui;

import android.util.Log;

import com.evvozo.expression.util.DensityUtil;
import com.evvozo.expression.util.ZipUtils;
import com.loopj.android.http.FileAsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.io.File;

class  SplashResourceDownloadHandler extends FileAsyncHttpResponseHandler {
	final SplashActivity activity;

	SplashResourceDownloadHandler(SplashActivity activity, File file) {
		super(file);
		this.activity = activity;
	}

	@Override
	public void onStart() {
		activity.progressText.setText("正在同步植物资源，请稍等...");
		activity.progressBar.setProgress(0);
		// activity.initBean and its variety must be set before the download starts, or onStart
		// throws here.
		activity.progressBar.setMax(activity.initBean.getVariety().getAnimAssetSize());
		super.onStart();
		Log.d("SplashActivity>downResource>onStart>", activity.initBean.getVariety().getAnimAssetSize() + "");
	}

	@Override
	public void onFinish() {
		super.onFinish();
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable throwable, File file) {
		Log.d("SplashActivity>downResource", "onFailure:>" + throwable.getMessage());
		activity.showNetworkError();
	}

	@Override
	public void onProgress(long bytesWritten, long totalSize) {
		// progress
		activity.progressBar.setProgress((int) bytesWritten);
		Log.d("SplashActivity>downResource", "onProgress:>bytesWritten:>" + bytesWritten + " totalSize>" + totalSize);
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, File file) {
		// unzip the file into specific folder
		try {
			// The old contents are removed first, so files from a previous archive do not mix with
			// the new ones.
			DensityUtil.deleteFiles(activity.animDir.getPath());
			ZipUtils.unzip(file, activity.animDir);
			if (file.exists()) {
				file.delete();
			}
		} catch (Exception e) {
			Log.d("SplashActivity", "" + e.getMessage());
		}

		// This runs after the try block, so an unzip error is only logged and does not block the
		// next screen.
		activity.enterNextScreen();
		Log.d("SplashActivity>downResource", file.getPath());
	}

}

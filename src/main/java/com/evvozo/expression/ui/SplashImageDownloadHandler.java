/*
 * Downloads the splash image pack into a file, unzips it into the splash folder in storage and
 * records the pack's version. Download and unzip failures are only logged, so the stored splash
 * version stays as it was and the old files remain, unless the failure happened after they were
 * cleared.
 */
package com.evvozo.expression.ui;

import android.util.Log;

import com.evvozo.expression.McApplication;
import com.evvozo.expression.model.SplashInfo;
import com.evvozo.expression.util.DensityUtil;
import com.evvozo.expression.util.ZipUtils;
import com.loopj.android.http.FileAsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.io.File;

class SplashImageDownloadHandler extends FileAsyncHttpResponseHandler {

    private final SplashInfo splashInfo;
    final SplashActivity activity;

    SplashImageDownloadHandler(SplashActivity outer, File file, SplashInfo splashInfo) {
        super(file);
        this.activity = outer;
        this.splashInfo = splashInfo;
    }

    @Override
    public void onStart() {
        super.onStart();
        Log.d("SplashActivity>downSplash>onStart>", splashInfo.getSplashUrl());
    }

    @Override
    public void onFinish() {
        super.onFinish();
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, File file) {
        try {
            File spFile = DensityUtil.getStorageDir(activity, "/.splash/");
            // Old splash files are cleared before unzipping, so no file from an earlier pack is
            // left beside the new one.
            DensityUtil.deleteFiles(spFile.getPath());
            ZipUtils.unzip(file, spFile);
            // Saved only after unzip returns, so an exception during extraction leaves the
            // previous version recorded.
            McApplication.getInstance().getSysSharedInfo().setSplashVersion(splashInfo.getVersion());
            // Removes the downloaded zip once it has been extracted. If an exception occurs
            // earlier, the zip is kept.
            if(file.exists()) {
                file.delete();
            }
        } catch (Exception e) {
            Log.d("SplashActivity", "解压异常：>" + e.getMessage());
        }
    }

    @Override
    public void onProgress(long bytesWritten, long totalSize) {
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable error, File file) {
        Log.d("SplashActivity>downSplash", "onFailure:>" + error.getMessage());
    }
}

/*
 * Downloads an app update package into a file while showing a horizontal, non-cancelable progress
 * dialog, then hands the file to the activity for installation. The dialog is stored on the
 * activity, is created in onStart, is updated from onProgress and is closed in onFinish, which
 * runs after both success and failure.
 */
package com.evvozo.expression.ui;

import android.app.ProgressDialog;

import com.loopj.android.http.FileAsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.io.File;

class SplashUpdateDownloadHandler extends FileAsyncHttpResponseHandler {

    final SplashActivity activity;

    SplashUpdateDownloadHandler(SplashActivity outer, File file) {
        super(file);
        this.activity = outer;
    }

    @Override
    public void onStart() {
        super.onStart();
        activity.progressDialog = new ProgressDialog(activity);
        activity.progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);    //设置进度条的形式为水平进度条
        activity.progressDialog.setTitle("温馨提示");
        activity.progressDialog.setMessage("正在下载更新包，请稍等...");
        // 设置ProgressDialog 的进度条是否不明确
        activity.progressDialog.setProgress(0);
        activity.progressDialog.setIndeterminate(false);
        activity.progressDialog.setCancelable(false);
        // A blank number format hides the byte-count text under the bar.
        activity.progressDialog.setProgressNumberFormat(" ");
        activity.progressDialog.show();
    }

    @Override
    public void onFinish() {
        super.onFinish();
        if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
            activity.progressDialog.cancel();
        }
    }

    @Override
    public void onProgress(long bytesWritten, long totalSize) {
        // Byte counts are cast to int for the dialog, and the maximum is set again on every call.
        // For example, 1048576 of 5242880 bytes shows 20%.
        activity.progressDialog.setMax((int) totalSize);
        activity.progressDialog.setProgress((int) bytesWritten);
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, File file) {
        // Only status 200 triggers installation. Any other success status ends with no toast and
        // no install.
        if (statusCode == 200) {
            activity.showToast("下载成功，即将安装...");
            activity.installApk(file);
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable error, File file) {

    }
}

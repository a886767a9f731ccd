/*
 * Downloads a pet's zipped resources into the file given to the constructor and unpacks them into
 * the fragment's expFile directory. onStart builds a horizontal, non-cancelable progress dialog on
 * the fragment, onProgress feeds it bytes written against total size, and onFinish cancels it. On
 * success, the old contents of expFile are deleted, the archive is unzipped and the zip removed,
 * and only then is returnPetResult called. A failure is only logged.
 */
package com.evvozo.expression.ui.fragment;

import android.app.ProgressDialog;
import android.util.Log;

import com.evvozo.expression.util.DensityUtil;
import com.evvozo.expression.util.ZipUtils;

import cz.msebera.android.httpclient.Header;

import java.io.File;

class PetResourceDownloadHandler extends com.loopj.android.http.FileAsyncHttpResponseHandler {
    final MyPetFragment fragment;

    public void onStart() {
        super.onStart();
        fragment.progressDialog = new ProgressDialog(fragment.activity);
        fragment.progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        fragment.progressDialog.setTitle("");
        fragment.progressDialog.setMessage("");
        fragment.progressDialog.setProgress(0);
        fragment.progressDialog.setIndeterminate(false);
        fragment.progressDialog.setCancelable(false);
        // A blank number format hides the numeric counts next to the bar.
        fragment.progressDialog.setProgressNumberFormat(" ");
        fragment.progressDialog.show();
        Log.d("MyPetFragment>downResource>onStart>", (new StringBuilder()).append(fragment.pet.getAnimAssetSize()).toString());
    }

    public void onSuccess(int statusCode, Header[] headers, File file) {
        try {
            // Deleting before unzipping keeps files from an earlier resource set out of expFile.
            DensityUtil.deleteFiles(fragment.expFile.getPath());
            ZipUtils.unzip(file, fragment.expFile);
            if (file.exists())
                file.delete();
        }
        catch (Exception exception) {
            Log.d("MyPetFragment", (new StringBuilder()).append("").append(exception.getMessage()).toString());
            // Returning here skips returnPetResult, so a failed delete or unzip leaves the result
            // unreported.
            return;
        }
        fragment.returnPetResult();
        Log.d("MyPetFragment>downResource", file.getPath());
    }

    public void onFailure(int statusCode, Header[] headers, Throwable throwable, File file) {
        Log.d("MyPetFragment>downResource", (new StringBuilder("onFailure:>")).append(throwable.getMessage()).toString());
    }

    public void onProgress(long bytesWritten, long totalSize) {
        // Both values are cast to int, so max and progress share one scale; for example, 5,000,000
        // of 10,000,000 bytes shows the bar half full.
        fragment.progressDialog.setMax((int) totalSize);
        fragment.progressDialog.setProgress((int) bytesWritten);
    }

    public void onFinish() {
        // The dialog is cancelled only when it exists and is showing, and the superclass finish
        // runs afterwards.
        if (fragment.progressDialog != null && fragment.progressDialog.isShowing())
            fragment.progressDialog.cancel();
        super.onFinish();
    }

    PetResourceDownloadHandler(MyPetFragment fragment, File file) {
        super(file);
        this.fragment = fragment;
    }
}

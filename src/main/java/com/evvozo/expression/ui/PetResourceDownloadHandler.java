/*
 * Downloads a pet's resource archive into the given file and unpacks it for MyPetActivity. onStart
 * opens a horizontal, non-cancelable progress dialog stored on the activity, and onProgress feeds
 * it byte counts. onSuccess empties the activity's animFile folder, unzips the archive into it,
 * and then passes the pet to returnPet. onFinish closes the dialog after success or failure.
 */
package com.evvozo.expression.ui;

import android.app.ProgressDialog;
import android.util.Log;

import com.evvozo.expression.model.PetBean;
import com.evvozo.expression.util.DensityUtil;
import com.evvozo.expression.util.ZipUtils;

import cz.msebera.android.httpclient.Header;

import java.io.File;

class PetResourceDownloadHandler extends com.loopj.android.http.FileAsyncHttpResponseHandler
{

    PetResourceDownloadHandler(MyPetActivity activity, File file, PetBean pet)
    {
        super(file);
        this.activity = activity;
        bean = pet;
    }

    @Override
    public void onStart()
    {
        super.onStart();
        activity.progressDialog = new ProgressDialog(activity);
        activity.progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        activity.progressDialog.setTitle("\u6E29\u99A8\u63D0\u793A");
        activity.progressDialog.setMessage("\u6B63\u5728\u52A0\u8F7D\u690D\u7269\u8D44\u6E90\uFF0C\u8BF7\u7A0D\u7B49...");
        activity.progressDialog.setProgress(0);
        activity.progressDialog.setIndeterminate(false);
        activity.progressDialog.setCancelable(false);
        // A blank number format hides the current/max count text under the bar.
        activity.progressDialog.setProgressNumberFormat(" ");
        activity.progressDialog.show();
        Log.d("MyPetActivity>downResource>onStart>", (new StringBuilder(String.valueOf(bean.getAnimAssetSize()))).toString());
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, File file)
    {
        try
        {
            // Old files are deleted first so that files from an earlier archive do not mix with
            // the new contents.
            DensityUtil.deleteFiles(activity.animFile.getPath());
            ZipUtils.unzip(file, activity.animFile);
            if (file.exists())
            {
                // The downloaded archive is deleted once it has been unpacked; if unzip throws,
                // the archive is left on disk.
                file.delete();
            }
        }
        catch (Exception exception)
        {
            Log.d("MyPetActivity", (new StringBuilder("\u89e3\u538b\u5f02\u5e38\uff1a>")).append(exception.getMessage()).toString());
            // Returning here skips returnPet, so a failed unpack never passes the pet on.
            return;
        }
        // Runs only when unzipping succeeded.
        activity.returnPet(bean);
        Log.d("MyPetActivity>downResource", file.getPath());
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, File file)
    {
        Log.d("MyPetActivity>downResource", (new StringBuilder("onFailure:>")).append(throwable.getMessage()).toString());
    }

    @Override
    public void onProgress(long bytesWritten, long totalSize)
    {
        // Max and progress are cast the same way, so the ratio holds; for example, 512000 of
        // 1024000 bytes shows 50%.
        activity.progressDialog.setMax((int)totalSize);
        activity.progressDialog.setProgress((int)bytesWritten);
    }

    @Override
    public void onFinish()
    {
        // These checks avoid cancelling a dialog that was never created or is already closed.
        if(activity.progressDialog != null && activity.progressDialog.isShowing())
        {
            activity.progressDialog.cancel();
        }
        super.onFinish();
    }

    final MyPetActivity activity;
    private final PetBean bean;

}

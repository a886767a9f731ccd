/*
 * Runs MyPotActivity's pot list request. onStart shows a non-cancelable progress dialog and starts
 * a 40-second PotLoadingCountDownTimer with one-second ticks. onSuccess parses the body with
 * PotListTypeToken2 and puts a PotGridAdapter on the grid, and every failure path reuses the same
 * dialog as a warning. onFinish cancels the timer so its timeout warning cannot follow a finished
 * request. No tick counter is kept here, because the pot timer's ticks do nothing.
 */
package com.evvozo.expression.ui;

import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.evvozo.expression.adapter.PotGridAdapter;
import com.evvozo.expression.model.BaseModel;

import cz.msebera.android.httpclient.Header;

import java.util.List;

class PotListResponseHandler extends com.loopj.android.http.AsyncHttpResponseHandler
{

    PotListResponseHandler(MyPotActivity activity)
    {
        super();
        this.activity = activity;
    }

    @Override
    public void onStart()
    {
        super.onStart();
        // The dialog is created here rather than in the constructor, so each request start gets a
        // new one; the timer reads it through owner.
        dialog = new SweetAlertDialog(activity, SweetAlertDialog.PROGRESS_TYPE);
        dialog.setTitleText("\u6b63\u5728\u83b7\u53d6\u6570\u636e");
        dialog.show();
        dialog.setCancelable(false);
        timer = new PotLoadingCountDownTimer(this, 40000L, 1000L);
        timer.start();
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte responseBody[], Throwable throwable)
    {
        // The throwable's message is shown when it is not empty, otherwise a fixed fallback.
        dialog.setContentText(TextUtils.isEmpty(throwable.getMessage()) ? "\u670D\u52A1\u5668\u7E41\u5FD9" : throwable.getMessage()).setTitleText("\u6E29\u99A8\u63D0\u793A").setConfirmText("\u786E\u5B9A").changeAlertType(SweetAlertDialog.WARNING_TYPE);
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte responseBody[])
    {
        // The body is decoded with the platform's default charset.
        String response = new String(responseBody);
        Log.d("MyPotActivity", response);
        if(!TextUtils.isEmpty(response))
        {
            // The TypeToken subclass keeps BaseModel<List<PotBean>> available at runtime so the
            // list items parse as PotBean.
            BaseModel model = BaseModel.String2Bean(response, (new PotListTypeToken2(this)).getType());
            if(model != null && !TextUtils.isEmpty(model.getCode()))
            {
                // Only code "1000" counts as success. Any other non-empty code shows the server's
                // msg, or the fallback when msg is empty.
                if("1000".equals(model.getCode()))
                {
                    // A successful but empty list turns the dialog into a warning and leaves
                    // activity.adapter unchanged.
                    if(((List) model.getResult()).size() != 0)
                    {
                        activity.adapter = new PotGridAdapter(activity, (List) model.getResult());
                        activity.gridView.setAdapter(activity.adapter);
                        if(dialog != null && dialog.isShowing())
                        {
                            dialog.cancel();
                        }
                    } else
                    {
                        dialog.setContentText("\u7A7A\u7A7A\u7684\uFF0C\u53BB\u5546\u5E97\u770B\u770B\u5427").setTitleText("\u6E29\u99A8\u63D0\u793A").setConfirmText("\u786E\u5B9A").changeAlertType(SweetAlertDialog.WARNING_TYPE);
                        return;
                    }
                } else
                {
                    dialog.setContentText(TextUtils.isEmpty(model.getMsg()) ? "\u670D\u52A1\u5668\u7E41\u5FD9" : model.getMsg()).setTitleText("\u6E29\u99A8\u63D0\u793A").setConfirmText("\u786E\u5B9A").changeAlertType(SweetAlertDialog.WARNING_TYPE);
                    return;
                }
            } else
            {
                // A null model or an empty code gets the same fixed fallback as an empty body.
                dialog.setContentText("\u670D\u52A1\u5668\u7E41\u5FD9").setTitleText("\u6E29\u99A8\u63D0\u793A").setConfirmText("\u786E\u5B9A").changeAlertType(SweetAlertDialog.WARNING_TYPE);
                return;
            }
        } else
        {
            dialog.setContentText("\u670D\u52A1\u5668\u7E41\u5FD9").setTitleText("\u6E29\u99A8\u63D0\u793A").setConfirmText("\u786E\u5B9A").changeAlertType(SweetAlertDialog.WARNING_TYPE);
            return;
        }
    }

    @Override
    public void onFinish()
    {
        super.onFinish();
        // This runs after both success and failure, so a timeout warning cannot replace a result
        // already shown.
        timer.cancel();
    }

    SweetAlertDialog dialog;
    CountDownTimer timer;
    final MyPotActivity activity;

}

/*
 * Runs MyPetActivity's pet list request. onStart shows a non-cancelable progress dialog and starts
 * a 40-second PetLoadingCountDownTimer that ticks every second. onSuccess parses the body and puts
 * a PetAdapter on the grid, while failures, empty lists and error codes turn the same dialog into
 * a warning. onFinish stops the timer, so the timeout warning appears only if the request is still
 * open after 40 seconds. The timer reads dialog and tickIndex through its owner reference.
 */
package com.evvozo.expression.ui;

import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.evvozo.expression.adapter.PetAdapter;
import com.evvozo.expression.model.BaseModel;

import cz.msebera.android.httpclient.Header;

import java.util.List;

class PetListResponseHandler extends com.loopj.android.http.AsyncHttpResponseHandler {
    SweetAlertDialog dialog;
    /**
     * It starts at -1 so that the timer's first onTick raises it to 0 and picks the first colour.
     */
    int tickIndex;
    CountDownTimer timer;
    final MyPetActivity activity;

    PetListResponseHandler(MyPetActivity activity) {
        super();
        tickIndex = -1;
        this.activity = activity;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The dialog has to exist before the timer starts, because each tick changes its progress
        // helper.
        dialog = new SweetAlertDialog(activity, SweetAlertDialog.PROGRESS_TYPE);
        dialog.setTitleText("\u6b63\u5728\u83b7\u53d6\u6570\u636e");
        dialog.show();
        dialog.setCancelable(false);
        timer = new PetLoadingCountDownTimer(this, 40000L, 1000L);
        timer.start();
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable throwable) {
        // The throwable's message is shown when it is not empty, otherwise a fixed fallback. The
        // progress dialog is changed into a warning in place rather than replaced.
        dialog.setContentText(TextUtils.isEmpty(throwable.getMessage()) ? "\u670d\u52a1\u5668\u7e41\u5fd9" : throwable.getMessage()).setTitleText("\u6e29\u99a8\u63d0\u793a").setConfirmText("\u786e\u5b9a").changeAlertType(SweetAlertDialog.WARNING_TYPE);
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        // The body is decoded with the platform's default charset.
        String response = new String(responseBody);
        Log.d("MyPetActivity", response);
        if (!TextUtils.isEmpty(response)) {
            // The TypeToken subclass carries BaseModel<List<PetBean>> so that the generic type
            // survives erasure during parsing.
            BaseModel model = BaseModel.String2Bean(response, (new PetListTypeToken(this)).getType());
            if (model != null && !TextUtils.isEmpty(model.getCode())) {
                // Only code "1000" counts as success. Any other non-empty code shows the server's
                // msg, or the fallback when msg is empty.
                if ("1000".equals(model.getCode())) {
                    // A successful but empty list turns the dialog into a warning and leaves
                    // activity.adapter unchanged.
                    if (((List) model.getResult()).size() != 0) {
                        activity.adapter = new PetAdapter(activity, (List) model.getResult());
                        activity.gridView.setAdapter(activity.adapter);
                        if (dialog != null && dialog.isShowing())
                            dialog.cancel();
                    } else {
                        dialog.setContentText("\u7a7a\u7a7a\u7684\uff0c\u53bb\u5546\u5e97\u770b\u770b\u5427").setTitleText("\u6e29\u99a8\u63d0\u793a").setConfirmText("\u786e\u5b9a").changeAlertType(SweetAlertDialog.WARNING_TYPE);
                        return;
                    }
                } else {
                    dialog.setContentText(TextUtils.isEmpty(model.getMsg()) ? "\u670d\u52a1\u5668\u7e41\u5fd9" : model.getMsg()).setTitleText("\u6e29\u99a8\u63d0\u793a").setConfirmText("\u786e\u5b9a").changeAlertType(SweetAlertDialog.WARNING_TYPE);
                    return;
                }
            } else {
                dialog.setContentText("\u670d\u52a1\u5668\u7e41\u5fd9").setTitleText("\u6e29\u99a8\u63d0\u793a").setConfirmText("\u786e\u5b9a").changeAlertType(SweetAlertDialog.WARNING_TYPE);
                return;
            }
        } else {
            dialog.setContentText("\u670d\u52a1\u5668\u7e41\u5fd9").setTitleText("\u6e29\u99a8\u63d0\u793a").setConfirmText("\u786e\u5b9a").changeAlertType(SweetAlertDialog.WARNING_TYPE);
            return;
        }
    }

    @Override
    public void onFinish() {
        super.onFinish();
        // This runs after both success and failure, so the timer cannot later overwrite a result
        // already shown.
        timer.cancel();
    }
}

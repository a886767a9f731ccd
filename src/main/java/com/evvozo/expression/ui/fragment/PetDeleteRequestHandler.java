/*
 * Drives the pet-delete HTTP request. onStart shows a non-cancelable progress dialog and starts a
 * 40-second PetDeleteCountDownTimer, and onFinish cancels that timer. A failure, or a response
 * without code "1000", turns the same dialog into a cancelable warning. Success dismisses the
 * dialog, shows a toast, restarts the task at PlantActivity with the fragment's pet, and finishes
 * the current activity. The dialog field is shared with the timer, which reads it on timeout.
 */
package com.evvozo.expression.ui.fragment;

import android.content.Intent;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.evvozo.expression.model.BaseModel;
import com.evvozo.expression.ui.PlantActivity;

import cz.msebera.android.httpclient.Header;

class PetDeleteRequestHandler extends com.loopj.android.http.AsyncHttpResponseHandler {
    /**
     * Set in onStart, read by PetDeleteCountDownTimer, and set to null on success, so a later
     * timer finish finds no dialog to change.
     */
    cn.pedant.SweetAlert.SweetAlertDialog dialog;

    CountDownTimer timer;
    final MyPetFragment fragment;

    public void onStart() {
        super.onStart();
        Log.d("MyPetFragment", "onStart");
        dialog = new cn.pedant.SweetAlert.SweetAlertDialog(fragment.activity, cn.pedant.SweetAlert.SweetAlertDialog.PROGRESS_TYPE);
        dialog.setTitleText("");
        dialog.setContentText("\u6B63\u5728\u94F2\u9664\u65E7\u690D\u7269");
        dialog.show();
        // The dialog cannot be dismissed while the request runs. Both failure paths set it back to
        // cancelable.
        dialog.setCancelable(false);
        dialog.showCancelButton(false);
        // The timer runs 40000 ms with 1000 ms ticks. If onFinish does not cancel it within 40 s,
        // it replaces the progress text with the timeout warning.
        timer = new PetDeleteCountDownTimer(this, 40000L, 1000L);
        timer.start();
    }

    public void onFinish() {
        super.onFinish();
        // The library calls onFinish after success or failure, so cancelling here stops the
        // timeout from overwriting the result already shown in the dialog.
        timer.cancel();
    }

    public void onFailure(int statusCode, Header[] headers, byte responseBody[], Throwable throwable) {
        String message;
        if (TextUtils.isEmpty(throwable.getMessage()))
            message = "";
        else
            message = throwable.getMessage();
        // The same dialog instance is reused as the warning, switching its type instead of opening
        // a second dialog.
        dialog.setContentText(message).setTitleText("").setConfirmText("").changeAlertType(cn.pedant.SweetAlert.SweetAlertDialog.WARNING_TYPE);
        dialog.setCancelable(true);
        String logMessage;
        if (TextUtils.isEmpty(throwable.getMessage()))
            logMessage = "";
        else
            logMessage = throwable.getMessage();
        Log.d("MyPetFragment", logMessage);
    }

    public void onSuccess(int statusCode, Header[] headers, byte responseBody[]) {
        String response;
        BaseModel model;
        response = new String(responseBody);
        Log.d("MyPetFragment", response);
        model = BaseModel.String2Bean(response, com.evvozo.expression.model.BaseModel.class);
        // An empty body, an unparsable body, or any code other than "1000" all count as failure.
        // For example, a code of "1001" shows model.getMsg() in the warning.
        if (TextUtils.isEmpty(response) || model == null || !"1000".equals(model.getCode())) {
            dialog.setContentText(model == null ? "" : model.getMsg()).setTitleText("").setConfirmText("").changeAlertType(cn.pedant.SweetAlert.SweetAlertDialog.WARNING_TYPE);
            dialog.setCancelable(true);
        } else {
            if (dialog != null) {
            	dialog.dismiss();
                dialog = null;
            }
            Toast.makeText(fragment.activity, "", Toast.LENGTH_SHORT).show();
            Intent intent = new Intent(fragment.activity, PlantActivity.class);
            // NEW_TASK together with CLEAR_TASK clears the existing task, so PlantActivity becomes
            // its only activity. Finishing the current activity afterwards closes it as well.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.putExtra("", fragment.pet);
            fragment.activity.startActivity(intent);
            fragment.activity.finish();
        }
    }

    PetDeleteRequestHandler(MyPetFragment fragment) {
        this.fragment = fragment;
    }
}

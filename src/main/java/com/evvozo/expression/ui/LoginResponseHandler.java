/*
 * Drives the login request for LoginActivity. onStart closes any open alert and shows a modal
 * progress dialog. onSuccess parses the body into BaseModel<User>. On code "1000" with a user, it
 * starts the chat-client login with the returned credentials through HxLoginCallback. Every other
 * outcome dismisses the progress dialog and shows a toast. On the chat-login path the dialog is
 * left showing.
 */
package com.evvozo.expression.ui;

import android.app.ProgressDialog;
import android.text.TextUtils;
import android.util.Log;

import com.evvozo.expression.R;
import com.evvozo.expression.model.BaseModel;
import com.evvozo.expression.model.User;
import com.hyphenate.chat.EMClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

class LoginResponseHandler extends AsyncHttpResponseHandler {
    final LoginActivity activity;

    LoginResponseHandler(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    @Override
    public void onStart() {
        super.onStart();

        // A previous alert is closed first so it does not sit over the progress dialog.
        if (activity.alertDialog != null && activity.alertDialog.isShowing()) {
            activity.alertDialog.cancel();
        }

        // A new dialog is made for each request. Back presses and outside touches cannot close it,
        // so the user waits for an outcome.
        activity.loadingDialog = new ProgressDialog(activity);

        activity.loadingDialog.setCanceledOnTouchOutside(false);
        activity.loadingDialog.setCancelable(false);
        activity.loadingDialog.setOnCancelListener(new LoginCancelListener(this));
        activity.loadingDialog.setMessage(activity.getString(R.string.om_lo));
        activity.loadingDialog.show();
    }

    @Override
    public void onFinish() {
        // The dialog is not closed here. Each branch below closes it, except the chat-login
        // branch.
        super.onFinish();


    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {


        String content = new String(responseBody);

        // 响应中含有登录密码，只记录长度
        Log.d("", "" + content.length());

        // An empty body skips parsing and goes straight to the error toast.
        if (!TextUtils.isEmpty(content)) {
            BaseModel<User> model = BaseModel.String2Bean(content, new UserTypeToken(this).getType());

            // A null model, or any code other than "1000", shows the server message, or empty text
            // when there is no model.
            if (model != null && "1000".equals(model.getCode())) {

                User result = model.getResult();

                if (result != null) {

                    // The login is asynchronous. Its outcome goes to HxLoginCallback, which is
                    // given this handler and the parsed user.
                    EMClient.getInstance().login(result.getEasemobId(), result.getEasemobPwd(), new HxLoginCallback(this, result));

                } else {

                    if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
                        activity.loadingDialog.dismiss();
                    }

                    activity.showToast("");
                }
            } else {
                if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
                    activity.loadingDialog.dismiss();
                }
                activity.showToast(model == null ? "" : model.getMsg());
            }


        } else {
            if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
                activity.loadingDialog.dismiss();
            }
            activity.showToast("");
        }


    }

    /**
     * Network or HTTP failure: closes the dialog and shows an empty toast.
     */
    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
                  Throwable error) {
        if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
            activity.loadingDialog.dismiss();
        }
        activity.showToast("");
    }
}

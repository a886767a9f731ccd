/*
 * Cancel callback on the login progress dialog; it only logs. The dialog is made non-cancelable by
 * the user, so this fires only when cancel() is called in code.
 */
package com.evvozo.expression.ui;

import android.content.DialogInterface;
import android.util.Log;

class LoginCancelListener implements DialogInterface.OnCancelListener {
    final LoginResponseHandler owner;

    LoginCancelListener(LoginResponseHandler loginResponseHandler) {
        this.owner = loginResponseHandler;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        Log.d("LoginActivity", "Login.onCancel");
    }
}

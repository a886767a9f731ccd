/*
 * Dialog button listener that leaves the splash screen by running the activity's back-press
 * handling.
 */
package com.evvozo.expression.ui;

import android.content.DialogInterface;

class SplashExitClickListener2 implements DialogInterface.OnClickListener {

    final SplashActivity activity;

    SplashExitClickListener2(SplashActivity outer) {
        activity = outer;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.onBackPressed();
    }
}

/*
 * Dialog button listener that starts downloading the update from the URL supplied when the
 * listener was built.
 */
package com.evvozo.expression.ui;

import android.content.DialogInterface;

class SplashUrlClickListener implements DialogInterface.OnClickListener {

    final SplashActivity activity;
    private final String url;

    SplashUrlClickListener(SplashActivity activity, String updateUrl) {
        this.activity = activity;
        this.url = updateUrl;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.downloadApk(url);
    }
}

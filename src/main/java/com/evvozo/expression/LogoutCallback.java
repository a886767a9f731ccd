/*
 * Wraps a caller's logout callback so that McHelper.reset runs before the caller hears the result,
 * on both success and error. Progress is passed straight through, and a null caller callback is
 * allowed in every method.
 */
package com.evvozo.expression;

import android.util.Log;

import com.hyphenate.EMCallBack;

class LogoutCallback implements EMCallBack {
    private final EMCallBack callback;
    final  McHelper helper;

    LogoutCallback(McHelper helper, EMCallBack callback) {
        this.helper = helper;
        this.callback = callback;
    }

    @Override
    public void onSuccess() {
        Log.d("McHelper", "logout: onSuccess");
        // Reset comes first so a listener reacting to onSuccess already sees cleared sync flags,
        // caches and per-user data.
        helper.reset();
        if (callback != null) {
            callback.onSuccess();
        }

    }

    @Override
    public void onProgress(int progress, String status) {
        if (callback != null) {
            callback.onProgress(progress, status);
        }
    }

    @Override
    public void onError(int code, String error) {
        Log.d("McHelper", "logout: onSuccess");
        // Local state is reset even when the server logout fails, so the app ends up logged out
        // locally either way.
        helper.reset();
        if (callback != null) {
            callback.onError(code, error);
        }
    }
}

/*
 * Handles the HTTP request that fills the fragment's grid. onStart and onFinish show and hide the
 * progress bar around the call. onSuccess parses the body into a BaseModel holding a list of
 * MrtBean, using MrtTypeToken, and every failure path ends in a toast.
 */
package com.evvozo.expression.ui.fragment;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.evvozo.expression.adapter.MrtAdapter;
import com.evvozo.expression.model.BaseModel;

import cz.msebera.android.httpclient.Header;

import java.util.List;

class MrtRequestCallback extends com.loopj.android.http.AsyncHttpResponseHandler {
    final MrtFragment fragment;

    public void onStart() {
        super.onStart();
        fragment.progressBar.setVisibility(View.VISIBLE);
    }

    public void onFinish() {
        super.onFinish();
        fragment.progressBar.setVisibility(View.GONE);
    }

    public void onFailure(int statusCode, Header[] headers, byte responseBody[], Throwable throwable) {
        String message;
        // When the throwable has an empty message, the fixed literal is used instead, so showToast
        // is never handed null.
        if (TextUtils.isEmpty(throwable.getMessage()))
            message = "";
        else
            message = throwable.getMessage();
        fragment.showToast(message);
    }

    public void onSuccess(int statusCode, Header[] headers, byte responseBody[]) {
        String response;
        BaseModel model;
        response = new String(responseBody);
        Log.d("", response);
        if (!TextUtils.isEmpty(response)) {
            // The TypeToken subclass carries the full generic type, BaseModel of List of MrtBean,
            // so the parser can build the result elements as MrtBean.
            model = BaseModel.String2Bean(response, (new MrtTypeToken(this)).getType());
            if (model != null && !TextUtils.isEmpty(model.getCode())) {
            	// Only code "1000" counts as success. In that case a new adapter is built from the
            	// result list and set on the grid, replacing any earlier one.
            	if ("1000".equals(model.getCode())) {
            		fragment.adapter = new MrtAdapter(fragment.activity, (List) model.getResult());
                    fragment.gridView.setAdapter(fragment.adapter);
            	}else {
            		// Any other code shows the server's message, or the fixed literal when that
            		// message is empty.
            		fragment.showToast(TextUtils.isEmpty(model.getMsg()) ? "" : model.getMsg());
            	}
            } else {
                // A null model, or a model with an empty code, gets the same fixed-text toast as
                // an empty body does below.
                fragment.showToast("");
            }
        }else {
        	fragment.showToast("");
        }
    }

    MrtRequestCallback(MrtFragment fragment) {
        this.fragment = fragment;
    }
}

/*
 * Handles the pot list request for CkMyPotFragment. The progress bar shows while the request runs.
 * On success the JSON reply is parsed into a list of PotBean and put into the grid through a new
 * PotGridAdapter. A network error, empty body, unparsable reply or non-success code each ends in a
 * toast, with 服务器繁忙 when no message is given.
 */
package com.evvozo.expression.ui;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.evvozo.expression.adapter.PotGridAdapter;
import com.evvozo.expression.model.BaseModel;
import com.evvozo.expression.model.PotBean;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.util.List;

/**
 * 请求响应监听器
 *
 */

class PotResponseHandler extends AsyncHttpResponseHandler {

    final CkMyPotFragment fragment;

    PotResponseHandler(CkMyPotFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Shows the progress bar, and onFinish() hides it again.
     */
    @Override
    public void onStart() {
        super.onStart();
        fragment.progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onFinish() {
        super.onFinish();
        fragment.progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        // Uses the error's own message when it has one, else the fixed fallback text.
        fragment.showToast(TextUtils.isEmpty(error.getMessage()) ? "服务器繁忙" : error.getMessage());
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        String json = new String(responseBody);
        Log.d("CkMyPotFragment", json);
        if (!TextUtils.isEmpty(json)) {
            // PotListTypeToken supplies the generic type, so the result can be typed as
            // List<PotBean>.
            BaseModel<List<PotBean>> baseModel = BaseModel.String2Bean(json,
                new PotListTypeToken(this).getType());
            if (baseModel != null && !TextUtils.isEmpty(baseModel.getCode())) {
                // Only code 1000 counts as success; any other code shows the server's msg.
                if ("1000".equals(baseModel.getCode())) {
                    // An empty list leaves the current adapter in place and shows loadingLayout as
                    // the empty hint.
                    if (baseModel.getResult().size() != 0) {
                        // Each reply gets a fresh adapter, kept on the fragment as potAdapter,
                        // which PotItemClickListener2 reads by position.
                        fragment.potAdapter = new PotGridAdapter(fragment.context,
                            baseModel.getResult());
                        fragment.gridView.setAdapter(fragment.potAdapter);
                    } else {
                        // 显示提示
                        fragment.loadingLayout.setVisibility(View.VISIBLE);
                    }
                } else {
                    fragment.showToast(TextUtils.isEmpty(baseModel.getMsg()) ? "服务器繁忙" :
                        baseModel.getMsg());
                }
            } else {
                fragment.showToast("服务器繁忙");
            }
        } else {
            fragment.showToast("服务器繁忙");
        }
    }
}

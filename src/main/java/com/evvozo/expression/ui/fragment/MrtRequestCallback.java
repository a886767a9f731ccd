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

    public void onFailure(int i, Header[] aheader, byte abyte0[], Throwable throwable) {
        String s;
        if (TextUtils.isEmpty(throwable.getMessage()))
            s = "";
        else
            s = throwable.getMessage();
        fragment.showToast(s);
    }

    public void onSuccess(int i, Header[] aheader, byte abyte0[]) {
        String s;
        BaseModel basemodel;
        s = new String(abyte0);
        Log.d("", s);
        if (!TextUtils.isEmpty(s)) {
            basemodel = (BaseModel) BaseModel.String2Bean(s, (new MrtTypeToken(this)).getType());
            if (basemodel != null && !TextUtils.isEmpty(basemodel.getCode())) {
            	if ("1000".equals(basemodel.getCode())) {
            		fragment.adapter = new MrtAdapter(fragment.activity, (List) basemodel.getResult());
                    fragment.gridView.setAdapter(fragment.adapter);
            	}else {
            		fragment.showToast(TextUtils.isEmpty(basemodel.getMsg()) ? "" : basemodel.getMsg());
            	}
            } else {
                fragment.showToast("");
            }
        }else {
        	fragment.showToast("");
        }
    }

    MrtRequestCallback(MrtFragment mrtfragment) {
        fragment = mrtfragment;
    }
}

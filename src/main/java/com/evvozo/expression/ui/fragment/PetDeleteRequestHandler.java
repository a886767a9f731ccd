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
    cn.pedant.SweetAlert.SweetAlertDialog dialog;

    CountDownTimer timer;
    final MyPetFragment fragment;

    public void onStart() {
        super.onStart();
        Log.d("MyPetFragment", "onStart");
        dialog = new cn.pedant.SweetAlert.SweetAlertDialog(fragment.activity, 5);
        dialog.setTitleText("");
        dialog.setContentText("\u6B63\u5728\u94F2\u9664\u65E7\u690D\u7269");
        dialog.show();
        dialog.setCancelable(false);
        dialog.showCancelButton(false);
        timer = new PetDeleteCountDownTimer(this, 40000L, 1000L);
        timer.start();
    }

    public void onFinish() {
        super.onFinish();
        timer.cancel();
    }

    public void onFailure(int i, Header[] aheader, byte abyte0[], Throwable throwable) {
        String s;
        if (TextUtils.isEmpty(throwable.getMessage()))
            s = "";
        else
            s = throwable.getMessage();
        dialog.setContentText(s).setTitleText("").setConfirmText("").changeAlertType(3);
        dialog.setCancelable(true);
        String s1;
        if (TextUtils.isEmpty(throwable.getMessage()))
            s1 = "";
        else
            s1 = throwable.getMessage();
        Log.d("MyPetFragment", s1);
    }

    public void onSuccess(int i, Header[] aheader, byte abyte0[]) {
        String s;
        BaseModel basemodel;
        s = new String(abyte0);
        Log.d("MyPetFragment", s);
        basemodel = (BaseModel) BaseModel.String2Bean(s, com.evvozo.expression.model.BaseModel.class);
        if (TextUtils.isEmpty(s) || basemodel == null || !"1000".equals(basemodel.getCode())) {
            dialog.setContentText(basemodel == null ? "" : basemodel.getMsg()).setTitleText("").setConfirmText("").changeAlertType(3);
            dialog.setCancelable(true);
        } else {
            if (dialog != null) {
            	dialog.dismiss();
                dialog = null;
            }
            Toast.makeText(fragment.activity, "", 0).show();
            Intent intent = new Intent(fragment.activity, PlantActivity.class);
            intent.addFlags(0x10008000);
            intent.putExtra("", fragment.pet);
            fragment.activity.startActivity(intent);
            fragment.activity.finish();
        }
    }

    PetDeleteRequestHandler(MyPetFragment mypetfragment) {
        fragment = mypetfragment;
    }
}

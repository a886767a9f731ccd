package com.evvozo.expression.ui.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.evvozo.expression.McApplication;
import com.evvozo.expression.model.MrtBean;
import com.evvozo.expression.ui.VzoneActivity;

class MrtItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    final MrtFragment fragment;

    public void onItemClick(AdapterView adapterview, View view, int i, long l) {
        McApplication.getInstance().playSound(1, 0);
        MrtBean mrtbean = (MrtBean) fragment.adapter.getItem(i);
        Intent intent = new Intent(fragment.activity, VzoneActivity.class);
        intent.putExtra("userId", mrtbean.getUserId());
        fragment.startActivity(intent);
    }

    MrtItemClickListener(MrtFragment mrtfragment) {
        fragment = mrtfragment;
    }
}

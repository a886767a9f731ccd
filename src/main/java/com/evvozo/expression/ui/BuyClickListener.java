/*
 * Handles the sell confirm button of CkMyPetFragment's pet sell dialog: it closes the dialog,
 * reads the selected pet and the count shown in the dialog, then asks the fragment to sell that
 * many.
 */
package com.evvozo.expression.ui;

import android.view.View;

import com.evvozo.expression.McApplication;
import com.evvozo.expression.model.PetBean;

/**
 * 出售按钮点击事件
 *
 */

class BuyClickListener implements View.OnClickListener{

    final CkMyPetFragment fragment;

    BuyClickListener(CkMyPetFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // 播放点击音效
        McApplication.getInstance().playSound(1, 0);
        fragment.sellDialog.cancel();
        PetBean bean = fragment.adapter.getItem(fragment.selectedPosition);
        // Integer.parseInt throws on empty or non-numeric text; the quantity listeners write only
        // digits into countView.
        int count = Integer.parseInt(""+fragment.countView.getText());
        // 出售宠物请求
        fragment.sellPlant(bean.getId(), bean.getKnotSeed(), count);
    }

}

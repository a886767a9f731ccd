/*
 * Sets the sell count in the pet sell dialog to the pet's full quantity and shows the matching
 * coin total. The per-unit price comes from the pet's first SYSTEM tax entry.
 */
package com.evvozo.expression.ui;

import android.view.View;

import com.evvozo.expression.McApplication;
import com.evvozo.expression.model.GoodsTax;
import com.evvozo.expression.model.PetBean;

/**
 * 所有按钮点击事件
 *
 */

class QuantityMaxListener implements View.OnClickListener {

    final CkMyPetFragment fragment;

    QuantityMaxListener(CkMyPetFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // 播放点击音效
        McApplication.getInstance().playSound(1, 0);
        PetBean bean = fragment.adapter.getItem(fragment.selectedPosition);
        //单个可获得的金币
        int oneCoinPrise = 0;
        for(GoodsTax tax:bean.getTaxes()){
            if("SYSTEM".equals(tax.getTaxType())){
                // When seed differs from knotSeed the price is extra2 minus extra3, else extra1
                // minus tax. For extra1 10 and tax 2 it is 8, so a quantity of 5 shows 40. With no
                // SYSTEM entry it stays 0.
                oneCoinPrise = bean.getSeed() != bean.getKnotSeed() ? (tax.getExtra2() - tax.getExtra3()) :(tax.getExtra1() - tax.getTax());
                break;
            }
        }
        fragment.countView.setText(bean.getQuantity() + "");
        fragment.gainText.setText("获得金币：" + bean.getQuantity()*oneCoinPrise);
    }

}

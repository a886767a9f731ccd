/*
 * Raises the sell count in the pet sell dialog by one, up to the pet's quantity. It then updates
 * the coin total with the per-unit price from the pet's first SYSTEM tax.
 */
package com.evvozo.expression.ui;

import android.view.View;

import com.evvozo.expression.McApplication;
import com.evvozo.expression.model.GoodsTax;
import com.evvozo.expression.model.PetBean;

/**
 * 数量加按钮点击事件
 *
 */

class QuantityPlusListener implements View.OnClickListener{

    final CkMyPetFragment fragment;

    QuantityPlusListener(CkMyPetFragment fragment) {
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
                oneCoinPrise = bean.getSeed() != bean.getKnotSeed() ? (tax.getExtra2() - tax.getExtra3()) :(tax.getExtra1() - tax.getTax());
                break;
            }
        }
        int count = Integer.parseInt(""+fragment.countView.getText());
        // At the cap nothing is rewritten: with quantity 3 and count 3 the tap only plays the
        // sound. With count 2 it shows 3, and the total becomes three times the unit price.
        if (count < bean.getQuantity()) {
            fragment.countView.setText(++count+"");
            fragment.gainText.setText("获得金币：" + count*oneCoinPrise);
        }
    }

}

package com.evvozo.expression.ui;

import android.view.View;

import com.evvozo.expression.McApplication;
import com.evvozo.expression.model.GoodsTax;
import com.evvozo.expression.model.PotBean;

import java.util.Iterator;

/**
 * Sets the pot sale count to the whole owned quantity and shows the matching coin total. It uses
 * the same SYSTEM-tax unit price rule as the increase button.
 */
class PotMaxListener implements View.OnClickListener {
	final CkMyPotFragment fragment;
	PotMaxListener(CkMyPotFragment fragment){
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view) {
		McApplication.getInstance().playSound(1, 0);
		PotBean potBean = fragment.potAdapter.getItem(fragment.selectedIndex);
		Iterator<GoodsTax> it = potBean.getTaxes().iterator();
		int singlePrice = 0;
		while(it.hasNext()){
			GoodsTax goodsTax = it.next();
			if("SYSTEM".equals(goodsTax.getTaxType())){
				singlePrice = goodsTax.getExtra1()-goodsTax.getTax();
				break;
			}
		}
		fragment.quantityView.setText(potBean.getQuantity()+"");
		// The total is unit price times the owned count, so 10 per pot with 7 owned shows 70.
		fragment.coinView.setText(""+singlePrice*potBean.getQuantity());
	}

}

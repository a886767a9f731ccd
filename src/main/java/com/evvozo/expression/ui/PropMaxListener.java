package com.evvozo.expression.ui;

import android.view.View;

import com.evvozo.expression.McApplication;
import com.evvozo.expression.model.GoodsTax;
import com.evvozo.expression.model.PropBean;

import java.util.Iterator;

/**
 * Sets the prop sale count to the whole owned quantity and shows the matching coin total. It uses
 * the same SYSTEM-tax unit price rule as the increase button.
 */
class PropMaxListener implements View.OnClickListener {
	final CkMyPropFragment fragment;
	PropMaxListener(CkMyPropFragment fragment){
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view) {
		McApplication.getInstance().playSound(1, 0);
		PropBean propBean = fragment.propAdapter.getItem(fragment.selectedIndex);
		Iterator<GoodsTax> it = propBean.getTaxes().iterator();
		int singlePrice = 0;
		while(it.hasNext()){
			GoodsTax goodsTax = it.next();
			if("SYSTEM".equals(goodsTax.getTaxType())){
				singlePrice = goodsTax.getExtra1()-goodsTax.getTax();
				break;
			}
		}
		fragment.quantityView.setText(propBean.getQuantity()+"");
		// The total is unit price times the owned count, so 5 per prop with 6 owned shows 30.
		fragment.coinView.setText(""+singlePrice*propBean.getQuantity());
	}

}

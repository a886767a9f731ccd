package com.evvozo.expression.ui;

import android.view.View;

import com.evvozo.expression.McApplication;
import com.evvozo.expression.model.GoodsTax;
import com.evvozo.expression.model.PropBean;

import java.util.Iterator;

/**
 * Lowers the prop sale count by one, never below 1. It refreshes the coin total using the first
 * SYSTEM tax entry's extra1 minus tax as the unit price.
 */
class PropDecreaseListener implements View.OnClickListener {
	final CkMyPropFragment fragment;
	PropDecreaseListener(CkMyPropFragment fragment){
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
		int quantity = Integer.parseInt(fragment.quantityView.getText()+"");
		quantity--;
		// A field showing 1 stays at 1: it drops to 0, resets to 1, and the total stays one unit
		// price.
		if(quantity<1){
			quantity = 1;
		}
		fragment.quantityView.setText(quantity+"");
		fragment.coinView.setText(""+singlePrice*quantity);
	}

}

package com.evvozo.expression.ui;

import android.view.View;

import com.evvozo.expression.McApplication;
import com.evvozo.expression.model.GoodsTax;
import com.evvozo.expression.model.PotBean;

import java.util.Iterator;

/**
 * Raises the pot sale count in the detail dialog by one, up to the owned quantity, and refreshes
 * the coin total shown beside it.
 */
class PotIncreaseListener implements View.OnClickListener {
	final CkMyPotFragment fragment;
	PotIncreaseListener(CkMyPotFragment fragment){
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view) {
		McApplication.getInstance().playSound(1, 0);
		PotBean potBean = fragment.potAdapter.getItem(fragment.selectedIndex);
		Iterator<GoodsTax> it = potBean.getTaxes().iterator();
		// The unit price is extra1 minus tax of the first SYSTEM entry, or 0 if there is none. For
		// example, 12 and 2 give 10.
		int singlePrice = 0;
		while(it.hasNext()){
			GoodsTax goodsTax = it.next();
			if("SYSTEM".equals(goodsTax.getTaxType())){
				singlePrice = goodsTax.getExtra1()-goodsTax.getTax();
				break;
			}
		}
		int quantity = Integer.parseInt(fragment.quantityView.getText()+"");
		// At the cap a click changes nothing on screen.
		if(quantity<potBean.getQuantity()){
			quantity++;
			fragment.quantityView.setText(quantity+"");
			fragment.coinView.setText(""+singlePrice*quantity);
		}
	}

}

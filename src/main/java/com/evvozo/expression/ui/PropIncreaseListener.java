package com.evvozo.expression.ui;

import android.view.View;

import com.evvozo.expression.McApplication;
import com.evvozo.expression.model.GoodsTax;
import com.evvozo.expression.model.PropBean;

import java.util.Iterator;

/**
 * Raises the prop sale count by one, up to the owned quantity, and updates the coin total. At the
 * cap a click changes nothing on screen.
 */
class PropIncreaseListener implements View.OnClickListener {
	final CkMyPropFragment fragment;
	PropIncreaseListener(CkMyPropFragment fragment){
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view) {
		McApplication.getInstance().playSound(1, 0);
		PropBean propBean = fragment.propAdapter.getItem(fragment.selectedIndex);
		Iterator<GoodsTax> it = propBean.getTaxes().iterator();
		// The unit price is extra1 minus tax of the first SYSTEM entry, or 0 if there is none. For
		// example, 8 and 3 give 5, so a count of 4 shows 20.
		int singlePrice = 0;
		while(it.hasNext()){
			GoodsTax goodsTax = it.next();
			if("SYSTEM".equals(goodsTax.getTaxType())){
				singlePrice = goodsTax.getExtra1()-goodsTax.getTax();
				break;
			}
		}
		int quantity = Integer.parseInt(fragment.quantityView.getText()+"");
		if(quantity<propBean.getQuantity()){
			quantity++;
			fragment.quantityView.setText(quantity+"");
			fragment.coinView.setText(""+singlePrice*quantity);
		}
	}

}

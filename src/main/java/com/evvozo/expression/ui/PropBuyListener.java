package com.evvozo.expression.ui;

import android.view.View;

import com.evvozo.expression.McApplication;
import com.evvozo.expression.model.PropBean;

/**
 * Handles the confirm button of the prop detail dialog. It closes the dialog, parses the chosen
 * count from the quantity field and asks the fragment to sell that many of the selected prop.
 */
class PropBuyListener implements View.OnClickListener {
	final CkMyPropFragment fragment;
	PropBuyListener(CkMyPropFragment fragment){
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view) {
		McApplication.getInstance().playSound(1, 0);
		fragment.detailDialog.cancel();
		PropBean propBean = fragment.propAdapter.getItem(fragment.selectedIndex);
		int quantity = Integer.parseInt(fragment.quantityView.getText()+"");
		fragment.sellProp(propBean.getPropsId(), quantity);
	}

}

/*
 * Reads the item that GoodsItemClickListener selected through selectedPosition. For type "PLANT"
 * the detail dialog closes before the synthesis dialog opens; for any other type the description
 * dialog opens while the detail dialog stays up.
 */
package com.evvozo.expression.ui;

import android.view.View;

import com.evvozo.expression.model.ShopGoodBean;

/**
 * The detail dialog's second button: "合成" opens the synthesis dialog of a plant, "预览" shows a good's description.
 */
class PlantActionListener implements View.OnClickListener {
	final FlowerShopActivity activity;

	PlantActionListener(FlowerShopActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		ShopGoodBean bean = activity.goodsAdapter.getItem(activity.selectedPosition);
		if ("PLANT".equals(bean.getType())) {
			activity.detailDialog.dismiss();
			activity.showSynthesisDialog(bean);
		} else {
			FlowerShopActivity.openDescriptionDialog(activity, bean);
		}
	}
}

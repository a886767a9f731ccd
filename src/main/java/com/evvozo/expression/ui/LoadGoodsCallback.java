/*
 * Parses the shop response and, on code "1000" with a result, updates the activity in a fixed
 * order: shop data, then the gardener's seed and coins, then the first synthesis entry, and last a
 * new goods adapter on the grid. Any other outcome only shows a toast.
 */
package com.evvozo.expression.ui;

import com.evvozo.expression.McApplication;
import com.evvozo.expression.adapter.ShopGoodAdapter;
import com.evvozo.expression.model.BaseModel;
import com.evvozo.expression.model.FlowerShopBean;
import com.evvozo.expression.model.MixGoodBean;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

/**
 * The shop's goods: fills the grid, the owner's seeds and coins, and the running synthesis the potions act on
 * (while there is none, the potion button opens the warehouse).
 */
class LoadGoodsCallback extends AsyncHttpResponseHandler {
	final FlowerShopActivity activity;

	LoadGoodsCallback(FlowerShopActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		BaseModel<FlowerShopBean> model = BaseModel.String2Bean(new String(responseBody), new TypeToken<BaseModel<FlowerShopBean>>() {}.getType());
		// An unparsable body gives a null model and the generic toast; a wrong code or a missing
		// result shows the server's own message.
		if (model == null || !"1000".equals(model.getCode()) || model.getResult() == null) {
			activity.showToast(model == null ? "服务器繁忙" : model.getMsg());
			return;
		}
		FlowerShopBean shop = model.getResult();
		FlowerShopActivity.applyShopData(activity, shop);
		// Without a gardener the stored seed and coin values and the currency display keep their
		// old values.
		if (shop.getGardener() != null) {
			McApplication.getInstance().getUserSharedInfo().setMyMoney(shop.getGardener().getSeed());
			McApplication.getInstance().getUserSharedInfo().setMyCoin(shop.getGardener().getGoldCoin());
			activity.refreshCurrency();
		}
		// Only the first synthesis entry is read; with none, refId, the rates, drugDuration and
		// loadingGoods stay as they were.
		if (shop.getSysthesisGoods() != null && !shop.getSysthesisGoods().isEmpty()) {
			MixGoodBean mix = shop.getSysthesisGoods().get(0);
			activity.refId = mix.getId();
			activity.baseLuck = mix.getCalcSynthesisRate();
			activity.luckLimit = mix.getMaxSynthesisRate();
			activity.drugDuration = mix.getCalcSynthesisTime();
			activity.loadingGoods = false;
		}
		activity.goodsAdapter = new ShopGoodAdapter(activity, shop.getGoods());
		activity.goodsGrid.setAdapter(activity.goodsAdapter);
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
		activity.showToast("服务器繁忙");
	}
}

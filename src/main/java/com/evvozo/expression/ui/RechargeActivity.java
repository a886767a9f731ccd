package com.evvozo.expression.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.evvozo.expression.McApplication;
import com.evvozo.expression.R;
import com.evvozo.expression.adapter.RechargeAdapter;
import com.evvozo.expression.http.GameHttpClient;
import com.evvozo.expression.model.RechargeBean;
import com.evvozo.expression.ui.cview.MenuDialog;
import com.evvozo.expression.ui.cview.OnTextSelectedListener;
import com.evvozo.expression.user.UserSession;
import com.loopj.android.http.RequestParams;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * Gold-coin offers (GET /shop/goods/recharge); a tap asks for Alipay or WeChat and orders the offer
 * (POST /order/create), which RechargeOrderCallback hands to that payment.
 */
public class RechargeActivity extends BaseActivity implements AdapterView.OnItemClickListener, OnTextSelectedListener {
	ListView listView;
	RechargeAdapter adapter;
	RechargeBean selected;
	IWXAPI wxApi;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_recharge);
		listView = (ListView) findViewById(R.id.recharge_goods_list);
		listView.setOnItemClickListener(this);
		RequestParams params = new RequestParams();
		params.put("token", UserSession.getInstance(this).getToken());
		params.put("version", getVersionCode());
		GameHttpClient.get("/shop/goods/recharge", params, new RechargeListCallback(this));
	}

	public void onClick(View v) {
		McApplication.getInstance().playSound(1, 0);
		finish();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		selected = adapter.getItem(position);
		new MenuDialog().showDialog(this, "请选择充值方式", new String[] {"支付宝", "微信"}, this);
	}

	@Override
	public void onTextSelected(String text) {
		if ("微信".equals(text)) {
			wxApi = WXAPIFactory.createWXAPI(this, null);
			wxApi.registerApp(getResources().getString(R.string.weixin_id));
			selected.setPayType("WEIXIN");
		} else {
			selected.setPayType("ALIPAY4APP");
		}
		RequestParams params = new RequestParams();
		params.put("token", UserSession.getInstance(this).getToken());
		params.put("version", getVersionCode());
		params.put("goodsId", selected.getGoodsId());
		params.put("payType", selected.getPayType());
		params.put("quantity", 1);
		GameHttpClient.post("/order/create", params, new RechargeOrderCallback(this, selected));
	}
}

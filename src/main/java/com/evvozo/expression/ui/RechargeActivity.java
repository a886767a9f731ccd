/*
 * Loads the coin offers when created, and a tap on a loaded offer creates an order whose payment
 * result comes back through payHandler as a toast. RechargeOfferCallback fills listView and
 * adapter, and RechargeOrderCallback posts to payHandler, so these fields are state shared between
 * the three classes.
 */
package com.evvozo.expression.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.evvozo.expression.R;
import com.evvozo.expression.adapter.RechargeAdapter;
import com.evvozo.expression.http.GameHttpClient;
import com.evvozo.expression.model.PayResult;
import com.evvozo.expression.model.RechargeBean;
import com.evvozo.expression.user.UserSession;
import com.loopj.android.http.RequestParams;

import java.util.Map;

/**
 * 充值: the gold-coin offers (GET /shop/goods/coin) in a list; a tapped offer is ordered (POST /order/create) and
 * paid with in-app Alipay (PayTask), whose answer comes back to handleMessage.
 */
public class RechargeActivity extends BaseActivity implements AdapterView.OnItemClickListener, Handler.Callback {
	ListView listView;
	/**
	 * Stays null until RechargeOfferCallback sets it from a "1000" answer; onItemClick reads it.
	 */
	RechargeAdapter adapter;
	/**
	 * Created with the activity on the UI thread, so handleMessage and its toast run there even
	 * though the payment answer is posted from a worker thread.
	 */
	Handler payHandler = new Handler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_recharge);
		listView = (ListView) findViewById(R.id.recharge_list);
		listView.setOnItemClickListener(this);
		RequestParams params = new RequestParams();
		params.put("token", UserSession.getInstance(this).getToken());
		params.put("version", getVersionCode());
		GameHttpClient.get("/shop/goods/coin", params, new RechargeOfferCallback(this));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		RechargeBean bean = adapter.getItem(position);
		// The pay type is written to the bean first and then read back into the request.
		bean.setPayType("ALIPAY4APP");
		RequestParams params = new RequestParams();
		params.put("token", UserSession.getInstance(this).getToken());
		params.put("version", getVersionCode());
		params.put("goodsId", bean.getGoodsId());
		params.put("payType", bean.getPayType());
		params.put("quantity", 1);
		GameHttpClient.post("/order/create", params, new RechargeOrderCallback(this));
	}

	@SuppressWarnings("unchecked")
	@Override
	public boolean handleMessage(Message msg) {
		// msg.obj is the map returned by PayTask.payV2; a "9000" status gives the success toast,
		// and any other status gives the unfinished one.
		PayResult result = new PayResult((Map<String, String>) msg.obj);
		showToast("9000".equals(result.getResultStatus()) ? "支付成功" : "支付未完成");
		return true;
	}

	public void onClick(View v) {
		finish();
	}
}

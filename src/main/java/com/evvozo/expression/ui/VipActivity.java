/*
 * Shows the VIP products loaded from /shop/goods/vip in a list whose header states the user's VIP
 * status. Tapping a product's open_vip view asks for one of two payment types through MenuDialog,
 * and createOrder then posts an order of quantity 1. The activity registers itself with McHelper
 * and a chat message listener in onCreate and removes both in onDestroy. A chat message whose
 * "type" attribute is "1006" switches the header to VIP on the UI thread.
 */
package com.evvozo.expression.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.evvozo.expression.McApplication;
import com.evvozo.expression.McHelper;
import com.evvozo.expression.R;
import com.evvozo.expression.user.UserSession;
import com.evvozo.expression.adapter.RechargeAdapter2;
import com.evvozo.expression.http.GameHttpClient;
import com.evvozo.expression.model.RechargeBean;
import com.evvozo.expression.ui.cview.MenuDialog;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.loopj.android.http.RequestParams;
import com.tencent.mm.sdk.openapi.IWXAPI;

public class VipActivity extends BaseActivity {

    protected IWXAPI wxApi;
    RechargeAdapter2 adapter;
    ListView listView;
    double price;
    Handler handler = new PayResultHandler(this);
    CountDownTimer timer;
    TextView vipStatusView;
    int selectedIndex = -1;


    /**
     * 接收vip消息修改是否vip
     */
     EMMessageListener messageListener= new VipMessageListener(this);

     @Override
     protected void onCreate(Bundle savedInstanceState) {
         super.onCreate(savedInstanceState);
         initViews();
         registerListeners();
     }

     /**
      * 动态设置是否是vip
      */
     private void initViews() {
         setContentView(R.layout.activity_vip);
         listView = (ListView) findViewById(R.id.recharge_list);
         View vipFooter = View.inflate(this, R.layout.vip_lv_footer,null);
         // Passing false for isSelectable keeps the footer, and below the header, from being
         // selectable list items.
         listView.addFooterView(vipFooter, null, false);
         View vipHeader = View.inflate(this, R.layout.vip_lv_header,null);
         // The header sits at list position 0, which is why onClick subtracts one before asking
         // the adapter for an item.
         listView.addHeaderView(vipHeader, null, false);

         vipStatusView =  (TextView) vipHeader.findViewById(R.id.vip_staut);
         //动态设置是否是vip
         if ("Y".equals(UserSession.getInstance(this).getLoggedUser().getIsVIP())) {
             vipStatusView.setText("您当前是VIP");
         } else {
             vipStatusView.setText("您当前不是VIP");
         }
     }

     private void registerListeners() {
         //加入记录集合
         McHelper.getInstance().pushActivity(this);
         //注册消息监听器
         EMClient.getInstance().chatManager().addMessageListener(messageListener);
         //加载vip产品列表
         loadVipGoods();
     }

     /**
      * 从服务器加载vip产品信息列表
      */
     private void loadVipGoods() {
         RequestParams params = new RequestParams();
         // The session token and app version go with each server request in this activity.
         params.put("token", UserSession.getInstance(this).getToken());
         params.put("version", getVersionCode());
         GameHttpClient.get("/shop/goods/vip", params, new RechargeListHandler(this));
     }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 退出页面的销毁
     */
    @Override
    protected void onDestroy() {
        //解绑监听器
        EMClient.getInstance().chatManager().removeMessageListener(messageListener);
        //从集合中移除
        McHelper.getInstance().popActivity(this);
        super.onDestroy();
    }

    /**
     * 点击事件
     */
    public void onClick(View v) {
        int vId = v.getId();
        switch (vId) {
            case R.id.iv_back:
                McApplication.getInstance().playSound(1, 0);
                finish();
                break;
            case R.id.open_vip:
                McApplication.getInstance().playSound(1, 0);
                //选择具体支付方式对话框
                int index = listView.getPositionForView(v);
                showPayTypeDialog(adapter.getItem(index - 1));
                break;
        }
    }

    /**
     * 选择具体支付方式对话框
     */
    private void showPayTypeDialog( final RechargeBean item) {
        String[] items = new String[]{"支付宝","微信"};
        MenuDialog menuDialog = new MenuDialog();
        menuDialog.showDialog(this, "请选择充值方式", items, new PayTypeSelectListener2(this, item));
    }

    /**
     * 支付宝，微信指定产品创建订单
     */
    public void createOrder(RechargeBean bean) {
        RequestParams params = new RequestParams();
        params.put("token", UserSession.getInstance(this).getToken());
        params.put("version", getVersionCode());
        params.put("goodsId", bean.getGoodsId());
        params.put("payType", bean.getPayType());
        // Each order buys exactly one unit of the chosen product.
        params.put("quantity", 1);
        GameHttpClient.post("/order/create", params, new OrderSubmitHandler(this, bean));
    }

    /**
     * 显示vip开通对话框
     */
    final void showVipSuccessDialog() {
        // The header text is updated before the dialog appears, so it already reads VIP while the
        // dialog is open and after it closes.
        vipStatusView.setText("您当前是VIP");
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("恭喜成功开通VIP！");
        builder.setTitle("温馨提示");
        builder.setPositiveButton("我知道了", new VipCancelClickListener(this));
        builder.create().show();
    }


    @Override
    protected void onPause() {
        super.onPause();
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * vip消息处理（type == 1006）
     */
    public void onVipMessage(EMMessage message) {
        if (message != null) {
            // A message without a "type" attribute gets the default "0" and is ignored.
            if ("1006".equals(message.getStringAttribute("type", "0"))) {
                refreshVipStatus();
            }
        }
    }

    /**
     * 修改vip状态
     */
    private void refreshVipStatus() {
        // runOnUiThread makes the view change happen on the main thread even when the listener
        // calls onVipMessage from another thread.
        runOnUiThread(new VipRefreshRunnable(this));
    }

}

/*
 * Runs the garden screen. It loads garden data over HTTP, and its pick button either requests a
 * pick or opens a recharge dialog that leads to choosing a payment method and creating an order.
 * GardenDataCallback, GardenResponseHandler and PayOrderResponseHandler are each handed this
 * activity along with their request. A Handler posts refreshTask 3 s after each resume and removes
 * it on stop and destroy. An EMClient message listener, registered in onCreate and removed in
 * onDestroy, reacts to messages whose type attribute is "1007". The back button and the system
 * back key share one navigation rule based on the source flag.
 */
package com.evvozo.expression.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.evvozo.expression.McApplication;
import com.evvozo.expression.R;
import com.evvozo.expression.user.UserSession;
import com.evvozo.expression.adapter.GardenAdapter;
import com.evvozo.expression.http.GameHttpClient;
import com.evvozo.expression.model.RechargeBean;
import com.evvozo.expression.ui.cview.MenuDialog;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.loopj.android.http.RequestParams;
import com.tencent.mm.sdk.openapi.IWXAPI;

/**
 * <p>
 * 题目：花园界面
 * </p>
 */
public class GardenActivity extends BaseActivity implements View.OnClickListener {
    protected IWXAPI wxApi;
    View panelView;
    View homeView;
    ImageView iconView;
    ImageView pickButton;
    TextView countText;
    ViewPager pager;
    GardenAdapter adapter;
    /**
     * Runnable handed this activity. onResume posts it and onStop and onDestroy remove it, and
     * onDestroy then sets it to null together with handler.
     */
    GardenRefreshTask refreshTask = new GardenRefreshTask(this);
    Handler handler = new Handler();
    AlertDialog dialog;
    CountDownTimer countDownTimer;
    Animation animation;
    int selectedPosition = -1;
    int maxCount = 7;
    /**
     * Stays 0 unless restored from saved state or set by showPickSuccess or by other package code.
     * Values 1 and 2 let the pick button request a pick directly; any other value opens the
     * recharge dialog.
     */
    int pickType;
    /**
     * Running total used only by addScore; showScore displays a value without changing this field.
     */
    int score;
    /**
     * Compared with "101" and "102" in showPickSuccess to choose the new pickType.
     */
    String productCode;
    private String source;
    /**
     * Time of the last click seen by isFastClick, whether that click was accepted or rejected.
     */
    private long lastClickTime;
    private int clickInterval = 500;
    /**
     * Both this handler and the message listener below are handed this activity; the listener is
     * added in onCreate and removed in onDestroy.
     */
    Handler uiHandler = new GardenUiHandler(this);
    EMMessageListener messageListener = new GardenMessageListener(this);

    /**
     * Keeps the source flag and pickType so that onCreate can restore them when the activity is
     * recreated.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("flag", source);
        outState.putInt("pickType", pickType);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The intent flag is read first. Saved state, when present, overrides it and also restores
        // pickType, which the intent never carries.
        Intent data = getIntent();
        if (data != null) {
            source = data.getStringExtra("flag");
        }
        if (savedInstanceState != null) {
            source = savedInstanceState.getString("flag");
            pickType = savedInstanceState.getInt("pickType");
        }
        // Views are bound before the data request goes out and before the message listener is
        // added, so the view fields are already set.
        initViews();
        loadGardenData();
        EMClient.getInstance().chatManager().addMessageListener(messageListener);
    }

    private void initViews() {

        setContentView(R.layout.activity_garden);

        pager = (ViewPager) findViewById(R.id.gallery);
        countText = (TextView) findViewById(R.id.count_text);
        panelView = findViewById(R.id.top_container);
        homeView = findViewById(R.id.lnr_home);
        iconView = (ImageView) findViewById(R.id.icon);
        pickButton = (ImageView) findViewById(R.id.iv_pick);
    }

    /**
     * Displays current and stores it as the user's money, but leaves score unchanged. For example,
     * with score 10, showScore(50) followed by addScore(5) shows 15, not 55.
     */
    void showScore(int current) {
        countText.setText(current + "");
        McApplication.getInstance().getUserSharedInfo().setMyMoney(current);
    }

    /**
     * Adds value to the score field, then displays and stores the new total; with score 10,
     * addScore(5) shows and saves 15.
     */
    public void addScore(int value) {
        score += value;
        countText.setText(score + "");
        McApplication.getInstance().getUserSharedInfo().setMyMoney(score);
    }

    /**
     * Sends the token and version to /game/garden; GardenDataCallback receives the reply together
     * with this activity.
     */
    private void loadGardenData() {
        RequestParams params = new RequestParams();
        params.put("token", UserSession.getInstance(this).getToken());
        params.put("version", getVersionCode());
        GameHttpClient.get("/game/garden", params, new GardenDataCallback(this));
    }

    /**
     * Loads the drawable for type 0, 1 or 2 into the pick button without animation and with all
     * disk caching. Any other type leaves the current image as it is.
     */
    final void showPickImage(int type) {
        if (type == 0) {
            Glide.with(this)
                    .load(Integer.valueOf(R.drawable.pick_type_0))
                    .centerCrop()
                    .diskCacheStrategy(DiskCacheStrategy.ALL).dontAnimate().into(pickButton);
        } else if (type == 1) {
            Glide.with(this)
                    .load(Integer.valueOf(R.drawable.pick_type_1))
                    .centerCrop()
                    .diskCacheStrategy(DiskCacheStrategy.ALL).dontAnimate().into(pickButton);
        } else if (type == 2) {
            Glide.with(this)
                    .load(Integer.valueOf(R.drawable.pick_type_2))
                    .centerCrop()
                    .diskCacheStrategy(DiskCacheStrategy.ALL).dontAnimate().into(pickButton);
        }
    }

    /**
     * Returns true when this click comes less than 500 ms after the previous one. lastClickTime is
     * updated even for rejected clicks, so taps at 0, 400 and 800 ms let only the first through,
     * because each gap is 400 ms.
     */
    private boolean isFastClick() {
        long current = System.currentTimeMillis();
        boolean result = (current - lastClickTime) < clickInterval;
        lastClickTime = current;
        return result;
    }

    @Override
    public void onClick(View v) {
        // Debounces both buttons; a rejected click plays no sound.
        if (isFastClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.btn_back:
                McApplication.getInstance().playSound(2, 0);
                //当从主页面跳转到当前页面时，点击返回，直接跳转到植物页面；
                //当从植物页面跳转到当前页面时，点击返回，正常关闭当前页面
                if ("MainActivity".equals(source)) {
                    Intent mainIntent = new Intent(this, PlantActivity.class);
                    // Combining CLEAR_TASK with NEW_TASK removes every activity in the task before
                    // PlantActivity starts, so going back from there does not return here.
                    mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(mainIntent);
                    finish();
                } else {
                    finish();
                }
                break;
            case R.id.iv_pick:
                McApplication.getInstance().playSound(1, 0);
                // Only pick types 1 and 2 can pick straight away; 0 or any other value sends the
                // user to the recharge dialog first.
                if (pickType == 1 || pickType == 2) {
                    requestPickAll();
                } else {
                    showRechargeDialog();
                }
                break;

        }
    }

    void setPickEnabled(boolean enabled) {
        pickButton.setEnabled(enabled);
    }

    /**
     * Follows the same source rule as the back button in onClick, but skips the fast-click check
     * and plays sound 1 instead of 2. super.onBackPressed is not called, so finish alone closes
     * the screen.
     */
    @Override
    public void onBackPressed() {
        McApplication.getInstance().playSound(1, 0);
        //当从主页面跳转到当前页面时，点击返回，直接跳转到植物页面；
        //当从植物页面跳转到当前页面时，点击返回，正常关闭当前页面
        if ("MainActivity".equals(source)) {
            Intent mainIntent = new Intent(this, PlantActivity.class);
            mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(mainIntent);
            finish();
        } else {
            finish();
        }

    }

    @Override
    protected void onResume() {
        // Removing before posting keeps at most one refresh pending across repeated resumes, and
        // that refresh runs 3 s after the latest resume.
        if (handler != null) {
            handler.removeCallbacks(refreshTask);
            handler.postDelayed(refreshTask, 3000);
        }
        super.onResume();
    }

    @Override
    protected void onStop() {
        // Drops the pending refresh while the screen is not visible; onResume posts it again.
        if (handler != null) {
            handler.removeCallbacks(refreshTask);
        }
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Unregistering first keeps incoming messages from reaching an activity that is being torn
        // down.
        EMClient.getInstance().chatManager().removeMessageListener(messageListener);
        if (handler != null) {
            handler.removeCallbacks(refreshTask);
            // With handler set to null, the null checks in onResume and onStop skip their work if
            // they are reached after this.
            handler = null;
            refreshTask = null;
        }
        super.onDestroy();
    }

    /**
     * Sends the token and version to /game/pick/all; GardenResponseHandler receives the reply
     * together with this activity.
     */
    private void requestPickAll() {
        RequestParams params = new RequestParams();
        params.put("token", UserSession.getInstance(this).getToken());
        params.put("version", getVersionCode());
        GameHttpClient.get("/game/pick/all", params, new GardenResponseHandler(this));
    }

    private void showRechargeDialog() {
        // The dialog is built once and then reused; later calls only show it again, with the
        // listeners set up the first time.
        if (dialog == null) {
            dialog = new AlertDialog.Builder(this).create();
            // show() comes before getWindow().setContentView, so the custom recharge layout
            // replaces the content of a dialog that already exists.
            dialog.show();
            Window window = dialog.getWindow();
            window.setContentView(R.layout.dialog_recharge);
            window.findViewById(R.id.ll_101_100).setOnClickListener(new Recharge101ClickListener(this));
            window.findViewById(R.id.ll_102_120).setOnClickListener(new Recharge102ClickListener(this));
            ImageButton dismissButton = (ImageButton) window.findViewById(R.id.ib_dialog);
            dismissButton.setOnClickListener(new DismissClickListener(this));
        } else {
            dialog.show();
        }
    }


    /**
     * Offers two payment choices. PayTypeSelectListener receives this activity and the same bean.
     */
    void showPayChooser(final RechargeBean bean) {
        String[] items = new String[]{"支付宝", "微信"};
        new MenuDialog().showDialog(this, "请选择支付方式", items, new PayTypeSelectListener(this, bean));
    }

    /**
     * Posts an order for one unit of the bean's goods with its pay type. PayOrderResponseHandler
     * receives the reply along with the same bean.
     */
    public void createOrder(RechargeBean bean) {
        RequestParams params = new RequestParams();
        params.put("token", UserSession.getInstance(this).getToken());
        params.put("version", getVersionCode());
        params.put("goodsId", bean.getGoodsId());
        params.put("payType", bean.getPayType());
        params.put("quantity", 1);
        GameHttpClient.post("/order/create", params, new PayOrderResponseHandler(this, bean));
    }

    /**
     * Maps productCode "101" to pick type 1 and "102" to 2; any other code keeps the current
     * pickType. It then refreshes the button image and shows a confirmation dialog.
     */
    final void showPickSuccess() {
        if ("101".equals(productCode)) {
            pickType = 1;
        } else if ("102".equals(productCode)) {
            pickType = 2;
        }
        showPickImage(pickType);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("恭喜您成功请到小仙！");
        builder.setTitle("温馨提示");
        builder.setPositiveButton("我知道了", new PickSuccessOkListener(this));
        builder.create().show();
    }

    /**
     * Reads the message's string attribute type, using "0" when the attribute is missing. Only
     * "1007" leads to further work.
     */
    public void onMessageReceived(EMMessage message) {
        if (message != null) {
            String type = message.getStringAttribute("type", "0");
            if ("1007".equals(type)) {
                notifyOnUiThread();
            }
        }
    }

    /**
     * runOnUiThread runs NotifyPickSuccessRunnable on the main thread, whatever thread delivered
     * the message.
     */
    private void notifyOnUiThread() {
        runOnUiThread(new NotifyPickSuccessRunnable(this));
    }
}

/*
 * Shows the user's props in a grid with the same flow as the pot screen. loadData fetches the prop
 * list for PropLoadResponseHandler, and a grid tap goes through PropItemClickListener. The action
 * dialog's buttons reach onClick, where selectedIndex picks the prop from propAdapter. Use sends a
 * request whose handler receives the prop. Sell opens a reusable dialog, and its listeners drive
 * the quantity and call sellProp. openProp hands the prop's type, thumbnail and per-use quantity
 * to MainActivity and closes the host activity.
 */
package com.evvozo.expression.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.evvozo.expression.McApplication;
import com.evvozo.expression.R;
import com.evvozo.expression.adapter.PropGridAdapter;
import com.evvozo.expression.http.GameHttpClient;
import com.evvozo.expression.model.GoodsTax;
import com.evvozo.expression.model.PropBean;
import com.evvozo.expression.user.UserSession;
import com.evvozo.expression.ui.fragment.BaseFragment;
import com.loopj.android.http.RequestParams;

import java.util.Iterator;

public class CkMyPropFragment extends BaseFragment implements View.OnClickListener {
    GridView gridView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ck_my_prop_fragment, container, false);
    }

    @Override
    protected void initViews() {
        // Requires the fragment's view, so it runs only after onCreateView has returned the
        // layout.
        gridView = (GridView) getView().findViewById(R.id.grid_view);
        progressBar = (ProgressBar) getView().findViewById(R.id.progress_bar);
        loadingLayout = (LinearLayout) getView().findViewById(
                R.id.loading_layout);

        // The click listener gets this fragment so that it can set selectedIndex and reach the
        // dialog fields.
        gridView.setOnItemClickListener(new PropItemClickListener(this));
    }

    @Override
    protected void loadData() {
        loadProps();
    }

    ProgressBar progressBar;
    LinearLayout loadingLayout;

    PropGridAdapter propAdapter;

    AlertDialog dialog;
    ImageView iconView;
    TextView titleView;
    TextView subtitleView;
    TextView descView;
    TextView timeView;
    TextView countView;
    TextView hintView;

    /**
     * Position in propAdapter for the prop the action dialog refers to. onClick reads it without
     * checking its range.
     */
    int selectedIndex;

    AlertDialog detailDialog;
    ImageView dialogImage;
    TextView dialogName;
    TextView dialogQuantity;
    TextView dialogPrice;
    TextView sellButton;
    TextView quantityView;
    TextView useButton;
    TextView cancelButton;
    TextView coinView;
    CountDownTimer countDownTimer;

    @Override
    public void onClick(View v) {
        // All three cases dismiss the action dialog first, which assumes it was created before the
        // click.
        switch (v.getId()) {
            case R.id.btn_buy:
                McApplication.getInstance().playSound(1, 0);
                dialog.cancel();

                // The buy id leads to the sell dialog for the selected prop.
                showPropDialog(propAdapter.getItem(selectedIndex));
                break;
            case R.id.btn_use:
                McApplication.getInstance().playSound(1, 0);
                dialog.cancel();

                // The use id sends a use request for the selected prop.
                useProp(propAdapter.getItem(selectedIndex));
                break;
            case R.id.btn_cancel:
                McApplication.getInstance().playSound(2, 0);
                dialog.cancel();
                break;
            default:
                break;
        }
    }

    private void loadProps() {
        RequestParams params = new RequestParams();
        // The list request identifies the user only by session token and version, with no prop
        // filter.
        params.put("token", UserSession.getInstance(getContext()).getToken());
        params.put("version", getVersion());

        GameHttpClient.get("/warehouse/user/curruid/prop", params,
                new PropLoadResponseHandler(this));
    }

    void showToast(String msg) {
        Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
    }

    private void useProp(PropBean propBean) {
        RequestParams params = new RequestParams();
        params.put("token", UserSession.getInstance(activity).getToken());
        params.put("version", getVersion());

        // Only the prop id is sent. The handler keeps the whole bean so the reply can act on that
        // prop.
        params.put("propId", propBean.getId());

        // The use is sent as a GET, and its reply goes to a handler named PropBuyResponseHandler.
        GameHttpClient.get("/warehouse/user/curruid/useprop", params,
                new PropBuyResponseHandler(this, propBean));
    }

    final void openProp(PropBean propBean) {
        Intent intent = new Intent(activity, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("action", "ck_prop");
        // These extras carry the prop's type, thumbnail and once-use quantity (as effectNum) to
        // the receiving activity.
        intent.putExtra("type", propBean.getType());
        intent.putExtra("thumb", propBean.getThumb());
        intent.putExtra("effectNum", propBean.getOnceUseQuantity());
        // MainActivity is started first and this host activity then finishes, so back navigation
        // does not return here.
        activity.startActivity(intent);
        activity.finish();
    }

    private void showPropDialog(final PropBean propBean) {
        // The dialog is built only on the first call. Later calls just show the existing one and
        // refresh its contents.
        if (detailDialog == null) {
            detailDialog = new AlertDialog.Builder(activity).create();
            detailDialog.setCanceledOnTouchOutside(false);
            detailDialog.setCancelable(true);
            // The dialog is shown before its window gets the custom layout, because AlertDialog
            // sets its own content on first show.
            detailDialog.show();

            Window window = detailDialog.getWindow();
            // Props use the same dialog layout as pots, so the view ids match.
            window.setContentView(R.layout.dlg_ck_vip_pot);

            dialogImage = (ImageView) window.findViewById(R.id.icon_view);
            dialogName = (TextView) window.findViewById(R.id.name);
            dialogQuantity = (TextView) window.findViewById(R.id.count);
            dialogPrice = (TextView) window.findViewById(R.id.price_view);
            sellButton = (TextView) window.findViewById(R.id.sell_button);
            quantityView = (TextView) window.findViewById(R.id.quantity_view);
            useButton = (TextView) window.findViewById(R.id.use_button);
            cancelButton = (TextView) window.findViewById(R.id.cancel_button);
            coinView = (TextView) window.findViewById(R.id.value_view);

            // The side buttons get decrease, increase and max listeners. These are attached once
            // and kept across reuse.
            sellButton.setOnClickListener(new PropDecreaseListener(this));
            useButton.setOnClickListener(new PropIncreaseListener(this));
            cancelButton.setOnClickListener(new PropMaxListener(this));

            TextView confirmBtn = (TextView) window
                    .findViewById(R.id.btn_confirm);
            confirmBtn.setOnClickListener(new PropBuyListener(this));

            ImageView btnCancel = (ImageView) window
                    .findViewById(R.id.btn_cancel);
            btnCancel.setOnClickListener(new PropCancelListener(this));
        } else {
            detailDialog.show();
        }

        // The thumbnail is cropped to fill the view, with a placeholder until it loads.
        Glide.with(activity)
                .load(propBean.getThumb()).centerCrop().placeholder(R.drawable.sticker_empty)
                .diskCacheStrategy(DiskCacheStrategy.ALL).into(dialogImage);

        dialogName.setText(propBean.getName());
        dialogQuantity.setText("数量：" + propBean.getQuantity());

        // Unit price when selling to the system, taken from the first SYSTEM tax entry
        int sysPrice = 0;
        // Picks the unit price from the first SYSTEM tax entry. For example, extra1 30 and tax 5
        // give 25. The price is 0 when no such entry exists.
        Iterator<GoodsTax> iterator = propBean.getTaxes().iterator();
        while (iterator.hasNext()) {
            GoodsTax tax = iterator.next();
            if ("SYSTEM".equals(tax.getTaxType())) {
                sysPrice = tax.getExtra1() - tax.getTax();
                break;
            }
        }
        dialogPrice.setText("出售单价：" + sysPrice + "金币");
        // Each open starts at quantity 1, so the coin total equals one unit price.
        quantityView.setText("1");
        coinView.setText("获得金币：" + sysPrice);
    }

    /**
     * Sells quantity units of propId, with the buyer always fixed as SYSTEM, and the reply goes to
     * PropSellResponseHandler.
     */
    void sellProp(String propId, int quantity) {
        RequestParams params = new RequestParams();
        params.put("token", UserSession.getInstance(activity).getToken());
        params.put("version", getVersion());

        params.put("propId", propId);
        params.put("toType", "SYSTEM");
        params.put("quantity", quantity);

        GameHttpClient.post("/warehouse/sale/prop", params,
                new PropSellResponseHandler(this));
    }

    /**
     * coin is stored as MyCoin and score as MyMoney.
     */
    void updateStats(int coin, int score) {
        McApplication.getInstance().getUserSharedInfo().setMyCoin(coin);
        McApplication.getInstance().getUserSharedInfo().setMyMoney(score);
    }

}

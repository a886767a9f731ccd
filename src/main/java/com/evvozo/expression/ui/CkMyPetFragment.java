/*
 * Fragment listing the user's plants in a grid, loaded from the warehouse with the session token
 * and version, and reloaded through refresh. Tapping an item opens a detail dialog: its ok button
 * opens a sell dialog for the item at selectedPosition, and its dress button asks for confirmation
 * before PlantConfirmListener goes on. The sell dialog is built once and reused; sellPlant posts a
 * sale, destroyPet sends a delete request, and saveCounts writes coin and money totals to shared
 * user info.
 */
package com.evvozo.expression.ui;

import android.app.AlertDialog;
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

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.evvozo.expression.McApplication;
import com.evvozo.expression.R;
import com.evvozo.expression.adapter.PetAdapter;
import com.evvozo.expression.http.GameHttpClient;
import com.evvozo.expression.model.GoodsTax;
import com.evvozo.expression.model.PetBean;
import com.evvozo.expression.user.UserSession;
import com.evvozo.expression.ui.fragment.BaseFragment;
import com.loopj.android.http.RequestParams;

public class CkMyPetFragment extends BaseFragment implements View.OnClickListener {

    GridView gridView;
    PetAdapter adapter;
    ProgressBar progressBar;
    LinearLayout emptyLayout;

    AlertDialog dialog;
    ImageView icon;
    TextView titleView;
    TextView descView;
    TextView statusView;
    TextView levelView;
    TextView growthView;
    TextView timeView;
    /**
     * Index of the adapter item whose detail dialog is open; the ok button reads it to choose what
     * to sell.
     */
    int selectedPosition;

    AlertDialog sellDialog;
    ImageView petImage;
    TextView petName;
    TextView quantityText;
    TextView priceText;
    TextView decreaseButton;
    TextView countView;
    TextView increaseButton;
    TextView confirmButton;
    TextView gainText;
    CountDownTimer countDownTimer;

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        View convertView = inflater.inflate(R.layout.fragment_gv, container, false);
        return convertView;
    }

    @Override
    protected void initViews() {
        gridView = (GridView) getView().findViewById(R.id.grid_view);
        progressBar = (ProgressBar) getView().findViewById(R.id.progressBar);
        emptyLayout = (LinearLayout) getView().findViewById(R.id.empty_layout);

        gridView.setOnItemClickListener(new PetItemClickListener2(this));
    }

    @Override
    protected void loadData() {
        //加载我的植物
        loadPlants();
    }

    /**
     * A public entry point that only reruns loadPlants to reload the grid.
     */
    public void refresh() {
        loadPlants();
    }

    public void loadPlants() {
        RequestParams params = new RequestParams();
        params.put("token", UserSession.getInstance(getContext()).getToken());
        params.put("version", getVersion());
        GameHttpClient.get("/warehouse/user/curruid/plant", params, new PlantListCallback(this));
    }

    void showToast(String msg){
        Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.ok_btn:
                McApplication.getInstance().playSound(1, 0);
                dialog.cancel();
                showSellDialog(adapter.getItem(selectedPosition));
                break;
            case R.id.dress_btn:
                McApplication.getInstance().playSound(1, 0);
                dialog.cancel();
                // A warning dialog says that planting a new plant removes the current one; only
                // its confirm listener goes ahead.
                new SweetAlertDialog(activity, SweetAlertDialog.WARNING_TYPE).setTitleText("温馨提示")
                        .setContentText("种植新的植物会移除当前正在养的植物，是否继续？")
                        .setCancelText("取消").setConfirmText("确定").setConfirmClickListener(new PlantConfirmListener(this)).show();
                break;
            case R.id.sell_btn:
                McApplication.getInstance().playSound(2, 0);
                dialog.cancel();
                break;
            default:
                break;
        }
    }

    void destroyPet(final PetBean bean) {
        RequestParams params = new RequestParams();
        params.put("token", UserSession.getInstance(activity).getToken());
        params.put("version", getVersion());
        // Sends DELETE with only the token and version; the bean is passed only to
        // DestroyPetCallback.
        GameHttpClient.delete("/game/destory", params, new DestroyPetCallback(this, bean));
    }

    private void showSellDialog(final PetBean bean) {
        // The dialog and its views are built only on first use; later calls just show it again and
        // refill the fields below, so the listeners are bound once.
        if (sellDialog == null) {
            sellDialog = new AlertDialog.Builder(activity).create();
            sellDialog.setCanceledOnTouchOutside(false);
            sellDialog.setCancelable(true);
            // The custom layout is set on the window after show(), so the AlertDialog's own
            // content setup does not replace it.
            sellDialog.show();
            Window window = sellDialog.getWindow();

            window.setContentView(R.layout.dialog_tab_sell);
            
            petImage = (ImageView) window.findViewById(R.id.pet_dialog_head);
            petName = (TextView) window.findViewById(R.id.pet_dialog_name);
            quantityText = (TextView) window.findViewById(R.id.quantity_text);
            priceText = (TextView)window.findViewById(R.id.price_text);
            decreaseButton = (TextView)window.findViewById(R.id.decrease_btn);
            countView = (TextView) window.findViewById(R.id.quantity_view);
            increaseButton = (TextView)window.findViewById(R.id.increase_btn);
            confirmButton = (TextView)window.findViewById(R.id.confirm_btn);
            gainText = (TextView)window.findViewById(R.id.gain_text);
            
            // Each listener gets this fragment as its only argument.
            decreaseButton.setOnClickListener(new QuantityMinusListener(this));
            increaseButton.setOnClickListener(new QuantityPlusListener(this));
            confirmButton.setOnClickListener(new QuantityMaxListener(this));
            
            TextView cancelButton = (TextView)window.findViewById(R.id.btn_cancel);
            cancelButton.setOnClickListener(new BuyClickListener(this));
            ImageView closeButton = (ImageView)window.findViewById(R.id.sell_btn);
            closeButton.setOnClickListener(new CancelClickListener(this));
        } else {
            sellDialog.show();
        }
        // The thumb is center-cropped, shows a placeholder while loading, and is cached on disk in
        // both original and resized form.
        Glide.with(activity).load(bean.getThumb()).centerCrop().placeholder(R.drawable.default_error_face).diskCacheStrategy(DiskCacheStrategy.ALL).into(petImage);
        petName.setText(bean.getName());
        quantityText.setText("数量：" + bean.getQuantity());
        // The unit price comes from the first SYSTEM tax entry: extra2 minus extra3 when seed
        // differs from knotSeed, otherwise extra1 minus tax, e.g. extra1 100 and tax 20 give 80;
        // with no SYSTEM entry it stays 0.
        int per = 0;
        for(GoodsTax goodsTax : bean.getTaxes()) {
            if("SYSTEM".equals(goodsTax.getTaxType())) {
            	if(bean.getSeed() != bean.getKnotSeed()) {
            		per = goodsTax.getExtra2() - goodsTax.getExtra3();
            	} else {
            		per = goodsTax.getExtra1() - goodsTax.getTax();
            	}
                break;
            }
        }
        priceText.setText("出售单价：" + per + "金币");
        // Quantity resets to 1 each time, so the gain shown equals one unit price.
        countView.setText("1");
        gainText.setText("获得金币：" + per);
    }
    
    final void sellPlant(final String id, final int knotSeed, final int quantity) {
        RequestParams params = new RequestParams();
        params.put("token", UserSession.getInstance(activity).getToken());
        params.put("version", getVersion());
        params.put("varietyId", id);
        params.put("knotSeed", knotSeed);
        params.put("quantity", quantity);
        // toType SYSTEM matches the SYSTEM tax entry priced in showSellDialog.
        params.put("toType","SYSTEM");
        GameHttpClient.post("/warehouse/sale/plant", params, new SellPlantCallback(this));
    }
    
    /**
     * Replaces the stored coin and money totals with the given values rather than adding to them.
     */
    final void saveCounts(int coins, int money) {
    	McApplication.getInstance().getUserSharedInfo().setMyCoin(coins);
    	McApplication.getInstance().getUserSharedInfo().setMyMoney(money);
    }
}

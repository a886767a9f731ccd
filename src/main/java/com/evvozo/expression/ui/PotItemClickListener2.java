/*
 * Opens a detail dialog for the pot tapped in CkMyPotFragment's grid. The first tap builds the
 * dialog, looks up its views and stores them on the fragment. Later taps reuse them and only show
 * the dialog again. Every tap then refills the views from the tapped PotBean, so the dialog always
 * shows the current item.
 */
package com.evvozo.expression.ui;

import android.app.AlertDialog;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.evvozo.expression.McApplication;
import com.evvozo.expression.R;
import com.evvozo.expression.model.GoodsTax;
import com.evvozo.expression.model.PotBean;

import java.util.List;

/**
 * 弹出详情框
 *
 */

class PotItemClickListener2 implements AdapterView.OnItemClickListener{

    final CkMyPotFragment fragment;

    PotItemClickListener2(CkMyPotFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        // 播放点击音效
        McApplication.getInstance().playSound(1, 0);
        fragment.selectedIndex = position;
        // dialog and the view fields are all set in this branch, so the views are non-null
        // whenever dialog is.
        if (fragment.dialog == null) {
            fragment.dialog = new AlertDialog.Builder(fragment.context).create();
            fragment.dialog.setCanceledOnTouchOutside(false);
            fragment.dialog.setCancelable(true);
            // show() runs before setContentView, so the dialog has already installed its default
            // layout and the custom layout replaces it.
            fragment.dialog.show();
            Window window = fragment.dialog.getWindow();
            window.setContentView(R.layout.dialog_buy_pet);

         // 获取控件
            fragment.iconView = (ImageView) window.findViewById(R.id.icon);
            fragment.titleView = (TextView) window.findViewById(R.id.title);
            fragment.subtitleView = (TextView) window.findViewById(R.id.subtitle);
            fragment.countView = (TextView) window.findViewById(R.id.count);
            fragment.countView.setMovementMethod(ScrollingMovementMethod.getInstance());
            fragment.descView = (TextView) window.findViewById(R.id.life);
            fragment.descView.setVisibility(View.VISIBLE);
            fragment.timeView = (TextView) window.findViewById(R.id.days);
            fragment.timeView.setVisibility(View.GONE);
            TextView buyView = (TextView) window.findViewById(R.id.btn_use);
            // All three buttons report clicks to the fragment itself, so it must implement
            // View.OnClickListener.
            buyView.setOnClickListener(fragment);
            fragment.hintView = (TextView) window.findViewById(R.id.btn_buy);
            fragment.hintView.setOnClickListener(fragment);
            ImageView closeView = (ImageView) window.findViewById(R.id.btn_cancel);
            closeView.setOnClickListener(fragment);
        } else {
            fragment.dialog.show();
        }

        // 设置数据
        PotBean bean = fragment.potAdapter.getItem(position);
        Glide.with(fragment.context).load(bean.getImagePath()).centerCrop().placeholder(R.drawable.default_pic)
        .diskCacheStrategy(DiskCacheStrategy.ALL).into(fragment.iconView);
        fragment.titleView.setText(bean.getName());
        fragment.countView.setText(bean.getRemark());
        // countView is reused and scrollable, so its scroll goes back to the top when another
        // item's remark is shown.
        fragment.countView.scrollTo(0, 0);
        int growthValue = bean.getGrowthValue();
        // A growth value of 0 shows 无; 15 shows 加速：15%.
        if(growthValue == 0){
            fragment.descView.setText("加速： 无");
        }else{
            fragment.descView.setText("加速："+ growthValue + "%");
        }
        // Free items show a gift label in place of the quantity.
        if ("Y".equals(bean.getIsFree())) {
            fragment.subtitleView.setText("数量： (赠送)");
        } else {
            fragment.subtitleView.setText("数量： x" + bean.getQuantity());
        }
        List<GoodsTax> taxes = bean.getTaxes();
        // hintView is shown only when the item has at least one tax entry; a null or empty list
        // hides it.
        if (taxes != null && taxes.size() != 0) {
            fragment.hintView.setVisibility(View.VISIBLE);
        } else {
            fragment.hintView.setVisibility(View.GONE);
        }
    }
}

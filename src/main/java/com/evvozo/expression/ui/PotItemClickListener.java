/*
 * Shows a preview dialog for the pot tapped in MyPotActivity's grid, using the same layout as the
 * pet preview. The first click builds the AlertDialog and keeps it and its views on the activity,
 * and later clicks show it again. Each click records the tapped position in selectedPosition and
 * refills name, remark, growth value and quantity from the adapter item. Buy and close clicks go
 * to the activity.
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
import com.evvozo.expression.model.PotBean;

class PotItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    final MyPotActivity activity;

    PotItemClickListener(MyPotActivity activity) {
        super();
        this.activity = activity;
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        McApplication.getInstance().playSound(1, 0);
        // This is stored first so the activity's button handler works on the same item that the
        // dialog shows.
        activity.selectedPosition = position;
        if(activity.dialog == null)
        {
            activity.dialog = (new AlertDialog.Builder(activity)).create();
            activity.dialog.setCanceledOnTouchOutside(false);
            activity.dialog.setCancelable(true);
            // The dialog is shown before setContentView because an AlertDialog installs its own
            // layout when first shown and would replace a view set earlier.
            activity.dialog.show();
            Window window = activity.dialog.getWindow();
            window.setContentView(R.layout.dialog_item_preview);
            activity.previewImage = (ImageView)window.findViewById(R.id.iv_product_dialog_product);
            activity.nameText = (TextView)window.findViewById(R.id.tv_product_dialog_title);
            activity.idText = (TextView)window.findViewById(R.id.tv_product_dialog_count);
            activity.countText = (TextView)window.findViewById(R.id.et_inversion_remark);
            activity.countText.setMovementMethod(ScrollingMovementMethod.getInstance());
            activity.priceText = (TextView)window.findViewById(R.id.tv_product_dialog_price);
            activity.priceText.setVisibility(View.VISIBLE);
            activity.descText = (TextView)window.findViewById(R.id.tv_product_dialog_description);
            activity.descText.setVisibility(View.VISIBLE);
            ((TextView)window.findViewById(R.id.tv_product_dialog_buy)).setOnClickListener(activity);
            TextView useText = (TextView)window.findViewById(R.id.tv_product_dialog_use);
            useText.setOnClickListener(activity);
            useText.setVisibility(View.GONE);
            ((ImageView)window.findViewById(R.id.iv_product_dialog_close)).setOnClickListener(activity);
        } else
        {
            activity.dialog.show();
        }
        PotBean pot = activity.adapter.getItem(position);
        // Refreshed on every click, so a reused dialog always reflects the item at position.
        Glide.with(activity).load(pot.getImagePath()).centerCrop().placeholder(R.drawable.def_img).diskCacheStrategy(DiskCacheStrategy.ALL).into(activity.previewImage);
        activity.nameText.setText(pot.getName());
        activity.countText.setText(pot.getRemark());
        activity.countText.scrollTo(0, 0);
        int growthValue = pot.getGrowthValue();
        // A growth value of 0 shows a fixed literal. Any other value is shown as a percent, so 15
        // gives prefix + "15%".
        if(growthValue == 0)
        {
            activity.priceText.setText("\u52A0\u901F\uFF1A \u65E0");
        } else
        {
            activity.priceText.setText((new StringBuilder()).append("\u52A0\u901F\uFF1A").append(growthValue).append("%").toString());
        }
        // Only "Y" shows the fixed label for free items. Any other value, null included, shows "x"
        // and the quantity, so 3 gives prefix + "x3".
        if("Y".equals(pot.getIsFree()))
        {
            activity.idText.setText("\u6570\u91CF\uFF1A (\u8D60\u9001)");
            return;
        } else
        {
            activity.idText.setText((new StringBuilder()).append("\u6570\u91CF\uFF1A x").append(pot.getQuantity()).toString());
            return;
        }
    }
}

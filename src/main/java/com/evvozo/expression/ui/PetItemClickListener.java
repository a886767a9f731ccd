/*
 * Shows a preview dialog for the pet tapped in MyPetActivity's grid. The first click builds an
 * AlertDialog from dialog_item_preview and keeps it and its views in fields on the activity; later
 * clicks show the same dialog again. Every click records the tapped position in selectedPosition
 * and then refills the shared views from the adapter item at that position. The dialog's buttons
 * send their clicks to the activity.
 */
package com.evvozo.expression.ui;

import android.app.AlertDialog;
import android.text.Html;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.evvozo.expression.McApplication;
import com.evvozo.expression.model.PetBean;

class PetItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    final MyPetActivity activity;

    PetItemClickListener(MyPetActivity activity) {
        super();
        this.activity = activity;
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        McApplication.getInstance().playSound(1, 0);
        // This is stored before anything else because the activity's button handler and
        // PetResourceCheckTask look up the adapter item through selectedPosition.
        activity.selectedPosition = position;
        if (activity.dialog == null) {
            activity.dialog = (new AlertDialog.Builder(activity)).create();
            activity.dialog.setCanceledOnTouchOutside(false);
            activity.dialog.setCancelable(true);
            // The dialog is shown before its window content is replaced, because an AlertDialog
            // installs its own layout when first shown and would overwrite a view set earlier.
            activity.dialog.show();
            Window window = activity.dialog.getWindow();
            window.setContentView(com.evvozo.expression.R.layout.dialog_item_preview);
            activity.previewImage = (ImageView) window.findViewById(com.evvozo.expression.R.id.iv_product_dialog_product);
            activity.nameText = (TextView) window.findViewById(com.evvozo.expression.R.id.tv_product_dialog_title);
            activity.idText = (TextView) window.findViewById(com.evvozo.expression.R.id.tv_product_dialog_count);
            // This view shows the remark, and the scrolling movement method lets long text scroll
            // inside the dialog; scrollTo(0, 0) further down resets it for each item.
            activity.countText = (TextView) window.findViewById(com.evvozo.expression.R.id.et_inversion_remark);
            activity.countText.setMovementMethod(ScrollingMovementMethod.getInstance());
            activity.priceText = (TextView) window.findViewById(com.evvozo.expression.R.id.tv_product_dialog_price);
            activity.priceText.setVisibility(View.VISIBLE);
            activity.descText = (TextView) window.findViewById(com.evvozo.expression.R.id.tv_product_dialog_description);
            activity.descText.setVisibility(View.VISIBLE);
            // The buy button gets a fixed label and, like the close view, sends its click to the
            // activity, which therefore has to be a View.OnClickListener. The use button is
            // hidden.
            TextView buyText = (TextView) window.findViewById(com.evvozo.expression.R.id.tv_product_dialog_buy);
            buyText.setText("\u79cd\u690d");
            buyText.setOnClickListener(activity);
            TextView useText = (TextView) window.findViewById(com.evvozo.expression.R.id.tv_product_dialog_use);
            useText.setOnClickListener(activity);
            useText.setVisibility(View.GONE);
            ((ImageView) window.findViewById(com.evvozo.expression.R.id.iv_product_dialog_close)).setOnClickListener(activity);
        } else {
            activity.dialog.show();
        }
        // This runs on every click, whether the dialog is new or reused, so it always shows
        // the item at position.
        PetBean pet = activity.adapter.getItem(position);
        // DiskCacheStrategy.ALL caches both the source and the resized image, so reopening the
        // same thumbnail can skip the download; def_img shows until the load ends.
        Glide.with(activity).load(pet.getThumb()).centerCrop().placeholder(com.evvozo.expression.R.drawable.def_img).diskCacheStrategy(DiskCacheStrategy.ALL).into(activity.previewImage);
        activity.nameText.setText(pet.getName());
        activity.countText.setText(pet.getRemark());
        activity.countText.scrollTo(0, 0);
        // The knot-seed value sits between two fixed literals; for example, a value of 5 gives
        // prefix + "5" + suffix.
        activity.priceText.setText((new StringBuilder()).append("\u4ea7\u91cf\uff1a").append(pet.getKnotSeed()).append("\u9897/\u5929").toString());
        // Only "Y" selects the fixed label for free items. Any other value, null included, shows
        // "x" and the quantity, so a quantity of 3 gives prefix + "x3".
        if ("Y".equals(pet.getIsFree())) {
            activity.idText.setText("\u6570\u91cf\uff1a (\u8d60\u9001)");
        } else {
            activity.idText.setText((new StringBuilder()).append("\u6570\u91cf\uff1a x").append(pet.getQuantity()).toString());
        }
        // Levels 0 and 1 set the plain grade text and return. Any other level, for example 2,
        // falls through to the HTML text, whose font tag colours part of the grade.
        switch (pet.getDifficultLevel()) {
            case 0:
            case 1:
                activity.descText.setText("\u54c1\u7ea7\uff1a\u666e\u901a");
                return;
        }
        activity.descText.setText(Html.fromHtml("\u54c1\u7ea7\uff1a<font color='#fdad12'>\u7a00\u6709</font>"));
    }
}

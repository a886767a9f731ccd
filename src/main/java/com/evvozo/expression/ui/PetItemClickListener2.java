/*
 * Opens a detail dialog for the tapped pet in the fragment's list and fills it from the PetBean at
 * that position. The dialog and its views are built once, on the first click, and kept in fields
 * of the fragment. Later clicks show the same dialog and overwrite its image and texts. The
 * fragment itself is the click listener for the dialog's buttons, and the tapped position is
 * recorded on it before anything is shown.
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
import com.evvozo.expression.R;
import com.evvozo.expression.model.GoodsTax;
import com.evvozo.expression.model.PetBean;

import java.util.List;

class PetItemClickListener2 implements AdapterView.OnItemClickListener {

    final CkMyPetFragment fragment;

    PetItemClickListener2(CkMyPetFragment outer) {
        fragment = outer;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        McApplication.getInstance().playSound(1, 0);
        // Stored before the dialog is shown, so the position is already set when any dialog button
        // can be pressed.
        fragment.selectedPosition = position;
        // The dialog is built lazily and reused. All of the fragment's view fields are assigned
        // only in this branch, so they stay null until the first click.
        if (fragment.dialog == null) {
            fragment.dialog = new AlertDialog.Builder(fragment.context).create();
            fragment.dialog.setCanceledOnTouchOutside(false);
            fragment.dialog.setCancelable(true);
            // Shown before setContentView so that the custom layout replaces the content the
            // AlertDialog installs when shown.
            fragment.dialog.show();

            Window window = fragment.dialog.getWindow();
            window.setContentView(R.layout.my_pet_detail);
            fragment.icon = (ImageView) window.findViewById(R.id.icon);
            fragment.titleView = (TextView) window.findViewById(R.id.title);
            fragment.descView = (TextView) window.findViewById(R.id.description1);
            fragment.growthView = (TextView) window.findViewById(R.id.description2);
            // Lets the remark text scroll within its area. The scrollTo(0, 0) below resets the
            // position for each pet.
            fragment.growthView.setMovementMethod(ScrollingMovementMethod.getInstance());
            fragment.statusView = (TextView) window.findViewById(R.id.status);
            fragment.statusView.setVisibility(View.VISIBLE);
            fragment.levelView = (TextView) window.findViewById(R.id.level);
            fragment.levelView.setVisibility(View.VISIBLE);
            TextView plant = (TextView) window.findViewById(R.id.dress_btn);
            // The view with id dress_btn is relabeled as the plant button. The fragment handles it
            // and the other two buttons through its onClick.
            plant.setText("种植");
            plant.setOnClickListener(fragment);
            fragment.timeView = (TextView) window.findViewById(R.id.ok_btn);
            fragment.timeView.setOnClickListener(fragment);
            // The view with id sell_btn serves as the close control in this dialog.
            ImageView pop_close = (ImageView) window.findViewById(R.id.sell_btn);
            pop_close.setOnClickListener(fragment);
        } else {
            fragment.dialog.show();
        }
        PetBean bean = fragment.adapter.getItem(position);
        // Glide shows the default image until the thumbnail loads and caches it on disk for later
        // opens.
        Glide.with(fragment.context).load(bean.getThumb()).centerCrop()
                .placeholder(R.drawable.ic_default_thumb).diskCacheStrategy(DiskCacheStrategy.ALL).into(fragment.icon);
        fragment.titleView.setText(bean.getName());
        fragment.growthView.setText(bean.getRemark());
        fragment.growthView.scrollTo(0, 0);
        fragment.statusView.setText("产量：" + bean.getKnotSeed() + "颗/天");
        // Only "Y" shows the gift label. Any other value, including null, shows the quantity, e.g.
        // "数量： x3".
        if ("Y".equals(bean.getIsFree())) {
            fragment.descView.setText("数量： (赠送)"); // 数量
        } else {
            fragment.descView.setText("数量： x" + bean.getQuantity()); // 数量
        }
        // Levels 0 and 1 read as common (普通). Every other value, including negatives, reads as
        // rare (稀有) in an orange font.
        switch (bean.getDifficultLevel()) {
            case 0:
            case 1:
                fragment.levelView.setText("品级：普通");
                break;
            default:
                fragment.levelView.setText(Html.fromHtml("品级：<font color='#fdad12'>稀有</font>"));
                break;
        }
        List<GoodsTax> taxes = bean.getTaxes();
        // Hidden for a null or empty tax list and shown otherwise. Both branches set visibility,
        // so the reused dialog never keeps the previous pet's state.
        if (taxes == null || taxes.size() == 0) {
            fragment.timeView.setVisibility(View.GONE);
        } else {
            fragment.timeView.setVisibility(View.VISIBLE);
        }
    }
}

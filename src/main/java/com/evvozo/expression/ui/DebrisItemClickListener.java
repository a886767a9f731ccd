/*
 * Opens the detail dialog for a tapped piece in CkPieceFragment's grid. The dialog and its views
 * are built once and kept in fragment fields. Later taps only show it again and refill the icon,
 * name and held/target count. The tapped position is stored so the claim handler knows which entry
 * to remove.
 */
package com.evvozo.expression.ui;

import android.app.AlertDialog;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.evvozo.expression.McApplication;
import com.evvozo.expression.R;
import com.evvozo.expression.model.DebrisBean;

/** Detail dialog of a piece: how many are held of how many the goods take, and the claim button. */
class DebrisItemClickListener implements AdapterView.OnItemClickListener {
	final CkPieceFragment fragment;

	DebrisItemClickListener(CkPieceFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		McApplication.getInstance().playSound(1, 0);
		// Read later by DebrisReceiveResponseHandler to remove this piece once the claim succeeds.
		fragment.selectedIndex = position;
		if (fragment.dialog == null) {
			fragment.dialog = new AlertDialog.Builder(fragment.context).create();
			fragment.dialog.show();
			Window window = fragment.dialog.getWindow();
			// The content view is set after show(), so the layout the dialog installs on first
			// show does not replace it.
			window.setContentView(R.layout.prop_detail_popup);
			fragment.iconView = (ImageView) window.findViewById(R.id.prop_icon_view);
			fragment.titleView = (TextView) window.findViewById(R.id.prop_title_view);
			fragment.countView = (TextView) window.findViewById(R.id.prop_subtitle_view);
			TextView use = (TextView) window.findViewById(R.id.btn_use);
			use.setText("领取");
			use.setOnClickListener(fragment);
			window.findViewById(R.id.btn_buy).setVisibility(View.GONE);
			window.findViewById(R.id.btn_cancel).setOnClickListener(fragment);
		} else {
			fragment.dialog.show();
		}
		DebrisBean bean = fragment.pieceAdapter.getItem(position);
		Glide.with(fragment.context).load(bean.getThumb()).placeholder(R.drawable.default_portrait).into(fragment.iconView);
		fragment.titleView.setText(bean.getGoodsName());
		// Shown as held over needed, e.g. 3 held of 10 needed gives 3/10.
		fragment.countView.setText(bean.getQuantity() + "/" + bean.getTargetQuantity());
	}
}

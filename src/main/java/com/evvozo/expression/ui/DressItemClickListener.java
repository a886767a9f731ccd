/*
 * Opens the detail dialog for a tapped outfit in CkDressFragment's grid. The dialog is built once,
 * with its views cached in fragment fields, and reused on later taps, which only refill the icon,
 * name and description. Both visible buttons send their clicks to the fragment itself.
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
import com.evvozo.expression.model.PropBean;

/** Detail dialog of an outfit, with the button that puts it on. */
class DressItemClickListener implements AdapterView.OnItemClickListener {
	final CkDressFragment fragment;

	DressItemClickListener(CkDressFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		McApplication.getInstance().playSound(1, 0);
		// Stored before the dialog opens; it matches the item the dialog is filled from below.
		fragment.selectedPosition = position;
		if (fragment.dialog == null) {
			fragment.dialog = new AlertDialog.Builder(fragment.context).create();
			fragment.dialog.show();
			Window window = fragment.dialog.getWindow();
			// Set after show(), so this layout replaces what the dialog installs when first shown.
			window.setContentView(R.layout.my_pet_detail);
			fragment.icon = (ImageView) window.findViewById(R.id.icon);
			fragment.titleView = (TextView) window.findViewById(R.id.title);
			fragment.descView = (TextView) window.findViewById(R.id.description2);
			TextView dress = (TextView) window.findViewById(R.id.dress_btn);
			dress.setText("装扮");
			dress.setOnClickListener(fragment);
			// ok_btn is hidden, leaving only the dress and sell buttons active.
			window.findViewById(R.id.ok_btn).setVisibility(View.GONE);
			window.findViewById(R.id.sell_btn).setOnClickListener(fragment);
		} else {
			fragment.dialog.show();
		}
		PropBean bean = fragment.adapter.getItem(position);
		Glide.with(fragment.context).load(bean.getThumb()).placeholder(R.drawable.ic_default_thumb).into(fragment.icon);
		fragment.titleView.setText(bean.getName());
		fragment.descView.setText(bean.getDescription());
	}
}

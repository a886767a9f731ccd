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
import com.evvozo.expression.model.PropBean;

import java.util.List;

/**
 * Opens the detail popup for a tapped prop in the grid. The popup is built on the first tap, and
 * its views are stored on the fragment, so later taps only re-show it and refill the fields. The
 * fragment itself handles clicks on the use, buy and cancel buttons. Each tap records the position
 * as selectedIndex, which the other prop listeners read.
 */
class PropItemClickListener implements AdapterView.OnItemClickListener{
	final CkMyPropFragment fragment;
	PropItemClickListener(CkMyPropFragment fragment){
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		McApplication.getInstance().playSound(1, 0);
		fragment.selectedIndex = position;
		if(fragment.dialog == null){
			fragment.dialog = new AlertDialog.Builder(fragment.context).create();
			fragment.dialog.setCanceledOnTouchOutside(false);
			fragment.dialog.setCancelable(true);
			// The dialog is shown before its window content is set, because an AlertDialog builds
			// its own content when first shown and would replace a layout set earlier.
			fragment.dialog.show();
			Window window = fragment.dialog.getWindow();
			window.setContentView(R.layout.prop_detail_popup);
	
			fragment.iconView = (ImageView) window.findViewById(R.id.prop_icon_view);
			fragment.titleView = (TextView) window.findViewById(R.id.prop_title_view);
			fragment.subtitleView = (TextView) window.findViewById(R.id.prop_subtitle_view);
			fragment.countView = (TextView) window.findViewById(R.id.prop_count_view);
			// Lets a long description scroll inside the count view, which is the view that
			// receives the description text.
			fragment.countView.setMovementMethod(ScrollingMovementMethod.getInstance());
			fragment.descView = (TextView) window.findViewById(R.id.prop_desc_view);
			fragment.descView.setVisibility(View.GONE);
			fragment.timeView = (TextView) window.findViewById(R.id.prop_time_view);
			fragment.timeView.setVisibility(View.GONE);
			
			TextView useView = (TextView) window.findViewById(R.id.btn_use);
			useView.setOnClickListener(fragment);
			
			fragment.hintView = (TextView) window.findViewById(R.id.btn_buy);
			fragment.hintView.setOnClickListener(fragment);
	
			ImageView cancelView = (ImageView) window.findViewById(R.id.btn_cancel);
			cancelView.setOnClickListener(fragment);
		}else{
			fragment.dialog.show();
		}
		PropBean propBean = fragment.propAdapter.getItem(position);
		Glide.with(fragment.context).load(propBean.getThumb()).centerCrop().placeholder(R.drawable.icon_system_msg_notthing)
				.diskCacheStrategy(DiskCacheStrategy.ALL).into(fragment.iconView);
		fragment.titleView.setText(propBean.getName());
		fragment.countView.setText(propBean.getDescription());
		// Resets the scroll so an earlier prop's scroll position does not carry over.
		fragment.countView.scrollTo(0, 0);
		fragment.subtitleView.setText(""+propBean.getQuantity());
		List<GoodsTax> taxList = propBean.getTaxes();
		// The buy button appears only when the prop has at least one tax entry; a null or empty
		// list hides it.
		if(taxList == null || taxList.size() == 0){
			fragment.hintView.setVisibility(View.GONE);
		}else{
			fragment.hintView.setVisibility(View.VISIBLE);
		}
	}

}

/*
 * Binds sign-in entries to a square grid and shows a detail dialog for the checked entry. Cells
 * show a selected or unselected frame and a received marker. The detail dialog is built once on
 * first use and then reused, with its icon and description views kept in fields so later calls
 * only refresh their content.
 */
package com.evvozo.expression.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.evvozo.expression.R;
import com.evvozo.expression.model.SignGridBean;
import com.evvozo.expression.util.DensityUtil;

import java.util.List;

public class SignGridAdapter extends ArrayAdapter<SignGridBean> {
	
	private LayoutInflater inflater;
	private int itemWidth;
	/**
	 * These three fields are null until the first showDetailDialog call creates the dialog; the
	 * view fields are reused on every later call.
	 */
	TextView dialogDescription;
	ImageView dialogIcon;
	AlertDialog dialog;
	public SignGridAdapter(Context context, List<SignGridBean> objects) {
		super(context, 0, objects);

		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		// Screen width minus 130dp split three ways; e.g. 1080px with 390px removed gives 230px.
		itemWidth = (windowManager.getDefaultDisplay().getWidth() - DensityUtil.dip2px(context, 130))/3;
		
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SignCellHolder holder = null;
		if(convertView == null){
			convertView = inflater.inflate(R.layout.sign_grid_item_layout, parent,false);
			holder = new SignCellHolder();
			holder.frame = (FrameLayout) convertView.findViewById(R.id.frame);
			holder.nameView = (TextView) convertView.findViewById(R.id.name);
			holder.iconView = (ImageView) convertView.findViewById(R.id.icon);
			holder.stateIcon = (ImageView) convertView.findViewById(R.id.state_icon);

			convertView.setTag(holder);
			ViewGroup.LayoutParams params = holder.frame.getLayoutParams();
			params.width = itemWidth;
			// Height equals width, so the cell is square.
			params.height = itemWidth + 0;
			holder.frame.setLayoutParams(params);
			
		}else{
			holder = (SignCellHolder) convertView.getTag();
		}
		SignGridBean bean = getItem(position);
		holder.nameView.setText(bean.getName());

		Glide
		.with(getContext())
		.load(bean.getIcon())
		.centerCrop()
		.placeholder(R.drawable.iconfont_morentouxiang)
		.diskCacheStrategy(DiskCacheStrategy.ALL)
		.into(holder.iconView);
		
		// Selection and received state are both reset on every bind, so recycled cells drop the
		// previous item's look.
		if(bean.isChecked()){
			holder.frame.setBackgroundResource(R.drawable.icon_sign_select);
		}else{
			holder.frame.setBackgroundResource(R.drawable.icon_sign_unselect);
		}
		if(bean.isReceive()) {
			holder.stateIcon.setVisibility(View.VISIBLE);
		}else{
			holder.stateIcon.setVisibility(View.GONE);
		}

		return convertView;
	}
	
	/**
	 * Finds the first checked item, then shows the dialog with its description and icon. At least
	 * one item must be checked, because the description is read from that item without a null
	 * check.
	 */
	public void showDetailDialog(final AlertDialog parentDialog){
		SignGridBean checked = null;
		for (int i = 0; i < getCount(); i++) {
			SignGridBean item = getItem(i);
			if(item.isChecked()){
				checked = item;
				break;
			}
		}

		// The dialog and its confirm listener are set up only once; later calls only show it
		// again.
		if(dialog == null){
			dialog = new AlertDialog.Builder(getContext()).create();
			// The dialog is shown before its content view is set, so the layout replaces the
			// default content after show.
			dialog.show();
			dialog.setCancelable(true);
			dialog.setCanceledOnTouchOutside(false);

			Window window = dialog.getWindow();
			window.setContentView(R.layout.dialog_sign_detail_layout);

			dialogIcon = (ImageView) window.findViewById(R.id.sign_detail_icon);
			dialogDescription = (TextView) window.findViewById(R.id.description);
			// Confirm closes both the detail dialog and the parent dialog passed on this first
			// call.
			window.findViewById(R.id.confirm).setOnClickListener(new SignDialogClickListener(this, parentDialog));
		}else{
			dialog.show();
		}
		// Content is refreshed on every call, so reopening shows whichever item is checked now.
		dialogDescription.setText(checked.getDescription());
		Glide
				.with(getContext())
				.load(checked.getIcon())
				.centerCrop()
				.diskCacheStrategy(DiskCacheStrategy.ALL)
				.into(dialogIcon);

	}

}

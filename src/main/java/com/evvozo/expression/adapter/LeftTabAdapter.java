/*
 * Renders each TabModel of the left tab list as a row with an icon and a check mark, choosing the
 * image by the model's content type. Rows are recycled through a ViewHolder kept in the view's
 * tag, and the AssetManager is fetched on first need and then reused for later rows.
 */
package com.evvozo.expression.adapter;

import android.app.Activity;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.evvozo.expression.MyApplication;
import com.evvozo.expression.R;
import com.evvozo.expression.model.TabModel;
import com.evvozo.expression.util.MoMaUtil;

import java.io.File;
import java.io.InputStream;
import java.util.List;

public class LeftTabAdapter extends ArrayAdapter<TabModel> {
	private LayoutInflater inflater;

	public LeftTabAdapter(Activity activity, List<TabModel> menus) {
		super(activity, 0, menus);
		this.inflater = LayoutInflater.from(activity);
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// A new row is inflated only when no recycled view is passed; otherwise the holder stored
		// in its tag supplies the two image views.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.listview_item_left, null);
			holder = new ViewHolder(this);
			holder.icon = (ImageView) convertView.findViewById(R.id.iv_icon);
			holder.checkMark = (ImageView) convertView.findViewById(R.id.iv_check_mark);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		TabModel menu = getItem(position);
		int  contentType = menu.getContentType();
		Bitmap bitmap;
		// Type 0 reads the thumbnail from the app assets at "<id>/thumbs/color"; any exception
		// while opening or decoding is dropped.
		if(contentType == 0){
			holder.checkMark.setVisibility(View.GONE);
			if(assets == null){
				assets = getContext().getAssets(); 
			}
			String filepath = menu.getId() + "/thumbs/color";
			InputStream is;
			try {
				is = assets.open(filepath);
				bitmap = MoMaUtil.readBitMapFromIs(is);
				holder.icon.setImageBitmap(bitmap);
				is.close();
			} catch (Exception e) {
			}
		}else if(contentType == 2){
			// Types 2 and 3 show a fixed drawable and are the only types whose check mark follows
			// isChecked.
			if(menu.isChecked()){
				holder.checkMark.setVisibility(View.VISIBLE);
			}else{
				holder.checkMark.setVisibility(View.GONE);
			}
			holder.icon.setImageResource(R.drawable.add_icon);
		}else if(contentType == 1){
			holder.checkMark.setVisibility(View.GONE);
			// Type 1 reads from the app directory, so id abc gives mAppPath +
			// "local/.abc/thumbs/color", falling back to the default emoji drawable when that file
			// is absent.
			String filepath = MyApplication.mAppPath + "local/." + menu.getId() + "/thumbs/color";
			File f = new File(filepath);
			if(f.exists()){
				bitmap = MoMaUtil.readBitMapFromSDcard(filepath);
			}else{
				bitmap = MoMaUtil.readBitMapFromResource(getContext(), R.drawable.default_emoji_icon);
			}
			holder.icon.setImageBitmap(bitmap);
		}else if(contentType == 3){
			if(menu.isChecked()){
				holder.checkMark.setVisibility(View.VISIBLE);
			}else{
				holder.checkMark.setVisibility(View.GONE);
			}
			holder.icon.setImageResource(R.drawable.expression_plus);
		}
		return convertView;
	}
	
	AssetManager assets;
	
}

/*
 * Renders TabModel items as tab_item rows. Each row shows the tab name and an icon decoded from a
 * per-tab file under MyApplication.mAppPath, or a bundled drawable when that file is absent.
 */
package com.evvozo.expression.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvozo.expression.MyApplication;
import com.evvozo.expression.R;
import com.evvozo.expression.model.TabModel;
import com.evvozo.expression.util.MoMaUtil;

import java.io.File;
import java.util.List;

/**
 * 表情管理ListView适配器
 * 
 */
public class BqglAdapter extends ArrayAdapter<TabModel> {

    /** 填充布局 */
    private LayoutInflater inflater;

    public BqglAdapter(Context context, List<TabModel> objects) {
	super(context, 0, objects);
	this.inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
	TabViewHolder viewHolder;

	if (convertView == null) {
	    convertView = this.inflater.inflate(R.layout.tab_item, null);
	    viewHolder = new TabViewHolder(this);
	    viewHolder.icon = (ImageView) convertView.findViewById(R.id.tab_icon);
	    viewHolder.label = (TextView) convertView
		    .findViewById(R.id.tab_label);
	    convertView.setTag(viewHolder);
	} else {
	    viewHolder = (TabViewHolder) convertView.getTag();
	}

	TabModel item = getItem(position);
	String strTabName = item.getTabName();
	viewHolder.label.setText(strTabName);
	// For an item with id 12 the path is mAppPath + "local/.12/thumbs/color"; String.valueOf turns
	// a null mAppPath into the text "null".
	String filePath = new StringBuilder(String.valueOf(MyApplication.mAppPath))
		.append("local/.").append(item.getId()).append("/thumbs/")
		.append("color").toString();
	File file = new File(filePath);
	Bitmap bitmap = null;
	// The icon is decoded synchronously on every bind, recycled rows included, and replaces the
	// previous bitmap in both branches.
	if (file.exists()) {
	    bitmap = MoMaUtil.readBitMapFromSDcard(filePath);
	} else {
	    // Used whenever the per-tab thumbnail file does not exist.
	    bitmap = MoMaUtil.readBitMapFromResource(getContext(),
		    R.drawable.default_tab_icon);
	}
	viewHolder.icon.setImageBitmap(bitmap);
	return convertView;
    }
}

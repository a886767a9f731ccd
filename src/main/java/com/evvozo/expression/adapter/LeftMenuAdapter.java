/*
 * Binds LeftMenuModel items to left_menu_item rows: title and description text, a local icon for
 * type-0 items, and a badge shown only for items flagged as having something new. Rows reuse a
 * MenuViewHolder kept in the view tag.
 */
package com.evvozo.expression.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvozo.expression.R;
import com.evvozo.expression.model.LeftMenuModel;

import java.util.List;

/**
 * 表情专辑左边菜单列表适配器
 * 
 */
public class LeftMenuAdapter extends ArrayAdapter<LeftMenuModel> {

    /** 填充布局 */
    private LayoutInflater inflater;
    /** 当前列表的标识 */
    public int flag;

    public LeftMenuAdapter(Activity context, List<LeftMenuModel> objects) {
	super(context, 0, objects);
	// Uses the activity's own inflater, so rows inflate with its context.
	this.inflater = context.getLayoutInflater();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
	MenuViewHolder viewHolder;
	if (convertView == null) {
	    convertView = this.inflater.inflate(R.layout.left_menu_item, null);
	    viewHolder = new MenuViewHolder();
	    viewHolder.icon = (ImageView) convertView
		    .findViewById(R.id.emoji_thumb);
	    viewHolder.badge = (ImageView) convertView
		    .findViewById(R.id.tab_red_dot);
	    viewHolder.title = (TextView) convertView
		    .findViewById(R.id.tab_lable);
	    viewHolder.description = (TextView) convertView
		    .findViewById(R.id.tab_introduction);
	    convertView.setTag(viewHolder);
	} else
	    viewHolder = (MenuViewHolder) convertView.getTag();

	LeftMenuModel item = getItem(position);

	// Only type 0 items set a local icon; other types clear the icon the recycled row last
	// had.
	if (item.getMenuType() == 0) {
	    viewHolder.icon.setImageResource(item.getMenuIcon_local());
	} else {
	    viewHolder.icon.setImageDrawable(null);
	}

	String menuName = item.getMenuName();
	// Both text fields are overwritten on every bind, so a recycled row never keeps its old text.
	viewHolder.title.setText(menuName);
	String menuDesc = item.getMenuDesc();
	viewHolder.description.setText(menuDesc);
	// Both branches set visibility, so a recycled row never keeps the badge of the item it showed
	// before.
	if (item.isHasNew()) {
	    viewHolder.badge.setVisibility(View.VISIBLE);
	} else {
	    viewHolder.badge.setVisibility(View.GONE);
	}
	return convertView;
    }
}

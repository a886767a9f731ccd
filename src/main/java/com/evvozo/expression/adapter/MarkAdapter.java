/*
 * Shows a list of user rows. Each row has a Glide-loaded avatar, a name, an age badge styled by
 * sex, a constellation, a signature and a VIP marker on the name. Rows live in a LinkedList that
 * addMarks appends to and removeMark removes from. Neither method calls notifyDataSetChanged, so
 * the caller must do that for the list to redraw. getView recycles row views through a
 * MarkViewHolder kept as the view's tag.
 */
package com.evvozo.expression.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.evvozo.expression.R;
import com.evvozo.expression.model.MarkBean;
import com.evvozo.expression.ui.widget.CircleImageView;
import com.evvozo.expression.util.DensityUtil;

import java.text.SimpleDateFormat;
import java.util.LinkedList;
import java.util.List;

public class MarkAdapter extends BaseAdapter{
	
	private LayoutInflater inflater;
	LinkedList<MarkBean> items;
	Activity activity;
	
	SimpleDateFormat dateFormat;
	
	public MarkAdapter(Activity activity) {
		dateFormat = new SimpleDateFormat("MM月dd日 HH:mm");
		this.activity = activity;
		items = new LinkedList<MarkBean>();
	}
	
	@Override
	public Object getItem(int position) {
		return getMark(position);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	/**
	 * Throws IndexOutOfBoundsException for a position outside 0 to count-1; on a LinkedList the
	 * lookup walks the list.
	 */
	public MarkBean getMark(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the position itself, so ids shift when an earlier row is removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
        MarkViewHolder holder;
        
        if (convertView == null) {
	        // The inflater is created lazily from the first parent's context and reused for every
	        // later row.
	        if (inflater == null) {
	            inflater = LayoutInflater.from(parent.getContext());
	        }
            
            convertView = inflater.inflate(R.layout.layout_item_user_mark, null);
            
            holder = new MarkViewHolder();
            holder.avatar = (CircleImageView) convertView.findViewById(R.id.imageview_avatar);
            holder.divider = convertView.findViewById(R.id.v_divider);
            holder.name = (TextView) convertView.findViewById(R.id.tx_uname);
            holder.age = (TextView) convertView.findViewById(R.id.age);
            holder.signature = (TextView) convertView.findViewById(R.id.item_description);
            holder.constellation = (TextView) convertView.findViewById(R.id.constellation);
            
            // Storing the holder as the tag lets a recycled view skip the findViewById lookups.
            convertView.setTag(holder);
        }else{
            holder = (MarkViewHolder) convertView.getTag();
        }
        
        MarkBean bean = items.get(position);

		Glide.with(activity).load(bean.getHeadImgURL())
		.centerCrop()
		.placeholder(R.drawable.default_avatar)
		.diskCacheStrategy(DiskCacheStrategy.ALL)
		.dontAnimate()
		.into(holder.avatar);
        holder.name.setText(bean.getName());
        
        holder.constellation.setText(bean.getConstellation());

        // A null or empty signature is shown as an empty string.
        if (TextUtils.isEmpty(bean.getSignature())) {
            holder.signature.setText("");
        } else {
            holder.signature.setText(bean.getSignature());
        }
        
        // A missing age is shown as "0" rather than left blank.
        if (TextUtils.isEmpty(bean.getAge())) {
            holder.age.setText("0");
        }else{
            holder.age.setText(bean.getAge());
        }
        
		Drawable drawable;
		// Only the exact value "M" gets the male icon, background and blue text; null or any other
		// value falls to the female styling with pink text.
		if ("M".equals(bean.getSex())) {// "M" is male
			drawable = parent.getContext().getResources()
					.getDrawable(R.drawable.space_male);
			 holder.age.setBackgroundResource(R.drawable.space_bg_male);
	            holder.age.setTextColor(Color.parseColor("#29b6f6"));
		}else {
			drawable = parent.getContext().getResources()
					.getDrawable(R.drawable.space_female);
			 holder.age.setBackgroundResource(R.drawable.space_bg_female);
	            holder.age.setTextColor(Color.parseColor("#f06292"));
		}
		// Bounds must be set because setCompoundDrawables, unlike the intrinsic-bounds variant,
		// draws nothing for a drawable with empty bounds.
		drawable.setBounds(0, 0, drawable.getMinimumWidth(),
				drawable.getMinimumHeight());

		holder.age.setCompoundDrawables(drawable, null, null, null);
		// Five dp of horizontal padding on each side, converted to pixels so the sex icon and age
		// text do not touch the badge edges.
		holder.age.setPadding(DensityUtil.dip2px(parent.getContext(), 5.0F), 0,
				DensityUtil.dip2px(activity, 5.0F), 0);

		

        // Only the exact value "N" counts as non-VIP; null or any other value gets the money
        // colour and the VIP icon.
        if ("N".equals(bean.getIsVip())) {
        	holder.name.setTextColor(activity.getResources().getColor(R.color.space_username));
            // The drawable is cleared here because a recycled row may still carry the VIP icon
            // from a previous user.
            holder.name.setCompoundDrawables(null, null, null, null);
        }else{
        	holder.name.setTextColor(activity.getResources().getColor(R.color.space_money));
        	Drawable vippic = activity.getResources().getDrawable(R.drawable.mine_vip_d);
            vippic.setBounds(0, 0, vippic.getMinimumWidth(),
            		vippic.getMinimumHeight());
            holder.name.setCompoundDrawables(vippic, null, null, null);
        }
        
		// The last row hides its divider and every other row shows it, so a recycled view is reset
		// whichever way it was before.
		if (position == getCount()-1) {
			holder.divider.setVisibility(View.GONE);
		}else{
			holder.divider.setVisibility(View.VISIBLE);
		}
		
		return convertView;
	}
	
	/**
	 * Appends in the list's own order; a null list makes addAll throw NullPointerException.
	 */
	public void addMarks(List<MarkBean> list){
		items.addAll(list);
	}

	/**
	 * Removes the first element equal to withMe by equals; an absent bean leaves the list
	 * unchanged.
	 */
	public void removeMark(MarkBean withMe) {
		items.remove(withMe);
	}

}

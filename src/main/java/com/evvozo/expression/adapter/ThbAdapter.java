/*
 * Renders a ranked list of users. Each row has an avatar, a name, a count, a VIP icon and a rank
 * marker. The first three positions get the rank1 to rank3 backgrounds with no text, and later
 * positions show their 1-based number on rank_bg. Rows come only from addBeans, which appends
 * without notifying the view. Row views recycle through ThbViewHolder tags.
 */
package com.evvozo.expression.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.evvozo.expression.R;
import com.evvozo.expression.model.ThbBean;
import com.evvozo.expression.ui.widget.CircleImageView;

import java.util.LinkedList;
import java.util.List;

public class ThbAdapter extends BaseAdapter{
	
	private LayoutInflater inflater;
	LinkedList<ThbBean> items = new LinkedList<ThbBean>();
	
	public ThbAdapter() {
		
	}
	
	@Override
	public Object getItem(int position) {
		return getBean(position);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	public ThbBean getBean(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the position itself.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
        ThbViewHolder holder;
        
        if (convertView == null) {
	        // The constructor takes no context, so the inflater is created lazily from the first
	        // parent's context.
	        if (inflater == null) {
	            inflater = LayoutInflater.from(parent.getContext());
	        }
            
            convertView = inflater.inflate(R.layout.layout_item_thb, null);
            
            holder = new ThbViewHolder();
            holder.avatar = (CircleImageView) convertView.findViewById(R.id.imageview_avatar);
            holder.vipIcon = (ImageView) convertView.findViewById(R.id.thb_vip);
            holder.divider = convertView.findViewById(R.id.v_divider);
            holder.name = (TextView) convertView.findViewById(R.id.tx_uname);
            holder.count = (TextView) convertView.findViewById(R.id.count);
            holder.rank = (TextView) convertView.findViewById(R.id.rank);
            
            convertView.setTag(holder);
        }else{
            holder = (ThbViewHolder) convertView.getTag();
        }
        
        ThbBean bean = items.get(position);

		Glide.with(parent.getContext()).load(bean.getHeadImgURL())
		.centerCrop()
		.placeholder(R.drawable.default_avatar)
		.diskCacheStrategy(DiskCacheStrategy.ALL)
		.dontAnimate()
		.into(holder.avatar);
        holder.name.setText(bean.getName());

        // Only the exact value "N" hides the VIP icon and uses the plain name colour; null or any
        // other value counts as VIP.
        if ("N".equals(bean.getIsVip())) {
        	holder.name.setTextColor(parent.getContext().getResources().getColor(R.color.space_username));
            	holder.vipIcon.setVisibility(View.GONE);
        }else{
        	holder.name.setTextColor(parent.getContext().getResources().getColor(R.color.space_money));
    		holder.vipIcon.setVisibility(View.VISIBLE);
        }
        
        holder.count.setText(bean.getCount());

		// The last row hides its divider; both branches set it because views are recycled.
		if (position == getCount()-1) {
			holder.divider.setVisibility(View.GONE);
		}else{
			holder.divider.setVisibility(View.VISIBLE);
		}
        
        // The text is cleared for the top three because a recycled view may still hold a number
        // from a later row.
        if (position == 0) {
			holder.rank.setText("");
			holder.rank.setBackgroundResource(R.drawable.rank1);
		}else if (position == 1) {
			holder.rank.setText("");
			holder.rank.setBackgroundResource(R.drawable.rank2);
		}else if (position == 2) {
			holder.rank.setText("");
			holder.rank.setBackgroundResource(R.drawable.rank3);
		}else{
			// Position is zero-based, so position 3 shows "4".
			holder.rank.setText((position+1)+"");
			holder.rank.setBackgroundResource(R.drawable.rank_bg);
		}
		return convertView;
	}
	
	/**
	 * Rank markers follow list position, so beans are ranked in the order they are appended here.
	 */
	public void addBeans(List<ThbBean> list){
		items.addAll(list);
	}

}

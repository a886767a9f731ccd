/*
 * Binds recharge offers to list rows showing an image, a name, a description and a price. Rows
 * follow the holder pattern: views are looked up once on inflation and rebound from the tag on
 * reuse.
 */
package com.evvozo.expression.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.evvozo.expression.R;
import com.evvozo.expression.model.RechargeBean;

import java.text.DecimalFormat;
import java.util.List;

public class RechargeAdapter extends ArrayAdapter<RechargeBean> {
	
	private LayoutInflater inflater;
	
	public RechargeAdapter(Context context,  List<RechargeBean> pets) {
		super(context, 0,pets);
		inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		RechargeCellHolder holder = null;
        // On reuse, the holder stored in the tag replaces the lookups, so the tag must be set
        // before the row is returned.
        if (convertView == null) {
        	convertView = inflater.inflate(R.layout.recharge_item_layout, parent,false);
            holder = new RechargeCellHolder();
            holder.nameView = (TextView) convertView.findViewById(R.id.titleView);
            holder.descriptionView = (TextView) convertView.findViewById(R.id.description);
            holder.iconView = (ImageView) convertView.findViewById(R.id.icon);
            holder.priceView = (TextView) convertView.findViewById(R.id.price);
            convertView.setTag(holder);
        }else{
        	holder = (RechargeCellHolder) convertView.getTag();
        }

        RechargeBean bean = getItem(position);
        Glide
		.with(getContext())
		.load(bean.getThumb())
		.centerCrop()
		.placeholder(R.drawable.iconfont_morentouxiang)
		.diskCacheStrategy(DiskCacheStrategy.ALL)
		.into(holder.iconView);
        holder.nameView.setText(bean.getName());
        holder.descriptionView.setText(bean.getDescription());
        // The pattern drops grouping and trailing zeros and keeps at most two decimals, rounding
        // half-even; e.g. 6.0 shows as 6, 12.5 as 12.5 and 9.999 as 10. The format follows the
        // default locale, so the decimal separator may be a comma.
        holder.priceView.setText("¥"+new DecimalFormat("########.##").format(Double.valueOf(bean.getPrice())));
		return convertView;
	}
}

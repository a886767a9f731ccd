/*
 * Binds EmotionModel items to emoji_item rows. Each row keeps its holder in the view tag, and the
 * thumbnail loads through the supplied Universal Image Loader instance and options.
 */
package com.evvozo.expression.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvozo.expression.R;
import com.evvozo.expression.model.EmotionModel;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 资产表情适配器
 * 
 */
public class AssetEmojiAdapter extends ArrayAdapter<EmotionModel> {

    /** 填充布局 */
    private LayoutInflater inflater;

    /** 异步加载图片 */
    private ImageLoader imageLoader;
    private DisplayImageOptions displayOptions;

    public AssetEmojiAdapter(Activity context, List<EmotionModel> objects,
	    ImageLoader loader, DisplayImageOptions options) {
	// Resource id 0 is never used because getView inflates its own layout.
	super(context, 0, objects);
	this.inflater = LayoutInflater.from(context);
	this.imageLoader = loader;
	this.displayOptions = options;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
	EmojiViewHolder viewHolder;
	// New rows get a holder stored as the tag and recycled rows reuse it, so every field below has
	// to be reset on each bind.
	if (convertView == null) {
	    convertView = this.inflater.inflate(R.layout.emoji_item, null);
	    viewHolder = new EmojiViewHolder(this);
	    viewHolder.thumb = (ImageView) convertView
		    .findViewById(R.id.emoji_thumb);
	    viewHolder.desc = (TextView) convertView
		    .findViewById(R.id.emoji_desc);
	    convertView.setTag(viewHolder);
	} else {
	    viewHolder = (EmojiViewHolder) convertView.getTag();
	}
	EmotionModel item = getItem(position);

	String strThumb = item.getEmojiThumb();
	String strDesc = item.getEmojiDesc();
	// 设置表情描述
	if (!TextUtils.isEmpty(strDesc)) {
	    viewHolder.desc.setVisibility(View.VISIBLE);
	    viewHolder.desc.setText(strDesc);
	} else {
	    // INVISIBLE rather than GONE keeps the text's space when the description is empty or null.
	    viewHolder.desc.setVisibility(View.INVISIBLE);
	}
	// 设置表情图片
	imageLoader.displayImage("assets://" + strThumb,
		viewHolder.thumb, displayOptions);

	return convertView;
    }
}

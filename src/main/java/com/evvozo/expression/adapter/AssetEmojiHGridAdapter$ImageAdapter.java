package com.evvozo.expression.adapter;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvozo.expression.model.EmotionModel;
import com.evvozo.expression.util.MoMaUtil;

import java.io.InputStream;
import java.util.ArrayList;

/**
 * 资产表情适配器
 * 
 */
public class AssetEmojiHGridAdapter$ImageAdapter extends BaseAdapter {

    /**
     * Reads the inflater, cell height and shared AssetManager from the paging adapter.
     */
    final AssetEmojiHGridAdapter outer;

    /** 数据集合 */
    ArrayList<EmotionModel> emojis;

    AssetEmojiHGridAdapter$ImageAdapter(AssetEmojiHGridAdapter outer,
	    ArrayList<EmotionModel> emojis) {
	this.outer = outer;
	this.emojis = emojis;
    }

    @Override
    public int getCount() {
	return emojis == null ? 0 : emojis.size();
    }

    @Override
    public Object getItem(int position) {
	return position;
    }

    @Override
    public long getItemId(int position) {
	return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
	ImageViewHolder viewHolder;
	if (convertView == null) {
	    convertView = this.outer.inflater.inflate(2130903083, null);
	    viewHolder = new ImageViewHolder(this);
	    viewHolder.thumb = (ImageView) convertView
		    .findViewById(com.evvozo.expression.R.id.emoji_thumb);
	    viewHolder.desc = (TextView) convertView
		    .findViewById(com.evvozo.expression.R.id.emoji_desc);
	    // The cell height is set only when a row is first inflated; recycled rows keep it.
	    convertView.setLayoutParams(new AbsListView.LayoutParams(
		    AbsListView.LayoutParams.MATCH_PARENT, this.outer.itemWidth));
	    convertView.setTag(viewHolder);
	} else {
	    viewHolder = (ImageViewHolder) convertView.getTag();
	}
	// 设置表情选中监听
	convertView.setOnClickListener(new ImageClickListener(this, position));

	EmotionModel item = this.emojis.get(position);

	String strThumb = item.getEmojiThumb();
	String strDesc = item.getEmojiDesc();
	// 设置表情描述
	if (!TextUtils.isEmpty(strDesc)) {
	    viewHolder.desc.setVisibility(View.VISIBLE);
	    viewHolder.desc.setText(strDesc);
	} else {
	    viewHolder.desc.setVisibility(View.GONE);
	}
	// The asset manager is fetched on first use and shared across all pages.
	if (this.outer.assetManager == null) {
	    this.outer.assetManager = parent.getContext().getAssets();
	}
	InputStream mInputStream;
	try {
	    // The thumb path is opened relative to the assets folder; any failure leaves the image
	    // view showing whatever it held before.
	    mInputStream = this.outer.assetManager.open(strThumb);
	    Bitmap bitmap = MoMaUtil.readBitMapFromIs(mInputStream);
	    viewHolder.thumb.setImageBitmap(bitmap);
	    // The stream stays open if decoding throws, since close is inside the same try.
	    mInputStream.close();
	} catch (Exception e) {
	}

	return convertView;
    }
}

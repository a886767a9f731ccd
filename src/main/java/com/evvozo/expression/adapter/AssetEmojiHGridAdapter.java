/*
 * Pages a list of EmotionModel items eight at a time and renders each page as a GridView whose
 * cells come from the nested ImageAdapter. Cells read shared state from the outer adapter: its
 * inflater, the computed cell height and an AssetManager fetched on first use. Thumbnails are
 * decoded from assets synchronously while each cell is bound, and each cell gets a click listener
 * with its position in the page.
 */
package com.evvozo.expression.adapter;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvozo.expression.R;
import com.evvozo.expression.fragment.WxAssetEmojiFragment;
import com.evvozo.expression.model.EmotionModel;
import com.evvozo.expression.util.MoMaUtil;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 资产表情分页适配器
 * 
 */
public class AssetEmojiHGridAdapter extends BaseAdapter {

    /** LayoutInflater实例 */
    LayoutInflater inflater;
    /**
     * Cell height is half of what remains after 15dp is taken off gridWidth. With gridWidth 720
     * and 15dp at 30px, (720 - 30) / 2 = 345.
     */
    int itemWidth;

    WxAssetEmojiFragment fragment;
    /** 表情数据集合 */
    private List<EmotionModel> emojis;

    /**
     * Stays null until the first cell is bound, then is taken from that parent's context and
     * shared by all pages.
     */
    AssetManager assetManager;
    /** 页面集合 */
    private List<ArrayList<EmotionModel>> pages = new ArrayList<ArrayList<EmotionModel>>();

    /** 页面标题集合 */
    private List<String> pageTitles = new ArrayList<String>();

    /** 每页的个数 */
    private int pageSize = -1;

    public AssetEmojiHGridAdapter(List<EmotionModel> emojis, int gridWidth,
	    WxAssetEmojiFragment fragment) {

	Context activity = fragment.getActivity();
	inflater = (LayoutInflater) activity
		.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	itemWidth = (gridWidth - MoMaUtil.dip2px(activity, 15)) / 2;
	this.fragment = fragment;
	this.emojis = emojis;
	this.pageSize = 8;
	if (pageSize > 0 && this.emojis != null) {
	    ArrayList<EmotionModel> page = null;
	    // A new page starts each time i is a multiple of pageSize. For 17 emojis this gives pages
	    // of 8, 8 and 1, titled "第 1 页" to "第 3 页".
	    for (int i = 0; i < this.emojis.size(); i++) {
		if (i % pageSize == 0) {
		    page = new ArrayList<EmotionModel>();
		    pages.add(page);
		    pageTitles.add("第 " + (i / pageSize + 1) + " 页");
		}
		if (page != null) {
		    page.add(this.emojis.get(i));
		}
	    }
	} else if (this.emojis != null) {
	    ArrayList<EmotionModel> page = new ArrayList<EmotionModel>();
	    for (int i = 0; i < this.emojis.size(); i++) {
		page.add(this.emojis.get(i));
	    }
	    pages.add(page);
	    pageTitles.add("第 1 页");
	}
    }

    @Override
    public int getCount() {
	// Counts pages, not emojis; a null or empty list gives zero pages.
	return pages.size();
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
    public int getItemViewType(int position) {
	return 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
	GridView emojiItemGridView;
	if (convertView == null) {
	    convertView = inflater.inflate(R.layout.asset_emoji_inflate, null);
	    emojiItemGridView = (GridView) convertView
		    .findViewById(R.id.image_hgrid);
	    convertView.setTag(emojiItemGridView);
	} else {
	    emojiItemGridView = (GridView) convertView.getTag();
	}

	// Drops the previous page's cells before a recycled GridView gets its new adapter.
	emojiItemGridView.removeAllViewsInLayout();
	// A fresh adapter is built for the page on every bind.
	ImageAdapter adapter = new ImageAdapter(
		this, pages.get(position));
	emojiItemGridView.setAdapter(adapter);

	return convertView;
    }

    @Override
    public int getViewTypeCount() {
	return 1;
    }

    /**
     * 资产表情适配器
     * 
     */
    public static class ImageAdapter extends BaseAdapter {

	final AssetEmojiHGridAdapter outer;

	/** 数据集合 */
	ArrayList<EmotionModel> emojis;

	ImageAdapter(AssetEmojiHGridAdapter outer,
		ArrayList<EmotionModel> emojis) {
	    this.outer = outer;
	    this.emojis = emojis;
	}

	@Override
	public int getCount() {
	    // A null page is treated as empty.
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
		convertView = this.outer.inflater.inflate(R.layout.asset_emoji_grid_item, null);
		viewHolder = new ImageViewHolder(this);
		viewHolder.thumb = (ImageView) convertView
			.findViewById(com.evvozo.expression.R.id.emoji_thumb);
		viewHolder.desc = (TextView) convertView
			.findViewById(com.evvozo.expression.R.id.emoji_desc);
		// Fixes each cell's height to itemWidth while its width follows the grid column.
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
	    if (this.outer.assetManager == null) {
		this.outer.assetManager = parent.getContext().getAssets();
	    }
	    InputStream mInputStream;
	    try {
		// If opening or decoding throws, the empty catch does nothing and the cell keeps whatever
		// bitmap it last held.
		mInputStream = this.outer.assetManager.open(strThumb);
		Bitmap bitmap = MoMaUtil.readBitMapFromIs(mInputStream);
		viewHolder.thumb.setImageBitmap(bitmap);
		mInputStream.close();
	    } catch (Exception e) {
	    }

	    return convertView;
	}
    }
}

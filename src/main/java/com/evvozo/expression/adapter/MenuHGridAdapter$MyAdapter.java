package com.evvozo.expression.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.evvozo.expression.MyApplication;
import com.evvozo.expression.R;
import com.evvozo.expression.model.TabModel;
import com.evvozo.expression.util.MoMaUtil;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;

public class MenuHGridAdapter$MyAdapter extends BaseAdapter {
	final MenuHGridAdapter adapter;
	ArrayList<TabModel> items;

	MenuHGridAdapter$MyAdapter(final MenuHGridAdapter adapter, ArrayList items) {
		this.adapter = adapter;
		this.items = items;
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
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
	public View getView(int position, View view, ViewGroup parent) {
		ViewHolder2 holder2;

		if (null == view) {
			view = adapter.inflater.inflate(R.layout.wx_menu_gridview_item1, null);
			holder2 = new ViewHolder2(adapter);
			holder2.frame = (ImageView) view.findViewById(R.id.item_frame);
			holder2.thumb = (ImageView) view.findViewById(R.id.item_thumb);

			AbsListView.LayoutParams params = new AbsListView.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			view.setLayoutParams(params);
			view.setTag(holder2);
		} else {
			holder2 = (ViewHolder2) view.getTag();
		}
		view.setOnClickListener(new ItemClickListener(this, position));
		TabModel item = items.get(position);
		int contentType = item.getContentType(); // 0 内置；1 本地；2 添加
		Bitmap bitmap;
		if (contentType == 0) {
			if (null == adapter.assets) {
				adapter.assets = parent.getContext().getAssets();
			}
			String filepath = item.getId() + "/thumbs/color";
			InputStream is;
			try {
				is = adapter.assets.open(filepath);
				bitmap = MoMaUtil.readBitMapFromIs(is);
				holder2.thumb.setImageBitmap(bitmap);
				is.close();
			} catch (Exception e) {
			}
		} else if (contentType == 2) {
			holder2.thumb.setImageResource(R.drawable.add_icon);
		} else if (contentType == 1) {
			String filepath = MyApplication.mAppPath + "local/."
					+ item.getId() + "/thumbs/color";
			File f = new File(filepath);
			if (f.exists()) {
				bitmap = MoMaUtil.readBitMapFromSDcard(filepath);
			} else {
				bitmap = MoMaUtil.readBitMapFromResource(
						parent.getContext(), R.drawable.default_emoji_icon);
			}
			holder2.thumb.setImageBitmap(bitmap);
		}
		return view;
	}

}

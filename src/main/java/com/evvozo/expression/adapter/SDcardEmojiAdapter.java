/*
 * Binds a list of EmotionModel entries to list rows. Each row shows an optional caption and a
 * thumbnail, which the caller's Universal Image Loader instance loads from the device. Row views
 * are recycled through a holder kept in the view tag.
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
import com.evvozo.expression.fragment.SDcardFragment;
import com.evvozo.expression.model.EmotionModel;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class SDcardEmojiAdapter extends ArrayAdapter<EmotionModel> {

	private LayoutInflater inflater = null;
	private ImageLoader imageLoader;
	private DisplayImageOptions displayOptions;

	public SDcardEmojiAdapter(Activity context, List<EmotionModel> plates, ImageLoader imageLoader, DisplayImageOptions displayOptions) {
		super(context, 0, plates);
		inflater = LayoutInflater.from(context);
		this.imageLoader = imageLoader;
		this.displayOptions = displayOptions;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SDcardEmojiViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.sdcard_emoji_item, null);
			holder = new SDcardEmojiViewHolder(this);
			holder.image = (ImageView) convertView.findViewById(R.id.default_image);
			holder.text = (TextView) convertView.findViewById(R.id.default_text);
			convertView.setTag(holder);
		} else {
			holder = (SDcardEmojiViewHolder) convertView.getTag();
		}

		// getItem reads from the list passed to the ArrayAdapter constructor, so that list's order
		// decides the row order.
		EmotionModel plateModel = getItem(position);
		String url = plateModel.getEmojiThumb();
		String title = plateModel.getEmojiDesc();
		
		// An empty or null description hides the caption with INVISIBLE rather than GONE, so the
		// caption keeps its space in the row whether or not it has text.
		if (!TextUtils.isEmpty(title)) {
			holder.text.setVisibility(View.VISIBLE);
			holder.text.setText(title);
		} else {
			holder.text.setVisibility(View.INVISIBLE);
		}
		
		// The thumbnail path is appended to SDcardFragment.Path_Prefix and given the file URI
		// scheme, so the loader reads it from local storage instead of the network.
		imageLoader.displayImage("file:///" + SDcardFragment.Path_Prefix + url, holder.image, displayOptions);

		return convertView;
	}

}

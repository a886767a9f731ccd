/*
 * Shows the emoji of a built-in tab, read from the app's bundled assets, in a grid with a large
 * GIF preview, and turns the chosen emoji into a ShareBean. Loading runs in AssetEmojiLoadTask
 * each time the activity is created or the tab is refreshed; the views it fills are created in
 * onCreateView. Sharing first lets the base class prepare the temporary upload folder, then writes
 * the emoji there, decrypted for GIFs or copied as-is for still images, and attaches a scaled
 * thumbnail.
 */
package com.evvozo.expression.fragment;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvozo.expression.R;
import com.evvozo.expression.adapter.AssetEmojiAdapter;
import com.evvozo.expression.gif.GifView;
import com.evvozo.expression.gif.GifView.GifImageType;
import com.evvozo.expression.model.EmotionModel;
import com.evvozo.expression.model.ShareBean;
import com.evvozo.expression.util.SetSpUtil;

import java.io.File;
import java.io.InputStream;

public class AssetEmojiFragment extends EmojiBaseFragment {
	AssetManager assetManager;
	int position;
	public  AssetEmojiAdapter myAdapter;
	public AssetEmojiFragment() {
		super();
	}

	/**
	 * Errors while setting the image are swallowed, so a bad asset leaves the preview unchanged.
	 */
	void showSticker(InputStream stream) {
		try {
			if (gifView != null && stream != null) {
				gifView.setStickerImage(stream);
			}
		} catch (Exception e) {
		}
	}

	// The asset is stored encrypted and is decrypted before it is shown
	void showGif(InputStream stream, String key) {
		try {
			// Decryption reads the whole stream into memory before the GIF view receives it.
			InputStream decrypted = decryptStream(stream, key);
			if (gifView != null && decrypted != null) {
				gifView.setGifImage(decrypted);
			}
		} catch (Exception e) {
		}
	}

	public void initData() {
		AssetEmojiLoadTask bt = new AssetEmojiLoadTask(this);
		bt.execute();
	}
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initData();
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fg_emoji, null);
		gridView = (GridView) view.findViewById(R.id.coolFace);

		gridView.setOnItemClickListener(new AssetEmojiItemClickListener(this));

		gifView = (GifView) view.findViewById(R.id.gifView);
		gifView.setGifImageType(GifImageType.WAIT_FINISH);
		// The preview side is half of five sixths of the display width, plus 20: at 1080 pixels,
		// 1080 * 5/6 = 900, halved to 450, plus 20 gives 470, with a height of 468. The width
		// comes from SetSpUtil, which CommonEmoji fills before adding this fragment.
		int emojiSize = (int) (new SetSpUtil(AssetEmojiFragment.this.getActivity()).getDisplayWidth() * (5 / 6.0) / 2) + 10+ 10;
		LinearLayout.LayoutParams locp = new LinearLayout.LayoutParams(emojiSize, emojiSize - 2);
		// Padding scales linearly with emojiSize / 266; for 470 the ratio is about 1.767, which
		// gives padding 79, 120, 74 and 58 after truncation.
		float size = (float) (emojiSize / 266.0);
		gifView.setLayoutParams(locp);
		gifView.setPadding((int)(45 * size), (int)(68 * size), (int)(42 * size), (int)(33 * size));
		titleView = (TextView) view.findViewById(R.id.titleShow);
		titleView.setText(tabName);
		return view;
	}

	@Override
	public void refreshTab(String tabId, String tabName) {
		super.refreshTab(tabId, tabName);
		initData();
	}

	@Override
	public ShareBean getShareBean() {
		// The base call creates or prunes the .temp/upload folder that the cache helpers below
		// write into.
		super.getShareBean();
		ShareBean bean = null;
		try {
			EmotionModel emotion = myAdapter.getItem(position);
			if (assetManager == null) {
				assetManager = getActivity().getAssets();
			}
			File emojiFile = null;
			// Type 0 GIFs are decrypted on the way to disk, while type 1 thumbnails are copied
			// raw; any other type leaves emojiFile null, so the result is null.
			if (emotion.getEmojiType() == 0) {
				InputStream istr = assetManager.open(emotion.getEmojiGif());
				emojiFile = cacheEncryptedFile(emotion.getEmojiGif(), istr, emotion.getKey());
			} else if (emotion.getEmojiType() == 1) {
				InputStream istr = assetManager.open(emotion.getEmojiThumb());
				emojiFile = cacheUploadFile(emotion.getEmojiThumb(), istr);
			}

			if (emojiFile != null) {
				bean = new ShareBean();
				bean.setExpressionType(0);
				bean.setEmojiType(emotion.getEmojiType());
				bean.setEmojiUri(emojiFile.getPath());
				
				// The thumbnail is scaled to 130 by 130, or to 120 by 120 when it already measures
				// exactly 130 by 130; a 200 by 150 image becomes 130 by 130.
				Bitmap thumbBmp = BitmapFactory.decodeStream(assetManager.open(emotion.getEmojiThumb()));
				int mew = 130;
	            if (mew == thumbBmp.getHeight() && mew == thumbBmp.getWidth()){
	                mew = 120;
	            }
				Bitmap scaledBmp = Bitmap.createScaledBitmap(thumbBmp, mew, mew, true);
				bean.setEmojiThumb(scaledBmp);
				// createScaledBitmap may return the source itself, which must not be recycled
				// while the bean holds it.
				if (scaledBmp != thumbBmp) {
					thumbBmp.recycle();
				}
			}
		} catch (Exception e) {
			// Any failure, including a null adapter or item, makes the share yield null.
			bean = null;
		}
		return bean;
	}
}

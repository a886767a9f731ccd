/*
 * Lists emojis stored on external storage in a grid, previews the chosen one in a GifView and
 * builds a ShareBean for it on request. Data loads in a background task started from initData,
 * both when the activity is created and whenever refreshTab switches the tab. Files are opened by
 * joining the static Path_Prefix with the names held in the adapter's EmotionModel, so Path_Prefix
 * must be set before getShareBean runs.
 */
package com.evvozo.expression.fragment;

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
import com.evvozo.expression.adapter.SDcardEmojiAdapter;
import com.evvozo.expression.gif.GifView;
import com.evvozo.expression.gif.GifView.GifImageType;
import com.evvozo.expression.model.EmotionModel;
import com.evvozo.expression.model.ShareBean;
import com.evvozo.expression.util.SetSpUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

public class SDcardFragment extends EmojiBaseFragment{
	public SDcardEmojiAdapter myAdapter;
	/**
	 * Folder prefix shared by every instance. It is joined directly to each file name, with no
	 * separator added.
	 */
	public static String Path_Prefix;
	/**
	 * Grid position whose item getShareBean turns into a ShareBean.
	 */
	int selectedPosition;
	public SDcardFragment(){}

	/**
	 * Any failure while setting the image is swallowed. A null stream or a missing GifView leaves
	 * the preview as it was.
	 */
	static void showStickerImage(SDcardFragment fragment, InputStream stream) {
		try {
			if (fragment.gifView != null && stream != null) {
				fragment.gifView.setStickerImage(stream);
			}
		} catch (Exception e) {
		}
	}

	static void showGifImage(SDcardFragment fragment, InputStream stream, String key) {
		try {
			// The stream is decrypted with the given key before it reaches the GifView, and any
			// exception leaves the preview unchanged.
			InputStream gifStream = decryptStream(stream, key);
			if (fragment.gifView != null && gifStream != null) {
				fragment.gifView.setGifImage(gifStream);
			}
		} catch (Exception e) {
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_sdcard, null);
		gridView = (GridView) view.findViewById(R.id.grid);
		gridView.setOnItemClickListener(new SDcardFragmentItemClickListener(this));

		gifView = (GifView) view.findViewById(R.id.gif);
		gifView.setGifImageType(GifImageType.WAIT_FINISH);
		// Worked example: on a 720-pixel-wide display, 720 × 0.8333… / 2 = 300, plus 20 gives 320,
		// so the view is 320 by 318.
		int gifWidth = (int) (new SetSpUtil(getActivity()).getDisplayWidth() * 0.8333333333333334 / 2.0) + 20;
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(gifWidth, gifWidth - 2);
		// Padding is scaled by gifWidth / 266. With gifWidth 320 the scale is about 1.203, which
		// gives padding of 54, 81, 50 and 39 after truncation.
		float scale = (float) (gifWidth / 266.0);
		gifView.setLayoutParams(lp);
		gifView.setPadding((int) (45 * scale), (int) (68 * scale), (int) (42 * scale), (int) (33 * scale));
		titleView = (TextView) view.findViewById(R.id.emojiTitle);
		titleView.setText(tabName);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initData();
	}

	@Override
	public void refreshTab(String tabId, String tabName) {
		super.refreshTab(tabId, tabName);
		initData();
	}

	@Override
	public ShareBean getShareBean() {
		super.getShareBean();
		EmotionModel emotionModel = myAdapter.getItem(selectedPosition);
		ShareBean model = null;
		try {
			File file = null;
			// Type 0 caches the GIF file through the key-based encrypted cache, and type 1 caches
			// the thumbnail file. Any other type leaves file null, so the method returns null.
			if(emotionModel.getEmojiType() == 0){
				FileInputStream inputStream = new FileInputStream(Path_Prefix + emotionModel.getEmojiGif());
				file = cacheEncryptedFile(emotionModel.getEmojiGif(), inputStream, emotionModel.getKey());
			}else if(emotionModel.getEmojiType() == 1){
				FileInputStream inputStream = new FileInputStream(Path_Prefix + emotionModel.getEmojiThumb());
				file = cacheUploadFile(emotionModel.getEmojiThumb(), inputStream);
			}
			if (file != null) {
				model = new ShareBean();
				model.setExpressionType(0);
				model.setEmojiType(emotionModel.getEmojiType());
				model.setEmojiUri(file.getPath());
				Bitmap source = BitmapFactory.decodeStream(new FileInputStream(Path_Prefix + emotionModel.getEmojiThumb()));
				// A 130 × 130 source becomes 120 × 120, and any other size, such as 200 × 150, is
				// scaled to 130 × 130.
				int emojiSize = (130 == source.getHeight() && 130 == source.getWidth()) ? 120 : 130;
				Bitmap result = Bitmap.createScaledBitmap(source, emojiSize, emojiSize, true);
				model.setEmojiThumb(result);
				// 缩放结果与原图不是同一对象时才回收原图
				if(result != source)source.recycle();
			}
		} catch (Exception e) {
			// Any failure, from a missing file to a bitmap that did not decode, returns null
			// instead of a partly filled ShareBean.
			model = null;
		}
		return model;
	}

	public void initData() {
		// Loading runs off the main thread in a task that holds this fragment, and each call
		// starts a new task.
		new SDcardFragmentLoadTask(this).execute();
	}
}

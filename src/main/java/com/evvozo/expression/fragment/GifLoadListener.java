/*
 * The image loader calls this for a WxMoodContentFragment GIF. The decoded Bitmap is ignored,
 * because a Bitmap holds one frame, and the file is taken from the disc cache instead.
 */
package com.evvozo.expression.fragment;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;

import java.io.File;

/** A mood face's GIF has loaded: its disc cache file becomes WxMoodContentFragment's gifFile, played and sent. */
class GifLoadListener extends SimpleImageLoadingListener {
	private final WxMoodContentFragment fragment;

	GifLoadListener(WxMoodContentFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		// The disc cache is looked up by the same URI the loader was given. The File stored in
		// gifFile is the one later played and sent.
		File file = fragment.imageLoader.getDiscCache().get(imageUri);
		fragment.gifFile = file;
		WxMoodContentFragment.showGif(fragment, file);
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		// No toast is shown once the fragment has no activity.
		if (fragment.getActivity() != null) {
			fragment.showToast("加载失败");
		}
	}
}

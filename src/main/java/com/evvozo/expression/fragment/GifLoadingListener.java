/*
 * The image loader calls this for MoodContentFragment. Its Bitmap is ignored: a Bitmap holds a
 * single frame, so the GIF is read back from the loader's disc cache file instead.
 */
package com.evvozo.expression.fragment;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;

import java.io.File;

/**
 * A mood face's GIF has loaded: the file in the image loader's disc cache becomes the fragment's gifFile, which its
 * NetGifView plays and its share copies.
 */
class GifLoadingListener extends SimpleImageLoadingListener {
	private final MoodContentFragment fragment;

	GifLoadingListener(MoodContentFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		// The cache is keyed by the request URI, so this resolves the very file just downloaded.
		File file = fragment.imageLoader.getDiscCache().get(imageUri);
		// gifFile is stored before showGif runs, so a later share sees the same file.
		fragment.gifFile = file;
		MoodContentFragment.showGif(fragment, file);
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		// Failure shows a toast only while the fragment is attached.
		if (fragment.getActivity() != null) {
			fragment.showToast("加载失败");
		}
	}
}

/*
 * Bound to the main looper, so messages sent from FrameThread or any other thread are handled on
 * the UI thread, where views may be touched.
 */
package com.evvozo.expression.gif;

import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Shows a NetGifView's current frame on the UI thread: on the view, or as the background of the view set by setAsBackground.
 */
public class RefreshHandler extends Handler {
	private final NetGifView view;

	public RefreshHandler(NetGifView view) {
		super(Looper.getMainLooper());
		this.view = view;
	}

	@Override
	public void handleMessage(Message msg) {
		if (view.decodeView != null) {
			// A new BitmapDrawable wraps the current frame on each message.
			view.decodeView.setBackgroundDrawable(new BitmapDrawable(view.getResources(), view.currentImage));
		} else {
			view.drawImage();
		}
	}
}

/*
 * Each turn advances the decoder one frame and asks the view to redraw, unless view.isRun is true,
 * and then sleeps. It stops when view.running turns false or when the thread is interrupted.
 */
package com.evvozo.expression.gif;

/**
 * Plays a NetGifView's decoded frames in turn, each for its own delay (the view's frameDelay when the GIF gives none),
 * while the view is running; a paused view keeps its frame.
 */
public class FrameThread extends Thread {
	private final NetGifView view;

	public FrameThread(NetGifView view) {
		this.view = view;
	}

	@Override
	public void run() {
		GifDecoder decoder = view.gifDecoder;
		while (view.running && decoder != null) {
			if (!view.isRun) {
				view.currentImage = decoder.next();
				view.refreshImage();
			}
			int delay = decoder.getDelay();
			try {
				// For example, a frame with delay 0 waits view.frameDelay.
				Thread.sleep(delay > 0 ? delay : view.frameDelay);
			} catch (InterruptedException e) {
				return;
			}
		}
	}
}

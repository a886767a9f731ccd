/*
 * An ImageView that shows GIF animations and still images decoded by a background GifDecoder,
 * which reports progress back through the GifAction callback parseOk. Each stream load goes
 * through decodeStream: it tears down the previous decoder with destroy, then starts a new one
 * held in pendingDecoder, and parseOk moves that decoder into gifDecoder at a point that depends
 * on gifType. A frame reaches the screen when code puts a bitmap in currentImage and calls
 * refreshImage, which posts a message to handler, while drawImage sets that bitmap on the view.
 * The running flag and frameThread are shared between the load path and destroy, which clears
 * running and joins the thread before freeing the decoder.
 */
package com.evvozo.expression.gif;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.evvozo.expression.util.MoMaUtil;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class NetGifView extends ImageView implements GifAction {
	/**
	 * Chooses when parseOk promotes the pending decoder and starts the animation thread;
	 * setGifImageType only accepts a new value while no decoder is active.
	 */
	public enum GifType {
		WAIT_FINISH(0), // 等待解码完毕，显示时启动动画线程，适合较小的GIF图片
		SYNC_DECODER(1), // 不等待解码完毕，即可显示，同时启动动画线程，适合较大的GIF图片
		COVER(2); // 先显示第一帧，解码完毕后再启动动画
		final int code;

		private GifType(int code) {
			this.code = code;
		}
	}

	File gifFile;
	GifDecoder gifDecoder = null;
	Bitmap currentImage = null;

	/**
	 * Set in decodeStream and cleared once parsing finishes; while it is true, the File and
	 * InputStream overloads of setGifImage ignore new images.
	 */
	boolean loading;
	boolean running = true;
	/**
	 * True means paused: pause stores its argument here, showCover sets it and showAnimation
	 * clears it.
	 */
	boolean isRun = false;
	private FrameThread frameThread = null;
	private Context context = null;
	private boolean isInit = false;
	View decodeView = null;

	private GifType gifType = GifType.SYNC_DECODER;
	/**
	 * Decoder of a load that is still parsing; decodeStream has already freed gifDecoder, so
	 * gifDecoder stays null until parseOk promotes this one.
	 */
	private GifDecoder pendingDecoder = null;

	Handler handler = new RefreshHandler(this);
	long frameDelay = 300;
	
	//加载中默认图标
	Bitmap defaultBitmap;

	public NetGifView(Context context) {
		super(context);
		this.context = context;
		setScaleType(ScaleType.FIT_XY);
		defaultBitmap = new BitmapDrawable().getBitmap();
	}

	public NetGifView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public NetGifView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		setScaleType(ScaleType.FIT_XY);
		defaultBitmap = new BitmapDrawable().getBitmap();
	}

	/**
	 * Posts an empty message to handler instead of touching the view directly; parseOk and
	 * setStickerImage call this after setting currentImage.
	 */
	final void refreshImage() {
		if (handler != null) { // 发送刷新的消息
			Message msg = handler.obtainMessage();
			handler.sendMessage(msg);
		}
	}

	// 显示当前帧
	void drawImage() {
		setImageBitmap(currentImage);
		invalidate();
	}

	/**
	 * loading is set before destroy, and the old decoder is freed before the new one is made; the
	 * new decoder gets this view as its GifAction, and start begins the parse that reports back
	 * through parseOk.
	 */
	private void decodeStream(InputStream is) {
		loading = true;
		destroy(); // 清空原数据
		running = true;
		pendingDecoder = new GifDecoder(this);
		pendingDecoder.setGifImage(is);
		pendingDecoder.start();
	}

	/**
	 * Does nothing when no decoder is active, for example before the first load or while a new
	 * load is still pending. Otherwise it clears running, waits for the frame thread to end,
	 * blanks the view, resets currentImage to defaultBitmap and frees the decoder.
	 */
	public void destroy() {
		if (gifDecoder != null) {
			running = false;
			try {
				if (frameThread != null) {
					frameThread.join();
				}
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			setImageBitmap(null);
			currentImage = defaultBitmap;
			frameThread = null;
			gifDecoder.free();
			gifDecoder = null;
			
		}
	}

	// invoke from parse thread
	@Override
	public void parseOk(boolean parseStatus, int frameIndex, boolean gifFile) {
		InputStream is = null;
		// A failed parse changes nothing, so loading stays true and later setGifImage(File) or
		// setGifImage(InputStream) calls are skipped; the boolean named gifFile shadows the field
		// and, when false, sends the data down the still-image path.
		if (!parseStatus) { // 解析失败则不处理
			return;
		} else if (!gifFile) { 
			// Still image: the pending decoder becomes active, and its raw bytes are decoded as
			// one bitmap rather than as frames.
			gifDecoder = null;
			gifDecoder = pendingDecoder;
			pendingDecoder = null;
			try {

				// The decoder holds the bytes it read, whether they came from a file, a stream or a
				// resource.
				is = new ByteArrayInputStream(gifDecoder.data);

				Bitmap bitmap = MoMaUtil.readBitMapFromIs(is);

				if (bitmap != null) {
					currentImage = bitmap;
					refreshImage();
				}
				loading = false;

			} catch (Exception e) {

			} finally {
				try {
					if (is != null) {
						is.close();
					}
				} catch (IOException e) {
				}
			}
		} else {
			// frameIndex 1 marks the first decoded frame and -1 the end of decoding, per the
			// comments below; each mode acts on a different subset of calls.
			switch (gifType) { // 解码的类型
			case WAIT_FINISH: // 如果等待渲染完毕方式，则在最后启动动画线程，并且刷新首屏
				// WAIT_FINISH ignores every call until frameIndex is -1, so nothing is shown while
				// frames decode.
				if (frameIndex == -1) {
					gifDecoder = null;
					gifDecoder = pendingDecoder;
					pendingDecoder = null;
					// A multi-frame image first stops any live frame thread, so only one thread
					// animates, then starts a fresh one with running set back to true.
					if (gifDecoder.getFrameCount() > 1) {
						if (frameThread != null && frameThread.isAlive()) {
							running = false;
							try {
								frameThread.join();
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
						}
						running = true;
						frameThread = null;
						frameThread = new FrameThread(this);
						frameThread.start(); // 启动动画线程
					} else {
						if (frameThread != null && frameThread.isAlive()) {
							running = false;
							try {
								frameThread.join();
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
						}
						running = true;
						frameThread = null;
						currentImage = gifDecoder.getImage();
						refreshImage();
					}
					loading = false;
				}
				break;
			case SYNC_DECODER:
				if (frameIndex == 1) { // 解码出第一帧的时刻启动显示第一帧刷新首屏
					// In this mode the pending decoder is promoted as soon as the first frame
					// arrives, so gifDecoder is set for the frames that follow.
					if (pendingDecoder != null) {
						gifDecoder = pendingDecoder;
						pendingDecoder = null;
					}
					currentImage = gifDecoder.getImage();
					refreshImage();
				} else if (frameIndex == -1) { // 所有帧渲染完毕刷新显示
					refreshImage();
					loading = false;
				} else if (frameThread == null) {
					frameThread = new FrameThread(this);
					frameThread.start(); // 在第一帧渲染完毕的时候启动动画线程
				}
				break;
			case COVER:
				if (frameIndex == 1) { // 解码出第一帧的时刻显示第一帧刷新首屏
					if (pendingDecoder != null) {
						gifDecoder = pendingDecoder;
						pendingDecoder = null;
					}
					currentImage = gifDecoder.getImage();
					refreshImage();
				} else if (frameIndex == -1) { // 所有帧渲染完毕刷新显示
					// COVER starts animating only after every frame is decoded, and only for
					// multi-frame images; a single frame keeps the cover drawn at frame 1 and just
					// refreshes.
					if (gifDecoder.getFrameCount() > 1) {
						if (frameThread == null) {
							frameThread = new FrameThread(this);
							frameThread.start(); // 所有帧解码完毕后启动动画线程
						}
					} else {
						refreshImage();
					}
					loading = false;
				}
				break;
			default:
				break;
			}
		}
	}

	// control gif play/stop
	public void pause(boolean paused) {
		isRun = paused;
	}

	// 设置用于显示背景动画的视图
	public void setAsBackground(View background) {
		decodeView = background;
	}

	public void setGifImage(int resId) {
		// Unlike the File and InputStream overloads, this one neither synchronizes nor checks
		// loading before starting a new decode.
		decodeStream(getResources().openRawResource(resId));
	}

	public void setGifImage(File gifFileOrPath) throws FileNotFoundException {
		// Holding the view's lock makes the loading check and decodeStream one step; if the file
		// cannot be opened, FileNotFoundException is thrown before decodeStream runs, so the
		// current decoder and loading are untouched.
		synchronized (this) {
			if (!loading) {
				running = true;
				this.gifFile = gifFileOrPath;
				decodeStream(new FileInputStream(gifFileOrPath));
			}
		}
	}

	public void setGifImage(InputStream is) {
		synchronized (this) {
			if (!loading) {
				running = true;
				decodeStream(is);
			}
		}
	}

	/**
	 * Bypasses decodeStream: it neither calls destroy nor sets loading, and the decoder goes
	 * straight into gifDecoder, reusing the existing one when present.
	 */
	public void setGifImage(byte[] b) {
		if (gifDecoder == null)
			gifDecoder = new GifDecoder(this);
		gifDecoder.setGifImage(b);
		gifDecoder.start();
	}

	public void setGifImageType(GifType type) {
		// The type is fixed while a decoder is active, so call this before loading or after
		// destroy.
		if (gifDecoder == null) {
			gifType = type;
		}
	}

	/**
	 * Decodes a static image on the calling thread without a decoder; destroy drops any GIF first,
	 * and loading is cleared even when the stream yields no bitmap.
	 */
	public void setStickerImage(InputStream is) {
		destroy(); // 清空原数据

		Bitmap bitmap = MoMaUtil.readBitMapFromIs(is);
		if (bitmap != null) {
			currentImage = bitmap;
			refreshImage();
		}

		loading = false;
	}

	// control gif show or stop
	public void showAnimation() {
		// Clearing isRun is what lets the animation resume; showCover sets it again.
		if (isRun) {
			isRun = false;
		}
	}

	public void showCover() {
		// Shows the image that getImage returns and marks the view paused; nothing happens without
		// an active decoder.
		if (gifDecoder != null) {
			isRun = true;
			currentImage = gifDecoder.getImage();
			invalidate();
		}
	}

}

/*
 * Builds AnimationDrawables from FrameGroups through an AssetOpener. Each decoded bitmap is cached
 * by image name, so frames and later builds share it until release recycles them all.
 */
package com.evvozo.expression.ui.widget.anim;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;

import java.io.InputStream;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 把帧组拼成 AnimationDrawable；同一图片只解码一次，release() 回收解码出的图片。
 */
public class AnimationBuilder {

	private final AssetOpener assets;
	private final Map<String, Bitmap> bitmaps = new HashMap<String, Bitmap>();
	/**
	 * 0 keeps each bitmap's own density; set it before build for it to apply.
	 */
	private int density;

	public AnimationBuilder(AssetOpener assets) {
		this.assets = assets;
	}

	public void setDensity(int density) {
		this.density = density;
	}

	public AnimationDrawable build(FrameGroup group, Resources res) {
		return group == null ? null : build(Collections.singletonList(group), res);
	}

	public AnimationDrawable build(List<FrameGroup> groups, Resources res) {
		AnimationDrawable animation = new AnimationDrawable();
		try {
			for (FrameGroup group : groups) {
				for (Frame frame : group.getFrames()) {
					Bitmap bitmap = bitmaps.get(frame.image);
					// The first use of an image decodes it; later frames with the same name reuse
					// the cached bitmap.
					if (bitmap == null) {
						InputStream in = assets.openAsset(frame.image);
						bitmap = BitmapFactory.decodeStream(in);
						in.close();
						if (density > 0) {
							bitmap.setDensity(density);
						}
						bitmaps.put(frame.image, bitmap);
					}
					animation.addFrame(new BitmapDrawable(res, bitmap), frame.duration);
				}
			}
		} catch (Exception e) {
			// Any failure discards the whole animation, but bitmaps decoded so far stay cached.
			return null;
		}
		return animation.getNumberOfFrames() == 0 ? null : animation;
	}

	public void release() {
		// Drawables built earlier hold these bitmaps, so call this only once they are no longer
		// shown.
		for (Bitmap bitmap : bitmaps.values()) {
			bitmap.recycle();
		}
		bitmaps.clear();
	}
}

/*
 * setGifImageType maps a pane mode to NetGifView's GifType by constant name. GifType therefore
 * needs constants with the same names, or valueOf throws IllegalArgumentException.
 */
package com.evvozo.expression.gif;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The emoji panes' preview: a NetGifView whose decode modes go by the names the panes use.
 */
public class GifView extends NetGifView {
	public enum GifImageType {
		WAIT_FINISH, SYNC_DECODER, COVER
	}

	public GifView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setGifImageType(GifImageType type) {
		setGifImageType(GifType.valueOf(type.name()));
	}
}

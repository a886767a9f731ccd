/*
 * Parcelable factory for ShareBean that writes the read values straight into the bean's fields
 * instead of going through setters.
 */
package com.evvozo.expression.model;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a ShareBean from a Parcel in the order writeToParcel writes it: two ints, four strings, the thumbnail.
 */
public class ShareBeanCreator implements Parcelable.Creator<ShareBean> {
	@Override
	public ShareBean createFromParcel(Parcel source) {
		ShareBean bean = new ShareBean();
		bean.emojiType = source.readInt();
		bean.expressionType = source.readInt();
		bean.emojiId = source.readString();
		bean.emojiDesc = source.readString();
		bean.emojiUri = source.readString();
		bean.sinaToken = source.readString();
		// The thumbnail is read last through Bitmap's own creator; the read order must match the
		// writer exactly, or every later field would get the wrong value.
		bean.emojiThumb = Bitmap.CREATOR.createFromParcel(source);
		return bean;
	}

	@Override
	public ShareBean[] newArray(int size) {
		return new ShareBean[size];
	}
}

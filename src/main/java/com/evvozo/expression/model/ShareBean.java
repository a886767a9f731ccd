/*
 * Parcelable bundle of what a share needs: emoji id, description, URI, type, expression type, a
 * Weibo token and an adjusted thumbnail bitmap. writeToParcel writes the two ints, then the four
 * strings, then the bitmap, and CREATOR has to read them back in that order.
 */
package com.evvozo.expression.model;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

public class ShareBean implements Parcelable {
	
	/**
	 * Same values as the EmotionModel constants: 0 for GIF and 1 for sticker.
	 */
	public static final int EMOJITYPE_GIF = 0;
	public static final int EMOJITYPE_STICKER = 1;
	
	String emojiId; // 表情ID
	Bitmap emojiThumb; // 经过调整的 表情缩略图
	String emojiUri; // 表情gif uri 地址
	String sinaToken; // 新浪微博授权Token
	int emojiType;
	String emojiDesc;
	int expressionType;

	public static final Parcelable.Creator<ShareBean> CREATOR = new ShareBeanCreator();
	
	@Override
	public int describeContents() {
		// 0 means the parcel holds no file descriptors.
		return 0;
	}

	public String getEmojiDesc() {
		return emojiDesc;
	}

	public String getEmojiId() {
		return emojiId;
	}

	public Bitmap getEmojiThumb() {
		return emojiThumb;
	}

	public int getEmojiType() {
		return emojiType;
	}

	public String getEmojiUri() {
		return emojiUri;
	}
	public int getExpressionType() {
		return expressionType;
	}

	public String getSinaToken() {
		return sinaToken;
	}

	public void setEmojiDesc(String emojiDesc) {
		this.emojiDesc = emojiDesc;
	}

	public void setEmojiId(String emojiId) {
		this.emojiId = emojiId;
	}

	public void setEmojiThumb(Bitmap emojiThumb) {
		this.emojiThumb = emojiThumb;
	}

	public void setEmojiType(int emojiType) {
		this.emojiType = emojiType;
	}

	public void setEmojiUri(String emojiUri) {
		this.emojiUri = emojiUri;
	}
	public void setExpressionType(int expressionType) {
		this.expressionType = expressionType;
	}

	public void setSinaToken(String sinaToken) {
		this.sinaToken = sinaToken;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(emojiType);
		dest.writeInt(expressionType);
		dest.writeString(emojiId);
		dest.writeString(emojiDesc);
		dest.writeString(emojiUri);
		dest.writeString(sinaToken);
		// The thumbnail is written last, and a method is called on it, so it has to be set before
		// the bean is parcelled.
		emojiThumb.writeToParcel(dest, flags);
	}

}

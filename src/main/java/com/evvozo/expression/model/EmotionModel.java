/*
 * Serializable data holder for one emoji entry: a description, GIF and thumbnail links, a key, and
 * a type that is EMOJITYPE_GIF or EMOJITYPE_STICKER. It only stores and returns values.
 */
package com.evvozo.expression.model;

import java.io.Serializable;

public class EmotionModel implements Serializable {
	public static final int EMOJITYPE_GIF = 0;
	public static final int EMOJITYPE_STICKER = 1;
	/**
	 * Fixed at 1; serialized copies are checked against this value when they are read back.
	 */
	private static final long serialVersionUID = 1L;
	//表情的描述
	private String emojiDesc;
	//表情GIF包链接
	private String emojiGif;
	//表情缩略图
	private String emojiThumb;
	//表情类型  0：GIF  1：静态贴图
	private int emojiType;
	private String key;
	
	public String getEmojiDesc() {
		return emojiDesc;
	}
	public String getEmojiGif() {
		return emojiGif;
	}
	public String getEmojiThumb() {
		return emojiThumb;
	}
	public int getEmojiType() {
		return emojiType;
	}
	public String getKey() {
		return key;
	}
	public void setEmojiDesc(String emojiDesc) {
		this.emojiDesc = emojiDesc;
	}
	public void setEmojiGif(String emojiGif) {
		this.emojiGif = emojiGif;
	}
	public void setEmojiThumb(String emojiThumb) {
		this.emojiThumb = emojiThumb;
	}
	public void setEmojiType(int emojiType) {
		this.emojiType = emojiType;
	}
	public void setKey(String key) {
		this.key = key;
	}
}

// Stand-in for the WeChat SDK's WXEmojiObject (not served).
package com.tencent.mm.sdk.openapi;

public class WXEmojiObject implements WXMediaMessage.IMediaObject {
	public String emojiPath;
}

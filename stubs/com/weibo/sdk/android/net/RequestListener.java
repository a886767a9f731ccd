// Stand-in for the Weibo SDK's RequestListener (not served).
package com.weibo.sdk.android.net;

import com.weibo.sdk.android.WeiboException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public interface RequestListener {
	void onComplete(String response);

	void onComplete4binary(ByteArrayOutputStream response);

	void onError(WeiboException e);

	void onIOException(IOException e);
}

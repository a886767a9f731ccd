// Stand-in for the Weibo SDK's request runner and the Weibo server (neither can be had). A request answers on the
// main looper: without an "access_token" it fails; an upload whose "pic" file is missing fails; otherwise it is
// taken and answered with the new status as JSON (id, text).
package com.weibo.sdk.android.net;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.weibo.sdk.android.WeiboException;

import org.json.JSONObject;

import java.io.File;

public class AsyncWeiboRunner {
	public static void request(final String url, final Bundle params, String httpMethod, final RequestListener listener) {
		// The SDK's runner calls the listener from a worker thread of its own instead.
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				String pic = params.getString("pic");
				if (TextUtils.isEmpty(params.getString("access_token"))) {
					listener.onError(new WeiboException("no access token"));
				} else if (pic != null && !new File(pic).isFile()) {
					listener.onError(new WeiboException("no file " + pic));
				} else {
					try {
						listener.onComplete(new JSONObject().put("id", System.currentTimeMillis())
								.put("text", params.getString("status")).toString());
					} catch (Exception e) {
						listener.onError(new WeiboException(e.getMessage()));
					}
				}
			}
		});
	}
}

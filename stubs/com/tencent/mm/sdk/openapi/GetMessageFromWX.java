// Stand-in for the WeChat SDK's GetMessageFromWX (not served): WeChat's request for content, read from the launch
// extras ("transaction"; none when the app was not started by WeChat), and the reply to it.
package com.tencent.mm.sdk.openapi;

import android.os.Bundle;

public class GetMessageFromWX {
	public static class Req extends BaseReq {
		public Req(Bundle extras) {
			transaction = extras == null ? null : extras.getString("transaction");
		}

		public int getType() {
			return 2;
		}
	}

	public static class Resp extends BaseResp {
		public WXMediaMessage message;
	}
}

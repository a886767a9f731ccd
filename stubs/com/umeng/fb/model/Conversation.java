// Stand-in for Umeng feedback's Conversation (not served). No developer answers here: sync reports none.
package com.umeng.fb.model;

import java.util.ArrayList;
import java.util.List;

public class Conversation {
	public void sync(SyncListener listener) {
		listener.onReceiveDevReply(new ArrayList<String>());
	}

	public interface SyncListener {
		void onReceiveDevReply(List<String> replies);
	}
}

// Stand-in for the igexin push SDK's PushManager (push service; not rebuilt): initialize registers nothing.
package com.igexin.sdk;

import android.content.Context;

public class PushManager {
	private static final PushManager instance = new PushManager();

	public static PushManager getInstance() {
		return instance;
	}

	public void initialize(Context context) {
	}
}

// Stand-in for Umeng update's listener (not served). Status 1: no update.
package com.umeng.update;

public interface UmengUpdateListener {
	/**
	 * Umeng's also passes an UpdateResponse.
	 */
	void onUpdateReturned(int status);
}

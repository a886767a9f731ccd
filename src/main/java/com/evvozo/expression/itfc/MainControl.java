/*
 * Single callback that updates the top bar from a title and key.
 */
package com.evvozo.expression.itfc;

public interface MainControl {

	/**
	 * 切换顶部按钮
	 */
	public void switchTopBar(String title,int key);
}

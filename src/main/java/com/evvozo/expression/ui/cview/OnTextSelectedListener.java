/*
 * Callback that receives the text of the menu row the user tapped.
 */
package com.evvozo.expression.ui.cview;

public interface OnTextSelectedListener {
	void onTextSelected(String text);
}

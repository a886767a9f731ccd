/*
 * Indicator contract: receives its ViewFlow, view-switch callbacks and scroll offsets.
 */
package com.evvozo.expression.customview;

public interface FlowIndicator extends ViewFlow.ViewSwitchListener {

	/**
	 * 设置对应的flowview
	 * @param view
	 */
	public void setViewFlow(ViewFlow view);

	
	public void	onScrolled(int l, int t, int oldl, int oldt);
}

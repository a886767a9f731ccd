/*
 * Final step of a spin: clears busy so startSpin works again, then shows the bean that
 * SettleTicker set in the result dialog.
 */
package com.evvozo.expression.adapter;

import com.evvozo.expression.model.McGridBean;

class ResultTicker implements Runnable {
	private McGridBean bean;
	McGridAdapter grid = null;

	public ResultTicker(McGridAdapter grid) {
		this.grid = grid;
	}
	
	public void setBean(McGridBean bean) {
		this.bean = bean;
	}
	
	public void run() {
		grid.busy = false;
		grid.showResultDialog(this.bean);
	}
}

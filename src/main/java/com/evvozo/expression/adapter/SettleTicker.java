/*
 * Slow phase of the spin, posted every 260 ms. Each run moves the highlight one step onward from
 * cycleOrder[0] and stops on the first cell whose id equals keyword.
 */
package com.evvozo.expression.adapter;

import com.evvozo.expression.model.McGridBean;

class SettleTicker implements Runnable {
	private int count = 0;
	McGridAdapter grid = null;

	public SettleTicker(McGridAdapter grid) {
		this.grid = grid;
		this.count = 0;
	}
	
	public void reset() {
		this.count = 0;
	}
	
	public void run() {
		grid.getItem(grid.cycleOrder[grid.cycleIndex]).setChecked(false);
		grid.cycleIndex = count % 8;
		McGridBean bean = grid.getItem(grid.cycleOrder[grid.cycleIndex]);
		bean.setChecked(true);
		grid.notifyDataSetChanged();
		
		// A match hands the bean to ResultTicker half a second later; otherwise count advances.
		if(bean.getId().equals(grid.keyword)) {
			grid.resultTask.setBean(bean);
			grid.handler.postDelayed(grid.resultTask, 500);
		} else {
			count++;
			grid.handler.postDelayed(grid.secondPhase, 260);
		}
	}
}

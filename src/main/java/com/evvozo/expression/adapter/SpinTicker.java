/*
 * Fast phase of the spin: each run, 130 ms apart, lights the next cell in cycleOrder.
 */
package com.evvozo.expression.adapter;

class SpinTicker implements Runnable {
	private int count = 0;
	McGridAdapter grid = null;
	
	public SpinTicker(McGridAdapter grid) {
		this.grid = grid;
		count = 0;
	}
	
	public void reset() {
		count = 0;
	}
	
	public void run() {
		grid.getItem(grid.cycleOrder[grid.cycleIndex]).setChecked(false);
		grid.cycleIndex = count % 8;
		grid.getItem(grid.cycleOrder[grid.cycleIndex]).setChecked(true);
		grid.notifyDataSetChanged();
		// count runs from 0 to 24, giving 25 steps: three laps that end back on cycleOrder[0],
		// after which SettleTicker takes over.
		if(count < 24) {
			count++;
			grid.handler.postDelayed(grid.firstPhase, 130);
		} else {
			grid.secondPhase.reset();
			grid.handler.postDelayed(grid.secondPhase, 260);
		}
	}
}

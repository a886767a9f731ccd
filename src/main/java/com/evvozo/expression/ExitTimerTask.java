/*
 * TimerTask that clears MainActivity's static exitFlag when the timer fires; the activity passed
 * in is not kept.
 */
package com.evvozo.expression;

import java.util.TimerTask;

/**
 * Ends MainActivity's exit window: after it runs, back has to be pressed twice again to exit.
 */
public class ExitTimerTask extends TimerTask {
	public ExitTimerTask(MainActivity activity) {
	}

	@Override
	public void run() {
		// The flag is static, so this reset applies whichever instance scheduled the task.
		MainActivity.exitFlag = false;
	}
}

/*
 * AsyncTask run by SplashScreen. onPreExecute records the start time in the activity's startTime
 * field. doInBackground does the folder and database work off the main thread. onPostExecute then
 * starts MainActivity and finishes the splash.
 */
package com.evvozo.expression;

import android.content.Intent;
import android.os.AsyncTask;

import com.evvozo.expression.dp.SDCardDBHelper;

import java.io.File;

/**
 * The splash screen's start-up work: makes the folders the emoji app keeps under mAppPath, opens the local emoji index
 * (creating it on first run), then opens MainActivity and closes the splash once it has shown for a second.
 */
public class PreloadTask extends AsyncTask<Void, Void, Void> {
	private final SplashScreen activity;

	public PreloadTask(SplashScreen activity) {
		this.activity = activity;
	}

	@Override
	protected void onPreExecute() {
		activity.startTime = System.currentTimeMillis();
	}

	@Override
	protected Void doInBackground(Void... params) {
		// mkdirs creates missing parents, so ".temp" is made along with its subfolders; folders
		// that already exist are left as they are.
		for (String dir : new String[] { ".cache", ".temp/upload", ".temp/download", "local" }) {
			new File(MyApplication.mAppPath, dir).mkdirs();
		}
		SDCardDBHelper helper = new SDCardDBHelper(activity);
		helper.getEmojiList();
		helper.close();
		// Pads the splash to one second in total: if setup took 300 ms, rest is 700 and the thread
		// sleeps that long; past 1000 ms there is no sleep.
		long rest = 1000 - (System.currentTimeMillis() - activity.startTime);
		if (rest > 0) {
			try {
				// An interrupt only cuts the wait short; the task still goes on to onPostExecute.
				Thread.sleep(rest);
			} catch (InterruptedException e) {
			}
		}
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		activity.startActivity(new Intent(activity, MainActivity.class).setAction(Intent.ACTION_MAIN));
		activity.finish();
	}
}

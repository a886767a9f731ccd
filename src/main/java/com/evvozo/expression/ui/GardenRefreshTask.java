/*
 * A repeating task that re-posts the activity's refreshTask on its handler and plays a rotating
 * sound each time it runs.
 */
package com.evvozo.expression.ui;

import com.evvozo.expression.McApplication;

class GardenRefreshTask implements Runnable {
    final GardenActivity activity;

    GardenRefreshTask(GardenActivity gardenActivity) {
        this.activity = gardenActivity;
    }

    @Override
    public void run() {

        // 延迟5秒,再次执行refreshTask
        activity.handler.postDelayed(activity.refreshTask, 5000);

        McApplication.getInstance().playSound(activity.maxCount, 0);

        // maxCount cycles through 7, 8 and 9: after playing 9 it becomes 10, which resets to 7.
        activity.maxCount++;

        if (activity.maxCount > 9)
            activity.maxCount = 7;
    }
}

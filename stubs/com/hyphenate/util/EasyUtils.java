// Stand-in for the Hyphenate IM SDK (not served here): activity helper.
package com.hyphenate.util;

import android.app.Activity;

public class EasyUtils {
    /**
     * Uses isTaskRoot here, while the SDK counts the running task's activities.
     */
    public static boolean isSingleActivity(Activity activity) {
        return activity.isTaskRoot();
    }
}

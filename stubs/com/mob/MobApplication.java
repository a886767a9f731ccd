// Stand-in for MobSDK's MobApplication (not served): the Application that McApplication extends.
package com.mob;

import android.app.Application;

/**
 * Empty here, while MobSDK's own class sets the SDK up in onCreate.
 */
public class MobApplication extends Application {
}

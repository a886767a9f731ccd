/*
 * Activity that never stays on screen. In onCreate it broadcasts a launcher request to install a
 * home-screen shortcut named after the app, pointing at MainActivity with the launcher icon, and
 * then finishes. The page-change callbacks move the enabled state between indicator dots.
 */
package com.evvozo.expression;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.View;
import android.widget.ImageView;

public class Welcome extends BaseActivity implements OnPageChangeListener {

	private static final int[] iconResIds = { R.drawable.ic_launcher,
			R.drawable.ic_launcher, };
	private ImageView[] dots;
	private int currentPage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		Intent shortcut = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
		// 不允许重复创建
		shortcut.putExtra("duplicate", false);
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME,getString(R.string.app_name));
		Intent shortcutIntent = new Intent(Intent.ACTION_MAIN);
		shortcutIntent.addCategory(Intent.CATEGORY_LAUNCHER);
		shortcutIntent.setComponent(new ComponentName(getPackageName(),
				getPackageName()+ ".MainActivity"));
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);
		// 快捷方式的图标
		Intent.ShortcutIconResource iconRes = Intent.ShortcutIconResource.fromContext(this, R.drawable.ic_launcher);
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, iconRes);
		sendBroadcast(shortcut);
		
		finish();
	}

	public void onBtnClick(View v) {
		finish();
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageSelected(int position) {
		// Ignores positions outside iconResIds and reselection of the current page. For example,
		// moving from page 0 to page 1 disables dot 1 and re-enables dot 0.
		if (position >= 0 && position <= iconResIds.length - 1
				&& currentPage != position) {
			dots[position].setEnabled(false);
			dots[currentPage].setEnabled(true);
			currentPage = position;
		}
	}

}

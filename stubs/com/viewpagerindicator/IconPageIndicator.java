// Small working replacement for ViewPagerIndicator's IconPageIndicator (not served): the adapter's icon per page,
// centred; the current page's icon is opaque, the others faint, and a tap on one switches the page.
package com.viewpagerindicator;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class IconPageIndicator extends TabPageIndicator {
	public IconPageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	View makeTab(PagerAdapter adapter, int index) {
		ImageView icon = new ImageView(getContext());
		icon.setImageResource(((IconPagerAdapter) adapter).getIconResId(index));
		int pad = (int) (4 * getResources().getDisplayMetrics().density);
		icon.setPadding(pad, pad, pad, pad);
		icon.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		return icon;
	}

	@Override
	void mark(View tab, boolean selected) {
		// Unselected icons fade here; the library only marks icons selected and leaves their look
		// to the drawables.
		tab.setAlpha(selected ? 1f : 0.35f);
	}
}

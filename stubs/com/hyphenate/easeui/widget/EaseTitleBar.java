// Small working replacement of EaseUI's title bar (no served package): back, title, right image.
package com.hyphenate.easeui.widget;

import android.content.Context;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Only the Context constructor exists, so this bar can't be inflated from a layout XML file with
 * attributes as EaseUI's can.
 */
public class EaseTitleBar extends LinearLayout {
    private final TextView left;
    private final TextView title;
    private final ImageView right;

    public EaseTitleBar(Context context) {
        super(context);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundColor(0xff4caf50);
        left = new TextView(context);
        left.setText("< 返回");
        left.setPadding(24, 24, 24, 24);
        title = new TextView(context);
        title.setGravity(Gravity.CENTER);
        title.setTextSize(18);
        right = new ImageView(context);
        for (TextView t : new TextView[]{left, title}) {
            t.setTextColor(0xffffffff);
        }
        addView(left);
        addView(title, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(right, new LayoutParams(96, 96));
    }

    public void setTitle(String text) {
        title.setText(text);
    }

    public void setRightImageResource(int resId) {
        right.setImageResource(resId);
    }

    public void setRightLayoutClickListener(OnClickListener listener) {
        right.setOnClickListener(listener);
    }

    public void setLeftLayoutClickListener(OnClickListener listener) {
        left.setOnClickListener(listener);
    }
}

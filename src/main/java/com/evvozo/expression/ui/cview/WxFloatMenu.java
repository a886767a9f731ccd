/*
 * A draggable layout shown as a window overlay. Each touch move repositions its window so the
 * point first touched stays under the finger. Its click handler can copy a fixed string to the
 * clipboard and close the menu through FloatMenuHelper.
 */
package com.evvozo.expression.ui.cview;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.evvozo.expression.McApplication;
import com.evvozo.expression.R;

import java.lang.reflect.Field;

public class WxFloatMenu extends LinearLayout implements View.OnClickListener {
	/**
	 * Static, so the status bar height is looked up once per process; 0 means it is not yet known.
	 */
	private static int statusBarHeight;
	private WindowManager windowManager;
	private WindowManager.LayoutParams layoutParams;
	private float rawX;
	private float rawY;
	private float downRawX;
	private float downRawY;
	private float touchOffsetX;
	private float touchOffsetY;
	public WxFloatMenu(Context paramContext, AttributeSet paramAttributeSet) {
		super(paramContext, paramAttributeSet);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// The touch point inside the view, kept so the window holds that same offset from the
			// finger while dragging.
			touchOffsetX = event.getX();
			touchOffsetY = event.getY();
			downRawX = event.getRawX();
			// Raw Y is measured from the top of the screen, so the status bar height is taken off
			// before it is used as a window position.
			downRawY = event.getRawY() - getStatusBarHeight();
			rawX = event.getRawX();
			rawY = event.getRawY() - getStatusBarHeight();
			break;
		case MotionEvent.ACTION_MOVE:
			rawX = event.getRawX();
			rawY = event.getRawY() - getStatusBarHeight();
			updatePosition();
			break;
		case MotionEvent.ACTION_UP:
			if (downRawX == rawX)
			{
			}
			break;
		default:
			break;
		}
		return true;
	}
	
    /**
     * Takes windowManager from the context and layoutParams from the window this view is shown in.
     */
    private void updatePosition() {
        windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        // The cast needs the view to be added straight to a window through WindowManager, whose
        // params are WindowManager.LayoutParams.
        layoutParams = (WindowManager.LayoutParams) getLayoutParams();
        //手指移动的时候更新小悬浮窗的位置
        layoutParams.x = (int) (rawX - touchOffsetX);
        layoutParams.y = (int) (rawY - touchOffsetY);
        windowManager.updateViewLayout(this, layoutParams);
    }
	
    //用于获取状态栏的高度，使用Resource对象获取
    private int getStatusBarHeight() {
        // A failed lookup leaves 0, so the next call tries again and raw Y is used unadjusted
        // meanwhile.
        if (statusBarHeight == 0) {
            try {
                Class<?> c = Class.forName("com.android.internal.R$dimen");
                Object o = c.newInstance();
                Field field = c.getField("status_bar_height");
                int x = (Integer) field.get(o);
                statusBarHeight = getResources().getDimensionPixelSize(x);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return statusBarHeight;
    }

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.copy:
			copy("sample_wx_id");
			FloatMenuHelper.dismissFloatMenu();
			break;
		case R.id.close:
			FloatMenuHelper.dismissFloatMenu();
			break;
		default:
			break;
		}
	}
	
	/**
	 * 复制
	 * @param content
	 */
	@SuppressLint("NewApi")
	public static void copy(String content) {
		// 得到剪贴板管理器
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			// From API 11 the text goes in untrimmed as a plain-text clip with a null label; the
			// older clipboard path below trims it first.
			ClipboardManager cmb = (ClipboardManager) McApplication.getInstance().getSystemService(Context.CLIPBOARD_SERVICE);
			cmb.setPrimaryClip(ClipData.newPlainText(null, content));
			if (cmb.hasPrimaryClip()) {
				cmb.getPrimaryClip().getItemAt(0).getText();
			}
		} else {
			android.text.ClipboardManager cmb = (android.text.ClipboardManager) McApplication.getInstance().getSystemService(Context.CLIPBOARD_SERVICE);
			cmb.setText(content.trim());
		}
	}

}

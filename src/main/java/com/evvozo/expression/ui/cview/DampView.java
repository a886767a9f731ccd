/*
 * Lets a ScrollView's child be dragged with resistance when the scroll is at its top or bottom,
 * then slides it back on release. onFinishInflate picks up the child. Each touch goes through
 * handleTouch, which works in three steps. On the first move at an edge it saves the child's
 * resting bounds in originalBounds, and on later moves it shifts the child by a quarter of the
 * finger travel. On release, resetPosition animates the child back and clears the bounds. An empty
 * originalBounds is how the code knows the child is in place.
 */
package com.evvozo.expression.ui.cview;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ScrollView;

/**
 * 阻尼拖动效果的ScrollView
 */
public class DampView extends ScrollView {

	/**
	 * 手指按下时的Y坐标
	 */
	private float lastY;
	/**
	 * ScrollView的子布局
	 */
	private View contentView;
	/**
	 * 用于记录contentView初始的布局位置
	 */
	private Rect originalBounds = new Rect();

	public DampView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public DampView(Context context) {
		super(context);
	}

	@Override
	protected void onFinishInflate() {
		if (getChildCount() > 0) {
			// Only the first child is tracked; with no child, contentView stays null and
			// onTouchEvent leaves every touch to ScrollView alone.
			contentView = getChildAt(0);
		}
	}

	// 触摸事件处理函数
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if(contentView == null) {
			return super.onTouchEvent(ev);
		}
		// The drag runs before ScrollView's own handling, and the event is still passed on, so
		// normal scrolling keeps working.
		handleTouch(ev);
		return super.onTouchEvent(ev);
	}
	
	public void handleTouch(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = ev.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			float nowY = ev.getY();
			// The cast applies to the difference before the integer division by 4, which gives the
			// resistance; a finger moving down 40 px gives deltaY -10, and the child moves down 10
			// px.
			int deltaY = (int) (lastY - nowY) / 4;// 滚动距离
			lastY = nowY;
	
			if (isAtEdge()) {// 判断子View的位置，是否达到边界
				if (originalBounds.isEmpty()) {
					// The first move at an edge only saves the resting bounds and does not shift
					// the child; from then on hasPulled returns true.
					originalBounds.set(contentView.getLeft(),
							contentView.getTop(), contentView.getRight(),
							contentView.getBottom());
					break;
				}
				// 移动布局
				int top = contentView.getTop() - deltaY;
				int bottom = contentView.getBottom() - deltaY;
				contentView.layout(contentView.getLeft(), top,
						contentView.getRight(), bottom);
			}
			break;
		case MotionEvent.ACTION_UP:
			if (hasPulled()) {// 若子View的位置已经改变
				resetPosition();// 则进行回移，并动画
			}
			break;
		}
	}

	/**
	 * 开启动画移动 回到原位
	 */
	public void resetPosition() {
		// The animation's offsets are read from the dragged top and the saved top before layout
		// moves the child, so this order matters; setEmpty afterwards marks the child as back in
		// place.
		TranslateAnimation animation = new TranslateAnimation(0, 0,
				contentView.getTop(), originalBounds.top);
		animation.setDuration(200);
		contentView.startAnimation(animation);
		// 重置回原位
		contentView.layout(originalBounds.left, originalBounds.top,
				originalBounds.right, originalBounds.bottom);
		originalBounds.setEmpty();
	}

	/**
	 * @return 判断是否移动了布局
	 */
	public boolean hasPulled() {
		return !originalBounds.isEmpty();
	}

	/**
	 * @return 判断是否移动到边界
	 */
	public boolean isAtEdge() {
		// The child is at an edge when the scroll offset is 0 or equals child height minus this
		// view's height; a 2000 px child in an 800 px view is at the bottom when getScrollY is
		// 1200.
		int maxScrollAmount = contentView.getMeasuredHeight() - this.getHeight();
		int currentScrollY = getScrollY();
		if (currentScrollY == 0 || currentScrollY == maxScrollAmount)
			return true;
		return false;
	}
}

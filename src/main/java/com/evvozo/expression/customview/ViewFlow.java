/*
 * Adapter-backed horizontal pager that builds every page view up front in setAdapter and lays the
 * pages side by side, one width apart. It moves between pages by scrolling itself. Touches that go
 * past the system slop are taken from the children, dragged one to one, and snapped to a page on
 * release. setSelection is the single place that clamps the index and notifies both the switch
 * listener and the indicator.
 */
package com.evvozo.expression.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Adapter;
import android.widget.AdapterView;

/**
 * Horizontal pager over an adapter: one adapter view per page, a swipe moves to the next or previous page, and the
 * switch listener and the flow indicator hear of each switch and scroll.
 */
public class ViewFlow extends AdapterView<Adapter> {

	public interface ViewSwitchListener {
		void onSwitched(View view, int position);
	}

	private Adapter adapter;
	private int current;
	private ViewSwitchListener switchListener;
	private FlowIndicator indicator;
	private float lastX;
	private float downX;
	private final int touchSlop;

	public ViewFlow(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	@Override
	public Adapter getAdapter() {
		return adapter;
	}

	@Override
	public void setAdapter(Adapter adapter) {
		this.adapter = adapter;
		removeAllViewsInLayout();
		// All pages are created at once with a null convertView and are never recycled; a null
		// adapter leaves the flow empty.
		for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
			addViewInLayout(adapter.getView(i, null, this), -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT), true);
		}
		requestLayout();
		// Scrolls to the first page and notifies the listeners. The width may still be 0 at this
		// point, so onLayout scrolls again.
		setSelection(0);
	}

	public void setFlowIndicator(FlowIndicator indicator) {
		this.indicator = indicator;
		// The indicator is told about this flow so it can read the adapter count and the width.
		indicator.setViewFlow(this);
	}

	public void setOnViewSwitchListener(ViewSwitchListener listener) {
		switchListener = listener;
	}

	@Override
	public View getSelectedView() {
		return getChildAt(current);
	}

	@Override
	public void setSelection(int position) {
		// Clamps to the page range: with three pages, -1 becomes 0 and 5 becomes 2; with no pages
		// the result is 0.
		current = Math.max(0, Math.min(position, getChildCount() - 1));
		scrollTo(current * getWidth(), 0);
		if (switchListener != null) {
			switchListener.onSwitched(getSelectedView(), current);
		}
		if (indicator != null) {
			indicator.onSwitched(getSelectedView(), current);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int w = MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY);
		int h = MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY);
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).measure(w, h);
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		for (int i = 0; i < getChildCount(); i++) {
			// Page i spans from i to i+1 widths, so with a width of 480 the second page starts at
			// x 480.
			getChildAt(i).layout(i * (r - l), 0, (i + 1) * (r - l), b - t);
		}
		// Applying the scroll again keeps the current page in view after a size change.
		scrollTo(current * (r - l), 0);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			// The down point is recorded here too, because once a move is stolen, onTouchEvent
			// never saw the down event.
			downX = lastX = ev.getX();
		}
		// The gesture is stolen only once a move goes farther than touchSlop from the down point,
		// so taps still reach the pages.
		return ev.getAction() == MotionEvent.ACTION_MOVE && Math.abs(ev.getX() - downX) > touchSlop;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = lastX = ev.getX();
			break;
		case MotionEvent.ACTION_MOVE:
			// Scrolls by the finger's movement since the last event, so a 20 px move to the left
			// scrolls right by 20.
			scrollBy((int) (lastX - ev.getX()), 0);
			lastX = ev.getX();
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			float dx = ev.getX() - downX;
			// A release more than a quarter width from the down point turns the page. On a width
			// of 480, a left drag of 150 goes to the next page, while a drag of 100 snaps back.
			setSelection(Math.abs(dx) > getWidth() / 4 ? current + (dx < 0 ? 1 : -1) : current);
			break;
		}
		// Returning true keeps the rest of the gesture's events coming here.
		return true;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if (indicator != null) {
			// Every scroll is forwarded, including the jumps from setSelection, so the indicator's
			// dot follows drags.
			indicator.onScrolled(l, t, oldl, oldt);
		}
	}
}

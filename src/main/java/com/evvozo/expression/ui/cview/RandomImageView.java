/*
 * Places up to five RadarBean icons as pulsing RippleView children at random slots chosen from six
 * fixed positions around the view's center. A global layout listener recomputes the six slot
 * positions whenever the view's size changes. Callers fill keyWords through addKeyWord and then
 * call layoutRipples. That method clears the children, copies the slots and gives each bean its
 * own random slot. Each child's clicks go to a RandomImageClickListener built with this view.
 */
package com.evvozo.expression.ui.cview;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.bumptech.glide.Glide;
import com.evvozo.expression.model.RadarBean;
import com.evvozo.expression.util.DensityUtil;

import java.util.LinkedList;
import java.util.Random;
import java.util.Vector;

/**
 * 动态搜索的图片
 */
public class RandomImageView extends FrameLayout implements ViewTreeObserver.OnGlobalLayoutListener {

	private static final String TAG = RandomImageView.class.getSimpleName();
	
	OnViewClickListener rippleClickListener;// 关键词项点击监听
	
	private int viewWidth;
	private int viewHeight;
	/**
	 * In dp; converted to pixels wherever it is used.
	 */
	private int itemSize = 45;//小球的大小
	private Random random;
	
	private int color1 = Color.BLUE;
	private int color2 = 0xDD696969;
	
	private Vector<RadarBean> keyWords; //关键词总数
	
	LinkedList<int[]> allPositions = new LinkedList<int[]>(); //小球的位置集合
	LinkedList<int[]> availablePositions; //可用的集合
	
	public RandomImageView(Context context) {
		super(context);
		initAttrs(null, context);
	}

	public RandomImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initAttrs(attrs, context);
	}

	public RandomImageView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initAttrs(attrs, context);
	}

	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public RandomImageView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		initAttrs(attrs, context);
	}
	
	/**
	 * 设置点击事件
	 */
	public void setOnRippleViewClickListener(OnViewClickListener l) {
		rippleClickListener = l;
	}
	
	/**
	 * 添加关键词
	 */
	public void addKeyWord(RadarBean bean) {
		// Capped at 5 beans, with duplicates by equals skipped, so beans added here never use up
		// all 6 slots.
		if(keyWords.size() < 5) {
			if(!keyWords.contains(bean)) {
				keyWords.add(bean);
			}
		}
	}

	/**
	 * 获取所有的关键词Vector
	 */
	public Vector<RadarBean> getKeyWords() {
		// Returns the field itself, so changes a caller makes show up in the next layoutRipples.
		return keyWords;
	}
	
	/**
	 * 清空keywords
	 */
	public void clearKeyWords() {
		keyWords.clear();
    }
	
	/**
	 * 获取自定义属性
	 */
	private void initAttrs(AttributeSet attrs, Context context) {
		random = new Random();
		keyWords = new Vector<RadarBean>(5);
		getViewTreeObserver().addOnGlobalLayoutListener(this);
	}

	@Override
	public void onGlobalLayout() {
		int w = getWidth();
		int h = getHeight();
		// The slots are computed only when the size changes, and a resize replaces the old entries
		// with 6 new ones.
		if (viewWidth != w || viewHeight != h) {
			viewWidth = w;
			viewHeight = h;
			allPositions.clear();
			Log.d(TAG, "RandomTextView width = " + viewWidth + "; height = " + viewHeight);

			// x0 and y0 place an item's top-left so that it is centered in the padded area;
			// itemSize / 2 is integer division, giving 22 dp.
			int x0 = (viewWidth - this.getPaddingLeft() * 2) / 2 - DensityUtil.dip2px(getContext(), itemSize / 2);
			int y0 = (viewHeight - this.getPaddingTop() * 2) / 2 - DensityUtil.dip2px(getContext(), itemSize / 2);
			
			//V代表  viewWidth-leftPadding*2
			int x1 = x0 - (viewWidth-this.getPaddingLeft()*2)/2/3;
			// Every offset uses a step of U/6, where U is the width minus twice the left padding,
			// even for y; with U = 1080 the step is 180, giving slots (x0,y0), (x0-180,y0-90),
			// (x0-360,y0), (x0+180,y0-90), (x0+360,y0) and (x0,y0-180).
			int y1 = y0 - (viewWidth-this.getPaddingLeft()*2)/2/3/2;
			int x2 = x1 - (viewWidth-this.getPaddingLeft()*2)/2/3;
			int x3 = x0 + (viewWidth-this.getPaddingLeft()*2)/2/3;
			int y2 = y0 - (viewWidth-this.getPaddingLeft()*2)/2/3/2;
			int x4 = x3 + (viewWidth-this.getPaddingLeft()*2)/2/3;
			int y3 = y0 - (viewWidth-this.getPaddingLeft()*2)/2/3;
			
			allPositions.add(new int[] { x0, y0 });
			allPositions.add(new int[] { x1, y1 });
			allPositions.add(new int[] { x2, y0 });
			allPositions.add(new int[] { x3, y2 });
			allPositions.add(new int[] { x4, y0 });
			allPositions.add(new int[] { x0, y3 });
		}
	}

	/**
	 * 添加动态图标
	 */
	public void layoutRipples() {
		removeAllViews();//进行了排列 刷新布局
		// Slots are taken from a copy, so allPositions keeps all six for the next call, and
		// removing each chosen slot keeps two icons from sharing a position.
		availablePositions = (LinkedList<int[]>) allPositions.clone();
		
		// The children are cleared before this check, so an empty keyword list or a view not yet
		// laid out leaves the frame empty.
		if (viewWidth <= 0 || viewHeight <= 0 || keyWords == null || keyWords.size() <= 0) {
			return;
		}
		
		int count = keyWords.size();
		for (int i = 0; i < count; i++) {
			RadarBean geoBean = keyWords.get(i);
			
			RippleView view = new RippleView(getContext());
			view.setOnClickListener(new RandomImageClickListener(this));

			Glide.with(getContext()).load(geoBean.getIcon()).centerCrop().into(view);
			
			view.setTag(geoBean); // 设置图标信息
			view.startRipple();
			
			// nextInt picks among the slots still free; with 5 beans and 6 slots, the last pick
			// chooses between 2.
			int r = random.nextInt(availablePositions.size());
			int[] l = availablePositions.remove(r);
			FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(DensityUtil.dip2px(getContext(), itemSize),
					DensityUtil.dip2px(getContext(), itemSize));
			// Left/top gravity makes the margins offsets from the frame's top-left corner, so each
			// slot value is the item's top-left position.
			lp.gravity = Gravity.LEFT|Gravity.TOP;
			lp.leftMargin = l[0];
			lp.topMargin = l[1];
			addView(view, lp);
		}
	}
}

/*
 * Shows member avatars in a row as square CircleImageView children loaded with Glide, at most
 * maxCount of them. The slot at index maxCount-1, when reached, shows a fixed "more" icon instead
 * of a member image. onSizeChanged rebuilds the children from the list given to setMebsInfo each
 * time the size changes.
 */
package com.evvozo.expression.ui.cview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.evvozo.expression.R;
import com.evvozo.expression.ui.widget.CircleImageView;
import com.evvozo.expression.util.DensityUtil;

import java.util.List;

/**
 * 群成员对应的群id显示 
 */
public class MembersFrame extends LinearLayout {

	private int maxCount; // 容纳最大个数
	private int spacing; // 间隙
	private List<String> members;
	
	public MembersFrame(Context context) {
		super(context);
	}
	
	public MembersFrame(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray array = context.obtainStyledAttributes(attrs,
				R.styleable.MembersFrame);
		// maxCount is attribute index 0, defaulting to 6, and spacing is a fixed 5 dp; the
		// one-argument constructor sets neither.
		maxCount = array.getInt(0, 6);
		spacing = DensityUtil.dip2px(context, 5);
	}
	
	@Override
	protected void onMeasure(int wdms, int htms) {
		super.onMeasure(wdms, htms);
	}

	@Override
	protected void onSizeChanged(int w, int h, int old0, int old1) {
		super.onSizeChanged(w, h, old0, old1);
		int tw = w - getPaddingLeft() - getPaddingRight();
		int th = h - getPaddingTop() - getPaddingBottom();
		// Each square gets an equal share of the width left after maxCount+1 gaps, capped by the
		// inner height; with tw 600, spacing 10 and maxCount 6 that is (600-70)/6 = 88, then the
		// smaller of 88 and th.
		int itemSize = Math.min((tw-(maxCount+1)*spacing)/maxCount, th);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(itemSize,itemSize);
		// Each item gets only a left gap of spacing; all items share this one params object.
		lp.setMargins(spacing, 0, 0, 0);
		
		// members must be set with setMebsInfo before the first size change, or this throws. Each
		// size change replaces the views of the last one.
		removeAllViews();
		for (int i = 0; i < members.size() && i < maxCount; i++) {
			CircleImageView imageView = new CircleImageView(getContext());
			imageView.setLayoutParams(lp);
			// Index maxCount-1 gets the "more" icon, and the row ends there.
			if(i == maxCount - 1) {
				Glide.with(getContext()).load(R.drawable.ic_group_more).centerCrop().dontAnimate().into(imageView);
			} else { 
				Glide.with(getContext()).load(members.get(i)).centerCrop().dontAnimate().into(imageView);
			}
			addView(imageView);
		}
	}

	/**
	 * Only stores the list reference; nothing is rebuilt until the next size change.
	 */
	public void setMebsInfo(List<String> members) {
		this.members = members;
	}
}

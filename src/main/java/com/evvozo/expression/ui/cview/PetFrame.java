/*
 * Stacks a dock image, a pot image and an animated pet GifImageView from an inflated layout, each
 * with an image from a styleable resource attribute. The setters record the natural pixel sizes of
 * the pot and pet images by decoding only bitmap bounds. Once the pot has an on-screen width,
 * onMeasure scales the pet's layout size and bottom margin by the ratio of that width to the pot's
 * natural width. Those natural sizes start at 0 and come only from setPotSrc and setPetSrc or
 * setPetWH.
 */
package com.evvozo.expression.ui.cview;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.evvozo.expression.R;

import pl.droidsonroids.gif.GifImageView;

/**
 * 创建自定义的宠物
 */
public class PetFrame extends RelativeLayout {

	ImageView dockView;
	ImageView potView;
	GifImageView petView;
	
	private int petResId;
	private int potResId;
	private int dockResId;
	private float scale;
	
	private int potWidth;
	private int petWidth;
	private int petHeight;
	
	private final int bottomOffset = 170; 
	
	public PetFrame(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.PetFrame);
		// Attribute indexes 0, 1 and 2 hold the pet, pot and dock resources, each -1 when absent.
		petResId = ta.getResourceId(0, -1);
		potResId = ta.getResourceId(1, -1);
		dockResId = ta.getResourceId(2, -1);
		initViews(context);
		ta.recycle();
	}
	
	public void initViews(Context ctx) {
		LayoutInflater inflater = LayoutInflater.from(ctx);
		View childView = inflater.inflate(R.layout.view_pet_frame, this, true);
		dockView = (ImageView) childView.findViewById(R.id.iv_pet_dock);
		potView = (ImageView) childView.findViewById(R.id.iv_pet_pot);
		petView = (GifImageView) childView.findViewById(R.id.role);
		
		dockView.setImageResource(dockResId);
		potView.setImageResource(potResId);
		petView.setImageResource(petResId);
	}
	
	@Override
	protected void onMeasure(int wms, int hms) {
		
		// Until the pot has been laid out with a width, the pet keeps its inflated layout params.
		if(potView.getWidth() != 0) {
			// These index lookups take the pot and the pet to be this frame's second and third
			// children.
			ImageView potView = (ImageView) getChildAt(1);
			// A pot shown 300 px wide with a natural width of 600 gives scale 0.5, so a 400x500
			// pet becomes 200x250 with a bottom margin of -(170*0.5) = -85.
			scale = potView.getWidth() / new Float(potWidth);
			
			GifImageView gifView = (GifImageView) getChildAt(2);
			
			RelativeLayout.LayoutParams lp = (LayoutParams) gifView.getLayoutParams();
			lp.width = (int) (scale * petWidth);
			lp.height = (int) (scale * petHeight);
			// The params are edited in place before super.onMeasure, so this same pass measures
			// the pet at the new size.
			lp.setMargins(0, 0, 0, (int)(-bottomOffset*scale));
		}
		super.onMeasure(wms, hms);
	}
	
	public ImageView getPotImageView() {
		return (ImageView) getChildAt(1);
	}
	
	public GifImageView getPetImageView() {
		return (GifImageView) getChildAt(2);
	}
	
	/**
	 * Only the pot's width is kept, because it is the divisor of scale.
	 */
	public void setPotSrc(int resId) {
		int size[] = decodeSize(getResources(), resId);
		potWidth = size[0];
	}
	
	public void setPetSrc(int resId) {
		int size[] = decodeSize(getResources(), resId);
		petWidth = size[0];
		petHeight = size[1];
	}
	
	/**
	 * Takes the pet size directly as {width, height} without decoding a resource.
	 */
	public void setPetWH(int[] wh) {
		petWidth = wh[0];
		petHeight = wh[1];
	}
	
	public void setDockSrc(int resId) {
		decodeSize(getResources(), resId);
	}
	
	/**
	 * inJustDecodeBounds reads only the image size without building a bitmap; {0, 0} is returned
	 * when res is null or decoding is cancelled or fails.
	 */
	public int[] decodeSize(Resources res, int id) {
		int size[] = new int[2];
		if (res != null) {
			final BitmapFactory.Options opts = new BitmapFactory.Options();
			opts.inSampleSize = 1;
			opts.inJustDecodeBounds = true;
			BitmapFactory.decodeResource(res, id, opts);
			if(opts.mCancel || opts.outWidth == -1 || opts.outHeight == -1) {		
			} else {
				size[0] = opts.outWidth;
				size[1] = opts.outHeight;
			}
		}
		return size;
	}
}

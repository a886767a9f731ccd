/*
 * Full-screen preview that draws the current plant from McApplication's initPlant over its tub and
 * ground images. The intent's action and url extras can swap in one image: action TUB replaces the
 * tub URL and GROUND replaces the ground URL. onCreate binds views, loads the ground, measures the
 * screen and calls refresh, which redraws the plant only when level or state differs from the last
 * drawn pair. State 0 shows one still image read from the plant's /.exp storage directory, and
 * other states build a looping animation. onDestroy releases the builder and recycles the frames.
 */
package com.evvozo.expression.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.evvozo.expression.McApplication;
import com.evvozo.expression.R;
import com.evvozo.expression.ui.widget.anim.AnimationBuilder;
import com.evvozo.expression.ui.widget.anim.AssetSource;
import com.evvozo.expression.ui.widget.anim.Frame;
import com.evvozo.expression.ui.widget.anim.FrameGroup;
import com.evvozo.expression.ui.widget.anim.FrameLoader;
import com.evvozo.expression.util.DensityUtil;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

/**
 * 预览小植物效果。
 */
public class PreviewActivity extends BaseActivity {
	
	int densityDpi = -1;	// dpi
	float density;

    // 屏幕宽度
    int screenWidth;

	int offset = 0;

	Properties plantProperties;
	
	ImageView tubImage;
	ImageView plantImage;
	ImageView groundImage;

	/**
	 * Last drawn level and state. Both start at 0, so a first refresh with level 0 and state 0
	 * draws no plant.
	 */
	int currentLevel;
	int currentState;
	/**
	 * Kept so the previous builder can be released before a rebuild, and so both can be freed in
	 * onDestroy.
	 */
	AnimationBuilder animationBuilder;
	AnimationDrawable animationDrawable;

	/**
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			Intent intent = getIntent();
			// Without an intent nothing is set up. Any exception during setup, including one from
			// the first refresh, finishes the activity.
			if (intent != null) {
				action = intent.getStringExtra("action");
				url = intent.getStringExtra("url");
				initViews();
				initMetrics();
			}
		} catch (Exception e) {
			finish();
		}
	}

	private String action, url;

	private long lastClickTime;					// 最后一次点击的时间
	/**
	 * Minimum gap, in milliseconds, between two accepted clicks.
	 */
	private int clickIntervalMs = 500;		// 连续做两次操作的间隔时间

	private void initViews() {

		setContentView(R.layout.activity_preview);

		tubImage = (ImageView) findViewById(R.id.pot_background_view);
		plantImage = (ImageView) findViewById(R.id.plant_img);
        groundImage = (ImageView) findViewById(R.id.ground_img);
	}

	private void initMetrics() {

		loadGround();

		// 获取分辨率密度。
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
        screenWidth = metrics.widthPixels;
		densityDpi = metrics.densityDpi;
		density = 320.0F / densityDpi;
		// 将图像素材缩放 和当前设备密度一致
		int thumbWidth = (int) (254 / density);
		RelativeLayout.LayoutParams labelParams = (RelativeLayout.LayoutParams) tubImage
				.getLayoutParams();
		labelParams.width = thumbWidth;

		refresh();
	}

	/**
	 * Loads plant_p from the plant's /.exp directory on the first call and caches it; later calls
	 * return the cached object whatever plantId they pass. A read failure is printed and leaves
	 * the cached Properties empty.
	 */
	private Properties loadPlantProperties(String plantId) {
		if (plantProperties == null) {
			plantProperties = new Properties();
			File myDir = DensityUtil.getStorageDir(this, "/.exp/" + plantId);
			try {
				FileInputStream fi = new FileInputStream(
						new File(myDir, "plant_p"));
				plantProperties.load(fi);
			} catch (Exception e1) {
				e1.printStackTrace();
			}
		}
		return plantProperties;
	}

	private void refreshPlant() {
		
		loadTub();

		int lifecycle = McApplication.getInstance().initPlant.getLevel();
		
		int state = McApplication.getInstance().initPlant.getState();
		
		// The comparison uses the raw level, before the cap below, so moving from level 5 to 6
		// still rebuilds although both draw level 4.
		if ((currentLevel != lifecycle) || (currentState != state)) {
			currentLevel = lifecycle;
			currentState = state;

			if (animationBuilder != null) {
				animationBuilder.release();
			}
			
			String plantId = McApplication.getInstance().initPlant
					.getVarietyId();

			Properties prop = loadPlantProperties(plantId);
			// Levels above 4 use the level-4 assets.
			if (lifecycle > 4) {
				lifecycle = 4;
			}
			
			if (state != 0) {
				String[] frameSets = null;
				String[] frmSerials = null;
				String strOffsetBM = null;
				// State 3 reads the _s keys and every other non-zero state reads _h. A missing _n
				// or _t key makes trim throw NullPointerException.
				if (state == 3) {
					frameSets = prop.getProperty(
							"plant_" + plantId + "_" + lifecycle + "_s" + "_"
									+ "n").trim().split(",");
					frmSerials = prop.getProperty(
							"plant_" + plantId + "_" + lifecycle + "_s" + "_"
									+ "t").trim().split(",");
					strOffsetBM = prop.getProperty(
							"plant_" + plantId + "_" + lifecycle + "_s" + "_"
									+ "m");
				} else {
					frameSets = prop.getProperty(
							"plant_" + plantId + "_" + lifecycle + "_h" + "_"
									+ "n").trim().split(",");
					frmSerials = prop.getProperty(
							"plant_" + plantId + "_" + lifecycle + "_h" + "_"
									+ "t").trim().split(",");
					strOffsetBM = prop.getProperty(
							"plant_" + plantId + "_" + lifecycle + "_h" + "_"
									+ "m");
				}
				
				// 设置偏移距离
				int offsetBM = 0;
				if (!TextUtils.isEmpty(strOffsetBM)) {
					offsetBM = Integer.parseInt(strOffsetBM.trim());
				}

				// Frames come through AssetSource for the plant id, while the properties were read
				// from the storage directory.
				AssetSource assets = new AssetSource(this, plantId);
				FrameLoader loader = new FrameLoader(assets);
				List<FrameGroup> groups = new ArrayList<FrameGroup>();

				for (String frameSet : frameSets) {
					if (loader.load(frameSet)) {
						// 获取到一组帧
						groups.add(loader.getFrameGroup());
					}
				}

				// 用默认尺寸构造动画
				animationBuilder = new AnimationBuilder(assets);
				animationBuilder.setDensity(320);
				animationDrawable = animationBuilder.build(groups, getResources());

				// On failure the activity finishes and a toast reports it.
				if (animationDrawable == null) {
					finish();
					Toast.makeText(this, "Unable to create animation", Toast.LENGTH_SHORT).show();
					return;
				}

				animationDrawable.setOneShot(false);

				float bottomMargin = 0;
				// 取第一帧计算偏移。
				Frame frame = (Frame) groups.get(0).getFrames().get(0);
				float value = 167f;
				float realDensity = 320.0F / densityDpi;
				// Worked example at 320 dpi (realDensity 1): position.y 300, bounds end.y 250 and
				// start.y 20 give 30, negated to -30; with offset 10 the margin is -30 - 10 + 167
				// = 127 px.
				float rb_y = frame.getPosition().y / realDensity - frame.getBounds().end.y
						/ realDensity - frame.getBounds().start.y / realDensity;
				rb_y = -(int) rb_y;
				int rb_w = offsetBM;
				bottomMargin = rb_y - rb_w / realDensity + value
						/ realDensity;

				// 设置位置
				RelativeLayout.LayoutParams imageParams = (RelativeLayout.LayoutParams) plantImage
						.getLayoutParams();
				imageParams.setMargins(0, 0, 0, (int) bottomMargin);
				plantImage.setImageDrawable(animationDrawable);
				animationDrawable.start();
			} else {
				
				// For state 0, the _d key names a single image file in the plant's storage
				// directory and _d_m gives its offset. Any failure reading or decoding the file is
				// swallowed.
				String name = prop.getProperty(
						"plant_" + plantId + "_" + lifecycle + "_" + "d");
				String strOffsetBM = prop.getProperty(
						"plant_" + plantId + "_" + lifecycle + "_" + "d" + "_"
								+ "m");
				int offsetBM = 0;
				if (!TextUtils.isEmpty(strOffsetBM)) {
					offsetBM = Integer.parseInt(strOffsetBM.trim());
				}

				try {
					File myDir = DensityUtil.getStorageDir(PreviewActivity.this, "/.exp/" + plantId);
					FileInputStream fi = new FileInputStream(new File(myDir, name));
					Bitmap bitmap = BitmapFactory.decodeStream(fi);
					// Marked as 320 dpi so the drawable scales to the screen density.
					bitmap.setDensity(320);

					BitmapDrawable draw = new BitmapDrawable(getResources(), bitmap);
					plantImage.setImageDrawable(draw);
					float bottomMargin = 0;
					float value = 167f;
					float realDensity = 320.0F / densityDpi;
					// Example at 480 dpi: realDensity ≈ 0.667, so offset 20 and gap 167 give -30 +
					// 250.5 = 220.5, cast to 220 px.
					bottomMargin = 0 - offsetBM / realDensity + value / realDensity;

					// 设置位置
					RelativeLayout.LayoutParams imageParams = (RelativeLayout.LayoutParams) plantImage.getLayoutParams();
					imageParams.setMargins(0, 0, 0, (int) bottomMargin);
				} catch (Exception e) {
				}
			}
			
		}
	}

	/**
	 * Public entry that redraws the plant; it does no drawing when level and state are unchanged.
	 */
	public void refresh() {
		refreshPlant();
	}

	/**
	 * 判断短时间内是否重复操作。
	 */
	private boolean isDoubleClick() {
		// 防止按钮被连续点击
		long time = System.currentTimeMillis();
		// lastClickTime is updated even for a rejected click, so steady taps keep being rejected.
		// Taps at t, t+300 and t+700 ms are accepted, rejected (300 < 500) and rejected (400 <
		// 500).
		long timeD = time - lastClickTime;
		boolean isDouble = timeD < clickIntervalMs;
		lastClickTime = time;
		return isDouble;
	}

	/*
	 * 点击事件
	 */
	public void onClick(View v) {
		if (isDoubleClick()) {
			return;
		}

		switch (v.getId()) {

		// Both ids close the preview after the click sound.
		case R.id.preview_content:
		case R.id.root_view:
			McApplication.getInstance().playSound(1, 0);
			finish();
			break;
		default:
			break;

		}

	}
	
	// 回收动画帧
	private void recycleFrames(AnimationDrawable animation) {
		// Stops the animation, recycles each frame bitmap and clears callbacks. The frames cannot
		// be drawn afterwards, so this runs only from onDestroy.
		if (animation != null) {
			animation.stop();
			for (int i = 0; i < animation.getNumberOfFrames(); i++) {
				Drawable d = animation.getFrame(i);
				if (d instanceof BitmapDrawable) {
					((BitmapDrawable) d).getBitmap().recycle();
				}
				d.setCallback(null);
 			}
			animation.setCallback(null);
		}
	}
	
	@Override
	protected void onDestroy() {
		// The builder is released first, then the last animation's frames are recycled; both
		// fields are set to null.
		if (animationBuilder != null) {
			animationBuilder.release();
			animationBuilder = null;
		}
		if (animationDrawable != null) {
			recycleFrames(animationDrawable);
			animationDrawable = null;
		}
		super.onDestroy();
	}

	private void loadTub() {
		String tub = "";
		// With action TUB the url extra is shown; otherwise initPlant's tub image path is used.
		if ("TUB".equals(action)) {
			tub = url;
		} else {
			tub = McApplication.getInstance().initPlant.getTub().getImagePath();
		}

		Glide.with(this)
				.load(tub)
				.centerCrop()
				.diskCacheStrategy(DiskCacheStrategy.ALL)
				.placeholder(R.drawable.plant_pot_g)
				.into(tubImage);
	}

	private void loadGround() {
		String ground = "";
		// With action GROUND the url extra is used; otherwise initPlant's ground icon is used.
		// Unlike the tub, the ground is not center-cropped.
		if ("GROUND".equals(action)) {
			ground = url;
		} else {
			ground = McApplication.getInstance().initPlant.getGround().getIcon();
		}

		Glide.with(this)
				.load(ground)
				.diskCacheStrategy(DiskCacheStrategy.ALL)
				.placeholder(R.drawable.ground)
				.into(groundImage);
	}


}

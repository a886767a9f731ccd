/*
 * Test screen that shows the animation assets of plant 1009 over a pot so each level and state can
 * be checked by hand. onCreate binds the views and calls setupLayout, which sizes the pot and runs
 * loadAnimation. onClick sets stateType and reloads: 1 and 2 select the two animated states and 3
 * a single still image. btn_edit only steps frameIndex through 1 to 4, and the new level takes
 * effect at the next reload.
 */
package com.evvozo.expression.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.evvozo.expression.R;
import com.evvozo.expression.ui.widget.anim.AnimationBuilder;
import com.evvozo.expression.ui.widget.anim.Frame;
import com.evvozo.expression.ui.widget.anim.FrameGroup;
import com.evvozo.expression.ui.widget.anim.FrameLoader;
import com.evvozo.expression.ui.widget.anim.PlantAssets;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

/**
 * 测试植物动画素材用。
 */
public class PlantActivityAnimTest extends BaseActivity {
	
	/*
	 * 构造函数
	 */
	public PlantActivityAnimTest() {
	}
	
	/**
	 * density is 320 / densityDpi; sizes are given for 320 dpi and divided by it.
	 */
	int densityDpi = -1;				// dpi
	float density;

	ImageView thumbnailView;
	ImageButton toggleButton;
	ImageView plantImage;
	EditText nameInput;
	TextView nameText;
	
	InputMethodManager inputMethodManager;
	
	String varietyId = "1000";				// 默认种子类型ID
	String tubId = "10000";					// 花盆

	/**
	 * frameIndex is the level in the property keys (1 to 4). stateType picks the key family: 1
	 * uses h, 2 uses s and 3 uses the still d image.
	 */
	int frameIndex = 1;
	int stateType = 1;
	String plantId = "1009";					// 植物ID
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_plant_test);
		
		toggleButton = (ImageButton) findViewById(R.id.btn_edit);
		plantImage = (ImageView) findViewById(R.id.plant_img);
		thumbnailView = (ImageView) findViewById(R.id.pot_background_view);
		nameInput = (EditText) findViewById(R.id.et_plant_name);
		nameText = (TextView) findViewById(R.id.plant_name);
		
		inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

		setupLayout();
	}
	
	/**
	 * 调整页面布局。
	 */
	private void setupLayout() {
		
		// 获取分辨率密度。
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		densityDpi = metrics.densityDpi;
		density = 320.0F / densityDpi;
		
		// 将图像素材缩放到和当前设备密度一致。
		int thumbWidth = (int) (254 / density);
		// Example at 480 dpi: density ≈ 0.667, so the 254 x 168 pot becomes 381 x 252 px.
		int thumbHeight = (int) (168 / density);
		RelativeLayout.LayoutParams labelParams = (RelativeLayout.LayoutParams) thumbnailView.getLayoutParams();
		labelParams.width = thumbWidth;
		labelParams.height = thumbHeight;

		loadThumbnail("");		// 显示花盆

		loadAnimation();
	}
	
	/**
	 * 加载花盆图像素材。
	 * @param thumb 花盆图片地址
	 */
	private void loadThumbnail(String thumb) {
		
		Glide.with(this)
		.load(thumb)
		.centerCrop()
		.diskCacheStrategy(DiskCacheStrategy.ALL)
		.placeholder(R.drawable.plant_pot_g)
		.into(thumbnailView);
	}
	
	private void loadAnimation() {
		
		PlantAssets assets = new PlantAssets(this, plantId);
		Properties properties = new Properties();
		try {
			// If reading plant_p throws IOException, the trace is printed and loading goes on with
			// empty properties.
			properties.load(assets.openAsset("plant_p"));
		} catch (IOException e) {
			e.printStackTrace();
		}
		if (stateType == 3) {
			// For state 3, the keys plant_1009_<level>_d and plant_1009_<level>_d_m give the image
			// file and its bottom offset.
			String name = properties.getProperty(
					"plant_" + plantId + "_" + frameIndex + "_" + "d");
			String strOffsetBM = properties
					.getProperty("plant_" + plantId + "_" + frameIndex + "_"
							+ "d" + "_" + "m");
			int offsetBM = 0;
			if (!TextUtils.isEmpty(strOffsetBM)) {
				offsetBM = Integer.parseInt(strOffsetBM.trim());
			}
			System.out.println("proMargin:" + offsetBM);
			try {
				// Any failure decoding or placing the image is swallowed by the empty catch,
				// leaving the old drawable in place.
				Bitmap bitmap = BitmapFactory.decodeStream(assets
						.openAsset(name));
				// Marking the bitmap as 320 dpi lets BitmapDrawable scale it to the screen
				// density.
				bitmap.setDensity(320);

				BitmapDrawable draw = new BitmapDrawable(getResources(), bitmap);
				plantImage.setImageDrawable(draw);
				float bottomMargin = 0;
				float value = 167f;
				float realDensity = 320.0F / densityDpi;
				// Example at 320 dpi (realDensity 1) with offset 20: 0 - 20 + 167 = 147 px.
				bottomMargin = 0 - offsetBM / realDensity + value / realDensity;

				// 设置位置
				RelativeLayout.LayoutParams imageParams = (RelativeLayout.LayoutParams) plantImage
						.getLayoutParams();
				imageParams.setMargins(0, 0, 0, (int) bottomMargin);
				plantImage.setLayoutParams(imageParams);
			} catch (Exception e) {
			}

		} else {
			Properties prop = properties;
			
			float bottomMargin = 0;
			float padding = 167f;
			
			// lifecycle is h for stateType 1 and s for any other value reaching this branch.
			String lifecycle = "";
			
			if (stateType == 1) {
				lifecycle = "h";
			} else {
				lifecycle = "s";
			}

			// 用默认尺寸构造动画
			AnimationBuilder builder = new AnimationBuilder(assets);
			builder.setDensity(320);
			AnimationDrawable animation = null;
			FrameLoader loader = new FrameLoader(assets);
			List<FrameGroup> groups = new ArrayList<FrameGroup>();
			
			
			String[] frameSets = null;

			// The _n value is a comma-separated list of frame set names, and sets that fail to
			// load are skipped. If the key is missing, trim throws NullPointerException.
			String name = prop.getProperty(
					"plant_" + plantId + "_" + frameIndex + "_" + lifecycle
							+ "_" + "n").trim();
			frameSets = name.split(",");
			for (String frameSet : frameSets) {
				if (loader.load(frameSet)) {
					// 获取到一组帧
					groups.add(loader.getFrameGroup());
				}
			}

			// All loaded groups go into one animation; a null result is handled below.
			animation = builder.build(groups, getResources());
			
			if (animation == null) {
	            Toast.makeText(this, "Unable to create animation", Toast.LENGTH_SHORT).show();
	            return;
	        }
			
			animation.setOneShot(false);

			// 设置偏移距离
			String strOffsetBM = prop.getProperty(
					"plant_" + plantId + "_" + frameIndex + "_" + lifecycle
							+ "_" + "m");
			int offsetBM = 0;
			if (!TextUtils.isEmpty(strOffsetBM)) {
				offsetBM = Integer.parseInt(strOffsetBM.trim());
			}
			System.out.println("proMargin:" + offsetBM);
			// 取第一帧计算偏移。
			Frame frame = (Frame) groups.get(0).getFrames().get(0);
			float rb_y = frame.getPosition().y / density - frame.getBounds().end.y / density - frame.getBounds().start.y / density;
			rb_y = -(int) rb_y;
			int rb_w = offsetBM;
			bottomMargin = rb_y - rb_w / density + padding / density;

			// 设置位置
			RelativeLayout.LayoutParams imageParams = (RelativeLayout.LayoutParams) plantImage
					.getLayoutParams();
			imageParams.setMargins(0, 0, 0, (int) bottomMargin);
			// setLayoutParams applies the new margin and requests a layout.
			plantImage.setLayoutParams(imageParams);
			
			plantImage.setImageDrawable(animation);
			animation.start();
		}
		
	}
	
	@Override
	public void onBackPressed() {
		if (nameInput.getVisibility() == View.VISIBLE) {
			nameInput.setVisibility(View.GONE);
			nameText.setVisibility(View.VISIBLE);
		} else {
			finish();
		}
	}
	
	public void onClick(View v) {
		
		switch(v.getId()) {
        case R.id.btn_pet:
            stateType = 1;
            loadAnimation();
            break;
        case R.id.btn_pot:
            stateType = 2;
            loadAnimation();
            break;
        case R.id.btn_plant: {
            stateType = 3;
            loadAnimation();
            break;
        }
        case R.id.btn_edit:
            // Steps the level 1, 2, 3, 4 and then back to 1; the view is not reloaded until a
            // state button is pressed.
            frameIndex++;
            if(frameIndex>4){
                frameIndex = 1;
            }
        break;
		}
	}
	
}

/*
 * Screen where the user adopts a plant: it shows a pot image and a looping plant animation, lets
 * the user edit a nickname, pick a pet (variety) and a pot in other screens, and sends the choice
 * to the /game/plant endpoint. onCreate binds the views and starts initTask. setupLayout,
 * unpackResources and showGuide hold the page setup steps; unpackResources calls setupLayout only
 * after the bundled 1003 package is unzipped. Picks returned through onActivityResult update
 * varietyId, tubId and knotSeed, and submitPlant sends these along with the trimmed name.
 */
package com.evvozo.expression.ui;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.evvozo.expression.McApplication;
import com.evvozo.expression.R;
import com.evvozo.expression.user.UserSession;
import com.evvozo.expression.http.GameHttpClient;
import com.evvozo.expression.ui.widget.anim.AnimationBuilder;
import com.evvozo.expression.ui.widget.anim.AssetOpener;
import com.evvozo.expression.ui.widget.anim.AssetSource;
import com.evvozo.expression.ui.widget.anim.Frame;
import com.evvozo.expression.ui.widget.anim.FrameGroup;
import com.evvozo.expression.ui.widget.anim.FrameLoader;
import com.evvozo.expression.ui.widget.guide.GuideDimens;
import com.evvozo.expression.ui.widget.guide.GuideManager;
import com.evvozo.expression.util.DensityUtil;
import com.evvozo.expression.util.ZipUtils;
import com.loopj.android.http.RequestParams;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.Properties;

/**
 *	种植植物页面。
 */
public class PlantActivity extends BaseActivity implements View.OnClickListener {

	/*
	 * 构造函数
	 */
	public PlantActivity() {
	}

	/**
	 * densityDpi is filled by setupLayout. density is the ratio 320 / densityDpi, so sizes written
	 * for a 320 dpi screen are divided by it to fit the device.
	 */
	int densityDpi = -1;				// dpi
	float density;

    ImageView thumbnailView;
    ImageButton editToggleButton;
    ImageView plantImage;
    View guideTarget;
	EditText nameInput;
	TextView nameText;

	/**
	 * varietyId, tubId and knotSeed are the values submitPlant sends, and they keep these defaults
	 * until a pet or pot pick replaces them in onActivityResult.
	 */
	String varietyId = "1003";				// 默认种子类型ID
	String tubId = "10000";
	String potPath;
	String nickname;
	String petName;

	Button petButton;
    Button potButton;
    Button plantButton;

    GuideManager guideManager;

	/**
	 * Built with the field initializers and started at the end of onCreate, after every view field
	 * is bound.
	 */
	PlantInitTask initTask = new PlantInitTask(PlantActivity.this);			// 初始化页面的异步任务

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		
		// 初始化View
        editToggleButton = (ImageButton) findViewById(R.id.btn_edit);
        plantImage = (ImageView) findViewById(R.id.plant_img);
        guideTarget = findViewById(R.id.my_plant);
		thumbnailView = (ImageView) findViewById(R.id.pot_background_view);
		nameInput = (EditText) findViewById(R.id.et_plant_name);
		nameText = (TextView) findViewById(R.id.plant_name);
		thumbnailView.setOnClickListener(this);
		petButton = (Button) findViewById(R.id.btn_pet);
		potButton = (Button) findViewById(R.id.btn_pot);
        plantButton = (Button) findViewById(R.id.btn_plant);
		inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

		// 启动初始化任务
        initTask.execute();
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
	}

    /**
     * Shows the first-run guide only when GuideManager.shouldShow reports it for guide 0; it
     * points at guideTarget and hands the start button to GuideStartListener.
     */
    final void showGuide() {
        // 显示引导用户的材料
        if (GuideManager.shouldShow(this, 0)) {
            guideManager = GuideManager.getInstance();
            guideManager.init(this, 0);
            guideManager.setTarget(guideTarget, 2, false);
            guideManager.setContent("欢迎来到口袋植物\n让我们学习怎么领养小植物吧！", "开始教程", GuideDimens.of(this, 200));
            guideManager.setStartListener(new GuideStartListener(this));
        }
    }

	/**
	 * 调整页面布局。
	 */
	final void setupLayout() {

		// 获取分辨率密度。
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		densityDpi = metrics.densityDpi;
		// Example: at 480 dpi density is 320 / 480 ≈ 0.667, so the 254 px pot width becomes 381
		// px; at 160 dpi density is 2 and the width becomes 127 px.
		density = 320.0F / densityDpi;
		
		// 将图像素材缩放到和当前设备密度一致。
		int thumbWidth = (int) (254 / density);
		// Only the width is changed on the existing params object; the height stays as laid out.
		RelativeLayout.LayoutParams labelParams = (RelativeLayout.LayoutParams) thumbnailView.getLayoutParams();
		labelParams.width = thumbWidth;

		loadThumbnail("");		// 显示花盆
			
		// Always plays variety 1003 here, the same id unpackResources extracts, whatever varietyId
		// holds.
		playPlantAnimation("1003");
	}

	/**
	 * Glide shows the plant_pot_g placeholder while the image loads and caches both the source and
	 * the center-cropped result on disk.
	 */
	private void loadThumbnail(String thumb) {
        Glide.with(this)
                .load(thumb)
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.plant_pot_g)
                .into(thumbnailView);
	}

    /**
     * Returns null when opening or parsing the named asset throws, so callers must check for null
     * before reading keys.
     */
    private Properties loadProperties(String plantName, AssetOpener assets) {
		Properties properties = null;
        try {
            properties = new Properties();
			properties.load(assets.openAsset(plantName));
        } catch (Exception e) {
            return null;
        }
		return properties;
	}
	
	/**
	 * Builds a looping animation for the plant's level-1 h frames and places it above the pot. The
	 * key plant_<id>_1_h_n names the frame set and plant_<id>_1_h_m gives a bottom offset in 320
	 * dpi pixels.
	 */
	private void playPlantAnimation(String plantId) {
		// 构造plant animation。
		float value = 167f;

        Properties properties;
        AssetSource assets;
        assets = new AssetSource(this, plantId);
		properties = loadProperties("plant_p", assets);
		if (properties == null) {
            Toast.makeText(this, "Unable to create animation", Toast.LENGTH_SHORT).show();
            return;
        }

        // 用默认尺寸构造动画
        AnimationBuilder builder = new AnimationBuilder(assets);
		// Frames are treated as drawn for 320 dpi, the same reference density used for the margins
		// below.
		builder.setDensity(320);
		AnimationDrawable animation = null;
		FrameLoader loader = new FrameLoader(assets);
		FrameGroup group = null;
		// loadProperties returns null when the asset can't be read, and that case returns
		// above. A missing key passes null to the loader.
		if (loader.load(properties.getProperty("plant_"+ plantId + "_1" + "_h_n"))) {
			// 获取到一组帧
			group = loader.getFrameGroup();
			animation = builder.build(group, getResources());
		}

		if (animation == null) {
            Toast.makeText(this, "Unable to create animation", Toast.LENGTH_SHORT).show();
            return;
        }
		
		// setOneShot(false) makes the animation loop.
		animation.setOneShot(false);
		
		// 设置偏移距离
		float bottomMargin = 0;
		String strOffsetBM = properties.getProperty("plant_"+ plantId + "_1" + "_h_m");
		int offsetBM = 0;
		if (!TextUtils.isEmpty(strOffsetBM)) {
			// parseInt throws NumberFormatException on a non-numeric value; only surrounding
			// whitespace is tolerated.
			offsetBM = Integer.parseInt(strOffsetBM.trim());
		}
		// 取第一帧计算偏移。
		Frame frame = (Frame) group.getFrames().get(0);
		// Worked example at 320 dpi (density 1): position.y 300, bounds end.y 250 and start.y 20
		// give 300 - 250 - 20 = 30, negated to -30; with offset 10 the margin is -30 - 10 + 167 =
		// 127 px.
		float rb_y = frame.getPosition().y / density - frame.getBounds().end.y / density
				- frame.getBounds().start.y / density;
		// The cast truncates toward zero before the sign flips, so 30.8 becomes -30.
		rb_y = -(int) rb_y;
        int rb_w = offsetBM;
        // rb_w / density is float division because density is a float.
        bottomMargin = rb_y - rb_w / density + value / density;
		// 设置位置
		RelativeLayout.LayoutParams imageParams = (RelativeLayout.LayoutParams) plantImage
				.getLayoutParams();
		imageParams.setMargins(0, 0, 0, (int) bottomMargin);
		
		plantImage.setImageDrawable(animation);
		animation.start();
		
		// AnimStartRunnable is queued on the UI thread to run after the current callback returns.
		plantImage.post(new AnimStartRunnable(this));

	}

    @Override
    public void onBackPressed() {
        // While editing, Back leaves edit mode without copying the typed text into nameText;
        // otherwise it closes the screen.
        if (nameInput.getVisibility() == View.VISIBLE) {
        	editToggleButton.setImageResource(R.drawable.my_plant_button_edit);
            nameInput.setVisibility(View.GONE);
            nameText.setVisibility(View.VISIBLE);
        } else {
            finish();
        }
    }

    InputMethodManager inputMethodManager;

    @Override
	public void onClick(View v) {
		
		switch(v.getId()) {
            case R.id.btn_edit:
                McApplication.getInstance().playSound(1, 0);
                // The edit button toggles. From editing it hides the keyboard, copies the trimmed
                // text into nameText and restores the edit icon. From viewing it shows the input
                // field.
                if (nameInput.getVisibility() == View.VISIBLE) {
                    inputMethodManager.hideSoftInputFromWindow(nameInput.getWindowToken(), 0);
                    editToggleButton.setImageResource(R.drawable.my_plant_button_edit);
                    nameText.setText(nameInput.getText().toString().trim());
                    nameText.setVisibility(View.VISIBLE);
                    nameInput.setVisibility(View.GONE);
                } else {
                    editToggleButton.setImageResource(R.drawable.my_plant_button_edit_unclick);
                    nameInput.setVisibility(View.VISIBLE);
                    nameText.setVisibility(View.GONE);
                }
                break;
            case R.id.btn_pet:
            {
				McApplication.getInstance().playSound(1, 0);
				// Request codes are 100 for pet, 101 for pot and 102 for flower shop;
				// onActivityResult handles only 100 and 101.
				Intent intent = new Intent(this, MyPetActivity.class);
				startActivityForResult(intent, 100);
				break;
			}
            case R.id.btn_plant: {
                McApplication.getInstance().playSound(1, 0);
                nickname = nameInput.getText().toString().trim();
                // A name of only spaces trims to empty and is rejected here, so submitPlant is
                // reached only with a non-empty name.
                if (TextUtils.isEmpty(nickname)) {
                    Toast.makeText(PlantActivity.this, "昵称不能为空！", Toast.LENGTH_SHORT).show();
                    break;
                }
                submitPlant();
                break;
            }
            case R.id.btn_pot: {
				McApplication.getInstance().playSound(1, 0);
				Intent intent = new Intent(this, MyPotActivity.class);
				startActivityForResult(intent, 101);
				break;
			}
            case R.id.btn_flower_shop: {
				McApplication.getInstance().playSound(1, 0);
				Intent intent = new Intent(this, FlowerShopActivity.class);
				startActivityForResult(intent, 102);
				break;
			}
			default:
				break;
		}
	}

	/**
	 * Sent with the plant request; replaced by the knotSeed extra from the pet screen, which falls
	 * back to 1.
	 */
	int knotSeed = 1;

	/**
	 * Sends the session token, app version, chosen variety, trimmed name, pot id and knotSeed
	 * through GameHttpClient.get to /game/plant; PlantRequestHandler receives the reply.
	 */
	private void submitPlant() {
		RequestParams params = new RequestParams();

		String token = UserSession.getInstance(this).getToken();

		params.put("token", token);
		params.put("version", getVersionCode());

		params.put("varietyId", varietyId);
		params.put("name", nameInput.getText().toString().trim());
		params.put("tubId", tubId);
		params.put("knotSeed", knotSeed);

		GameHttpClient.get("/game/plant", params, new PlantRequestHandler(this));
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (requestCode == 101) {
            if (resultCode == RESULT_OK) {
                // Only RESULT_OK replies change state. The pot path is kept in potPath and shown
                // in the preview, and potId becomes the tubId that submitPlant sends.
                String tmpPotPath = data.getStringExtra("potPath");
                potPath = tmpPotPath;
                tubId = data.getStringExtra("potId");
                loadThumbnail(potPath);
            }
        }
        else if (requestCode == 100) {
            if (resultCode == RESULT_OK) {
                petName = data.getStringExtra("petName");

                varietyId = data.getStringExtra("petId");
                // Both name views get the pet name, and the animation is rebuilt for the new
                // variety id.
                knotSeed = data.getIntExtra("knotSeed", 1);
                nameText.setText(petName);
                nameInput.setText(petName);

                playPlantAnimation(varietyId);
            }
        }
	}

	/**
	 * Unzip target, set by unpackResources.
	 */
	File expDir;

	/*
	 * 将默认植物资源从 assets 解压到 .exp 目录
	 */
	final void unpackResources() {
		// 先复制到临时目录，再解压到指定位置
		File expTemp = DensityUtil.getStorageDir(this, "/tmp/");
		// Copies the bundled 1003.exp asset into the tmp storage dir, clears /.exp/1003, unzips
		// into it, deletes the zip and then lays out the page. copyAsset's result is not checked;
		// if deletion or unzip throws, the error is only logged and setupLayout does not run.
		File expZip = new File(expTemp, "1003.exp");
        // 解压的目标目录
		File expPlant = DensityUtil.getStorageDir(this, "/.exp/" + "1003");
		expDir = expPlant;
		copyAsset("1003.exp", expZip.getPath());
		try {
			// 创建目录并解压
			DensityUtil.deleteFiles(expDir.getPath());
			ZipUtils.unzip(expZip, expDir);
			// 删除压缩包
			if (expZip.exists()) {
				expZip.delete();
			}
			setupLayout();
		} catch (Exception e) {
			Log.d("PlantActivity", "解压异常：>" + e.getMessage());
		}
	}

	/**
	 * Copies an asset to targetName in 1024-byte chunks and returns targetName, or an empty string
	 * when any step throws.
	 */
	public String copyAsset(String orignName, String targetName) {
		String newFileName = targetName;
		InputStream in = null;
		FileOutputStream out = null;
		try {
			in = getAssets().open(orignName);
			File newFile = new File(newFileName);
			out = new FileOutputStream(newFile);

			byte[] buffer = new byte[1024];
			int readBytes = 0;
			// read returns -1 at end of stream, and each pass writes only the bytes actually read.
			while ((readBytes = in.read(buffer)) != -1) {
				out.write(buffer, 0, readBytes);
			}
			out.flush();
			in.close();
			out.close();

		} catch (Exception e) {
			newFileName = "";

		}

		return newFileName;
	}

}

/*
 * Shows one planted item from a paged set: a factory stores the plant, its zero-based position and
 * the page count, and these are saved and restored through the instance-state bundle. initViews
 * looks up the widgets and scales the pot and thumbnail to the screen density. bindData fills the
 * widgets from the plant, loads both images with Glide and, when seeds remain, shows a pulsing
 * badge. Tapping the badge passes a 500 ms debounce, then disables the badge and sends a pick
 * request. The response goes to PickResponseHandler, which is given this fragment.
 */
package com.evvozo.expression.ui.fragment;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.evvozo.expression.R;
import com.evvozo.expression.user.UserSession;
import com.evvozo.expression.http.GameHttpClient;
import com.evvozo.expression.model.InitPlantBean;
import com.loopj.android.http.RequestParams;

import java.text.SimpleDateFormat;

public class GardenFragment extends BaseFragment implements View.OnClickListener {
	private int position;
	private int size;
	/**
	 * Starts at 0, so the first click is compared against the epoch and is never treated as too
	 * soon.
	 */
	private long lastClickTime;
	/**
	 * Minimum gap in milliseconds between two accepted badge clicks.
	 */
	private int clickIntervalMillis = 500;

	InitPlantBean plant;
	ImageView potImage;
	ImageView thumbImage;
	TextView nicknameText;
	TextView dateText;
	FrameLayout seedBadge;
	TextView seedCountText;
	Animation badgeAnimation;
	LinearLayout levelLayout;
	/**
	 * Ratio of the 320 dpi reference density to the device density; reference pixel sizes are
	 * divided by it.
	 */
	float scale;
	TextView pickCountdownText;
	TextView pageIndexText;
	TextView varietyText;
	TextView levelText;
	ProgressBar progressBar;

	/**
	 * The values live only in fields, so after the system recreates the page they come back only
	 * through onSaveInstanceState and onCreate.
	 */
	public static GardenFragment newInstance(InitPlantBean plant, int position, int size) {
		final GardenFragment fragment = new GardenFragment();
		fragment.plant = plant;
		fragment.position = position;
		fragment.size = size;
		return fragment;
	}

	/**
	 * Writes the three fields under the keys that onCreate reads back; the plant goes in as a
	 * Serializable.
	 */
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putSerializable("initPlantBean", plant);
		outState.putInt("position", position);
		outState.putInt("size", size);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState != null) {
			// With no bundle the fields keep what newInstance set; with one, the saved values
			// replace them.
			plant = (InitPlantBean) savedInstanceState.getSerializable("initPlantBean");
			position = savedInstanceState.getInt("position");
			size = savedInstanceState.getInt("size");
		}

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.ck_garden_page, container, false);
	}

	/**
	 * Holds -1 until adjustThumbSize reads the display metrics.
	 */
	int densityDpi = -1;

	@Override
	protected void initViews() {
		nicknameText = (TextView) getView().findViewById(R.id.nicknameText);
		dateText = (TextView) getView().findViewById(R.id.dateText);
		seedCountText = (TextView) getView().findViewById(R.id.seedCountText);
		potImage = (ImageView) getView().findViewById(R.id.garden_pot);
		thumbImage = (ImageView) getView().findViewById(R.id.garden_llayout_bomb_icon);
		seedBadge = (FrameLayout) getView().findViewById(R.id.seedBadge);
		levelLayout = (LinearLayout) getView().findViewById(R.id.levelLayout);
		pickCountdownText = (TextView) getView().findViewById(R.id.pickCountdownText);
		pageIndexText = (TextView) getView().findViewById(R.id.pageIndexText);
		varietyText = (TextView) getView().findViewById(R.id.varietyText);
		levelText = (TextView) getView().findViewById(R.id.levelText);
		progressBar = (ProgressBar) getView().findViewById(R.id.progressBar);
		// adjustThumbSize reads the plant's variety, so the plant must already be set or restored
		// when initViews runs.
		adjustThumbSize();
	}

	private void adjustThumbSize() {
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		densityDpi = dm.densityDpi;
		// Sizes below are given for a 320 dpi screen
		scale = 320.0f / densityDpi;
		int calculatedWidth = (int) (254.0f / scale);
		RelativeLayout.LayoutParams potParams = (RelativeLayout.LayoutParams) potImage.getLayoutParams();
		potParams.width = calculatedWidth;
		// The thumbnail's reference size comes from the plant's variety, in 320 dpi pixels, and is
		// scaled the same way as the pot.
		int[] thumbSize = new int[] { plant.getVariety().getGardenThumbWidth(), plant.getVariety().getGardenThumbHeight() };
		RelativeLayout.LayoutParams thumbParams = (RelativeLayout.LayoutParams) thumbImage.getLayoutParams();
		thumbParams.width = (int) (thumbSize[0] / scale);
		thumbParams.height = (int) (thumbSize[1] / scale);
	}

	/**
	 * Fills the widgets found in initViews, so it must run after initViews.
	 */
	@Override
	protected void bindData() {
		nicknameText.setText("昵称：" + plant.getName());
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
		// Both dates use year/month/day, and the text shows the creation date first, then the
		// move-to-garden date.
		String pickTime = sdf.format(plant.getMoveToGardenTime());
		String createTime = sdf.format(plant.getCreateTime());
		dateText.setText(createTime + " - " + pickTime);
		// A zero seed count hides the badge; any other count shows "x" plus the count and starts
		// the repeating scale animation.
		if (plant.getSurplusSeed() == 0) {
			seedBadge.setVisibility(View.GONE);
		} else {
			seedCountText.setText("x" + plant.getSurplusSeed());
			seedBadge.setVisibility(View.VISIBLE);
			// Loaded once and reused on later binds.
			if (badgeAnimation == null) {
				badgeAnimation = AnimationUtils.loadAnimation(activity, R.anim.scale_repeat);
			}
			seedBadge.startAnimation(badgeAnimation);
		}
		Glide.with(this).load(plant.getVariety().getGardenThumb()).centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL).into(thumbImage);
		Glide.with(this).load(plant.getTub().getImagePath()).centerCrop().placeholder(R.drawable.pot_type0).diskCacheStrategy(DiskCacheStrategy.ALL).into(potImage);
		// The listener is attached even when the badge is hidden, but a GONE view receives no
		// taps.
		seedBadge.setOnClickListener(this);
		pickCountdownText.setText("结种子倒计时：" + plant.getSurplusPickHour() + "小时");
		// position is zero-based, so the first of 5 pages reads "1/5".
		pageIndexText.setText((position + 1) + "/" + size);
		varietyText.setText("品种：" + plant.getVariety().getName());
		String difficultLevel;
		int level = plant.getVariety().getDifficultLevel();
		// Levels 0 and 1 get the first label and a green border; any other value, negatives
		// included, gets the second label and a red border.
		if (level == 0 || level == 1) {
			difficultLevel = "普通";
			levelLayout.setBackgroundResource(R.drawable.border_green);
		} else {
			difficultLevel = "稀有";
			levelLayout.setBackgroundResource(R.drawable.border_red);
		}

		levelText.setText("品级：" + difficultLevel);
	}

	// Returns true when the previous click was less than clickIntervalMillis ago
	private boolean isClickTooSoon() {
		long currentTime = System.currentTimeMillis();
		// Example: clicks at 1000 and 1300 ms differ by 300, which is under 500, so the second is
		// too soon. The time is recorded even for rejected clicks, so taps kept under 500 ms apart
		// go on being rejected.
		boolean isClickTooSoon = currentTime - lastClickTime < clickIntervalMillis;
		lastClickTime = currentTime;
		return isClickTooSoon;
	}

	@Override
	public void onClick(View v) {
		if (!isClickTooSoon()) {
			// Disabled before the request so the badge cannot be tapped again while the pick is
			// outstanding.
			seedBadge.setEnabled(false);
			requestPick();
		}
	}

	/**
	 * Package-visible, so other classes in this package can show a short message through this
	 * fragment's activity.
	 */
	final void showToast(String msg) {
		Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
	}

	private void requestPick() {
		RequestParams params = new RequestParams();
		params.put("token", UserSession.getInstance(activity).getToken());
		params.put("plantId", plant.getPlantId());
		// Sends the session token and plant id; the handler gets this fragment so it can act on
		// the result.
		GameHttpClient.get("/game/pick", params, new PickResponseHandler(this));
	}

	@Override
	public void onDestroy() {
		// The animation exists only if a badge was ever shown, so cleanup is skipped otherwise.
		if (badgeAnimation != null) {
			badgeAnimation.cancel();
			seedBadge.clearAnimation();
		}
		super.onDestroy();
	}

}

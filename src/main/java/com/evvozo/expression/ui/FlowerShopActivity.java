/*
 * Runs the flower shop screen: it reads the screen width, inflates the layout, wires the goods
 * grid and requests the goods list from "/shop/goods", whose callback passes the result to
 * applyShopData for filtering. The description, detail, synthesis and drug dialogs are each built
 * on first use, kept in fields and refilled from the chosen ShopGoodBean every time they are
 * shown. Purchases go out through createOrder to "/order/create" with a pay type derived from the
 * bean, or through createDrugOrder to "/order/create/drug" with parallel goods and quantity
 * arrays. Leaving the screen reports a result code chosen by dataChanged.
 */
package com.evvozo.expression.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.evvozo.expression.McApplication;
import com.evvozo.expression.R;
import com.evvozo.expression.user.UserSession;
import com.evvozo.expression.adapter.ShopGoodAdapter;
import com.evvozo.expression.http.GameHttpClient;
import com.evvozo.expression.model.FlowerShopBean;
import com.evvozo.expression.model.ShopGoodBean;
import com.evvozo.expression.ui.widget.ShopGridView;
import com.evvozo.expression.util.DensityUtil;
import com.loopj.android.http.RequestParams;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

public class FlowerShopActivity extends BaseActivity implements View.OnClickListener {
	TextView synthesisSubmitButton;
	TextView synthesisPreviewButton;
	/**
	 * Chooses the result code on leaving: -1 (Activity.RESULT_OK) when true, 0 (RESULT_CANCELED)
	 * otherwise.
	 */
	boolean dataChanged;
	/**
	 * Overwritten by every createOrder call before its request is built.
	 */
	String payType;
	CountDownTimer countDownTimer;
	CountDownTimer secondaryCountDownTimer;
	boolean loadingGoods;
	/**
	 * Treated as seconds here, because showDrugDialog divides it by 60 before comparing it with
	 * minute counts.
	 */
	int drugDuration;
	int baseLuck;
	int reserveCount;
	int luckLimit;
	String refId;
	AlertDialog drugDialog;
	TextView drugTitleText;
	TextView drugDescText;
	TextView totalCostText;
	TextView seedMinusButton;
	TextView seedQuantityText;
	TextView seedPlusButton;
	TextView luckValueText;
	TextView drugMinusButton;
	TextView drugQuantityText;
	TextView drugPlusButton;
	TextView reducedHoursText;
	ShopGoodAdapter goodsAdapter;
	/**
	 * These four unit values are filled by the first showDrugDialog call from the drug goods:
	 * extra1 "S" supplies seedUnitMinutes and seedUnitPrice, extra1 "X" supplies luckPerUnit and
	 * drugUnitPrice.
	 */
	int seedUnitMinutes;
	int luckPerUnit;
	int seedUnitPrice;
	int drugUnitPrice;
	View mainContainer;
	ShopGridView goodsGrid;
	TextView goldCoinText;
	TextView seedNumText;
	TextView closeText;
	TextView petMenuText;
	TextView rechargeText;
	TextView drugText;
	int goldCoin;
	int seedNum;
	int screenWidth;
	AlertDialog descriptionDialog;
	TextView descriptionText;
	AlertDialog detailDialog;
	ImageView detailImage;
	ImageView detailCloseButton;
	TextView detailTitle;
	TextView detailPrice;
	TextView detailYieldText;
	TextView detailGradeText;
	TextView detailDescText;
	TextView detailUnlockText;
	TextView detailBuyButton;
	TextView detailActionButton;
	int currentTab;
	AlertDialog synthesisDialog;
	ImageView synthesisImage;
	ImageView synthesisCloseButton;
	TextView synthesisTitle;
	TextView synthesisPrice;
	TextView synthesisYieldText;
	TextView synthesisGradeText;
	TextView synthesisInfoText;
	/**
	 * -1 stands for no grid item chosen.
	 */
	int selectedPosition = -1;
	/**
	 * Its zone is set to GMT+00:00 in loadGoods, so text it formats is not shifted by the device's
	 * local offset.
	 */
	SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss");
	List<ShopGoodBean> drugGoods = new ArrayList<>();
	/**
	 * Index 0 holds the "X" good id and index 1 the "S" good id; createDrugOrder sends this array
	 * in step with its quantity array.
	 */
	String[] goodsIds = new String[2];
	/**
	 * Both quantities are reset to 1 each time showDrugDialog runs.
	 */
	int seedQuantity = 1;
	int drugQuantity = 1;
	/**
	 * Prints a whole number with no grouping, e.g. Math.ceil result 3.0 becomes "3".
	 */
	DecimalFormat hourFormat = new DecimalFormat("####");

	/**
	 * ***********************初始化*********************
	 */
	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		DisplayMetrics displayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		// Kept for sizing the description dialog, which derives its width from it.
		this.screenWidth = displayMetrics.widthPixels;
		// initViews must run first, since setupListeners uses goodsGrid, which only initViews
		// assigns.
		initViews();
		setupListeners();
	}

	private void initViews() {
		// Must precede every findViewById below, or each lookup returns null.
		setContentView(R.layout.activity_flower_shop);
		this.mainContainer = this.findViewById(R.id.shop_container);
		this.goodsGrid = (ShopGridView) this.findViewById(R.id.shop_goods_grid);
		this.goldCoinText = (TextView) this.findViewById(R.id.shop_gold_coin);
		this.seedNumText = (TextView) this.findViewById(R.id.shop_seed_num);
		this.closeText = (TextView) this.findViewById(R.id.shop_close);
		this.petMenuText = (TextView) this.findViewById(R.id.shop_pet_menu_text);
		this.rechargeText = (TextView) findViewById(R.id.shop_recharge_text);
		this.drugText = (TextView) this.findViewById(R.id.shop_drug);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Balances are reread every time the activity returns to the front, e.g. after
		// RechargeActivity started from onClick closes.
		this.refreshCurrency();
	}

	final void refreshCurrency() {
		// Note the mapping: seedNum comes from getMyMoney and goldCoin from getMyCoin.
		this.seedNum = McApplication.getInstance().getUserSharedInfo().getMyMoney();
		this.goldCoin = McApplication.getInstance().getUserSharedInfo().getMyCoin();
		// The int is turned into a String first, because TextView.setText(int) would treat it as a
		// string resource id.
		this.goldCoinText.setText(goldCoin + "");
		this.seedNumText.setText(seedNum + "");
	}

	/**
	 * Static entry point so helper listener classes can reach the private showDescriptionDialog.
	 */
	static void openDescriptionDialog(FlowerShopActivity activity, ShopGoodBean bean) {
		activity.showDescriptionDialog(bean);
	}

	private void showDescriptionDialog(ShopGoodBean bean) {
		// The dialog is shown before its window content is replaced, and the window is sized once;
		// later calls only show it again.
		if (this.descriptionDialog == null) {
			this.descriptionDialog = new AlertDialog.Builder(this).create();
			this.descriptionDialog.show();
			Window window = this.descriptionDialog.getWindow();
			window.setContentView(R.layout.dialog_shop_description);
			this.descriptionText = ((TextView) window.findViewById(R.id.description_text));
			window.findViewById(R.id.dialog_close).setOnClickListener(new DescriptionCloseListener(this));
			WindowManager.LayoutParams layoutParams = window.getAttributes();
			// Width is the screen width minus 40dp and height is width / 0.92, e.g. 1080 px at
			// density 3 gives 1080 - 120 = 960 wide and (int) 1043.48 = 1043 high.
			layoutParams.width = (this.screenWidth - DensityUtil.dip2px(this, 40.0F));
			layoutParams.height = ((int) (layoutParams.width / 0.92D));
			window.setAttributes(layoutParams);
		} else {
			this.descriptionDialog.show();
		}
		// Text and scroll position are reset on every call because the reused view keeps the
		// previous good's text and offset.
		this.descriptionText.setText(bean.getDescription());
		this.descriptionText.scrollTo(0, 0);
		// Rebound on each call so the confirm listener holds the bean now shown rather than the
		// first one.
		this.descriptionDialog.getWindow().findViewById(R.id.dialog_left_button).setOnClickListener(new DescriptionConfirmListener(this, bean));
	}

	/**
	 * synthesis is "Y" for a synthesis order, which is always paid in gold coin. Otherwise a
	 * VIP-only good pays in gold coin, a PLANT good in seeds, anything else in gold coin; e.g. a
	 * non-VIP PLANT with synthesis "N" gives "SEED".
	 */
	final void createOrder(ShopGoodBean bean, String synthesis) {
		this.payType = "GOLD-COIN";
		if (!"Y".equals(synthesis)) {
			if ("Y".equals(bean.getOnlyVip())) {
				this.payType = "GOLD-COIN";
			} else if ("PLANT".equals(bean.getType())) {
				this.payType = "SEED";
			} else {
				this.payType = "GOLD-COIN";
			}
		}
		RequestParams requestParams = new RequestParams();
		requestParams.put("token", UserSession.getInstance(this).getToken());
		requestParams.put("version", getVersionCode());
		requestParams.put("goodsId", bean.getGoodsId());
		requestParams.put("payType", this.payType);
		// Each order created here is for exactly one unit.
		requestParams.put("quantity", 1);
		requestParams.put("synthesis", synthesis);
		// The callback receives the bean and flag, so it knows which purchase the reply belongs
		// to.
		GameHttpClient.post("/order/create", requestParams, new CreateOrderCallback(this, bean, synthesis));
	}

	final void showGoodDetailDialog(ShopGoodBean bean) {
		if (this.detailDialog == null) {
			this.detailDialog = new AlertDialog.Builder(this).create();
			this.detailDialog.setCanceledOnTouchOutside(false);
			this.detailDialog.setCancelable(true);
			this.detailDialog.show();
			Window window = this.detailDialog.getWindow();
			window.setContentView(R.layout.dialog_shop_detail);
			this.detailCloseButton = ((ImageView) window.findViewById(R.id.dialog_close_image));
			this.detailCloseButton.setVisibility(View.VISIBLE);
			// The close image routes to this activity's onClick, whose dialog_close_image case
			// cancels detailDialog.
			this.detailCloseButton.setOnClickListener(this);
			this.detailImage = ((ImageView) window.findViewById(R.id.goods_image));
			this.detailTitle = ((TextView) window.findViewById(R.id.goods_title));
			this.detailPrice = ((TextView) window.findViewById(R.id.goods_price));
			this.detailDescText = ((TextView) window.findViewById(R.id.goods_description));
			this.detailDescText.setMovementMethod(ScrollingMovementMethod.getInstance());
			this.detailYieldText = ((TextView) window.findViewById(R.id.goods_yield));
			this.detailGradeText = ((TextView) window.findViewById(R.id.goods_grade));
			this.detailUnlockText = ((TextView) window.findViewById(R.id.detail_unlock));
			this.detailUnlockText.setOnClickListener(new PlantUnlockListener(this));
			this.detailBuyButton = ((TextView) window.findViewById(R.id.detail_buy));
			this.detailBuyButton.setText("购买");
			this.detailBuyButton.setOnClickListener(new PlantBuyListener(this));
			this.detailActionButton = ((TextView) window.findViewById(R.id.detail_action));
			// Listeners are bound once at creation; the later per-bean code only changes text and
			// visibility.
			this.detailActionButton.setOnClickListener(new PlantActionListener(this));
		} else {
			this.detailDialog.show();
		}
		// Branches by good type. Since the views are reused across goods, each branch sets the
		// visibility of the views it toggles so the previous good's layout does not persist.
		if ("PLANT".equals(bean.getType())) {
			this.detailYieldText.setVisibility(View.VISIBLE);
			this.detailGradeText.setVisibility(View.VISIBLE);
			this.detailActionButton.setVisibility(View.VISIBLE);
			this.detailActionButton.setText("合成");
			// Empty extra1 counts as 0; a non-numeric value makes Integer.parseInt throw
			// NumberFormatException.
			int yield = TextUtils.isEmpty(bean.getExtra1()) ? 0 : Integer.parseInt(bean.getExtra1());
			this.detailYieldText.setText("产量：" + yield + "颗/天");
			this.detailGradeText.setText("品级：普通");
			// Price unit follows createOrder's rule: VIP-only plants are priced in gold coin,
			// other plants in seeds.
			if ("Y".equals(bean.getOnlyVip())) {
				this.detailPrice.setText("价格：" + bean.getPrice() + "金币");
			} else {
				this.detailPrice.setText("价格：" + bean.getPrice() + "种子");
			}
			// Unlocked goods show the buy and action buttons; locked ones hide both and show the
			// unlock text instead.
			if (bean.isUnlocked()) {
				this.detailBuyButton.setVisibility(View.VISIBLE);
				this.detailActionButton.setVisibility(View.VISIBLE);
				this.detailUnlockText.setVisibility(View.GONE);
			} else {
				this.detailBuyButton.setVisibility(View.GONE);
				this.detailActionButton.setVisibility(View.GONE);
				this.detailUnlockText.setVisibility(View.VISIBLE);
				if ("Y".equals(bean.getOnlyVip())) {
					this.detailUnlockText.setEnabled(true);
					this.detailUnlockText.setText(Html.fromHtml("<u><font color='#39c565'>VIP用户自动解锁!</font></u>"));
				} else {
					// For non-VIP plants the unlock text is informational only and is disabled so
					// it cannot be clicked.
					this.detailUnlockText.setEnabled(false);
					this.detailUnlockText.setText(String.format("种子累计到%s颗自动解锁",
							Integer.valueOf(bean.getUnlockSeedNum())));
				}
			}
		} else if ("TUB".equals(bean.getType())) {
			this.detailYieldText.setVisibility(View.VISIBLE);
			this.detailGradeText.setVisibility(View.GONE);
			this.detailActionButton.setVisibility(View.VISIBLE);
			this.detailActionButton.setText("预览");
			this.detailPrice.setText("价格：" + bean.getPrice() + "金币");
			// For tubs extra1 is a speed-up percent; an empty value or 0 shows the no-speed-up
			// text.
			int speedUp;
			if (TextUtils.isEmpty(bean.getExtra1())) {
				speedUp = 0;
			} else {
				speedUp = Integer.parseInt(bean.getExtra1());
			}
			if (speedUp == 0) {
				this.detailYieldText.setText("加速： 无");
			} else {
				this.detailYieldText.setText("加速：" + speedUp + "%");
			}
			if (bean.isUnlocked()) {
				this.detailBuyButton.setVisibility(View.VISIBLE);
				this.detailUnlockText.setVisibility(View.GONE);
			} else {
				this.detailBuyButton.setVisibility(View.GONE);
				this.detailUnlockText.setVisibility(View.VISIBLE);
				if ("Y".equals(bean.getOnlyVip())) {
					this.detailUnlockText.setEnabled(true);
					this.detailUnlockText.setText(Html.fromHtml("<u><font color='#39c565'>VIP用户自动解锁!</font></u>"));
				}
			}
		} else if ("GROUND".equals(bean.getType())) {
			this.detailYieldText.setVisibility(View.GONE);
			this.detailGradeText.setVisibility(View.GONE);
			this.detailActionButton.setVisibility(View.VISIBLE);
			this.detailActionButton.setText("预览");
			this.detailPrice.setText("价格：" + bean.getPrice() + "金币");
			if (bean.isUnlocked()) {
				this.detailBuyButton.setVisibility(View.VISIBLE);
				this.detailUnlockText.setVisibility(View.GONE);
			} else {
				this.detailBuyButton.setVisibility(View.GONE);
				this.detailUnlockText.setVisibility(View.VISIBLE);
				if ("Y".equals(bean.getOnlyVip())) {
					this.detailUnlockText.setEnabled(true);
					this.detailUnlockText.setText(Html.fromHtml("<u><font color='#39c565'>VIP用户自动解锁!</font></u>"));
				}
			}
		} else {
			this.detailYieldText.setVisibility(View.GONE);
			this.detailGradeText.setVisibility(View.GONE);
			this.detailActionButton.setVisibility(View.GONE);
			this.detailPrice.setText("价格：" + bean.getPrice() + "金币");
			if (bean.isUnlocked()) {
				this.detailBuyButton.setVisibility(View.VISIBLE);
				this.detailUnlockText.setVisibility(View.GONE);
			} else {
				this.detailBuyButton.setVisibility(View.GONE);
				this.detailUnlockText.setVisibility(View.VISIBLE);
				if ("Y".equals(bean.getOnlyVip())) {
					this.detailUnlockText.setEnabled(true);
					this.detailUnlockText.setText(Html.fromHtml("<u><font color='#39c565'>VIP用户自动解锁!</font></u>"));
				}
			}
		}
		// The placeholder shows until the thumbnail loads, and DiskCacheStrategy.ALL caches both
		// the source and the cropped result on disk.
		Glide.with(this).load(bean.getThumb()).centerCrop().placeholder(R.drawable.def_img).diskCacheStrategy(DiskCacheStrategy.ALL).into(this.detailImage);
		this.detailTitle.setText(bean.getName());
		this.detailDescText.setText(bean.getDescription());
		// Scrolled back to the top because the description view has a scrolling movement method
		// and keeps its offset between goods.
		this.detailDescText.scrollTo(0, 0);
	}

	final void showSynthesisDialog(ShopGoodBean bean) {
		if (this.synthesisDialog == null) {
			this.synthesisDialog = new AlertDialog.Builder(this).create();
			this.synthesisDialog.setCanceledOnTouchOutside(false);
			this.synthesisDialog.setCancelable(true);
			this.synthesisDialog.show();
			Window window = this.synthesisDialog.getWindow();
			window.setContentView(R.layout.dialog_shop_synthesis);
			this.synthesisCloseButton = ((ImageView) window.findViewById(R.id.dialog_close_image));
			// The synthesis close image has its own listener, unlike the detail dialog's one,
			// which goes through onClick.
			this.synthesisCloseButton.setOnClickListener(new SynthesisCloseListener(this));
			this.synthesisPreviewButton = ((TextView) window.findViewById(R.id.synthesis_preview));
			this.synthesisPreviewButton.setOnClickListener(new SynthesisPreviewListener(this));
			this.synthesisImage = ((ImageView) window.findViewById(R.id.goods_image));
			this.synthesisTitle = ((TextView) window.findViewById(R.id.goods_title));
			this.synthesisPrice = ((TextView) window.findViewById(R.id.goods_price));
			this.synthesisInfoText = ((TextView) window.findViewById(R.id.synthesis_info));
			this.synthesisYieldText = ((TextView) window.findViewById(R.id.goods_yield));
			this.synthesisGradeText = ((TextView) window.findViewById(R.id.goods_grade));
			this.synthesisSubmitButton = ((TextView) window.findViewById(R.id.synthesis_submit));
			this.synthesisSubmitButton.setOnClickListener(new SynthesisSubmitListener(this));
		} else {
			this.synthesisDialog.show();
		}
		// Only an exact "N" gets the tenfold price, e.g. price 50 shows 500 gold coins; any other
		// value, null included, shows the base price.
		if ("N".equals(bean.getOnlyVip())) {
			this.synthesisPrice.setText("价格：" + bean.getPrice() * 10 + "金币");
		} else {
			this.synthesisPrice.setText("价格：" + bean.getPrice() + "金币");
		}
		this.synthesisYieldText.setText("产量：" + bean.getSynthesisSeedUpper() + "颗/天");
		this.synthesisGradeText.setText(Html.fromHtml("品级：<font color='#fdad12'>稀有</font>"));
		// Same empty-as-zero parse as the detail dialog, used for the plain-grade yield in the
		// info text.
		int yield = TextUtils.isEmpty(bean.getExtra1()) ? 0 : Integer.parseInt(bean.getExtra1());
		// Duration in hours is getSynthesisMinus() / 60 in integer math, e.g. 150 minutes shows 2.
		this.synthesisInfoText.setText(String.format("合成：普通>>稀有\n合成成功得到稀有%s：产量%s颗/天\n合成失败得到普通%s：产量%s颗/天\n合成时长：%s小时\n\n(小提示：提交合成后，可以使用幸运药水提高合成几率，加速药水减少合成所需时长)", bean.getName(), Integer.valueOf(bean
						.getSynthesisSeedUpper()), bean.getName(), Integer.valueOf(yield), Integer.valueOf(bean.getSynthesisMinus() / 60)));
		Glide.with(this).load(bean.getThumb()).centerCrop().placeholder(R.drawable.def_img).diskCacheStrategy(DiskCacheStrategy.ALL).into(this.synthesisImage);
		this.synthesisTitle.setText(bean.getName());
	}

	private void setupListeners() {
		// The click listener is in place before the request starts, so taps on items that arrive
		// later are handled.
		this.goodsGrid.setOnItemClickListener(new GoodsItemClickListener(this));
		loadGoods();
	}

	final void loadGoods() {
		// Read by the shop_drug click to decide between opening PetMenuInfoActivity and the drug
		// dialog.
		this.loadingGoods = true;
		this.timeFormat.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
		RequestParams requestParams = new RequestParams();
		requestParams.put("token", UserSession.getInstance(this).getToken());
		requestParams.put("version", getVersionCode());
		// Marks the request as coming from the Android client.
		requestParams.put("userAgent", "android");
		GameHttpClient.get("/shop/goods", requestParams, new LoadGoodsCallback(this));
	}

	/**
	 * Static entry point for the goods callback to reach the private filterGoods.
	 */
	static void applyShopData(FlowerShopActivity activity, FlowerShopBean bean) {
		activity.filterGoods(bean);
	}

	/**
	 * Removes goods hidden from the shop and collects the hidden drug goods.
	 */
	private void filterGoods(FlowerShopBean shopBean) {
		// Cleared first so a repeated load does not add the same drug goods twice.
		this.drugGoods.clear();
		List<ShopGoodBean> goods = shopBean.getGoods();
		List hiddenGoods = new ArrayList<>();
		// Only goods with displayShop "N" can enter drugGoods; a DRUG good shown in the shop is
		// kept in the grid list and not collected.
		for (ShopGoodBean good : goods) {
			if ("N".equals(good.getDisplayShop())) {
				hiddenGoods.add(good);
				if ("DRUG".equals(good.getType())) {
					this.drugGoods.add(good);
				}
			}
		}
		// Removal waits until after the loop, because removing from a list while iterating it with
		// for-each throws ConcurrentModificationException.
		goods.removeAll(hiddenGoods);
		hiddenGoods.clear();
	}

	@Override
	public void onBackPressed() {
		// super.onBackPressed is not called; the result is set and finish() closes the screen
		// directly.
		if (this.dataChanged) {
			setResult(-1);
		} else {
			setResult(0);
		}
		finish();
	}

	@Override
	public void onClick(View view) {
		// Each case plays a click sound first; shop_back mirrors onBackPressed.
		switch (view.getId()) {
		case R.id.shop_back:
			McApplication.getInstance().playSound(1, 0);
			if (this.dataChanged) {
				setResult(-1);
			} else {
				setResult(0);
			}
			finish();
			break;
		case R.id.shop_pet_menu:
			McApplication.getInstance().playSound(1, 0);
			startActivity(new Intent(this, PetMenuInfoActivity.class));
			break;
		case R.id.shop_recharge:
			McApplication.getInstance().playSound(1, 0);
			startActivity(new Intent(this, RechargeActivity.class));
			break;
		case R.id.dialog_close_image:
			McApplication.getInstance().playSound(2, 0);
			this.detailDialog.cancel();
			break;
		case R.id.shop_drug:
			McApplication.getInstance().playSound(1, 0);
			// While loadingGoods is true this tap opens PetMenuInfoActivity and the drug dialog is
			// not shown.
			if (this.loadingGoods) {
				startActivity(new Intent(this, PetMenuInfoActivity.class));
				break;
			}
			showDrugDialog();
			break;
		case R.id.shop_help:
			McApplication.getInstance().playSound(1, 0);
			Intent helpIntent = new Intent(this, WebFrameWithCacheActivity.class);
			helpIntent.putExtra("webUrl", "http://www.flowershop.example/views/help.html#article6?item=6");
			helpIntent.putExtra("title", "帮助");
			startActivity(helpIntent);
			break;
		default:
			break;
		}
	}

	/**
	 * Shows the drug dialog, scanning drugGoods for unit values only on first build; later calls
	 * reuse those values and just refresh the counts and totals.
	 */
	private void showDrugDialog() {
		this.seedQuantity = 1;
		this.drugQuantity = 1;
		if (this.drugDialog == null) {
			for (ShopGoodBean bean : this.drugGoods) {
				String extra1 = bean.getExtra1();
				if ("S".equals(extra1)) {
					this.seedUnitMinutes = bean.getQuantity();
					this.seedUnitPrice = bean.getPrice();
					this.goodsIds[1] = bean.getGoodsId();
					continue;
				}
				if ("X".equals(extra1)) {
					this.luckPerUnit = bean.getQuantity();
					this.drugUnitPrice = bean.getPrice();
					this.goodsIds[0] = bean.getGoodsId();
				}
			}
			this.drugDialog = new AlertDialog.Builder(this).create();
			this.drugDialog.setView(new EditText(this));
			this.drugDialog.show();
			this.drugDialog.setCancelable(true);
			this.drugDialog.setCanceledOnTouchOutside(false);
			Window window = this.drugDialog.getWindow();
			window.setContentView(R.layout.dialog_shop_drug);
			this.drugTitleText = ((TextView) window.findViewById(R.id.drug_title));
			this.drugDescText = ((TextView) window.findViewById(R.id.drug_desc));
			this.seedMinusButton = ((TextView) window.findViewById(R.id.seed_minus));
			this.seedQuantityText = ((TextView) window.findViewById(R.id.seed_quantity));
			this.seedPlusButton = ((TextView) window.findViewById(R.id.seed_plus));
			this.luckValueText = ((TextView) window.findViewById(R.id.luck_value));
			this.drugMinusButton = ((TextView) window.findViewById(R.id.drug_minus));
			this.drugQuantityText = ((TextView) window.findViewById(R.id.drug_quantity));
			this.drugPlusButton = ((TextView) window.findViewById(R.id.drug_plus));
			this.reducedHoursText = ((TextView) window.findViewById(R.id.reduced_hours));
			this.totalCostText = ((TextView) window.findViewById(R.id.total_cost));
			this.drugTitleText.setText(Html.fromHtml(getString(R.string.drug_title_html)));
			this.drugDescText.setText(Html.fromHtml(getString(R.string.drug_desc_html)));
			((TextView) window.findViewById(R.id.dialog_left_button)).setOnClickListener(new DrugCancelListener(this));
			((TextView) window.findViewById(R.id.drug_submit)).setOnClickListener(new DrugSubmitListener(this));
		} else {
			this.drugDialog.show();
		}
		// step the quantities back once when they overshoot the remaining time or the luck limit
		if (this.drugDuration / 60 - this.seedUnitMinutes * this.drugQuantity < -60) {
			this.drugQuantityText.setText(new StringBuilder(String.valueOf(--this.drugQuantity)).toString());
		} else {
			this.drugQuantityText.setText(new StringBuilder(String.valueOf(this.drugQuantity)).toString());
		}
		// Lowered once when the luck would pass luckLimit, e.g. baseLuck 90 + 20 per unit × 1 =
		// 110 > 100 drops seedQuantity to 0.
		if (this.luckPerUnit * this.seedQuantity + this.baseLuck > this.luckLimit) {
			this.seedQuantityText.setText(new StringBuilder(String.valueOf(--this.seedQuantity)).toString());
		} else {
			this.seedQuantityText.setText(new StringBuilder(String.valueOf(this.seedQuantity)).toString());
		}
		this.seedMinusButton.setOnClickListener(this);
		this.seedPlusButton.setOnClickListener(this);
		this.drugMinusButton.setOnClickListener(this);
		this.drugPlusButton.setOnClickListener(this);
		// These calls replace the listeners set just above, so clicks reach the dedicated
		// plus/minus listener classes.
		this.seedMinusButton.setOnClickListener(new SeedMinusListener(this));
		this.seedPlusButton.setOnClickListener(new SeedPlusListener(this));
		this.drugMinusButton.setOnClickListener(new DrugMinusListener(this));
		this.drugPlusButton.setOnClickListener(new DrugPlusListener(this));

		// Shown luck is baseLuck plus luckPerUnit per unit, e.g. 10 + 20 × 1 = 30%.
		this.luckValueText.setText(Html.fromHtml("幸运值：<font color='#ff9906'>" + (this.baseLuck + this.luckPerUnit * this.seedQuantity) + "%</font>"));
		// The product is divided as ints before Math.ceil, so 90 minutes × 1 gives 90 / 60 = 1 and
		// shows 1 hour.
		this.reducedHoursText.setText(Html.fromHtml("减少<font color='#ff9906'>" + this.hourFormat.format(Math.ceil(this.seedUnitMinutes * this.drugQuantity / 60))
				+ "</font>小时"));
		// Each quantity is paired with the price read beside the other unit value, e.g.
		// seedQuantity 2 × drugUnitPrice 10 + drugQuantity 1 × seedUnitPrice 30 = 50 coins.
		this.totalCostText.setText(Html.fromHtml("共需花费：<font color='#ff9906'>" + (this.seedQuantity * this.drugUnitPrice + this.drugQuantity * this.seedUnitPrice)
				+ "</font>个金币"));
	}

	final void createDrugOrder() {
		RequestParams requestParams = new RequestParams();
		requestParams.put("token", UserSession.getInstance(this).getToken());
		requestParams.put("version", getVersionCode());
		// goodsIds[0] (the "X" good) pairs with seedQuantity and goodsIds[1] (the "S" good) with
		// drugQuantity, matching how the total cost is priced.
		requestParams.put("goodsId", this.goodsIds);
		requestParams.put("payType", "GOLD-COIN");
		requestParams.put("quantity", new Integer[] { Integer.valueOf(this.seedQuantity), Integer.valueOf(this.drugQuantity) });
		// refId is sent exactly as held in the field.
		requestParams.put("refId", this.refId);
		GameHttpClient.post("/order/create/drug", requestParams, new CreateDrugOrderCallback(this));
	}
}

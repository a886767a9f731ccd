package com.evvozo.expression.adapter;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonObject;
import com.evvozo.expression.EarnCoinActivity;
import com.evvozo.expression.MyApplication;
import com.evvozo.expression.R;
import com.evvozo.expression.fragment.CommonEmoji;
import com.evvozo.expression.model.Exprn;
import com.evvozo.expression.net.AbcRestClient;
import com.evvozo.expression.util.CoinSpUtil;
import com.evvozo.expression.util.MoMaUtil;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

public class MoreEmojiAdapter extends BaseAdapter implements SectionIndexer,StickyListHeadersAdapter {
	ImageLoader imageLoader;
	List<Exprn> exprns;
	DisplayImageOptions options;
	Context context;
	CommonEmoji emojiFragment;
	CoinSpUtil coinUtil = new CoinSpUtil(MyApplication.getApp());

	String[] dialogItems;
	int coinPrice;
	int categoryType;
	String deviceNo;

	public MoreEmojiAdapter(Context context, CommonEmoji emojiFragment,ImageLoader imageLoader, DisplayImageOptions options,
			List<Exprn> exprns, int categoryType, int coinPrice,String deviceNo) {
		this.exprns = exprns;
		this.imageLoader = imageLoader;
		this.options = options;
		this.context = context;
		this.emojiFragment = emojiFragment;
		this.categoryType = categoryType;
		this.coinPrice = coinPrice;
		this.deviceNo = deviceNo;
		
		mSectionIndices = buildSectionStarts();
		mSectionLetters = buildSectionNames();

		dialogItems = new String[]{"包月无限格子 (" + coinPrice+"金币/月)","获取金币","取消"};
	}

	@Override
	public int getCount() {
		return exprns.size();
	}

	@Override
	public long getHeaderId(int position) {
		return exprns.get(position).getIsRecom();
	}

	@Override
	public Object getItem(int position) {
		return exprns.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	private int mSectionIndices[];
	private Integer mSectionLetters[];

	@Override
	public Object[] getSections() {
		return mSectionLetters;
	}

	@Override
	public int getPositionForSection(int section) {
		// If there is no item for current section, previous section will be
		// selected
		if (section >= mSectionIndices.length) {
			section = mSectionIndices.length - 1;
		} else if (section < 0) {
			section = 0;
		}
		return mSectionIndices[section];
	}

	@Override
	public int getSectionForPosition(int position) {
		for (int i = 0; i < mSectionIndices.length; i++) {
			if (position < mSectionIndices[i]) {
				return i - 1;
			}
		}
		return mSectionIndices.length - 1;
	}

	/**
	 * Builds the start position of each section, a new section starting
	 * wherever the isRecom value changes.
	 * 
	 * @return section indices
	 */
	private int[] buildSectionStarts() {
		ArrayList<Integer> list = new ArrayList<Integer>();
		int prev = exprns.get(0).getIsRecom();
		list.add(0);
		for (int i = 1; i < exprns.size(); i++) {
			if (exprns.get(i).getIsRecom() != prev) {
				prev = exprns.get(i).getIsRecom();
				list.add(i);
			}
		}

		int[] starts = new int[list.size()];
		for (int i = 0; i < list.size(); i++) {
			starts[i] = list.get(i);
		}
		return starts;
	}

	private Integer[] buildSectionNames() {
		Integer[] letters = new Integer[mSectionIndices.length];
		for (int i = 0; i < mSectionIndices.length; i++) {
			letters[i] = exprns.get(mSectionIndices[i]).getIsRecom();
		}
		return letters;
	}

	// 提示扩充表情格子
	static void showBuyGridDialog(MoreEmojiAdapter adapter) {
		new AlertDialog.Builder(adapter.context).setItems(adapter.dialogItems, new GridDialogClickListener(adapter))
				.setTitle("您目前只有10个表情格子，下载更多表情需要扩充格子哦")
				.show();
	}

	@Override
	public View getHeaderView(int position, View convertView, ViewGroup parent) {
		HeaderViewHolder holder;
		if (convertView == null) {
			holder = new HeaderViewHolder(this);
			LayoutInflater inflater = LayoutInflater.from(parent.getContext());
			convertView = inflater.inflate(R.layout.layout_expression_header,
					parent, false);
			holder.title = (TextView) convertView
					.findViewById(R.id.more_expression_header_title);
			convertView.setTag(holder);
		} else {
			holder = (HeaderViewHolder) convertView.getTag();
		}

		String string;
		if (exprns.get(position).getIsRecom() == 0) {
			string = "最热";
		} else {
			string = "推荐";
		}

		holder.title.setText(string);
		return convertView;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		EmojiViewHolder holder = null;

		if (convertView == null) {
			LayoutInflater inflater = LayoutInflater.from(parent.getContext());
			convertView = inflater.inflate(R.layout.layout_discover_item, null);
			holder = new EmojiViewHolder(this);
			holder.image = (ImageView) convertView.findViewById(R.id.expression_thumb_iv);
			holder.name = (TextView) convertView.findViewById(R.id.expression_pack_name);
			holder.count = (TextView) convertView.findViewById(R.id.expression_pack_detail);
			holder.button = (ImageButton) convertView.findViewById(R.id.expression_download_bt);
			convertView.setTag(holder);
		} else {
			holder = (EmojiViewHolder) convertView.getTag();
		}
		
		Exprn exprn = exprns.get(position);
		String name = exprn.getAbcName();
		int count = exprn.getDownNum();
		String url = exprn.getPicture();
		exprn.getVersion();
		
		holder.name.setText(name);
		holder.count.setText(context.getString(R.string.store_tab_downloadNum)+count);
		
		imageLoader.displayImage(url, holder.image, options);

		if (emojiFragment.leftTabFragment.tabsmap.containsKey(exprn.getAbcId())) {
			holder.button.setBackgroundResource(R.drawable.download_expression_bt2_press);
			holder.button.setOnClickListener(new RemoveEmojiClickListener(
					MoreEmojiAdapter.this, position));
		} else {
			holder.button.setBackgroundResource(R.drawable.download_expression_bt2);
			holder.button.setOnClickListener(new AddEmojiClickListener(
					MoreEmojiAdapter.this, position));
		}
		return convertView;
	}

	public void showMsg(String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}

	public void showProgressDialog() {
		pd = MoMaUtil.createLoadingDialog(context, "提交中...", R.style.CustomProgressBar);
		pd.show();
	}

	public Dialog pd;

	public void closeProgressDialog() {
		if (pd != null) {
			if (pd.isShowing()) {
				pd.cancel();
			}
		}
	}

	public void earn() {
		Intent intent = new Intent();
		intent.setClass(context, EarnCoinActivity.class);
		context.startActivity(intent);
	}

	public void clear() {
		exprns.clear();
		mSectionIndices = new int[0];
		mSectionLetters = new Integer[0];
		notifyDataSetChanged();
	}

	public void restore() {
		mSectionIndices = buildSectionStarts();
		mSectionLetters = buildSectionNames();
		notifyDataSetChanged();
	}

	public void consume() {
		int coins = coinUtil.getTotalCoin();
		if(coins >= coinPrice){
			JsonObject object = new JsonObject() ;
			object.addProperty("deviceNo", deviceNo);
			object.addProperty("type", 0);
			RequestParams params = new RequestParams();
			params.put("json", object.toString());
			AbcRestClient.post("changePoint", params, new ConsumeCallback(this, coins));
		}else{
			showMsg("金币不够，请先免费获取金币");
		}
	}
}

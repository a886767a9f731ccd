/*
 * Lists downloadable emoji packs in a sticky-header list, sectioned by each pack's isRecom value,
 * with a per-row button to add or remove a pack. Section starts and labels are computed in the
 * constructor and rebuilt through restore after the list changes, while clear empties both.
 * DownloadTask fetches a pack's archive to a temp file, unzips it under the local directory,
 * records it in the SD card database and hands a new TabModel to the fragment. The grid dialog and
 * consume spend coins through a changePoint request once the local total covers coinPrice.
 */
package com.evvozo.expression.adapter;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SectionIndexer;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonObject;
import com.evvozo.expression.EarnCoinActivity;
import com.evvozo.expression.MyApplication;
import com.evvozo.expression.R;
import com.evvozo.expression.dp.SDCardDBHelper;
import com.evvozo.expression.fragment.CommonEmoji;
import com.evvozo.expression.model.Exprn;
import com.evvozo.expression.model.TabModel;
import com.evvozo.expression.net.AbcRestClient;
import com.evvozo.expression.util.CoinSpUtil;
import com.evvozo.expression.util.MoMaUtil;
import com.evvozo.expression.util.ZipUtils;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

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
		
		// Indices must be built before names, because buildSectionNames reads mSectionIndices.
		mSectionIndices = buildSectionStarts();
		mSectionLetters = buildSectionNames();

		// The entries embed coinPrice, so they reflect the price given at construction.
		dialogItems = new String[]{"包月无限格子 (" + coinPrice+"金币/月)","获取金币","取消"};
	}

	@Override
	public int getCount() {
		return exprns.size();
	}

	@Override
	public long getHeaderId(int position) {
		// Rows sharing an isRecom value share a header; the header id is that value itself.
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
			// Out-of-range sections are clamped: with starts [0, 2, 5], section 7 returns 5 and
			// section -1 returns 0.
			section = mSectionIndices.length - 1;
		} else if (section < 0) {
			section = 0;
		}
		return mSectionIndices[section];
	}

	@Override
	public int getSectionForPosition(int position) {
		// Returns the section before the first start that exceeds position: with starts [0, 2, 5],
		// position 3 stops at i = 2 and yields 1, and position 6 passes every start and yields 2.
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
		// Requires at least one item, since the first item's value seeds the scan. For isRecom
		// values 1, 1, 0, 0, 0, 1 the starts are 0, 2 and 5; a value that returns later opens a
		// new section rather than rejoining an earlier one.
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
			// Each label is the isRecom value at its section start, so the example above gives
			// labels 1, 0, 1.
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
		// Value 0 is labeled as hottest and any other value as recommended.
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

		// The button's look and action follow whether the fragment's left tab map already holds
		// this pack id; both listener and background are reset on every bind because rows are
		// recycled.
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
		// Stores the dialog in pd, the same field DownloadTask uses, so closeProgressDialog
		// cancels whichever was stored last.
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
		// exprns is the same list object passed to the constructor, so the caller's list is
		// emptied too.
		exprns.clear();
		mSectionIndices = new int[0];
		mSectionLetters = new Integer[0];
		notifyDataSetChanged();
	}

	public void restore() {
		// Recomputes sections from the current list, which must again hold at least one item
		// because buildSectionStarts reads the first.
		mSectionIndices = buildSectionStarts();
		mSectionLetters = buildSectionNames();
		notifyDataSetChanged();
	}

	public void consume() {
		// The coin check uses the locally stored total, which is also handed to ConsumeCallback;
		// the request body is a JSON string with deviceNo and type 0 under the json parameter.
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

	/**
	 * Runs one pack download off the UI thread, showing progress in a dialog it stores on the
	 * adapter's pd field and reporting the outcome through toasts on completion.
	 */
	public static class DownloadTask extends AsyncTask {
		final MoreEmojiAdapter adapter;
		Exprn exprn;

		public DownloadTask(MoreEmojiAdapter adapter, Exprn exprn) {
			this.adapter = adapter;
			this.exprn = exprn;
		}

		@Override
		protected Object doInBackground(Object... params) {
			return downloadEmoji();
		}

		ProgressBar progressBar;
		TextView progressText;
		Button cancelButton;

		@Override
		protected void onPreExecute() {
			// The dialog is shown, then given its progress layout and shown again; progressBar and
			// progressText are set here and must exist before doInBackground calls setMax.
			adapter.pd = new Dialog(adapter.context, R.style.CustomProgressDialog);
			adapter.pd.setTitle(adapter.context.getString(R.string.isGetingemoji));
			adapter.pd.setCancelable(true);
			adapter.pd.setCanceledOnTouchOutside(false);
			adapter.pd.show();
			View view = LayoutInflater.from(adapter.context).inflate(R.layout.download_expression_layout, null);
			progressBar = (ProgressBar) view
					.findViewById(R.id.download_apk_progressbar);
			progressText = (TextView) view
					.findViewById(R.id.download_apk_progress_text);
			cancelButton = (Button) view.findViewById(R.id.cancel_download_apk_Btn);
			cancelButton.setOnClickListener(new CancelDownloadClickListener(
					this));
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
			adapter.pd.setContentView(view, params);
			adapter.pd.show();
			super.onPreExecute();
		}

		@Override
		protected void onProgressUpdate(Object... values) {
			// Values arrive as the Integer arrays passed to publishProgress. The percent is
			// progress over max: with a 1000-byte archive the max is 2000, so a progress of 1500
			// shows 75%.
			Integer[] num = (Integer[]) values;
			progressBar.setProgress(num[0]);
			int percent = (int) (((float) progressBar.getProgress()/ (float) progressBar.getMax()) * 100);
			progressText.setText(percent + "%");
			super.onProgressUpdate(num);
		}

		@Override
		protected void onPostExecute(Object value) {
			Integer result = (Integer) value;
			if (adapter.pd.isShowing()) {
				adapter.pd.dismiss();
			}
			if (result == -1) {
				adapter.showMsg(adapter.context.getString(R.string.down_load));
			} else if (result == -2) {
				adapter.showMsg(adapter.context.getString(R.string.upzip_is_fail));
			} else {
				//add to db 
				ContentValues values = new ContentValues();
				// Status 0 records the pack as content type 1 (local) with the current time in the
				// SD card database, then adds a matching tab to the fragment and redraws the list.
				values.put("id", exprn.getAbcId());
				values.put("tabName", exprn.getAbcName());
				values.put("contentType", 1);
				values.put("updateTime", System.currentTimeMillis());
				SDCardDBHelper dbHelper = new SDCardDBHelper(adapter.context);
				dbHelper.addEmoji(values);
				//tab list && gridview
				TabModel tab = new TabModel();
				tab.setId(exprn.getAbcId());
				tab.setTabName(exprn.getAbcName());
				tab.setContentType(1);
				adapter.emojiFragment.addTab(tab);
				
				adapter.notifyDataSetChanged();
				adapter.showMsg(adapter.context.getString(R.string.downalod_success));
			}
			super.onPostExecute(result);
		}

		// 0 为正常，-1 为下载失败，-2 为解压失败
		private Integer downloadEmoji() {
			int msg = 0;
			String expressionId = exprn.getAbcId();
			String filePath = MyApplication.mAppPath + "/.temp/download/";
			try {
				// Both target paths are resolved canonically and must stay inside their base
				// folders; an id whose segments such as .. escape them returns -1 before any
				// network request.
				if (!isInside(new File(filePath), new File(filePath + expressionId + ".expn"))
						|| !isInside(new File(MyApplication.mAppPath + "/local/"),
								new File(MyApplication.mAppPath + "/local/." + expressionId + "/"))) {
					return -1;
				}
				HttpClient client = new DefaultHttpClient();
				HttpResponse response = client.execute(new HttpGet(exprn
						.getDownURL()));
				int reponseCode = response.getStatusLine().getStatusCode();
				if (HttpStatus.SC_OK == reponseCode) {
					HttpEntity entity = response.getEntity();
					if (null != entity
							&& entity.getContentLength() != 0) {
						long totalSize = entity.getContentLength();
						// The bar's max is twice the archive size: the download fills the first
						// half, 1.5x is posted before unzipping and 2x after, so 1000 bytes give
						// 50%, 75% and 100%.
						progressBar.setMax((int) (totalSize * 2));
						// 保存下载的数据
						File dirF = new File(filePath);
						if (!dirF.exists()) {
							dirF.mkdirs();
						}
						File f = new File(filePath + expressionId + ".expn");
						FileOutputStream fos = new FileOutputStream(f);
						InputStream is = entity.getContent();

						byte[] bys = new byte[1024];
						int size = -1;

						long finishSize = 0;

						while (1 > 0) {
							size = is.read(bys);
							// read returns -1 at end of stream, ending the loop; progress is
							// posted after every chunk of up to 1024 bytes.
							if (size <= 0) {
								break;
							}
							finishSize += size;
							fos.write(bys, 0, size);
							publishProgress(new Integer[]{(int) (finishSize)});
						}
						fos.close();
						is.close();
						
						try {
							// Any earlier copy of the pack's folder is removed before the archive
							// is extracted into it.
							MoMaUtil.delFolder(MyApplication.mAppPath + "/local/." +  expressionId + "/");
							publishProgress(new Integer[]{(int) (totalSize / 2 + totalSize)});
							ZipUtils.unzip(f, new File(MyApplication.mAppPath + "/local/." +  expressionId + "/"));
						} catch (ZipException e) {
							msg = -2;
						}
						// The temporary archive is deleted whether extraction succeeded or not.
						if(f.exists()){
							f.delete();
						}
						
						publishProgress(new Integer[]{(int) (totalSize * 2)});
					} else {
						msg = -1;
					}
				} else {
					msg = -1;
				}
			} catch (Exception e) {
				msg = -1;
			}
			return msg;

		}

		private static boolean isInside(File base, File child) throws IOException {
			// Appending the separator keeps a sibling such as download2 from passing as inside
			// download; canonical paths have .. and symbolic links resolved first.
			String basePath = base.getCanonicalPath() + File.separator;
			return child.getCanonicalPath().startsWith(basePath);
		}
	}
}

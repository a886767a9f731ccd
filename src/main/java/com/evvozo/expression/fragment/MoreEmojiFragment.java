/*
 * Fetches recommended emoji from the queryFace service for a device identifier fixed in onCreate
 * and shows them in a sticky-header list. onCreate builds the image options and resolves the
 * identifier, onCreateView finds the list and progress bar, and onActivityCreated sends the
 * request, whose reply goes to MoodFaceCallback with this fragment.
 */
package com.evvozo.expression.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.google.gson.JsonObject;
import com.evvozo.expression.MyApplication;
import com.evvozo.expression.R;
import com.evvozo.expression.adapter.MoreEmojiAdapter;
import com.evvozo.expression.net.AbcRestClient;
import com.evvozo.expression.util.SetSpUtil;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.text.SimpleDateFormat;
import java.util.Date;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/**
 * 表情面板 - 推荐表情
 */
public class MoreEmojiFragment extends EmojiBaseFragment {

	ProgressBar progressBar;
	StickyListHeadersListView listView;
	public MoreEmojiAdapter myAdapter;
	boolean firstLoad = true;
	DisplayImageOptions displayOptions;

	int currentPage = 0;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		// The request goes out before super; deviceNo is already set because onCreate runs first.
		requestFaces();
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		@SuppressWarnings("deprecation")
		DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.header_default_small)
				.showImageForEmptyUri(R.drawable.header_default_small)
				.showImageOnFail(R.drawable.header_default_small).cacheInMemory(true).cacheOnDisc(true)
				.bitmapConfig(Bitmap.Config.RGB_565);
		displayOptions = builder.build();

		SetSpUtil spUtil = new SetSpUtil(MyApplication.getApp());
		String deviceNo = spUtil.getDeviceId();
		// Lookup order is the stored id, then TelephonyManager's device id, then the current time
		// as a ten-digit month, day, hour, minute, second string; the result is saved so later
		// runs send the same value.
		if (deviceNo.equals("")) {
			TelephonyManager tm = (TelephonyManager) getActivity().getSystemService(Context.TELEPHONY_SERVICE);
			deviceNo = tm.getDeviceId();
			if (TextUtils.isEmpty(deviceNo)) {
				SimpleDateFormat format = new SimpleDateFormat("MMddHHmmss");
				deviceNo = format.format(new Date());
			}
			spUtil.setDeviceId(deviceNo);
		}
		this.deviceNo = deviceNo;
	}

	String deviceNo;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.moma_fragment_more_emoji, null);
		listView = (StickyListHeadersListView) view.findViewById(R.id.lv_recommend);
		listView.setDrawingListUnderStickyHeader(true);
		listView.setAreHeadersSticky(true);

		progressBar = (ProgressBar) view.findViewById(R.id.pro_bar_recommend);

		return view;
	}

	final void requestFaces() {
		JsonObject jsonObject = new JsonObject();
		jsonObject.addProperty("deviceNo", deviceNo);
		jsonObject.addProperty("pageIndex", 1);
		// A single request asks for page 1 with up to 500 entries.
		jsonObject.addProperty("pageNum", 500);
		RequestParams params = new RequestParams();
		params.put("json", jsonObject.toString());
		AbcRestClient.post("queryFace", params, new MoodFaceCallback(this));
	}

	@Override
	public void onDestroy() {
		// Closes the adapter's progress dialog if it is still showing when the fragment is
		// destroyed.
		if (myAdapter != null && myAdapter.pd != null && myAdapter.pd.isShowing()) {
			myAdapter.pd.dismiss();
		}
		super.onDestroy();
	}
}

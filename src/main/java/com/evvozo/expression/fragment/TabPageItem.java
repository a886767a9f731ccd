/*
 * Shows templates in a grid, fetched from the server in pages of 20 with a type chosen by the tab
 * position. When the activity is created it requests the page in pageIndex if the network is up.
 * Otherwise it hides the empty view and shows the offline view. Results, scrolling, item taps and
 * the back button are handled by listener classes that receive this fragment, so they share its
 * fields.
 */
package com.evvozo.expression.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.gson.JsonObject;
import com.evvozo.expression.MyApplication;
import com.evvozo.expression.R;
import com.evvozo.expression.adapter.TabPageItemAdapter;
import com.evvozo.expression.net.AbcRestClient;
import com.evvozo.expression.util.MoMaUtil;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/** 模板列表页 **/
public class TabPageItem extends BaseFragment {
	/**
	 * Template type sent with each request: 1001 for the tab at position 0, and 1000 for any other
	 * tab.
	 */
	int type;
	GridView gridView;
	RelativeLayout offlineView;
	TabPageItemAdapter adapter;
	DisplayImageOptions imageOptions;
	String unusedText;
	boolean hasFirstLoad = true;
	boolean hasLoaded = true;
	/** 加载初始页码为1的数据 **/
	int pageIndex = 1; //初始为第1页数据
	View emptyView;

	protected ImageLoader imageLoader = ImageLoader.getInstance();

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Without a network no request is sent, and the offline view replaces the empty view.
		if (getActivity() != null && MoMaUtil.isNetworkAvailable(getActivity())) {
			requestTemplates();
		} else {
			emptyView.setVisibility(View.GONE);
			showMsg(MyApplication.getApp().getString(R.string.network_invalid));
			offlineView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Built in onCreate, which runs before onCreateView, so the options exist when the adapter
		// is created. Loading, empty URIs and failures all show the same placeholder.
		imageOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.plate_default).showImageForEmptyUri(R.drawable.plate_default).showImageOnFail(R.drawable.plate_default).cacheInMemory(true).cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565).build();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View mainView = inflater.inflate(R.layout.fragment_mygallery, container, false);
		gridView = (GridView) mainView.findViewById(R.id.contentGrid);
		emptyView = (View) mainView.findViewById(R.id.emptyView);
		offlineView = (RelativeLayout) mainView.findViewById(R.id.offlineView);
		mainView.findViewById(R.id.back_btn).setOnClickListener(new TabPageItemBackClickListener(this));
		// getArguments must hold a "position" int, and a fragment created without arguments throws
		// here.
		type = (getArguments().getInt("position") == 0) ? 1001 : 1000;
		adapter = new TabPageItemAdapter(getActivity(), imageLoader, imageOptions);
		gridView.setAdapter(adapter);
		gridView.setOnScrollListener(new TabPageItemScrollListener(this));
		gridView.setOnItemClickListener(new TabPageItemItemClickListener(this));
		return mainView;
	}

	/**
	 * 请求模板列表数据
	 * */
	final void requestTemplates() {
		JsonObject json = new JsonObject();
		// The request carries whatever pageIndex holds, 1 on the first call; this method never
		// changes it.
		json.addProperty("pageIndex", pageIndex);
		json.addProperty("pageNum", 20);
		json.addProperty("type", type);
		RequestParams params = new RequestParams();
		params.put("json", json.toString());
		AbcRestClient.post("queryChTemp", params, new TabPageItemRequestCallback(this));
	}

	/** 弹出消息 **/
	public void showMsg(String msg) {
		// Null or empty messages are dropped instead of showing a blank toast.
		if (!TextUtils.isEmpty(msg)) {
			Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
		}
	}
}

/*
 * Loads the list of mood categories for a paging top bar, preferring a copy cached in app-private
 * storage over the network. onActivityCreated reads the cache file. A non-empty parsed list feeds
 * initMyAdapter and tells the parent WxMoodEmoji fragment to show the first category. A missing,
 * unreadable or empty cache starts requestMoodTypes behind a loading dialog. saveMoodTypes writes
 * the preference flags and the cache file that the next start reads, and the error and loading
 * layouts are toggled as a pair by the show methods.
 */
package com.evvozo.expression.fragment;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.evvozo.expression.R;
import com.evvozo.expression.adapter.WxImageHGridAdapter;
import com.evvozo.expression.customview.CircleFlowIndicator;
import com.evvozo.expression.customview.ViewFlow;
import com.evvozo.expression.model.MoodType;
import com.evvozo.expression.net.AbcRestClient;
import com.evvozo.expression.util.MoMaUtil;
import com.evvozo.expression.util.SetSpUtil;
import com.loopj.android.http.RequestParams;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.List;

public class WxMoodTopFragment extends BaseFragment{
	WxImageHGridAdapter adapter;
	ViewFlow viewFlow;
	RelativeLayout errorLayout;
	RelativeLayout loadingLayout;
	CircleFlowIndicator flowIndicator;
	/**
	 * Holds the categories in parsed order; the entry at index 0 drives the parent's initial
	 * content.
	 */
	public List<MoodType> list;

	int selectedIndex = 0;
	/**
	 * The last saved category uuid, read from preferences in onActivityCreated and sent with each
	 * request; saveMoodTypes stores the new one.
	 */
	private String uuid;
	Dialog progressDialog;
	
	/**
	 * 从缓存中读取数据
	 * @param context
	 * @param name
	 * @return
	 */
	private static String readCachedFile(Context context , String name){
		// Returns null when the file is missing or any read fails, and the caller treats that like
		// an empty cache. The bytes are decoded with the platform default charset, which matches
		// the json.getBytes() used when the file is written.
		String str = null;
		
		try{
			FileInputStream fin = context.openFileInput(name);
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			int len = 0 ;
			while((len = fin.read(buffer))!= -1){
				baos.write(buffer , 0 , len);
			}
			baos.close();
			fin.close();
			
			byte[] result = baos.toByteArray();
			str = new String(result);
			result = null;
			buffer = null ;
			fin.close();
			baos.close();
		}catch(Exception e){
		}
		return str;
	}
	
	/**
	 * 获取数据
	 */
	final void requestMoodTypes(){
		// The request body is a single form field named json holding an object with one uuid
		// property; MoodTypeResponseHandler receives the response along with a reference to this
		// fragment.
		JsonObject jsonObject = new JsonObject();
		jsonObject.addProperty("uuid", uuid);
		RequestParams params = new RequestParams();
		params.put("json", jsonObject.toString());
		AbcRestClient.post("queryMoodType", params, new MoodTypeResponseHandler(WxMoodTopFragment.this));
	}
	
	/**
	 * 保存分类数据到缓存
	 * @param moodUuid
	 * @param moodTypes
	 */
	void saveMoodTypes(String moodUuid, List<MoodType> moodTypes){
		// Sets the new-items flag along with the uuid, then overwrites the MoodEmojiType file that
		// onActivityCreated reads. A write failure is ignored, which leaves the preferences
		// updated but no cache written.
		SetSpUtil spUtil = new SetSpUtil(getActivity());
		spUtil.setMoodUuid(moodUuid);
		spUtil.setHasNewXqms(true);
		String json = new Gson().toJson(moodTypes, new MoodTypeSaveToken(this).getType());
		Context context = getActivity();
		try{
			FileOutputStream fout = context.openFileOutput("MoodEmojiType", Context.MODE_PRIVATE);
			fout.write(json.getBytes());
			fout.close();
		}catch(Exception e){
		}
	}
	
	public void closeException() {
		
	}
	
	/**
	 * 关闭加载等待
	 */
	public void closeProgressDialog() {
		// The dialog is created lazily in showProgressDialog, so it may still be null here.
		if(progressDialog != null && progressDialog.isShowing())
			progressDialog.cancel();
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		uuid = new SetSpUtil(getActivity()).getMoodUuid();
		
		String dataStr = readCachedFile(getActivity() , "MoodEmojiType");

		// Empty covers both a missing file (null) and a zero-length one. Without a network
		// connection, the error layout and retry button are shown instead of sending a request.
		if (TextUtils.isEmpty(dataStr)) {

			// 如果网络不可用提示
			if (!MoMaUtil.isNetworkAvailable(getActivity())) {
				showException("无网络连接，请检查");
			} else{
				showProgressDialog();
				requestMoodTypes();
			}
		} else {
			Gson gson = new Gson();

			List<MoodType> data = null;
			try {
				// Malformed JSON leaves data null, so control falls through to a fresh request.
				data = gson.fromJson(dataStr,
						new MoodTypeCacheToken(this).getType());
			} catch (JsonParseException e) {
			}
			if (data != null && data.size() != 0) {
				list = data;
				initMyAdapter(list);

				// 数据试图切换
				errorLayout.setVisibility(View.GONE);
				loadingLayout.setVisibility(View.VISIBLE);

				// 初始化内容
				WxMoodEmoji parent = (WxMoodEmoji) getParentFragment();

				// The size check above ensures that index 0 exists; the cast above requires the
				// parent fragment to be a WxMoodEmoji.
				MoodType type = list.get(0);

				parent.refreshContent(type.getMoodId(), type.getMoodName(),
						type.getPicUrl(), type.getPrefix(),
						type.getPicNum());

			} else {
				showProgressDialog();
				requestMoodTypes();
			}
		}
	}

	/**
	 * 右侧试图初始化
	 * @param moodTypes
	 */
	public void initMyAdapter(List<MoodType> moodTypes) {
		// Adapter setup is deferred to MoodTypeLayoutListener, which runs on a global layout pass
		// of viewFlow rather than immediately.
		ViewTreeObserver vto = viewFlow.getViewTreeObserver();
		vto.addOnGlobalLayoutListener(new MoodTypeLayoutListener(this, moodTypes));
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.wx_mood_top , null);
		
		loadingLayout = (RelativeLayout) v.findViewById(R.id.gifLayout);
		errorLayout = (RelativeLayout) v.findViewById(R.id.error_layout);
		View button = v.findViewById(R.id.error_btn);
		// Retry is handled by RetryClickListener, which holds a reference back to this fragment.
		button.setOnClickListener(new RetryClickListener(this));
		
		viewFlow = (ViewFlow) v.findViewById(R.id.wx_name_pager);
		flowIndicator = (CircleFlowIndicator) v.findViewById(R.id.viewflowindic);
		return v;
	}
	
	@Override
	public void onDestroy() {
		// Cancels the dialog before the fragment goes away, so it is not left showing over the
		// activity.
		closeProgressDialog();
		super.onDestroy();
	}
	
	/**
	 * 数据加载异常，显示重读按钮
	 * @param msg
	 */
	public void showException(String msg){
		FragmentActivity activity = getActivity();
		
		// When the fragment is detached, nothing happens: no toast is shown and the layouts keep
		// their current state.
		if(activity != null){		
			Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
			errorLayout.setVisibility(View.VISIBLE);
			loadingLayout.setVisibility(View.GONE);
		}
	}
	
	/**
	 * 显示等待加载
	 */
	public void showProgressDialog(){
		errorLayout.setVisibility(View.GONE);
		loadingLayout.setVisibility(View.VISIBLE);
		
		// A single dialog instance is created once and reused across calls.
		if(progressDialog == null)
			progressDialog = MoMaUtil.createLoadingDialog(getActivity(), "加载中...", R.style.dialog2);
		progressDialog.show();
	}
}

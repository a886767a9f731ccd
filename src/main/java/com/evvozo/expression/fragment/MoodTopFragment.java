/*
 * Loads the list of mood categories, from a private cache file when that holds a non-empty
 * parsable list and otherwise from the queryMoodType service, and shows it in a ViewFlow. On the
 * cached path it passes the first category to the parent MoodEmoji through refreshContent and
 * clears the new-content flag. MoodTypeCallback, given this fragment, handles the network reply,
 * and saveMoodTypes stores the uuid and list and sets that flag. loadingLayout, which holds the
 * retry button, and contentLayout are shown alternately.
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
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.evvozo.expression.MainActivity;
import com.evvozo.expression.R;
import com.evvozo.expression.adapter.ImageHGridAdapter;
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

public class MoodTopFragment extends BaseFragment {

	private String uuid;
	int currentIndex = 0;
	public List<MoodType> list;
	Dialog progressDialog;
	ViewFlow viewFlow;
	CircleFlowIndicator flowIndicator;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The stored uuid is sent with each queryMoodType request.
		uuid = new SetSpUtil(getActivity()).getMoodUuid();
		// readCachedFile returns null when the file is missing or unreadable, and isEmpty treats
		// that like an empty string.
		String json = readCachedFile(getActivity(), "MoodEmojiType");
		if (TextUtils.isEmpty(json)) {
			if (!MoMaUtil.isNetworkAvailable(getActivity())) {
				// Without cache or network, showException leaves the loading layout with its retry
				// button on screen.
				showException("无网络连接，请检查");
			} else {
				showProgressDialog();
				requestMoodTypes();
			}
		} else {
			// A cached list that is empty or unparsable is treated like having no cache, and the list
			// is fetched again.
			List<MoodType> list = null;
			try {
				list = new Gson().fromJson(json, new MoodTypeToken(this).getType());
			} catch (JsonParseException e) {
			}
			if (list == null || list.size() == 0) {
				showProgressDialog();
				requestMoodTypes();
			} else {
				this.list = list;
				initMyAdapter(this.list);
				loadingLayout.setVisibility(View.GONE);
				contentLayout.setVisibility(View.VISIBLE);
				((MoodEmoji) getParentFragment()).refreshContent(list.get(0).getMoodName(), list.get(0).getPicUrl(),
						list.get(0).getPrefix(), list.get(0).getPicNum());

				FragmentActivity a = getActivity();
				if (a != null) {
					// Showing cached categories clears the flag that saveMoodTypes sets and turns
					// off MainActivity's marker 8.
					new SetSpUtil(a).setHasNewXqms(false);
					((MainActivity) a).updateNew(8, false);
				}

			}
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.moma_fragment_mood_top, null);
		contentLayout = (RelativeLayout) v.findViewById(R.id.content_layout);
		loadingLayout = (RelativeLayout) v.findViewById(R.id.layout_loading);
		v.findViewById(R.id.btn_retry).setOnClickListener(new RetryClickListener2(this));
		viewFlow = (ViewFlow) v.findViewById(R.id.viewflow);
		flowIndicator = (CircleFlowIndicator) v.findViewById(R.id.viewflowindic);

		return v;
	}

	@Override
	public void onDestroy() {
		closeProgressDialog();
		super.onDestroy();
	}

	RelativeLayout contentLayout;
	RelativeLayout loadingLayout;

	public void closeException() {
	}

	public void closeProgressDialog() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.cancel();
		}
	}

	/** 请求心情分类数据 **/
	final void requestMoodTypes() {
		JsonObject jsonObject = new JsonObject();
		jsonObject.addProperty("uuid", uuid);
		RequestParams params = new RequestParams();
		params.put("json", jsonObject.toString());
		// The uuid is wrapped in a JSON object and sent as the single json form field.
		AbcRestClient.post("queryMoodType", params, new MoodTypeCallback(this));
	}

	/** 保存uuid并把分类数据缓存到文件 **/
	static void saveMoodTypes(MoodTopFragment fragment, String uuid, List list) {
		SetSpUtil spUtil = new SetSpUtil(fragment.getActivity());
		// The new uuid replaces the stored one, so later requests send it.
		spUtil.setMoodUuid(uuid);
		spUtil.setHasNewXqms(true);
		String json = new Gson().toJson(list, new MoodTypeSaveToken(fragment).getType());
		Context context = fragment.getActivity();
		try {
			// Overwrites the file readCachedFile reads on the next start; a failed write is
			// ignored.
			FileOutputStream out = context.openFileOutput("MoodEmojiType", Context.MODE_PRIVATE);
			out.write(json.getBytes());
			out.close();
		} catch (Exception e) {
		}
	}

	/** 在布局完成后放置数据 **/
	public void initMyAdapter(List<MoodType> list) {
		// LayoutListener receives the list and runs when viewFlow's view tree reports a global
		// layout.
		viewFlow.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutListener(this, list));
	}

	public void showException(String tip) {
		FragmentActivity a = getActivity();
		if (a != null) {
			Toast.makeText(a, tip, Toast.LENGTH_SHORT).show();
			// The loading layout, which holds the retry button, replaces the content.
			loadingLayout.setVisibility(View.VISIBLE);
			contentLayout.setVisibility(View.GONE);
		}
	}

	public void showProgressDialog() {
		loadingLayout.setVisibility(View.GONE);
		contentLayout.setVisibility(View.VISIBLE);
		// The dialog is created once and reused on later calls.
		if (progressDialog == null) {
			progressDialog = MoMaUtil.createLoadingDialog(getActivity(), "加载中...", R.style.loadingDialog);
		}
		progressDialog.show();

	}

	ImageHGridAdapter adapter;

	private static String readCachedFile(Context context, String fileName) {
		String result = null;
		try {
			FileInputStream in = context.openFileInput(fileName);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			int i;
			while ((i = in.read(buffer)) != -1) {
				out.write(buffer, 0, i);
			}
			out.close();
			in.close();
			// Bytes are decoded with the platform default charset, the same one getBytes uses when
			// saveMoodTypes writes the file.
			result = out.toString();
			out.close();
			in.close();
		} catch (Exception e) {
		}
		return result;
	}

}

/*
 * Shows a tabbed template picker and, over it, an editing panel that grows open when a template is
 * chosen and shrinks away on back. switchView loads the chosen template into the DrawView, stores
 * its id and the caller's grid, and disables that grid. close reverses this through a shrink
 * animation. The send button takes the DrawView's ShareBean and delivers it in one of four ways
 * picked by MyApplication.access_type, then posts the template id to the server to count a use.
 * switchView has to run before close or a send, because both rely on the grid and id it stores.
 */
package com.evvozo.expression.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.evvozo.expression.MainActivity;
import com.evvozo.expression.MyApplication;
import com.evvozo.expression.R;
import com.evvozo.expression.ShareBtn;
import com.evvozo.expression.adapter.TabPageIndicatorAdapter;
import com.evvozo.expression.customview.DrawView;
import com.evvozo.expression.model.PlateModel;
import com.evvozo.expression.model.ShareBean;
import com.evvozo.expression.net.AbcRestClient;
import com.evvozo.expression.util.Util;
import com.loopj.android.http.BlackholeHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.mm.sdk.openapi.GetMessageFromWX;
import com.tencent.mm.sdk.openapi.WXEmojiObject;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.viewpagerindicator.TabPageIndicator;

import java.io.File;

public class RegistrationEmoji extends BaseFragment implements View.OnClickListener{
	LinearLayout container;
	DrawView drawView;
	TextView titleView;
	GridView gridView;
	/**
	 * Template id of the model last passed to switchView, sent as the "id" of the use-count
	 * request; it is null until switchView runs.
	 */
	String tempId;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_register, null);

		// 初始化标签布局
		TabPageIndicatorAdapter adatper = new TabPageIndicatorAdapter(getChildFragmentManager());
		// The pages are hosted by the child fragment manager, so the tab fragments belong to this
		// fragment rather than to the activity.
		ViewPager pager = (ViewPager) view.findViewById(R.id.pager);
		pager.setAdapter(adatper);
		TabPageIndicator tabPageIndicator = (TabPageIndicator) view.findViewById(R.id.tabPageIndicator);
		tabPageIndicator.setViewPager(pager);

		this.container = (LinearLayout) view.findViewById(R.id.drawContainer);
		// Clicks on the panel container go to a separate listener class that is given this
		// fragment.
		this.container.setOnClickListener(new RegistrationEmojiContainerClickListener(this));
		drawView = (DrawView) view.findViewById(R.id.drawView);
		titleView = (TextView) view.findViewById(R.id.title);
		view.findViewById(R.id.btnBack).setOnClickListener(this);
		view.findViewById(R.id.btnSendEmoji).setOnClickListener(this);
		return view;
	}

	public void close() {
		// The panel and the grid are both switched off before the shrink starts. gridView is only
		// set by switchView, so close must not run before it.
		container.setClickable(false);
		gridView.setEnabled(false);
		Animation shrinkAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.anim_shrinkage);
		// What happens when the shrink ends is left to the listener, which receives this fragment.
		shrinkAnim.setAnimationListener(new RegistrationEmojiCloseAnimationListener(this));
		shrinkAnim.setFillAfter(true);// 动画结束后保持当前效果
		container.startAnimation(shrinkAnim);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		if (getActivity() != null) {
			MainActivity activity = (MainActivity) getActivity();
			activity.switchTopBar(R.drawable.topbar_bg, activity.getString(R.string.topbar_register), 4);
		}
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnBack:
			close();
			break;
		case R.id.btnSendEmoji:
			if (getActivity() != null) {
				MainActivity activity = (MainActivity) getActivity();
				// access_type picks the delivery. 0 opens ShareBtn for a result with request code
				// 5000. 1 hands the emoji path to MainActivity.snapPicture. 2 returns the file as
				// the activity's result data. 3 answers a WeChat request. Any other value sends
				// nothing, and in every branch a null ShareBean skips the delivery.
				int type = MyApplication.access_type;
				if (type == 0) {
					ShareBean sb = drawView.getShareBean();
					if (sb != null) {
						Intent intent = new Intent(activity, ShareBtn.class);
						intent.putExtra("ShareBean", sb);
						activity.startActivityForResult(intent, 5000);
					}
				} else if (type == 1) {
					ShareBean sb = drawView.getShareBean();
					if (sb != null) {
						activity.snapPicture(activity.getIntent(), sb.getEmojiUri());
						getActivity().setResult(Activity.RESULT_OK);
						getActivity().finish();
					}
				} else if (type == 2) {
					ShareBean sb = drawView.getShareBean();
					if (sb != null) {
						Intent intent = new Intent();
						// The emoji path is a file-system path, so it is wrapped as a file URI in
						// the result intent returned to the caller of this activity.
						intent.setData(Uri.fromFile(new File(sb.getEmojiUri())));
						activity.setResult(Activity.RESULT_OK, intent);
						activity.finish();
					}
				} else if (type == 3) {
					ShareBean sb = drawView.getShareBean();
					if (sb != null) {
						WXEmojiObject emoji = new WXEmojiObject();
						emoji.emojiPath = sb.getEmojiUri();
						WXMediaMessage msg = new WXMediaMessage(emoji);
						msg.title = "abc Title";
						msg.description = "abc Description";
						// The thumbnail is turned into bytes here and recycled only after
						// sendResp, so the recycle has to stay after both calls.
						msg.thumbData = Util.bmpToByteArray(sb.getEmojiThumb(), true);
						GetMessageFromWX.Resp resp = new GetMessageFromWX.Resp();
						// Reusing the transaction of the incoming WeChat request ties this
						// response to that request.
						resp.transaction = activity.getTransaction();
						resp.message = msg;
						activity.api.sendResp(resp);
						sb.getEmojiThumb().recycle();
						activity.finish();
					}
				}

				// 使用次数
				JsonObject json = new JsonObject();
				// This use-count post runs after whichever branch above ran, even when no
				// ShareBean was produced or access_type matched no branch.
				json.addProperty("id", tempId);
				RequestParams params = new RequestParams();
				params.put("json", json.toString());
				// The blackhole handler ignores the answer (the client refuses a null handler).
				AbcRestClient.post("updateUseNum", params, new BlackholeHttpResponseHandler());
			}
			break;
		}
	}

	public void switchView(PlateModel model, ImageLoader imageLoader, String title, GridView gridView) {
		tempId = model.getTempId();
		this.gridView = gridView;
		// The grid is stored for close and disabled at once, so taps on it are ignored while the
		// panel is open.
		this.gridView.setEnabled(false);
		container.setVisibility(View.VISIBLE);
		// The DrawView is filled before the enlarge animation starts, so the panel grows with the
		// chosen template already drawn.
		drawView.init(model, imageLoader);
		titleView.setText(title);
		Animation enlargeAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.anim_enlargement);
		enlargeAnim.setAnimationListener(new RegistrationEmojiShowAnimationListener(this));
		enlargeAnim.setFillAfter(true);// 动画结束后保持当前效果
		container.startAnimation(enlargeAnim);
	}
}

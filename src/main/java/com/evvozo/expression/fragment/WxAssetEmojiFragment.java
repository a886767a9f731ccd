/*
 * Builds the emoji grid for a tab whose content comes from bundled assets, and turns a chosen
 * emoji into a ShareBean handed to the hosting WxActivity. Loading is started from
 * onActivityCreated and again from refreshTab, both through LoadAssetEmojiTask. On send,
 * getShareBean first lets the base class prepare the upload cache directory, then copies the asset
 * into it and attaches a thumbnail scaled from the emoji's thumb asset.
 */
package com.evvozo.expression.fragment;

import android.app.Activity;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evvozo.expression.R;
import com.evvozo.expression.WxActivity;
import com.evvozo.expression.adapter.AssetEmojiHGridAdapter;
import com.evvozo.expression.customview.CircleFlowIndicator;
import com.evvozo.expression.customview.ViewFlow;
import com.evvozo.expression.model.EmotionModel;
import com.evvozo.expression.model.ShareBean;
import com.evvozo.expression.model.TabModel;

import java.io.File;
import java.io.InputStream;

public class WxAssetEmojiFragment extends WxEmojiBaseFragment {
	ViewFlow viewFlow;
	CircleFlowIndicator flowIndicator;
	AssetEmojiHGridAdapter adapter;
	AssetManager assetManager;
	
	
	@Override
	public ShareBean getShareBean(EmotionModel model) {
		// Called only for its side effect: it creates or trims the upload cache directory that the
		// temp-file writers below need; its return value is ignored.
		super.getShareBean(model);
		ShareBean shareBean = null;
		// The AssetManager is fetched lazily and cached; if the fragment is detached the method
		// returns null before touching any asset.
		if(assetManager==null){
			Activity activity = getActivity();
			if(activity==null){
				return shareBean;
			}
			assetManager = activity.getAssets();
		}
		try {
			File emojiFile = null;
			// Type 0 assets are stored encoded and are decoded with the model's key while copying;
			// type 1 thumbs are copied as-is; any other type leaves emojiFile null, so null is
			// returned.
			if(model.getEmojiType()==0){
				InputStream is = assetManager.open(model.getEmojiGif());
				emojiFile = writeEncryptedTempFile(model.getEmojiGif(), is,model.getKey());
			}else if(model.getEmojiType() == 1){
				InputStream is = assetManager.open(model.getEmojiThumb());
				emojiFile = writeTempFile(model.getEmojiThumb(), is);
			}

			
			if(emojiFile!=null)
			{
				shareBean = new ShareBean();
				shareBean.setExpressionType(0);
				shareBean.setEmojiType(model.getEmojiType());
				shareBean.setEmojiUri(emojiFile.getPath());
				
				// The thumbnail is always decoded from the thumb asset, even for type 0 whose file
				// came from the GIF asset.
				Bitmap bm = BitmapFactory.decodeStream(assetManager.open(model.getEmojiThumb()));
				// thumbnails that are exactly 130x130 are shrunk to 120x120
				int size = 130;
				if(130==bm.getHeight() && 130==bm.getWidth()){
					size = 120;
				}
				// Every size other than exactly 130x130 is scaled to 130x130, e.g. 200x150 becomes
				// 130x130, while 130x130 becomes 120x120.
				Bitmap thumb = Bitmap.createScaledBitmap(bm, size, size, true);
				shareBean.setEmojiThumb(thumb);
				
				// createScaledBitmap may hand back the source bitmap itself, so the source is
				// recycled only when a new bitmap was made.
				if(thumb!=bm){
					bm.recycle();
				}
			}
		} catch (Exception e) {
			// Covers missing assets and a null decoded bitmap, whose getHeight would throw, so
			// callers must accept a null bean.
			shareBean = null;
		}
		return shareBean;
	}
	
	public void initData(){
		new LoadAssetEmojiTask(this).execute();
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initData();
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.wx_asset_emoji_fragment, null);
		viewFlow = (ViewFlow) rootView.findViewById(R.id.viewflow);
		flowIndicator = (CircleFlowIndicator) rootView.findViewById(R.id.viewflowindic);
		return rootView;
	}
	
	public void onSend(EmotionModel emotionModel){
		ShareBean shareBean = getShareBean(emotionModel);
		FragmentActivity activity = getActivity();
		// The bean passed on may be null when the copy or decode failed.
		if(activity!=null){
			((WxActivity)activity).onSend(shareBean);
		}
	}
	
	@Override
	public void refreshTab(TabModel tabModel) {
		super.refreshTab(tabModel);
		// Stores the new tab in the base class, then reloads the grid for it.
		initData();
	}
}

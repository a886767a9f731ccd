/*
 * Shows emoji stored on external storage and turns a chosen one into a ShareBean for WxActivity.
 * initData starts LoadSdcardEmojiTask, both at activity creation and whenever refreshTab switches
 * the tab. getShareBean copies the selected file into a temporary file through inherited helpers
 * and attaches a scaled thumbnail. onSend hands the result, which may be null, to the activity.
 */
package com.evvozo.expression.fragment;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evvozo.expression.R;
import com.evvozo.expression.WxActivity;
import com.evvozo.expression.adapter.SDcardEmojiHGridAdapter;
import com.evvozo.expression.customview.CircleFlowIndicator;
import com.evvozo.expression.customview.ViewFlow;
import com.evvozo.expression.model.EmotionModel;
import com.evvozo.expression.model.ShareBean;
import com.evvozo.expression.model.TabModel;

import java.io.File;
import java.io.FileInputStream;

public class WxSDcardFragment extends WxEmojiBaseFragment {
	ViewFlow viewFlow;
	CircleFlowIndicator flowIndicator;
	
	SDcardEmojiHGridAdapter adapter;
	
	/**
	 * Prepended directly to the model's file names, so it must carry any trailing separator
	 * itself; because it is static, every instance shares it.
	 */
	public static String Path_Prefix;
	
	public void initData()
	{
		new LoadSdcardEmojiTask(this).execute();
	}
	
	@Override
	public ShareBean getShareBean(EmotionModel model) {
		ShareBean shareBean = null;
		// 分享转发到朋友圈
		super.getShareBean(model);
		
		try
		{
			// 先获取uri
			File file = null;
			// Type 0 copies the GIF through writeEncryptedTempFile with the model's key, and type
			// 1 copies the thumbnail unchanged. Any other type leaves file null, so the method
			// returns null.
			if(model.getEmojiType() == 0)
			{
				FileInputStream fin = new FileInputStream(Path_Prefix + model.getEmojiGif());
				
				file = writeEncryptedTempFile(model.getEmojiGif(), fin , model.getKey());
			}
			else if(model.getEmojiType() == 1)
			{
				FileInputStream fin = new FileInputStream(Path_Prefix + model.getEmojiThumb());
				
				file = writeTempFile(model.getEmojiThumb(), fin);
			}

			if (file != null)
			{
				shareBean = new ShareBean();
				shareBean.setExpressionType(0);
				shareBean.setEmojiType(model.getEmojiType());
				
				shareBean.setEmojiUri(file.getPath());
				
				// 在获取缩略图
				//根据表的宽高决定是否缩放
				FileInputStream thumbFile = new FileInputStream(Path_Prefix + model.getEmojiThumb());
				Bitmap bitmap = null ;
				// A 130x130 source is scaled down to 120x120, and any other size is scaled to
				// 130x130; for example, a 200x150 source becomes 130x130.
				int tBitmapWidth = 130,tBitmapHeight = 130;
				bitmap = BitmapFactory.decodeStream(thumbFile);
				if(tBitmapHeight == bitmap.getHeight() && tBitmapWidth == bitmap.getWidth()){
					tBitmapWidth = 120 ;
					tBitmapHeight = 120 ;
				}
				
				Bitmap bmpcompressed = Bitmap.createScaledBitmap(bitmap,
						tBitmapWidth, tBitmapHeight, true);
				shareBean.setEmojiThumb(bmpcompressed);

				// The source is recycled only when a new bitmap was created, so the thumbnail
				// stored in the bean stays usable.
				if (bmpcompressed != bitmap) {
					bitmap.recycle();
				}
			}
		}
		catch(Exception e){
			// Any failure, including a missing file, yields null rather than a partly filled bean.
			shareBean = null;
		}
		
		return shareBean;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		initData();
	}
	

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.wx_sdcard,null);
		
		viewFlow = (ViewFlow) v.findViewById(R.id.viewflow);
		flowIndicator=(CircleFlowIndicator)v.findViewById(R.id.viewflowindic);

		return v;
	}
	
	/**
	 * 选中表情，发送到朋友圈
	 * @param model
	 */
	public void onSend(final EmotionModel model){
		ShareBean shareBean = getShareBean(model);
		
		FragmentActivity activity = getActivity();
		if(activity != null)
			((WxActivity)activity).onSend(shareBean);
	}
	
	@Override
	public void refreshTab(TabModel model)
	{
		super.refreshTab(model);
		
		initData();
	}
}

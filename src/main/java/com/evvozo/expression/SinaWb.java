/*
 * Screen where the user writes the text of a Weibo post. On send it checks the ShareBean handed
 * over by ShareBtn and appends a suffix string chosen by expression type. It then uploads the text
 * and the image file through StatusesAPI with the token in ShareBtn.accessToken. The activity is
 * the upload listener: success and failure each post a toast task to the UI thread, close the
 * progress dialog and finish.
 */
package com.evvozo.expression;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.evvozo.expression.model.ShareBean;
import com.evvozo.expression.sina.StatusesAPI;
import com.evvozo.expression.util.MoMaUtil;
import com.weibo.sdk.android.WeiboException;
import com.weibo.sdk.android.net.RequestListener;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class SinaWb extends BaseActivity implements  RequestListener{

	EditText contentEdit;
	ShareBean shareBean;
	private String text = "";
	Dialog progressDialog;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		shareBean = (ShareBean) getIntent().getParcelableExtra("ShareBean");
		if (shareBean!=null) {
			setContentView(R.layout.sinawb);
		} else {
			showMsg(getString(R.string.share_item_error));
			finish();
		}
		
		contentEdit = (EditText) findViewById(R.id.wbcontent);
		
	}
	@Override
	public void showMsg(String msg) {
		Toast.makeText(SinaWb.this, msg, Toast.LENGTH_SHORT).show();
	}

	/**
	 * An empty token keeps the screen open, while a missing image path closes it.
	 */
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.wbsend:
			text = contentEdit.getText().toString().trim();
			StatusesAPI api = new StatusesAPI(ShareBtn.accessToken);
			//发送新浪分享 
			if (TextUtils.isEmpty(shareBean.getSinaToken())) {
				showMsg(getString(R.string.share_empty_sina_token));
				return;
			}
			if (TextUtils.isEmpty(shareBean.getEmojiUri())) {
				showMsg(getString(R.string.share_empty_emoji_pic));
				finish();
				return;
			}
			// For example, text "hi" with type 4 becomes "hi" followed by the baozhang_sina_exp
			// string; any other type gets moma_sina_app appended instead.
			String sinaContent = text;
			if(shareBean.getExpressionType()==4){
				sinaContent+=getString(R.string.baozhang_sina_exp);
			}else{
				sinaContent+=getString(R.string.moma_sina_app);
			}
			api.upload(sinaContent, shareBean.getEmojiUri(), "", "", this);
			// The dialog stays up until one of the listener callbacks below closes it.
			showProgressDialog();
			break;
		case R.id.shareContainer:	
			finish();
			break;
		default:
			break;
		}
	}
	
	public void showProgressDialog() {
		// Built once and reused.
		if (progressDialog == null) {
			progressDialog = MoMaUtil.createLoadingDialog(this,
					getString(R.string.sharinging),R.style.AppCompatLoadingDialog);
		}
		progressDialog.show();
	}

	public void closeProgressDialog() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.cancel();
		}
	}
	
	@Override
	public void onComplete(String arg0) {
		runOnUiThread(new SuccessToastTask(this));
		closeProgressDialog();
		finish();
	}
	@Override
	public void onComplete4binary(ByteArrayOutputStream arg0) {
	}
	@Override
	public void onError(WeiboException arg0) {
		runOnUiThread(new ErrorToastTask(this));
		closeProgressDialog();
		finish();
	}
	@Override
	public void onIOException(IOException arg0) {
		runOnUiThread(new ErrorToastTask(this));
		closeProgressDialog();
		finish();
	}
}

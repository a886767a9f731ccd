/*
 * Answers a WX request for content with an emoji the user picks. onCreate passes the launching
 * intent to the WX API, keeps its extras and opens MainActivity for a result. When that result is
 * OK, onActivityResult wraps the returned emoji and its thumbnail in a media message and replies
 * to the original request. onResp shows the outcome of a WX response and closes.
 */
package com.evvozo.expression.wxapi;

import android.content.Intent;
import android.os.Bundle;

import com.evvozo.expression.BaseActivity;
import com.evvozo.expression.MainActivity;
import com.evvozo.expression.R;
import com.evvozo.expression.model.ShareBean;
import com.evvozo.expression.util.Util;
import com.tencent.mm.sdk.openapi.BaseReq;
import com.tencent.mm.sdk.openapi.BaseResp;
import com.tencent.mm.sdk.openapi.GetMessageFromWX;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXEmojiObject;
import com.tencent.mm.sdk.openapi.WXMediaMessage;

public class CopyOfWXEntryActivity extends BaseActivity implements IWXAPIEventHandler {

	private IWXAPI wxApi;
	
	private Bundle launchExtras;
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only an OK result sends a reply and finishes; any other result leaves this activity
		// open.
		if(resultCode == RESULT_OK){
			ShareBean shareBean = data.getParcelableExtra("ShareBean");
			WXEmojiObject emojiObj = new WXEmojiObject();
			emojiObj.emojiPath = shareBean.getEmojiUri();
			WXMediaMessage msg = new WXMediaMessage(emojiObj);
			msg.title = "abc Title";
			msg.description = "abc Description";
			byte[] imgData = Util.bmpToByteArray(shareBean.getEmojiThumb(), true);
			msg.thumbData = imgData;

			GetMessageFromWX.Resp resp = new GetMessageFromWX.Resp();
			
			// reply to the request that launched this activity
			GetMessageFromWX.Req req = new GetMessageFromWX.Req(launchExtras);
			// The reply carries the request's transaction, rebuilt from the extras saved in
			// onCreate, so WX can match the two.
			resp.transaction =  req.transaction;
			resp.message = msg;
			wxApi.sendResp(resp);
			
			// The thumbnail is recycled only after its bytes were copied into thumbData.
			shareBean.getEmojiThumb().recycle();
			this.finish();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", false);
	    wxApi.handleIntent(getIntent(), this);
	    // These extras must be kept now, because onActivityResult rebuilds the request from them
	    // later.
	    launchExtras = getIntent().getExtras();
		Intent intent = new Intent(CopyOfWXEntryActivity.this, MainActivity.class);
	    intent.setAction("wx_action");
		startActivityForResult(intent, 1000);
	}

	@Override
	public void onReq(BaseReq req) {
		req.getType();
	}

	@Override
	public void onResp(BaseResp resp) {
		int result = 0;
		
		// Any code not listed, such as a send failure, falls through to the unknown-error message.
		switch (resp.errCode) {
		case BaseResp.ErrCode.ERR_OK:
			result = R.string.errcode_success;
			break;
		case BaseResp.ErrCode.ERR_USER_CANCEL:
			result = R.string.errcode_cancel;
			break;
		case BaseResp.ErrCode.ERR_AUTH_DENIED:
			result = R.string.errcode_deny;
			break;
		default:
			result = R.string.errcode_unknown;
			break;
		}
		showMsg(getString(result));
		finish();

	}

}

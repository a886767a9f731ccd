/*
 * Processes the reply that returns the user's plant for SjrwActivity. On a "1000" reply the
 * InitPlantBean replaces McApplication's initPlant, and the owner's seed and gold-coin counts go
 * into the user's shared info. The task list is then reloaded and a sound is played. Other codes
 * and parse errors are toasted.
 */
package com.evvozo.expression.ui;

import android.text.TextUtils;
import android.util.Log;

import com.evvozo.expression.McApplication;
import com.evvozo.expression.exception.ServiceException;
import com.evvozo.expression.model.BaseModel;
import com.evvozo.expression.model.InitPlantBean;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

class SjrwPlantResponseHandler extends AsyncHttpResponseHandler {
	final SjrwActivity activity;
	
	SjrwPlantResponseHandler(SjrwActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
		String msg = "";
    	if (!TextUtils.isEmpty(error.getMessage())) {
    		msg = error.getMessage();
    	}
    	activity.showToast(msg);
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		try {
			String result = new String(responseBody);
			Log.d("SjrwActivity", result);
			BaseModel<InitPlantBean> base = BaseModel.String2Bean(result, new SjrwPlantTypeToken(this).getType());
			
			if (!"1000".equals(base.getCode())) {
				throw new ServiceException(base.getMsg());
			}
			InitPlantBean bean = base.getResult();
			
			//update local
			McApplication.getInstance().initPlant = bean;
			// bean and its owner are dereferenced without checks, so a null result throws here and
			// is reported through the generic toast.
			McApplication.getInstance().getUserSharedInfo().setMyMoney(bean.getOwner().getSeed());
			McApplication.getInstance().getUserSharedInfo().setMyCoin(bean.getOwner().getGoldCoin());
			
			activity.loadTaskList();
			// The sound plays only after every update above has gone through, because any earlier
			// exception jumps to a catch branch.
			McApplication.getInstance().playSound(10, 0);
		} catch (ServiceException e) {
			activity.showToast(e.getMessage());
		} catch (Exception e) {
			activity.showToast("");
		}
	}
}

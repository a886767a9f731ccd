/*
 * Phone-number login screen: it prefills the number last stored in McHelper, requests an SMS code
 * for the entered number, and posts the number and code as a login request. Clicks are routed
 * either to login or to the code request. Each network call hands its response to a separate
 * callback object built with this activity, so results are handled outside this class.
 */
package com.evvozo.expression.ui;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.evvozo.expression.McHelper;
import com.evvozo.expression.R;
import com.evvozo.expression.http.GameHttpClient;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.loopj.android.http.RequestParams;

public class LoginByPhoneActivity extends BaseActivity {
	private EditText phoneEdit;

	EditText passwordEdit;
	Button sendCodeButton;
	TextView loginButton;

	cn.pedant.SweetAlert.SweetAlertDialog progressDialog;

	/**
	 * Seconds for the resend countdown; it is reset to 60 on each code request.
	 */
	int countdownSeconds = 60;
	CountDownTimer countDownTimer;
	boolean isCounting;

	ProgressDialog loadingDialog;

	private String phone;
	private String password;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();
	}

	public void initView() {
		setContentView(R.layout.activity_login_phone);

		phoneEdit = (EditText) findViewById(R.id.phone_edit);
		passwordEdit = (EditText) findViewById(R.id.sms_code_edit);
		sendCodeButton = (Button) findViewById(R.id.get_sms_code_button);
		loginButton = (TextView) findViewById(R.id.login_button);
		phoneEdit.addTextChangedListener(new PhoneTextWatcher(this));
		if(McHelper.getInstance().getCurrentPhoneNum() != null){
			phoneEdit.setText(McHelper.getInstance().getCurrentPhoneNum());
		}
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.phone_login_return_button:
			finish();
			break;
		case R.id.login_button:
			login();
			break;
		case R.id.get_sms_code_button:
			countdownSeconds = 60;
			phone = phoneEdit.getText().toString().trim();
			if(TextUtils.isEmpty(phone)){
				showToast("请输入手机号码");
			}else{
				// The send button is disabled before the request goes out, so repeated taps cannot
				// start a second code request while one is pending; nothing in this class enables
				// it again.
				sendCodeButton.setEnabled(false);
				sendCodeButton.setClickable(false);
				sendVerifyCode(v);
			}
			break;
		default:
			break;
		}
	}

	private void sendVerifyCode(View v) {
		phone = phoneEdit.getText().toString().trim();
		RequestParams params = new RequestParams();
		params.put("phone", phone);
		GameHttpClient.get("/verification/signup", params, new SendCodeCallback(this));
	}

	private void login() {
		// Network availability is checked before the inputs, so an offline user sees the network
		// message even when the fields are empty.
		if (!EaseCommonUtils.isNetWorkConnected(this)) {
			showToast(getString(R.string.network_isnot_available));
			return;
		}
		phone = phoneEdit.getText().toString().trim();
		password = passwordEdit.getText().toString().trim();
		if (TextUtils.isEmpty(phone)) {
			showToast(getString(R.string.User_name_cannot_be_empty));
			return;
		}
		if (TextUtils.isEmpty(password)) {
			showToast(getString(R.string.Password_cannot_be_empty));
			return;
		}

		// The number is stored before the request is sent, so the next time this screen opens it
		// is prefilled even if this login fails.
		McHelper.getInstance().setCurrentPhoneNum(phone);
		String version = getVersionCode();
		RequestParams params = new RequestParams();
		params.put("userAgent", "android");
		params.put("version", version);
		params.put("loginId", phone);
		params.put("pwd", password);
		postLogin("/user/login", params);
	}


	private void postLogin(String url, RequestParams params) {
		GameHttpClient.post(url, params, new LoginCallback(this));
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
}

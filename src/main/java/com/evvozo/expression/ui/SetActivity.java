/*
 * Runs the settings screen. It lets the user edit a nickname and a title, flip three toggles
 * (sound effect, message sound, vibration) and use a login/logout row. onCreate fills the nickname
 * from the application's initPlant, the title from the user shared info, and the toggles from the
 * McModel held by McHelper. onClick then handles every change. A nickname or title is sent to the
 * server only when the trimmed input differs from the stored value, through submitNickname or
 * submitTitle and their own response handlers. Toggle changes are written straight into that
 * shared McModel.
 */
package com.evvozo.expression.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.evvozo.expression.McApplication;
import com.evvozo.expression.McHelper;
import com.evvozo.expression.R;
import com.evvozo.expression.user.UserSession;
import com.evvozo.expression.http.GameHttpClient;
import com.evvozo.expression.model.McModel;
import com.loopj.android.http.RequestParams;
import com.umeng.analytics.game.UMGameAgent;

public class SetActivity extends BaseActivity {

	/**
	 * These only display state. onClick flips them through the ids soundEffectView, soundView and
	 * vibrateLayout, not through their own ids, and always sets them to match settings.
	 */
	ToggleButton soundEffectToggle, msgSoundToggle, msgVibrateToggle;
	InputMethodManager inputMethodManager;
	
	EditText nicknameEdit;
	TextView nicknameText;
	Button nicknameButton;
	ProgressBar nicknameProgress;
	
	EditText titleEdit;
	TextView titleText;
	Button titleButton;
	ProgressBar titleProgress;
	
	TextView loginStatusText;
	
	private McModel settings;
	
	/**
	 * These hold the values loaded in onCreate. onClick compares the trimmed edit text with them
	 * to decide whether a request is needed at all.
	 */
	String nickname, title;

	CountDownTimer timer;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_set);
		
		inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		nicknameButton = (Button) findViewById(R.id.nicknameButton);
		nicknameEdit = (EditText) findViewById(R.id.nicknameEdit);
		nicknameText = (TextView) findViewById(R.id.nicknameText);
		nicknameProgress = (ProgressBar) findViewById(R.id.progressBar);
		// The edit box and the text both start with the plant name, so the editor opens already
		// filled in.
		nickname = McApplication.getInstance().initPlant.getName();
		nicknameEdit.setText(nickname);
		nicknameText.setText(nickname);
		
		titleButton = (Button) findViewById(R.id.titleButton);
		titleEdit = (EditText) findViewById(R.id.titleEdit);
		titleText = (TextView) findViewById(R.id.titleText);
		titleProgress = (ProgressBar) findViewById(R.id.titleProgress);
		title = McApplication.getInstance().getUserSharedInfo().getAppellation();
		titleEdit.setText(title);
		titleText.setText(title);
		
		soundEffectToggle = (ToggleButton) findViewById(R.id.soundEffectToggle);
		msgSoundToggle = (ToggleButton) findViewById(R.id.msgSoundToggle);
		msgVibrateToggle = (ToggleButton) findViewById(R.id.msgVibrateToggle);
		loginStatusText = (TextView) findViewById(R.id.loginStatusText);
		// The label reads login when no user is logged in and logout otherwise. The loginLayout
		// click always logs out and opens LoginActivity, whichever label is shown.
		if (UserSession.getInstance(this).getLoggedUser() == null) {
			loginStatusText.setText(getResources().getString(R.string.login));
		} else {
			loginStatusText.setText(getResources().getString(R.string.logout));
		}
		// settings is the model object McHelper returns, so the setters called in onClick change
		// that same shared object.
		settings = McHelper.getInstance().getModel();
		if (settings.getSettingSoundEffect()) {
			soundEffectToggle.setChecked(true);
		} else {
			soundEffectToggle.setChecked(false);
		}
		if (settings.getSettingMsgSound()) {
			msgSoundToggle.setChecked(true);
		} else {
			msgSoundToggle.setChecked(false);
		}
		if (settings.getSettingMsgVibrate()) {
			msgVibrateToggle.setChecked(true);
		} else {
			msgVibrateToggle.setChecked(false);
		}
	}
	
	/**
	 * Routes clicks by view id; ids with no case fall through to default and do nothing.
	 */
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.title_back:
			McApplication.getInstance().playSound(1, 0);
			finish();
			break;
		case R.id.nicknameButton:
			McApplication.getInstance().playSound(1, 0);
			// The button has two states. While the edit box is visible it acts as submit;
			// otherwise it opens the editor. Example: stored nickname "A" and input " A " trim to
			// "A", which is equal, so the editor closes with no request. Input "B" calls
			// submitNickname("B"), and this method leaves the editor open.
			if (nicknameEdit.getVisibility() == View.VISIBLE) {
				String tempNick = nicknameEdit.getText().toString().trim();
				// Empty or whitespace-only input is refused with a toast, and the editor stays
				// open.
				if (TextUtils.isEmpty(tempNick)) {
					showToast("昵称不能为空！");
					break;
				}
				if (nickname.equals(tempNick)) {
					// The value is unchanged, so the keyboard is hidden and the read-only view
					// comes back without any request.
					inputMethodManager.hideSoftInputFromWindow(nicknameEdit.getWindowToken(), 0);
					nicknameButton.setText("修改");
					nicknameText.setText(nicknameEdit
							.getText().toString().trim());
					nicknameText.setVisibility(View.VISIBLE);
					nicknameEdit.setVisibility(View.GONE);
					break;
				}
				submitNickname(tempNick);
				break;
			}
			// Entering edit mode relabels the button as submit and swaps the text for the edit
			// box; the keyboard is not opened here.
			nicknameButton.setText("提交");
			nicknameEdit.setVisibility(View.VISIBLE);
			nicknameText.setVisibility(View.GONE);
			break;
		case R.id.titleButton:
			McApplication.getInstance().playSound(1, 0);
			// This follows the same flow as the nickname button, but the request goes through
			// submitTitle.
			if (titleEdit.getVisibility() == View.VISIBLE) {
				String tempTitle = titleEdit.getText().toString().trim();
				if (TextUtils.isEmpty(tempTitle)) {
					showToast("称谓不能为空！");
					break;
				}
				if (title.equals(tempTitle)) {
					inputMethodManager.hideSoftInputFromWindow(titleEdit.getWindowToken(), 0);
					titleButton.setText("修改");
					titleText.setText(titleEdit.getText().toString().trim());
					titleText.setVisibility(View.VISIBLE);
					titleEdit.setVisibility(View.GONE);
					break;
				}
				submitTitle(tempTitle);
			} else {
				titleButton.setText("提交");
				titleEdit.setVisibility(View.VISIBLE);
				titleText.setVisibility(View.GONE);
			}
			break;
		case R.id.myUserInfoBtn:
			startActivity(new Intent(SetActivity.this, PersonInfoActivity.class));
			break;
		case R.id.bzsmButton:
			McApplication.getInstance().playSound(1, 0);
			Intent intent = new Intent(this, BzsmActivity.class);
			startActivity(intent);
			break;
		case R.id.soundEffectView:
			McApplication.getInstance().playSound(1, 0);
			// Each toggle row reads the current value from settings and writes the opposite to
			// both the toggle and the model. The model, not the toggle's own checked state,
			// decides which way it flips.
			if (settings.getSettingSoundEffect()) {
				soundEffectToggle.setChecked(false);
				settings.setSettingSoundEffect(false);
			} else {
				soundEffectToggle.setChecked(true);
				settings.setSettingSoundEffect(true);
			}
			break;
		case R.id.soundView:
			McApplication.getInstance().playSound(1, 0);
			if (settings.getSettingMsgSound()) {
				msgSoundToggle.setChecked(false);
				settings.setSettingMsgSound(false);
			} else {
				msgSoundToggle.setChecked(true);
				settings.setSettingMsgSound(true);
			}
			break;
		case R.id.vibrateLayout:
			McApplication.getInstance().playSound(1, 0);
			if (settings.getSettingMsgVibrate()) {
				msgVibrateToggle.setChecked(false);
				settings.setSettingMsgVibrate(false);
			} else {
				msgVibrateToggle.setChecked(true);
				settings.setSettingMsgVibrate(true);
			}
			break;
		// Signs off analytics and logs out through McHelper. It then starts LoginActivity with
		// NEW_TASK and CLEAR_TASK, which replaces the current task; finish() closes this screen as
		// well.
		case R.id.loginLayout:
			McApplication.getInstance().playSound(1, 0);
			UMGameAgent.onProfileSignOff();
			McHelper.getInstance().logout(false, null);
			Intent loginIntent = new Intent(this, LoginActivity.class);
			loginIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
			startActivity(loginIntent);
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * Back first closes an open editor, the nickname before the title, without saving and without
	 * resetting its text. Only when neither editor is open does it finish the screen.
	 */
	@Override
	public void onBackPressed() {
		if (nicknameEdit.getVisibility() == View.VISIBLE) {
			nicknameButton.setText("修改");
			nicknameEdit.setVisibility(View.GONE);
			nicknameText.setVisibility(View.VISIBLE);
		} else if (titleEdit.getVisibility() == View.VISIBLE) {
			titleButton.setText("修改");
			titleEdit.setVisibility(View.GONE);
			titleText.setVisibility(View.VISIBLE);
		} else {
			finish();
		}
	}

	/**
	 * Sends the new plant name with the session token, app version and plantId as an HTTP PUT.
	 * SetNameResponseHandler gets this activity and the new name to act on the reply.
	 */
	private void submitNickname(final String name) {
		RequestParams params = new RequestParams();
		params.put("token", UserSession.getInstance(this).getToken());
		params.put("version", getVersionCode());
		params.put("plantId", McApplication.getInstance().initPlant.getPlantId());
		params.put("name", name);
		GameHttpClient.put("/game/entitle", params, new SetNameResponseHandler(this, name));
	}
	
	/**
	 * Posts the new title with the token and version; unlike the nickname request, it carries no
	 * plantId. The parameter shadows the title field, so the field still holds the old value
	 * inside this method.
	 */
	private void submitTitle(final String title) {
		RequestParams params = new RequestParams();
		params.put("token", UserSession.getInstance(this).getToken());
		params.put("version", getVersionCode());
		params.put("title", title);
		GameHttpClient.post("/user/title", params, new SetSignatureResponseHandler(this, title));
	}

}

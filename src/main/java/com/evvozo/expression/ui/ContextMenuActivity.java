/*
 * Shows a context menu for a chat message passed in the "message" extra. The layout is chosen by
 * message type, and some text messages use the location or image layout. Each action closes the
 * screen with its own result code, and a touch anywhere closes it without one.
 */
package com.evvozo.expression.ui;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import com.evvozo.expression.R;
import com.hyphenate.chat.EMMessage;

public class ContextMenuActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		EMMessage message = getIntent().getParcelableExtra("message");
		switch (message.getType()) {
		case TXT:
			// Text messages that are video or voice calls use the location menu, big expressions
			// use the image menu, and other text uses the text menu.
			if (message.getBooleanAttribute("is_video_call", false)
					|| message.getBooleanAttribute("is_voice_call", false))
				setContentView(R.layout.ease_context_menu_for_location);
			else {
				if (message.getBooleanAttribute("em_is_big_expression", false))
					setContentView(R.layout.ease_context_menu_for_image);
				else
					setContentView(R.layout.ease_context_menu_for_text);
			}
			break;
		case LOCATION:
			setContentView(R.layout.ease_context_menu_for_location);
			break;
		case IMAGE:
			setContentView(R.layout.ease_context_menu_for_image);
			break;
		case VOICE:
			setContentView(R.layout.ease_context_menu_for_voice);
			break;
		case VIDEO:
			setContentView(R.layout.ease_context_menu_for_video);
			break;
		case FILE:
			setContentView(R.layout.ease_context_menu_for_location);
			break;
		// Other message types set no layout.
		default:
			break;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Finishing without setResult gives the caller the default canceled result.
		finish();
		return true;
	}

	public void copy(View view) {
		// Result codes 1, 2 and 3 tell the caller whether copy, delete or forward was chosen.
		setResult(1);
		finish();
	}

	public void delete(View view) {
		setResult(2);
		finish();
	}

	public void forward(View view) {
		setResult(3);
		finish();
	}
}

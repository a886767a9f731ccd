/*
 * Builds and shows a bottom-anchored, full-width menu dialog with a title, one tappable row per
 * string and a cancel button. Each row gets a MenuItemClickListener, which dismisses the dialog
 * and hands the row's text to the caller's listener. The cancel button gets a CancelClickListener.
 */
package com.evvozo.expression.ui.cview;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvozo.expression.R;

public class MenuDialog {
	
	public Dialog showDialog(Context context, String title, String[] texts,
			OnTextSelectedListener listener) {
		return buildDialog(context, title, texts, listener);
	}

	@SuppressWarnings("deprecation")
	private Dialog buildDialog(Context context, String title, String[] texts,
			OnTextSelectedListener listener) {
		final Dialog dialog = new Dialog(context, R.style.AlertDialog);
		// Back presses and outside touches don't close it; a row tap or the cancel button does.
		dialog.setCancelable(false);
		// 为确认框设置内容
		View layout = LayoutInflater.from(context).inflate(R.layout.menu_dialog_view, null);
		dialog.setContentView(layout);
		TextView titleTextView = (TextView)layout.findViewById(R.id.title);
		titleTextView.setText(title);
		LinearLayout conentLayout = (LinearLayout)layout.findViewById(R.id.content);
		// Rows are built in code, so any views the layout puts in the content area are dropped
		// first.
		conentLayout.removeAllViews();
		int length = texts.length;
		for (int i = 0; i < texts.length; i++) {
			LinearLayout.LayoutParams pointParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			TextView text = new TextView(context);
			text.setLayoutParams(pointParams);
			text.setTextSize(18);
			text.setText(texts[i]);
			text.setTextColor(context.getResources().getColor(R.color.zhuse));
			//控制每个选项的内边距
			int padding = context.getResources().getDimensionPixelSize(R.dimen.audio_input_padding);
			text.setPadding(padding, padding, padding, padding);
			text.setSingleLine(true);
			text.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
			// Only the last row gets the bottom background; with three strings, rows 0 and 1 use
			// the top selector and row 2 the bottom one.
			if (i != length - 1) {
				text.setBackgroundResource(R.drawable.bg_top_dialog_selector);
			}
			else
			{
				text.setBackgroundResource(R.drawable.bg_bottom_dialog_selector);
			}
			text.setOnClickListener(new MenuItemClickListener(this, dialog, listener, text));
			conentLayout.addView(text);
			// A 1-pixel divider follows every row but the last, so three strings give five
			// children: row, line, row, line, row. An empty array adds no rows at all.
			if (i != length - 1) {
				//加横线
				TextView lineView = new TextView(context);
				lineView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));
				lineView.setBackgroundResource(R.color.dilver);
				conentLayout.addView(lineView);
			}
		}
		View cancelBtn = layout.findViewById(R.id.cancel);
		cancelBtn.setOnClickListener(new CancelClickListener(this, dialog));

		Window window = dialog.getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		// The dialog spans the full screen width, which is read from the Activity's default
		// display.
		lp.width = getScreenWidth(context);
		window.setGravity(Gravity.BOTTOM);
		window.setWindowAnimations(R.style.MemuDialogStyle);
		window.setAttributes(lp);
		dialog.show();
		return dialog;
	}
	/**
	 * 获取屏幕宽度
	 */
	public int getScreenWidth(Context context) {
		// The context is cast to Activity, so a non-Activity context throws ClassCastException,
		// and that holds for showDialog too.
		DisplayMetrics dm = new DisplayMetrics();
		((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenWidth = dm.widthPixels;
		return screenWidth;
	}
	
}

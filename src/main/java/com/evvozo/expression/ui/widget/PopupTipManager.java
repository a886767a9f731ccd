/*
 * Keeps one process-wide popup that shows tip messages one at a time over an anchor view. Callers
 * get the instance, call init with a context and an anchor, then add messages and call show; until
 * show is called, messages only pile up. Messages sit on a stack, so the newest is shown first,
 * and PopupClickListener steps through the rest when OK is tapped. release clears the stack and
 * the singleton, so the next getInstance builds a fresh manager that needs init again.
 */
package com.evvozo.expression.ui.widget;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evvozo.expression.R;

import java.util.Stack;

//弹出提示框管理类
public class PopupTipManager{
	private PopupWindow popupWindow;
	TextView messageView;
	TextView closeView;
	View anchorView;
	int popupWidth;
	int popupHeight;
	int[] location = new int[2];
	Stack<String>	messages;
	private static PopupTipManager instance;
	private boolean shouldShow;
	
	private PopupTipManager(){
		messages = new Stack<String>();
	}
	
	/**
	 * Creates the shared instance lazily, including after release has set it to null.
	 */
	public static PopupTipManager getInstance(){
		if(instance == null){
			synchronized(PopupTipManager.class){
				if(instance == null){
					instance = new PopupTipManager();
				}
			}
		}
		return instance;
	}
	
	/**
	 * Must run before show or addMessage can display anything, because the popup stays null until
	 * here; calling it again replaces the popup and resets shouldShow.
	 */
	public void init(Context context, View anchor){
		shouldShow = false;
		anchorView = anchor;
		View view = LayoutInflater.from(context).inflate(R.layout.popup_tip, null, true);
		popupWindow = new PopupWindow(view, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		// Measuring with unspecified specs gives the content's natural size.
		view.measure(0, 0);
		popupWidth = view.getMeasuredWidth();
		popupHeight = view.getMeasuredHeight();
		messageView = (TextView) view.findViewById(R.id.popup_message);
		closeView = (TextView) view.findViewById(R.id.btn_ok);
		closeView.setOnClickListener(new PopupClickListener(this));
	}

	public void addMessage(String message){
		if(messages != null){
			messages.push(message);
			// Shows at once only after show has been called and while nothing is on screen.
			if(popupWindow != null && !popupWindow.isShowing() && shouldShow){
				showNext();
			}
		}
	}
	
	public void show(){
		shouldShow = true;
		if(popupWindow != null && !popupWindow.isShowing()){
			showNext();
		}
	}
	
	/**
	 * Pops the newest message and centres the popup in the window that holds the anchor; an empty
	 * stack leaves everything unchanged.
	 */
	private void showNext(){
		if(messages != null && !messages.isEmpty()){
			String message = messages.pop();
			messageView.setText(message);
			anchorView.getLocationOnScreen(location);
			popupWindow.showAtLocation(anchorView, Gravity.CENTER, 0, 0);
		}
	}
	
	public void dismiss(){
		if(popupWindow != null && popupWindow.isShowing()){
			popupWindow.dismiss();
		}
	}
	
	/**
	 * After messages becomes null, addMessage, showNext and any further release do nothing.
	 */
	public void release(){
		if(messages != null){
			messages.clear();
			messages = null;
			anchorView = null;
			popupWindow = null;
			instance = null;
		}
	}
	
	

}

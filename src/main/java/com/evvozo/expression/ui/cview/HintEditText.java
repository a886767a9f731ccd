/*
 * Wraps an inflated EditText and a TextView in a RelativeLayout and caps the text at a length read
 * from the HintEditText styleable. The TextView's hint shows how many characters remain. The
 * two-argument constructor does all the setup and registers this view as the EditText's
 * TextWatcher; onTextChanged then refreshes the count after each edit.
 */
package com.evvozo.expression.ui.cview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvozo.expression.R;

/**
 * 带有 字数限制 提示的EditText
 */
public class HintEditText extends RelativeLayout implements TextWatcher {

	private RelativeLayout container;
	private EditText editText;
	private TextView hintView;
	/**
	 * Read from attribute index 0 of the styleable, with 0 as the default.
	 */
	private int maxLength = 0;

	public HintEditText(Context context) {
		super(context);
	}

	public HintEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Only this constructor reads attributes and inflates the children; the other two leave
		// editText and hintView unset.
		TypedArray array = context.obtainStyledAttributes(attrs,
				R.styleable.HintEditText);
		maxLength = array.getInt(0, 0);
		container = (RelativeLayout) LayoutInflater.from(context).inflate(
				R.layout.view_edittext, this, true);
		editText = (EditText) container.findViewById(R.id.et_content);
		hintView = (TextView) container.findViewById(R.id.tv_hint);
		hintView.setHint(maxLength+" ");
		// The LengthFilter rejects input past maxLength, so the remaining count never goes below
		// zero; with maxLength 0 no text can be entered.
		editText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(maxLength) });// 限制字数
		editText.addTextChangedListener(this);
	}

	@SuppressLint("NewApi")
	public HintEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	/**
	 * Exposes the inner EditText's text so callers need not reach into the child view.
	 */
	public Editable getText() {
		return editText.getText();
	}
	
	@Override
	public void afterTextChanged(Editable s) {
		
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		
	}

	@Override
	public void onTextChanged(CharSequence str, int start, int before, int count) {
		// The remaining count is maxLength minus the current length; with a limit of 140 and 25
		// characters typed, the hint reads "115 ", trailing space included.
		hintView.setHint((maxLength - str.toString().length())+" ");
	}
}

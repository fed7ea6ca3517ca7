package com.telnotix.shipper.listener;

import android.text.Editable;
import android.widget.TextView;

/**
 * 文字变化监听: 把变化连同控件交给 TextWatcherListener, 页面按控件id区分
 */
public class TextWatcher implements android.text.TextWatcher {

	private TextView view;
	private TextWatcherListener listener;

	public TextWatcher(TextView view, TextWatcherListener listener) {
		this.view = view;
		this.listener = listener;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		listener.onTextChanged(s, view);
	}

	@Override
	public void afterTextChanged(Editable s) {
	}
}

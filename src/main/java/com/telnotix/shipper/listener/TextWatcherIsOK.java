/*
 * Forwards text changes from one view to a TextWatcherListener. Only onTextChanged reports; the
 * before and after callbacks do nothing. The watched view is passed along so one listener can
 * serve several fields.
 */
package com.telnotix.shipper.listener;

import android.text.Editable;
import android.widget.TextView;

/**
 * 必填项的文字变化监听: 把变化连同控件交给 TextWatcherListener, 由页面检查是否都已填写
 */
public class TextWatcherIsOK implements android.text.TextWatcher {

	private TextView view;
	private TextWatcherListener listener;

	public TextWatcherIsOK(TextView view, TextWatcherListener listener) {
		this.view = view;
		this.listener = listener;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Runs on every edit, before afterTextChanged, with the full current text, so a page can
		// re-check whether all its required fields are filled.
		listener.onTextChanged(s, view);
	}

	@Override
	public void afterTextChanged(Editable s) {
	}
}

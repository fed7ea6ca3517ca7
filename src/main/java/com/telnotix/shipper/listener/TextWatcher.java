/*
 * Adds no behaviour to TextWatcherIsOK; it gives the same forwarding watcher a second name for
 * fields that are not required.
 */
package com.telnotix.shipper.listener;

import android.widget.TextView;

/**
 * 文字变化监听: 把变化连同控件交给 TextWatcherListener, 页面按控件id区分
 */
public class TextWatcher extends TextWatcherIsOK {

	public TextWatcher(TextView view, TextWatcherListener listener) {
		super(view, listener);
	}
}

/*
 * Callback that reports new text together with the TextView holding it.
 */
package com.telnotix.shipper.listener;

import android.widget.TextView;

/**
 * 对edittext text变化的监听
 * 
 */
public interface TextWatcherListener {

	void onTextChanged(CharSequence s, TextView et);

}

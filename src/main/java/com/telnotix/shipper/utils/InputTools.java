/*
 * Opens or closes the soft keyboard for one EditText after a short delay, so the change happens
 * after a dialog has had time to appear.
 */
package com.telnotix.shipper.utils;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * 软键盘
 */
public class InputTools {

	/**
	 * 弹出框显示后再打开软键盘
	 * 
	 * @param status
	 *            "open" 打开，其他关闭
	 */
	public static void showkeyBoard(final EditText editText, final String status) {
		// The 300 ms delay gives a just-shown dialog's window time to take focus first. status is
		// read only when the runnable runs.
		editText.postDelayed(new Runnable() {
			@Override
			public void run() {
				InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
				// Only the exact string "open" requests focus and shows the keyboard; null or any
				// other value hides it using the field's window token.
				if ("open".equals(status)) {
					editText.requestFocus();
					imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
				} else {
					imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
				}
			}
		}, 300);
	}
}

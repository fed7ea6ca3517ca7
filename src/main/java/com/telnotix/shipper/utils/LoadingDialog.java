/*
 * Builds the loading dialog shown while data is requested.
 */
package com.telnotix.shipper.utils;

import android.app.Dialog;
import android.content.Context;

import com.telnotix.shipper.R;

/**
 * 请求数据时的加载框
 */
public class LoadingDialog extends Dialog {

	/**
	 * The constructor is private, so createDialog is the only way to get an instance, and each one
	 * gets the CustomProgressDialog theme and the progress layout.
	 */
	private LoadingDialog(Context context, int theme) {
		super(context, theme);
	}

	public static LoadingDialog createDialog(Context context) {
		LoadingDialog dialog = new LoadingDialog(context, R.style.CustomProgressDialog);
		dialog.setContentView(R.layout.customprogressdialog);
		return dialog;
	}
}

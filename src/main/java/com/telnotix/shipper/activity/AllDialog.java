/*
 * Wraps a styled Dialog that shows one message and two buttons, an OK button and a give-up button.
 * Callers set the text, then show or dismiss it. The buttons are exposed as static fields so
 * callers can attach click listeners to them.
 */
package com.telnotix.shipper.activity;

import android.app.Dialog;
import android.content.Context;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telnotix.shipper.R;

/**
 * 通用确认对话框(布局 alldialog). 按钮是静态的, 归最后创建的那个对话框所有
 */
public class AllDialog {
	Dialog dialog;
	TextView textView;
	public static RelativeLayout btn_ok;
	public static RelativeLayout btn_fangqi;

	public AllDialog(Context context) {
		dialog = new Dialog(context, R.style.Dialog);
		dialog.setContentView(R.layout.alldialog);
		textView = (TextView) dialog.findViewById(R.id.textview);
		// Each new AllDialog overwrites both static buttons. Listeners should be attached right
		// after construction, before another AllDialog is created.
		btn_ok = (RelativeLayout) dialog.findViewById(R.id.btn_ok);
		btn_fangqi = (RelativeLayout) dialog.findViewById(R.id.btn_fangqi);
	}

	public void setContent(String str) {
		textView.setText(str);
	}

	public void show() {
		dialog.show();
	}

	public void dismiss() {
		dialog.dismiss();
	}
}

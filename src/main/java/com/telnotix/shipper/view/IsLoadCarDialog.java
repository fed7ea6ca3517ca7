package com.telnotix.shipper.view;

import android.app.Dialog;
import android.content.Context;
import android.widget.RelativeLayout;

import com.telnotix.shipper.R;

/**
 * 确认装车对话框. 两个按钮的点击由调用方设置
 */
public class IsLoadCarDialog {
	Dialog dialog;
	public RelativeLayout btn_ok;
	public RelativeLayout btn_fangqi;

	public IsLoadCarDialog(Context context) {
		dialog = new Dialog(context, R.style.Dialog);
		dialog.setContentView(R.layout.is_loadcar_dialog);
		btn_ok = (RelativeLayout) dialog.findViewById(R.id.btn_ok);
		btn_fangqi = (RelativeLayout) dialog.findViewById(R.id.btn_fangqi);
	}

	public void show() {
		dialog.show();
	}

	public void dismiss() {
		dialog.dismiss();
	}
}

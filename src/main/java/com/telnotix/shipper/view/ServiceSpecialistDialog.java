/*
 * Wraps a styled Dialog that shows a success or failure image with a settable message. The caller
 * builds it with a result code, sets the content, then shows, hides or dismisses it.
 */
package com.telnotix.shipper.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnotix.shipper.R;

public class ServiceSpecialistDialog {
	Context context;
	Dialog dialog;
	Dialogcallback dialogcallback;
	TextView sure;
	TextView textView;
	ImageButton ibtn_gift;
	int isSuccess;
	private ImageView iv1;
	private TextView tv_ok;
	private TextView tv;
	public interface Dialogcallback {
		public void dialogdo(String str);
	}

	public void setDialogCallback(Dialogcallback dialogcallback) {
		this.dialogcallback = dialogcallback;
	}

	public ServiceSpecialistDialog(Context con, int isSuccess) {
		context = con;
		dialog = new Dialog(context, R.style.Dialog);
		dialog.setContentView(R.layout.dialog_service_specialist);
		textView = (TextView) dialog.findViewById(R.id.textview);
		tv_ok = (TextView) dialog.findViewById(R.id.tv_ok);
		tv = (TextView) dialog.findViewById(R.id.tv);
		iv1 = (ImageView) dialog.findViewById(R.id.iv1);
		
		// Code 1 sets only the success image; code 2 sets the failure image and text and removes
		// tv from the layout; any other value leaves the inflated layout with no image set.
		switch (isSuccess) {
		case 1:		//成功
			iv1.setBackgroundResource(R.drawable.ic_emo_success);
			break;
		case 2:		//失败
			iv1.setBackgroundResource(R.drawable.ic_emo_failed);
			tv_ok.setText("失败！");
			tv.setVisibility(View.GONE);
			break;

		default:
			break;
		}
	}

	/**
	 * textView is looked up in the constructor, so this can be called at any point after
	 * construction.
	 */
	public void setContent(String str) {
		textView.setText(str);
	}

	public void show() {
		dialog.show();
	}

	/**
	 * hide only hides the window so show can bring it back, while dismiss closes the dialog.
	 */
	public void hide() {
		dialog.hide();
	}

	public void dismiss() {
		dialog.dismiss();
	}
}

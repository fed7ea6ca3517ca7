/*
 * Builds a styled Dialog whose layout depends on a result code: code 1 gives a message view and a
 * button that dismisses the dialog, code 2 gives a fixed failure layout.
 */
package com.telnotix.shipper.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.telnotix.shipper.R;

public class SupplyDetilisDialog {
	Context context;
	Dialog dialog;
	Dialogcallback dialogcallback;
	TextView sure;
	TextView textView;
	ImageButton ibtn_gift;
	int isSuccess;

	public interface Dialogcallback {
		public void dialogdo(String str);
	}

	public void setDialogCallback(Dialogcallback dialogcallback) {
		this.dialogcallback = dialogcallback;
	}

	public SupplyDetilisDialog(Context con, final int isSuccess) {
		context = con;
		this.isSuccess =isSuccess;
		dialog = new Dialog(context, R.style.Dialog);
		// Any code other than 1 or 2 sets no content view, and textView and sure stay null.
		if (isSuccess == 1) {
			dialog.setContentView(R.layout.custom_dialog_layout);

			textView = (TextView) dialog.findViewById(R.id.tv_content);
			sure = (TextView) dialog.findViewById(R.id.tv_ckxq);
			sure.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					dismiss();
				}
			});
		} else if (isSuccess == 2) {
			dialog.setContentView(R.layout.custom_dialog_layout_failure);

		}
	}

	public void setContent(String str) {
		// Only the code-1 layout has a message view; for other codes the text is not applied.
		if (isSuccess == 1) {
			textView.setText(str);
		}else if(isSuccess == 2){
			
		}
	}

	public void show() {
		dialog.show();
	}

	public void hide() {
		dialog.hide();
	}

	public void dismiss() {
		dialog.dismiss();
	}
}

package com.telnotix.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

public class DialogInterface extends Dialog{

	android.content.DialogInterface.OnDismissListener listener=new android.content.DialogInterface.OnDismissListener(){
		@Override
		public void onDismiss(android.content.DialogInterface dialog) {
			// Dropping the layout on dismiss means the shared dialog can no longer reach its child
			// views.
			rootView=null;
		}
	};
	/**
	 * One instance is shared by every caller.
	 */
	private volatile static DialogInterface dialog;
	private Activity ac;
	
	/**
	 * The shared dialog is built again when a different activity calls; otherwise later calls
	 * ignore their theme and layout.
	 */
	public DialogInterface init(Activity ac,int theme,int resource){
		if(dialog==null||dialog.ac!=ac){
			dialog=new DialogInterface(ac,theme,resource);
		}
		dialog.setOnDismissListener(listener);
		return dialog;
	}

	public DialogInterface(Activity ac,int theme,int resource) {
		super(ac,theme);
		this.ac = ac;
		rootView = LayoutInflater.from(ac).inflate(resource, null);
	}

	private View rootView;


	public final View findChildById(int resId) {
		return rootView==null?(ac==null?null:new View(ac)):rootView.findViewById(resId);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(rootView);
			Window window = getWindow();
			window.setContentView(rootView);
		
	}

}

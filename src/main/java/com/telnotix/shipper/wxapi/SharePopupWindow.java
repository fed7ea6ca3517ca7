/*
 * Shows a full-screen popup at the bottom of the activity that offers share targets and passes the
 * chosen target and the caller's parameters to ShareUtils. The popup is kept in pw, so calling
 * showPopupWindow while it is showing closes it instead of opening a second one. The activity
 * field is overwritten on each call and read by the click listener when a share runs.
 */
package com.telnotix.shipper.wxapi;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;

import com.telnotix.share.util.ShareUtils;
import com.telnotix.shipper.R;

import java.util.HashMap;

public class SharePopupWindow {
	private Activity activity;

	public void showPopupWindow(Activity activity,
			final HashMap<String, String> shareParmas) {
		this.activity = activity;
		// A call while the popup is visible acts as a toggle and returns without rebuilding the
		// view.
		if (pw != null && pw.isShowing()) {
			pw.dismiss();
			return;
		}
		final View view = LayoutInflater.from(activity).inflate(
				R.layout.dialog_share, null);
		pw = new PopupWindow(view, LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		pw.setOutsideTouchable(true);
		pw.setFocusable(true);

		view.findViewById(R.id.to_wechat).setOnClickListener(
				new ShareOnClickListener(shareParmas));
		view.findViewById(R.id.to_circle_friend).setOnClickListener(
				new ShareOnClickListener(shareParmas));
		view.findViewById(R.id.to_qq).setOnClickListener(
				new ShareOnClickListener(shareParmas));
		// Cancel gets the no-argument listener because its branch only dismisses pw and never
		// reads shareParmas.
		view.findViewById(R.id.cancel).setOnClickListener(
				new ShareOnClickListener());

		view.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent motionEvent) {
				// Touches above the top of layout_popup close the popup; e.g. with the panel top
				// at 900 px, a touch at y=400 dismisses and one at y=1000 is only consumed.
				int height = view.findViewById(R.id.layout_popup).getTop();
				int y = (int) motionEvent.getY();
				if (y < height) {
					pw.dismiss();
					return true;
				}
				return true;
			}
		});

		// 设置弹出窗体的背景
		pw.setBackgroundDrawable(new BitmapDrawable());
		// 显示弹出框

		pw.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM,
				0, 0);

	}

	public PopupWindow pw;

	class ShareOnClickListener implements View.OnClickListener {
		private HashMap<String, String> shareParmas;

		public ShareOnClickListener() {
		}

		public ShareOnClickListener(HashMap<String, String> shareParmas) {
			this.shareParmas = shareParmas;
		}

		@Override
		public void onClick(View view) {
			// Each share builds a ShareUtils from the latest activity, and the popup stays open
			// afterwards.
			switch (view.getId()) {
			case R.id.to_wechat:
				ShareUtils.create(activity).toShare(ShareUtils.SHARE_TO_WACHAT,
						shareParmas);
				break;

			case R.id.to_circle_friend:
				ShareUtils.create(activity).toShare(
						ShareUtils.SHARE_TO_CIRCLEFRIEND, shareParmas);
				break;

			case R.id.to_qq:
				ShareUtils.create(activity).toShare(ShareUtils.SHARE_TO_QQ,
						shareParmas);
				break;
			case R.id.cancel:
				pw.dismiss();
				break;
			}
		}
	}

}

/*
 * Adds a shared title bar and content area on top of RootActivity for screens that subclass it.
 * onCreate loads the base layout and finds the title and content containers. A subclass then calls
 * either setContentViewWithDefaultTitle, which wires the title views and inflates its layout into
 * the content area, or setDefaultContentView, which swaps in a layout of its own. Both then run
 * initView and initMonitor in that order. The title setters depend on views found by
 * setContentViewWithDefaultTitle, and showInfoDialog reuses one dialog whose confirm button can
 * log the user out.
 */
package com.telnotix.shipper;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnotix.amap.callback.OnRouteSearchCallback;
import com.telnotix.amap.utils.RoutePlanningUtils;
import com.telnotix.dialog.DialogInterface;
import com.telnotix.share.util.ShareUtils;
import com.telnotix.shipper.activity.LoginActivity;
import com.telnotix.shipper.utils.PreferencesUtils;

import java.util.HashMap;

public abstract class BaseActivity extends RootActivity {
	public LayoutInflater mInflater;// 加载器
	public Resources r;
	TextView info;
	TextView textInfo;
	TextView text_content;

	private LinearLayout titleLayout = null;
	protected LinearLayout leftBtLayout = null;
	private TextView iv_leff;
	private View dividerLeft = null;

	private TextView titleTv = null;

	private View dividerRight = null;
	public LinearLayout rightBtLayout = null;
	public TextView rightBt = null;

	private View divider = null;

	private LinearLayout contentLayout = null;

	protected LinearLayout defualtTitle;

	DialogInterface dialogInfo;
	// 信息对话框确认后是否退出登录，每次显示时更新
	private boolean exitOnConfirm;
	/**
	 * Only the back area in the title closes the screen; clicks from any other view are ignored.
	 */
	View.OnClickListener onClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.leftBt:
				finish();
				break;
			default:
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_base);
		r = getResources();
		mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);// 初始化

		titleLayout = (LinearLayout) findViewById(R.id.title);

		dividerLeft = findViewById(R.id.title_divider_left);

		dividerRight = findViewById(R.id.title_divider_right);

		divider = findViewById(R.id.divider);
		// The divider starts hidden on every screen.
		divider.setVisibility(View.GONE);

		contentLayout = (LinearLayout) findViewById(R.id.content);
	}

	protected void setDefaultContentView(int layoutResID) {
		// This replaces the whole base layout, so the title bar is not shown and the title view
		// fields stay null.
		super.setContentView(layoutResID);
		initView();
		initMonitor();
	}

	public void setContentViewWithDefaultTitle(int contentResID) {
		// Must run after onCreate, since titleLayout, contentLayout and mInflater are set there;
		// the title views are looked up here rather than in onCreate.
		leftBtLayout = (LinearLayout) findViewById(R.id.leftBt);
		rightBtLayout = (LinearLayout) findViewById(R.id.ll_rightBt);
		iv_leff = (TextView) findViewById(R.id.iv_leff);
		leftBtLayout.setOnClickListener(onClickListener);

		titleTv = (TextView) findViewById(R.id.midTitle);
		rightBt = (TextView) findViewById(R.id.rightBt);
		defualtTitle = (LinearLayout) titleLayout.findViewById(R.id.default_title_bg);
		// A resource id of 0 or below adds no content and leaves only the title bar; otherwise the
		// inflated layout fills the content area in both directions.
		if (contentResID > 0) {
			View v = mInflater.inflate(contentResID, null);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
			contentLayout.addView(v, params);
		}
		initView();
		initMonitor();
	}

	/**
	 * Passing -1 for resBg or resColor keeps the current background or color; resColor goes to
	 * setTextColor as a color value. iv_leff is only set once setContentViewWithDefaultTitle has
	 * run.
	 */
	public TextView setLeftBg(int resBg, String title, int resColor) {
		iv_leff.setText(title);
		if (resBg != -1)
			iv_leff.setBackgroundResource(resBg);
		if (resColor != -1)
			iv_leff.setTextColor(resColor);
		return iv_leff;
	}

	public void setRightBg(int resBg, String title, int resColor) {
		rightBt.setText(title);
		if (resBg != -1)
			rightBt.setBackgroundResource(resBg);
		if (resColor != -1)
			rightBt.setTextColor(resColor);
	}

	/**
	 * Unlike setRightBg, this checks for a missing right button, and then returns null.
	 */
	public TextView setRightTextStyle(String text, int res) {
		if (rightBt != null) {
			rightBt.setText(text);
			rightBt.setTextColor(res);
		}
		return rightBt;
	}

	/**
	 * Null titles and screens without the default title are skipped.
	 */
	public void setTitleName(String title) {
		if (titleTv != null && title != null)
			titleTv.setText(title);
	}

	/**
	 * Delegates to the ShareUtils singleton, which keeps only the context from its first creation.
	 */
	public void share(Context context, int shareAction, HashMap<String, String> shareParams) {
		ShareUtils.create(context).toShare(shareAction, shareParams);
	}

	public void searchRoute(int searchAction, final OnRouteSearchCallback searchCallback, HashMap<String, Double> routeParams) {
		RoutePlanningUtils.toSearchRoute(this, searchAction, searchCallback, routeParams);
	}

	/** 获取string */
	public String getStr(int resId) {
		// Returns an empty string when called before onCreate has set r.
		return r == null ? "" : r.getString(resId);
	}

	protected abstract void initView();

	protected abstract void initMonitor();

	public void showInfoDialog(String mInfo, String title, String content, final boolean isExit) {
		// Kept in a field rather than captured, because the click listener is made once with the
		// first dialog and must see the flag from the latest call.
		exitOnConfirm = isExit;
		// The dialog and its three text views are built on the first call and reused afterwards.
		if (dialogInfo == null) {
			dialogInfo = new DialogInterface(this, R.style.dialog_style, R.layout.dialog_account_info);
			info = (TextView) dialogInfo.findChildById(R.id.info);
			textInfo = (TextView) dialogInfo.findChildById(R.id.textInfo);
			text_content = (TextView) dialogInfo.findChildById(R.id.text_content);

			dialogInfo.findChildById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// When exit is requested, stored user info is cleared and the login screen
					// opens as a new task with earlier screens cleared before this one finishes;
					// the dialog is dismissed either way.
					if (exitOnConfirm) {
						// 清除持久化数据
						PreferencesUtils.clearUserInfo(BaseActivity.this, "user_Info");
						Intent i = new Intent(BaseActivity.this, LoginActivity.class);
						i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
						startActivity(i);
						finish();
					}
					dialogInfo.dismiss();
				}
			});
		}
		info.setText(mInfo);
		textInfo.setText(title);
		text_content.setText(content);
		dialogInfo.show();

	}
}

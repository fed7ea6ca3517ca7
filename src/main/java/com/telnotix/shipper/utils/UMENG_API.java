/*
 * Passes calls straight through to the Umeng analytics and update SDKs. It covers one-time
 * analytics setup, an update check that shows a dialog only when the listener reports status 0,
 * sign-in attribution, event counters, and page timing calls meant to be paired from activity
 * lifecycle methods.
 */
package com.telnotix.shipper.utils;

import android.content.Context;

import com.umeng.analytics.AnalyticsConfig;
import com.umeng.analytics.MobclickAgent;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateConfig;
import com.umeng.update.UpdateResponse;

import java.util.HashMap;

/**
 * 友盟 API
 * 
 */
public class UMENG_API {
	/**
	 * 统计设置
	 * 
	 * @param context
	 */
	public static void UMENG_CHANNEL(final Context context) {

		// Disables encryption of analytics data and SDK debug logging, and enables automatic
		// activity duration tracking.
		AnalyticsConfig.enableEncrypt(false);
		// 测试模式，打印测试log
		MobclickAgent.setDebugMode(false);
		MobclickAgent.openActivityDurationTrack(true);

	}

	/***
	 * 更新接口
	 * 
	 * @param mContext
	 */
	public static void updateApp(final Context mContext) {

		UmengUpdateAgent.update(mContext);
		// With Wi-Fi-only off, checks also run on mobile data. With automatic popup off, the
		// update dialog appears only through the listener below.
		UmengUpdateAgent.setUpdateOnlyWifi(false);
		UmengUpdateAgent.setUpdateAutoPopup(false);
		UpdateConfig.setDebug(true);
		UmengUpdateAgent.setUpdateListener(new UmengUpdateListener() {
			@Override
			public void onUpdateReturned(int updateStatus, UpdateResponse updateInfo) {
				// Only status 0 is handled; any other status is ignored without feedback.
				switch (updateStatus) {
				case 0: // has update

					UmengUpdateAgent.showUpdateDialog(mContext, updateInfo);

					break;
				}
			}
		});
	}

	/**
	 * 设置当前登录用户的uid。
	 */
	public static void onProfileSignIn(String userID) {
		MobclickAgent.onProfileSignIn(userID);
	}

	/**
	 * 设置当前登录用户的uid及其提供商。
	 * 
	 * @param type
	 * @param userID
	 */
	public static void onProfileSignIn(String type, String userID) {
		MobclickAgent.onProfileSignIn(type, userID);
	}

	/**
	 * 友盟计算单击事件次数
	 * 
	 * @param context
	 * @param eventId
	 */
	public static void onEvent(Context context, String eventId) {
		MobclickAgent.onEvent(context, eventId);
	}

	/**
	 * 关联键值对的统计事件
	 * 
	 * @param eventId
	 * @param map
	 */
	public static void onEvent(final Context mContext, final String eventId, final HashMap<String, String> map) {
		MobclickAgent.onEvent(mContext, eventId, map);
	}

	/**
	 * 在Activity的onResume()方法中调用
	 * 
	 * @param context
	 */
	public static void UMENG_onResume(Context context, String strActicityName) {
		// The page name must match the one given to UMENG_onPause so the start and end events pair
		// up.
		MobclickAgent.onPageStart(strActicityName);
		MobclickAgent.onResume(context);
	}

	/**
	 * 在Activity的onPause()方法中调用
	 * 
	 * @param context
	 */
	public static void UMENG_onPause(Context context, String strActicityName) {
		MobclickAgent.onPageEnd(strActicityName);
		MobclickAgent.onPause(context);
	}

}

/*
 * Application object that stores the single running instance, a list of open activities, and a
 * static key-value store shared across screens. The instance is set in onCreate, which also sets
 * up the analytics channel.
 */
package com.telnotix.shipper;

import android.app.Activity;
import android.app.Application;

import com.telnotix.shipper.utils.UMENG_API;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 应用：保存打开的界面和全局数据
 */
public class HDDApplication extends Application {
	private static HDDApplication instance;
	/**
	 * A plain HashMap, so callers should use it from one thread only, normally the main thread.
	 */
	private static Map<String, Object> values = new HashMap<String, Object>();
	private List<Activity> activities = new ArrayList<Activity>();

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		// 友盟统计设置
		UMENG_API.UMENG_CHANNEL(this);
	}

	/**
	 * Returns null until onCreate has run.
	 */
	public static HDDApplication getInstatnce() {
		return instance;
	}

	public void addActivity(Activity activity) {
		activities.add(activity);
	}

	/**
	 * Removes only the first matching entry, so adding the same activity twice needs two removes.
	 */
	public void removeActivity(Activity activity) {
		activities.remove(activity);
	}

	/**
	 * 保存全局数据
	 */
	public static void put(String key, Object value) {
		values.put(key, value);
	}

	/**
	 * 取全局数据，没有时返回 def
	 */
	public static Object get(String key, Object def) {
		// containsKey decides which value is returned. A key stored with a null value returns
		// null, not def.
		return values.containsKey(key) ? values.get(key) : def;
	}
}

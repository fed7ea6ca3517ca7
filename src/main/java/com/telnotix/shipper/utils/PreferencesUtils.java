/*
 * Wraps Android SharedPreferences in static helpers. Every typed setter and getter opens the
 * preferences file named by the last argument in MODE_PRIVATE, so a write and its later read must
 * pass the same name, typically one of the STORE_ constants. Writes use commit(), which blocks
 * until stored, and its success result is discarded. The list helpers turn lists into fastjson
 * strings.
 */
package com.telnotix.shipper.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.telnotix.shipper.entity.Recorder;

import java.io.IOException;
import java.io.StreamCorruptedException;
import java.util.ArrayList;

/**
 * 
 * Sp工具类
 * 
 */
public class PreferencesUtils {

	/**
	 * File names for the name parameter. Each file is a separate key space, so the same key in
	 * settings and user_Info holds different values.
	 */
	public final static String STORE_SETTINGS = "settings";
	public final static String STORE_USERINFO = "user_Info";
	public final static String STORE_OPERATION = "operation";

	public static void setPrefString(Context context, final String key, final String value, String name) {
		SharedPreferences mSettings = context.getSharedPreferences(name, Context.MODE_PRIVATE);
		mSettings.edit().putString(key, value).commit();
	}

	public static String getPrefString(Context context, final String key, final String defaultValue, String name) {
		SharedPreferences mSettings = context.getSharedPreferences(name, Context.MODE_PRIVATE);
		return mSettings.getString(key, defaultValue);
	}

	public static void setPrefInt(Context context, final String key, final int value, String name) {
		final SharedPreferences mSettings = context.getSharedPreferences(name, Context.MODE_PRIVATE);
		mSettings.edit().putInt(key, value).commit();
	}

	/**
	 * Returns defaultValue only when the key is absent. A key stored under another type makes
	 * SharedPreferences throw ClassCastException.
	 */
	public static int getPrefInt(Context context, final String key, final int defaultValue, String name) {
		final SharedPreferences mSettings = context.getSharedPreferences(name, Context.MODE_PRIVATE);
		return mSettings.getInt(key, defaultValue);
	}

	public static void setPrefLong(Context context, final String key, final long value, String name) {
		final SharedPreferences mSettings = context.getSharedPreferences(name, Context.MODE_PRIVATE);
		mSettings.edit().putLong(key, value).commit();
	}

	public static long getPrefLong(Context context, final String key, final long defaultValue, String name) {
		final SharedPreferences mSettings = context.getSharedPreferences(name, Context.MODE_PRIVATE);
		return mSettings.getLong(key, defaultValue);
	}

	public static void setPrefBool(Context context, final String key, final boolean value, String name) {
		final SharedPreferences mSettings = context.getSharedPreferences(name, Context.MODE_PRIVATE);
		mSettings.edit().putBoolean(key, value).commit();
	}

	public static boolean getPrefBool(Context context, final String key, final boolean defaultValue, String name) {
		final SharedPreferences mSettings = context.getSharedPreferences(name, Context.MODE_PRIVATE);
		return mSettings.getBoolean(key, defaultValue);
	}

	/**
	 * Removes every key in the named file, not only user data; passing STORE_SETTINGS wipes the
	 * settings as well.
	 */
	public static void clearUserInfo(Context context, String name) {
		final SharedPreferences mSettings = context.getSharedPreferences(name, Context.MODE_PRIVATE);
		mSettings.edit().clear().commit();
	}

	/**
	 * Serializes twice, once for the log line and once for the result, so the full JSON of the
	 * list also goes to the log.
	 */
	public static String arrayListToString(ArrayList<Object> mDatas) throws IOException {
		Log.i("arrayListToString", JSON.toJSONString(mDatas));
		return JSON.toJSONString(mDatas);
	}

	/**
	 * Gives the same output as arrayListToString but is typed for Recorder lists, and logs under
	 * the same tag.
	 */
	public static String arrayListToStrin(ArrayList<Recorder> mDatas) throws IOException {
		Log.i("arrayListToString", JSON.toJSONString(mDatas));
		return JSON.toJSONString(mDatas);
	}

	public static ArrayList<Object> stringToArrayList(String stringList)
			throws StreamCorruptedException, IOException, ClassNotFoundException {
		Log.i("stringToArrayList", JSON.parseObject(stringList, String.class));
		return null;
	}

}

/*
 * Keeps one process-wide SQLite helper for a local database holding a single notifications table.
 * The first getInstance call fixes the database path, creates its folder, builds the helper and
 * registers it with DatabaseManager; later calls return that same object. onCreate builds the
 * table, and each notification method hands its work to a new Notifications object made for that
 * call.
 */
package com.telnotix.shipper.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Handler;

import com.telnotix.shipper.biz.Notifications;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public class DBHelper extends SQLiteOpenHelper {

	private static final int DATABASE_VERSION = 1;
	public static String DATABASE_NAME;
	private static DBHelper mInstance = null;
	// db tables
	public static final String TABLE_MESSAGE_NOTIFICATION = "TABLE_MESSAGE_NOTIFICATION";// 推送通知
	private Context context;

	private DBHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
		this.context = context;
	}

	/**
	 * Synchronized so two threads cannot both see a null instance and build two helpers. Only the
	 * first caller's context is kept.
	 */
	public synchronized static DBHelper getInstance(Context context) {
		if (mInstance == null) {
			// Takes the absolute path of shipper.db in the app's databases folder. The full path,
			// not a bare file name, is handed to the helper.
			DATABASE_NAME = context.getDatabasePath("shipper.db").getPath();
			// The constructor reads the static DATABASE_NAME, so it must be set before new
			// DBHelper runs. Making the parent folder first lets the helper open the database at
			// this full path even when the folder does not exist yet.
			File file = new File(DATABASE_NAME);
			File parent = file.getParentFile();
			if (!parent.exists())
				parent.mkdirs();
			mInstance = new DBHelper(context);
			// 重要：初始化实例
			DatabaseManager.initializeInstance(mInstance);
		}
		return mInstance;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(createNotificationSql());
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		if (oldVersion == newVersion)
			db.execSQL(createNotificationSql());
	}

	/**
	 * Uses if not exists, so running it again on a database that already has the table does
	 * nothing. notiId is an INTEGER PRIMARY KEY, which SQLite uses as the row id, so a row
	 * inserted without it gets an id assigned.
	 */
	private String createNotificationSql() {
		StringBuffer buff = new StringBuffer();
		buff.append("CREATE TABLE if not exists ").append(TABLE_MESSAGE_NOTIFICATION).append("(notiId INTEGER PRIMARY KEY,").append("title TEXT,").append("content TEXT,").append("noti_time TEXT,").append("type TEXT,").append("is_read TEXT)");
		return buff.toString();
	}

	public boolean deleteDatabase(Context context) {
		return context.deleteDatabase(DATABASE_NAME);
	}

	public int queryNotifications(Context context, String is_read) {
		Notifications nf = new Notifications(context);
		return nf.queryNotifications(is_read);
	}

	public ArrayList<HashMap<String, Object>> queryAllNotifications(Context context, int page, String type, Handler mHandler, int what) {
		Notifications nf = new Notifications(context);
		return nf.queryAllNotifications(page, type, mHandler, what);
	}

	public int updateNotifications(Context context, String is_read, ContentValues values, Handler mHandler, int what) {
		Notifications nf = new Notifications(context);
		return nf.updateNotifications(is_read, values, mHandler, what);
	}

	public void insertNotification(ContentValues values) {
		// Unlike the other notification methods, this one uses the context stored at construction
		// rather than one passed in.
		Notifications nf = new Notifications(context);
		nf.insertNotification(values);
	}
}

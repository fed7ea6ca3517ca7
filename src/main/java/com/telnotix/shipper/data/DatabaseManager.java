/*
 * Reference-counted access to one shared SQLiteOpenHelper. Each getInstance call counts one user,
 * and each closeDatabase call releases one. The helper is closed only when the count returns to
 * zero. The singleton is created through DBHelper, which is expected to call initializeInstance.
 */
package com.telnotix.shipper.data;

import android.content.Context;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 数据库计数管理：每取一次实例计一次打开，closeDatabase 与之配对，计数归零时才关闭数据库
 */
public class DatabaseManager {
	private static DatabaseManager instance;
	private static SQLiteOpenHelper mDatabaseHelper;
	private int mOpenCounter;

	/**
	 * Only the first call sets the helper. Later calls are ignored, even with a different helper.
	 */
	public static synchronized void initializeInstance(SQLiteOpenHelper helper) {
		if (instance == null) {
			instance = new DatabaseManager();
			mDatabaseHelper = helper;
		}
	}

	public static synchronized DatabaseManager getInstance(Context context) {
		if (instance == null) {
			// DBHelper.getInstance 会调用 initializeInstance
			DBHelper.getInstance(context);
		}
		// Every call adds one. Two calls followed by two closeDatabase calls go 2, 1, 0, and the
		// helper closes on the second close.
		instance.mOpenCounter++;
		return instance;
	}

	/**
	 * Must be paired with exactly one earlier getInstance. An extra call moves the count below
	 * zero, and the helper then stays open when the count next passes zero.
	 */
	public synchronized void closeDatabase() {
		mOpenCounter--;
		if (mOpenCounter == 0) {
			mDatabaseHelper.close();
		}
	}
}

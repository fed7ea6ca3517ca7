/*
 * Stores app notifications in the SQLite table TABLE_MESSAGE_NOTIFICATION and reads them back,
 * either as a count by read state or as pages of rows filtered by type. The constructor takes one
 * writable database handle, and every method uses that same handle. Most methods wrap their
 * statement in a transaction, print any exception, and return a neutral result: 0 or an empty
 * list. The write methods call dm.closeDatabase() when they finish, and the two query methods do
 * not. The update and the paged query post an empty message to an optional Handler from their
 * finally block, so the caller hears back whether or not the work succeeded.
 */
package com.telnotix.shipper.biz;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;

import com.telnotix.shipper.constants.UrlConstant;
import com.telnotix.shipper.data.DBHelper;
import com.telnotix.shipper.data.DatabaseManager;

import java.util.ArrayList;
import java.util.HashMap;

public class Notifications {

	private DatabaseManager dm;
	private DBHelper dbh;
	private SQLiteDatabase db;

	public Notifications(Context context) {
		this.dm = DatabaseManager.getInstance(context);
		this.dbh = DBHelper.getInstance(context);
		// The writable handle is fetched once here and kept in the field. No method fetches it
		// again.
		this.db = this.dbh.getWritableDatabase();
	}

	/**
	 * 用户插入信息
	 * 
	 * @param values
	 */
	public void insertNotification(ContentValues values) {
		try {
			db.beginTransaction(); // transaction
			// SQLiteDatabase.insert reports most failures by returning -1 rather than throwing.
			// That result is thrown away, so the transaction can still be marked successful.
			db.insert("TABLE_MESSAGE_NOTIFICATION", null, values);
			db.setTransactionSuccessful(); // 标记transaction成功
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// endTransaction commits only when setTransactionSuccessful has run. If an exception
			// skipped that call, the insert is rolled back.
			db.endTransaction();
			dm.closeDatabase();
		}
	}

	/**
	 * 根据是否已读更新消息
	 * 
	 * @param is_read
	 *            要匹配的is_read值
	 * @param values
	 */
	public int updateNotifications(String is_read, ContentValues values, Handler mHandler,int what) {
		//update(表名,值（HashMap）,对应表名的列名,对应表名的列名的值)
		int number = 0;
		try {
			db.beginTransaction(); // transaction
			// Every row whose current is_read equals the argument is rewritten with values. For
			// example, is_read "0" with values holding is_read=1 would mark all unread rows as
			// read. The returned count is the number of rows changed.
			number = db.update(
					"TABLE_MESSAGE_NOTIFICATION", values,
					"is_read =?", new String[] { is_read });
			db.setTransactionSuccessful(); // 标记transaction成功
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			db.endTransaction();
			dm.closeDatabase();
			
			// This runs in finally, so the message goes out even when the update failed. Only the
			// returned count, which is 0 on failure, tells the two cases apart.
			if(mHandler != null){
				mHandler.sendEmptyMessage(what);
			}
		}
		return number;
	}

	/**
	 * 根据字段查询是否存在未读消息
	 * 
	 * @param is_read
	 * @return
	 */
	public int queryNotifications(String is_read) {
		String sql = "SELECT COUNT(*) FROM TABLE_MESSAGE_NOTIFICATION where is_read=?";
		int count = 0;
		try {
			db.beginTransaction(); // transaction
			Cursor cursor = db.rawQuery(sql, new String[] { is_read });
			if (cursor != null) {
				// A COUNT(*) query always yields exactly one row, so moving to the first row is
				// enough.
				cursor.moveToFirst();
				// The long count is turned into an int through a string. A count above
				// Integer.MAX_VALUE would throw, the catch would handle it, and the method would
				// return 0.
				count = Integer.parseInt(String.valueOf(cursor.getLong(0)));
				cursor.close();
			}
			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			db.endTransaction();
		}
		return count;
	}

	/**
	 * 根据type分页查询信息
	 * 
	 * @param type
	 * @return
	 */
	public ArrayList<HashMap<String, Object>> queryAllNotifications(
			int currentPage, String type, Handler mHandler,int what) {
		// The page size is UrlConstant.page, which is 10, and currentPage starts at 0. For
		// currentPage 2 the query uses limit 10 offset 20, which gives rows 21 to 30 in ascending
		// notiId order.
		String sql = "SELECT * FROM TABLE_MESSAGE_NOTIFICATION WHERE"
				+ " type=? order by notiId asc limit "
				+ UrlConstant.page + " offset " + currentPage * UrlConstant.page;
		ArrayList<HashMap<String, Object>> notifications = new ArrayList<HashMap<String, Object>>();
		try {
			db.beginTransaction(); // transaction
			Cursor cursor = db.rawQuery(sql, new String[] { type });
			if (cursor != null) {
				// Rows are added to the list created above. If nothing matches or a step throws,
				// the caller gets an empty list, not null.
				mapToNotifications(notifications, cursor);
				cursor.close();
			}
			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			db.endTransaction();
			
			if(mHandler != null){
				mHandler.sendEmptyMessage(what);
			}
		}
		return notifications;
	}

	/**
	 * 删除所有的消息
	 * @return
	 */
	public int deleteNotifications() {
		int number = 0;
		try {
			db.beginTransaction(); // transaction
			// A null where clause deletes every row, and the return value is how many rows were
			// removed.
			number = db.delete("TABLE_MESSAGE_NOTIFICATION", null, null);
			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			db.endTransaction();
			dm.closeDatabase();
		}
		return number;
	}

	/**
	 * 删除单条信息
	 * @param notiId
	 */
	public void deleteNotification(String notiId) {
		if (db != null) {
			try {
				// execSQL gives no count of affected rows, so a notiId that matches nothing passes
				// silently. This delete also runs without a transaction.
				String sql = "DELETE FROM TABLE_MESSAGE_NOTIFICATION WHERE notiId" + " = ?";
				db.execSQL(sql, new Object[] { notiId });
			} catch (SQLException e) {
				e.printStackTrace();
			} finally {
				dm.closeDatabase();
			}

		}
	}

	/**
	 * 将游标转换成HashMap
	 * 
	 * @param notifications
	 * @param cursor
	 */
	private void mapToNotifications(
			ArrayList<HashMap<String, Object>> notifications, Cursor cursor) {
		HashMap<String, Object> mapItem;
		// A cursor returned by rawQuery starts before the first row, so moveToNext also reads the
		// first row.
		if (cursor != null && cursor.getCount() > 0) {
			while (cursor.moveToNext()) {
				mapItem = new HashMap<String, Object>();
				// Each column is read as a string, whatever its stored type, and is keyed by its
				// column name so list adapters can look it up.
				mapItem.put("notiId",
						cursor.getString(cursor.getColumnIndex("notiId")));
				mapItem.put("title",
						cursor.getString(cursor.getColumnIndex("title")));
				mapItem.put("content",
						cursor.getString(cursor.getColumnIndex("content")));
				mapItem.put("is_read",
						cursor.getString(cursor.getColumnIndex("is_read")));
				mapItem.put("type",
						cursor.getString(cursor.getColumnIndex("type")));
				mapItem.put("noti_time",
						cursor.getString(cursor.getColumnIndex("noti_time")));
				notifications.add(mapItem);
			}
		}
	}
}

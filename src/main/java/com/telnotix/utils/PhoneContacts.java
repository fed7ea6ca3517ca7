package com.telnotix.utils;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;

/**
 * 读取手机通讯录
 */
public class PhoneContacts {

	public interface IContactCallback {
		/**
		 * @param result
		 *            "姓名:号码,姓名:号码,…"
		 */
		void callback(String result);
	}

	/**
	 * @param async
	 *            true：在后台线程读取并回调；false：在调用线程读取并回调
	 */
	public static void getContacts(final Context context, final IContactCallback callback, boolean async) {
		Runnable read = new Runnable() {
			@Override
			public void run() {
				callback.callback(read(context));
			}
		};
		if (async) {
			new Thread(read).start();
		} else {
			read.run();
		}
	}

	private static String read(Context context) {
		StringBuilder sb = new StringBuilder();
		Cursor cursor = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
				new String[] { ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER },
				null, null, null);
		if (cursor != null) {
			while (cursor.moveToNext()) {
				String name = cursor.getString(0);
				String number = cursor.getString(1);
				if (sb.length() > 0) {
					sb.append(",");
				}
				sb.append(name == null ? "" : name).append(":").append(number == null ? "" : number);
			}
			cursor.close();
		}
		return sb.toString();
	}
}

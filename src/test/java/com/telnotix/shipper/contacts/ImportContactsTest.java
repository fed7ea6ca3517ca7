/*
 * Imports phone-book contacts as drivers or as customers. PhoneBook is registered under the
 * contacts authority and serves the same fixed names and numbers to both import screens. Each test
 * waits for the list to fill, ticks rows directly or through select-all, saves, and checks which
 * server rows appeared.
 */
package com.telnotix.shipper.contacts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.ContactsContract;
import android.view.MotionEvent;
import android.widget.CheckBox;
import android.widget.ListView;

import com.telnotix.shipper.R;
import com.telnotix.shipper.activity.AddCustomerListActivity;
import com.telnotix.shipper.activity.AddressListActivity;
import com.telnotix.shipper.view.SideBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** 从手机通讯录导入司机和客户 */
@RunWith(RobolectricTestRunner.class)
public class ImportContactsTest extends ContactsTest {

	/** 手机通讯录：测试里注册在通讯录的 authority 上，只答电话号码的查询 */
	public static class PhoneBook extends ContentProvider {
		/**
		 * Name/phone pairs, set by each test before the provider is registered. The field is
		 * static, so it is shared by all instances and tests.
		 */
		static String[] people;

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
			// Every query gets the same rows, whatever its uri, selection or sort. MatrixCursor
			// rejects a row whose length differs from the column count, so the projection has to
			// have exactly two columns: name first, number second.
			MatrixCursor c = new MatrixCursor(projection);
			for (int i = 0; i < people.length; i += 2) {
				c.addRow(new Object[] { people[i], people[i + 1] });
			}
			return c;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	/**
	 * Eleven entries, the last with no number, so the screens are expected to list ten.
	 */
	private static final String[] PEOPLE = { "张三", "13900000001", "李四", "13900000002", "王五", "13900000003", "赵六", "13900000004",
			"陈七", "13900000005", "刘八", "13900000006", "周九", "13900000007", "吴十", "13900000008", "郑一", "13900000009", "孙二",
			"13900000010", "无号码", "" };

	private static ListView contactsOf(final Activity a) {
		final ListView list = (ListView) a.findViewById(R.id.lv_addresslist);
		await(new Condition() {
			@Override
			public boolean holds() {
				// Waits until ten rows are listed, which is the eleven contacts less the one
				// without a number.
				return list.getAdapter().getCount() == 10;
			}
		});
		idle();
		return list;
	}

	private static boolean ticked(ListView list, String name) {
		return ((CheckBox) row(list, name).findViewById(R.id.checkBox_contact)).isChecked();
	}

	@Test
	public void importsTheTickedContactsAsDrivers() {
		PhoneBook.people = PEOPLE;
		Robolectric.setupContentProvider(PhoneBook.class, ContactsContract.AUTHORITY);
		signIn();
		AddressListActivity a = open(AddressListActivity.class);
		ListView list = contactsOf(a);
		// Rows are sorted with a letter at each new initial: 陈七 under C, then 李四 and 刘八 under L,
		// then 孙二 under S. The letter is part of its group's first row rather than a row of its
		// own, which is why the count stays at ten.
		assertTrue(texts(list), texts(list).startsWith("C\n陈七\n13900000005\nL\n李四\n13900000002\n刘八\n13900000006\nS\n孙二\n"));

		// 侧栏按到 S，列表跳到 S 开头的第一行
		SideBar bar = (SideBar) a.findViewById(R.id.sidebar);
		long t = SystemClock.uptimeMillis();
		// Touches the middle of slot 19 when the bar's height is split into 27 equal slots, the
		// slot the test expects to be S. 孙二 should then be first, at position 3, after 陈七, 李四 and
		// 刘八.
		bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, bar.getHeight() * 18.5f / 27, 0));
		idle();
		assertEquals(3, list.getFirstVisiblePosition());
		assertTrue(texts(list).startsWith("S\n孙二\n"));

		a.rightBtLayout.performClick();
		assertEquals("请选择联系人", toast());
		// Tapping toggles the tick, so 王五, tapped twice, ends unticked and only 张三 is imported.
		tap(list, "张三");
		tap(list, "王五");
		tap(list, "王五");
		assertTrue(ticked(list, "张三"));
		assertFalse(ticked(list, "王五"));
		a.rightBtLayout.performClick();
		settle();
		assertEquals("添加成功！", toast());
		assertTrue(a.isFinishing());
		assertEquals(1, server.table("teamUser").size());
		assertEquals("张三", server.table("teamUser").get(0).get("nickname"));
		// Imported drivers have no group, so their team id is -1.
		assertEquals(-1, server.table("teamUser").get(0).get("teamId"));

		// 全选后去掉一人：导入的正是勾着的九人
		a = open(AddressListActivity.class);
		list = contactsOf(a);
		// Select-all ticks all ten and tapping 李四 unticks him. The table then holds nine rows, one
		// per ticked contact, with no second row for 张三.
		a.findViewById(R.id.tv_quanxuan).performClick();
		tap(list, "李四");
		a.rightBtLayout.performClick();
		settle();
		assertEquals(9, server.table("teamUser").size());
		assertEquals(0, rows("teamUser", "tel", "13900000002").size());
	}

	@Test
	public void importsTheTickedContactsAsCustomers() {
		PhoneBook.people = PEOPLE;
		Robolectric.setupContentProvider(PhoneBook.class, ContactsContract.AUTHORITY);
		signIn();
		AddCustomerListActivity a = open(AddCustomerListActivity.class);
		ListView list = contactsOf(a);
		a.rightBtLayout.performClick();
		assertEquals("请选择联系人", toast());
		// 李四, tapped twice, ends unticked, so only 陈七 becomes a customer.
		tap(list, "李四");
		tap(list, "陈七");
		tap(list, "李四");
		assertFalse(ticked(list, "李四"));
		a.rightBtLayout.performClick();
		settle();
		assertEquals("添加成功！", toast());
		assertEquals(1, rows("customer", "tel", "13900000005").size());
		assertEquals(0, rows("customer", "tel", "13900000002").size());

		// 全选后去掉已是客户的陈七：其余九人导入
		a = open(AddCustomerListActivity.class);
		list = contactsOf(a);
		// 陈七 is already a customer. Unticking him after select-all leaves nine to import, and he
		// still has just one row.
		a.findViewById(R.id.tv_quanxuan).performClick();
		tap(list, "陈七");
		a.rightBtLayout.performClick();
		settle();
		assertEquals(1, rows("customer", "tel", "13900000005").size());
		assertEquals(1, rows("customer", "tel", "13900000002").size());
	}
}

/*
 * Checks how the app handles JPush notification broadcasts. push() sends one to the application
 * and idles the main looper so the receiver has stored it before the test goes on. unread() counts
 * stored rows straight from DBHelper, and the home screen's badge and its two message lists are
 * then read back. Each test starts from an empty notification table, so every count it asserts
 * comes only from its own pushes. List rows are awaited through Condition objects rather than
 * asserted at once.
 */
package com.telnotix.shipper.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.telnotix.pulltorefresh.PullToRefreshListView;
import com.telnotix.shipper.R;
import com.telnotix.shipper.activity.HomeActivity;
import com.telnotix.shipper.data.DBHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.text.ParseException;
import java.text.SimpleDateFormat;

/** Messages: JPush notifications are stored, counted on the badge and listed on the messages tab. */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest extends CoreTest {

	/**
	 * Parsed in the JVM's default time zone, so the rows are expected to print T0 as 2024-03-01
	 * 10:00 and T0 + 60000 as 10:01.
	 */
	private final long T0 = time("2024-03-01 10:00");
	private final Context app = RuntimeEnvironment.getApplication();

	@Before
	public void emptyTheMessages() {
		// Emptied before each test so rows from an earlier test cannot add to the badge or the
		// lists.
		DBHelper.getInstance(app).getWritableDatabase().delete(DBHelper.TABLE_MESSAGE_NOTIFICATION, null, null);
	}

	private static long time(String text) {
		try {
			// A fresh formatter per call. A malformed literal becomes an AssertionError because
			// this runs from a field initializer, which cannot throw the checked ParseException.
			return new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(text).getTime();
		} catch (ParseException e) {
			throw new AssertionError(e);
		}
	}

	/** A notification as JPush broadcasts it to the app; action 2011 is a send-car message. */
	private void push(String action, String title, String alert, long time) {
		Intent intent = new Intent(JPushInterface.ACTION_NOTIFICATION_RECEIVED).addCategory(app.getPackageName());
		// The extra is the JSON payload the receiver reads; here action goes in as a quoted
		// string, while the numeric-action test writes it unquoted.
		intent.putExtra(JPushInterface.EXTRA_EXTRA, "{\"action\":\"" + action + "\",\"currentTimeMillis\":" + time + "}");
		intent.putExtra(JPushInterface.EXTRA_NOTIFICATION_TITLE, title);
		intent.putExtra(JPushInterface.EXTRA_ALERT, alert);
		app.sendBroadcast(intent);
		// Without idling, the broadcast would still be queued and the counts that follow would
		// miss it.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private int unread() {
		// The "false" argument selects notifications not yet read, so the result is the number the
		// badge should show.
		return DBHelper.getInstance(app).queryNotifications(app, "false");
	}

	private static TextView badge(HomeActivity home) {
		// The badge is the second child (index 1) of the group that holds the messages tab.
		return (TextView) ((ViewGroup) home.findViewById(R.id.tv_message).getParent()).getChildAt(1);
	}

	private static ListView list(HomeActivity home, int id) {
		return ((PullToRefreshListView) home.findViewById(id)).getRefreshableView();
	}

	private static void awaitRows(final ListView list, final int rows) {
		await(new Condition() {
			@Override
			public boolean holds() {
				// Exact equality: a page that added duplicate rows keeps the condition false until
				// await gives up.
				return list.getAdapter().getCount() == rows;
			}
		});
	}

	@Test
	public void unreadPushesShowOnTheBadgeAtStartAndEachNewOneIsCounted() {
		push("2011", "派车通知", "陕K35821 已派车", T0);
		push("1001", "系统通知", "积分商城上新", T0);
		// Home opens after two pushes of different actions, so its first badge must count both
		// kinds: 2.
		HomeActivity home = home();
		assertEquals("2", badge(home).getText().toString());
		// A push while home is already shown must raise the badge to 3 without reopening the
		// screen.
		push("2011", "派车通知", "陕K61520 已派车", T0 + 60000);
		assertEquals(3, unread());
		assertEquals(View.VISIBLE, badge(home).getVisibility());
		assertEquals("3", badge(home).getText().toString());
	}

	@Test
	public void theMessagesTabListsBothKindsMarksThemReadAndClearsTheBadge() {
		push("2011", "派车通知", "陕K35821 已派车", T0);
		push("3001", "系统通知", "积分商城上新", T0 + 60000);
		HomeActivity home = home();
		// Opening the messages tab fills one list with send-car rows (action 2011) and the other
		// with every other action, and it hides the badge.
		home.findViewById(R.id.rb_information_page).performClick();
		ListView sendCar = list(home, R.id.lv_message_sendcar), others = list(home, R.id.lv_message_sendcar_others);
		awaitRows(sendCar, 1);
		awaitRows(others, 1);
		assertEquals(View.GONE, badge(home).getVisibility());
		// Each row's texts are title, received time and alert, each followed by a newline.
		assertEquals("派车通知\n2024-03-01 10:00\n陕K35821 已派车\n", texts(sendCar));
		assertEquals("系统通知\n2024-03-01 10:01\n积分商城上新\n", texts(others));
		assertEquals(View.GONE, home.findViewById(R.id.scView_empty).getVisibility());
		// Marking as read is awaited rather than asserted at once.
		await(new Condition() {
			@Override
			public boolean holds() {
				return unread() == 0;
			}
		});
	}

	@Test
	public void aPushWhoseActionIsANumberIsStoredAndListedAsASendCarMessage() {
		Intent intent = new Intent(JPushInterface.ACTION_NOTIFICATION_RECEIVED).addCategory(app.getPackageName());
		// Same payload as push() builds, except that the action number is unquoted in the JSON.
		intent.putExtra(JPushInterface.EXTRA_EXTRA, "{\"action\":2011,\"currentTimeMillis\":" + T0 + "}");
		intent.putExtra(JPushInterface.EXTRA_NOTIFICATION_TITLE, "派车通知");
		intent.putExtra(JPushInterface.EXTRA_ALERT, "陕K35821 已派车");
		app.sendBroadcast(intent);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, unread());
		HomeActivity home = home();
		home.findViewById(R.id.rb_information_page).performClick();
		ListView sendCar = list(home, R.id.lv_message_sendcar);
		awaitRows(sendCar, 1);
		assertEquals("派车通知\n2024-03-01 10:00\n陕K35821 已派车\n", texts(sendCar));
	}

	@Test
	@Config(qualifiers = "h2000dp")
	public void listsPageUpAndReloadDownAndShowTheirEmptyViews() {
		// Twelve send-car pushes one minute apart, titled 派车0 to 派车11, make one full page of ten
		// and two rows more.
		for (int i = 0; i < 12; i++) {
			push("2011", "派车" + i, "已派车", T0 + i * 60000);
		}
		HomeActivity home = home();
		home.findViewById(R.id.rb_information_page).performClick();
		ListView sendCar = list(home, R.id.lv_message_sendcar);
		// The first page holds ten of the twelve, beginning with 派车9.
		awaitRows(sendCar, 10);
		assertTrue(texts(sendCar).startsWith("派车9\n"));
		// oView_empty stays visible while the other-messages list has no rows.
		assertEquals(View.VISIBLE, home.findViewById(R.id.oView_empty).getVisibility());
		// Dragging up loads the remaining two rows, the last being 派车0 at T0. Dragging down
		// reloads only the first page, and dragging up again must give exactly twelve, so a reload
		// resets the paging.
		drag(home.findViewById(R.id.lv_message_sendcar), 400, -1500);
		awaitRows(sendCar, 12);
		assertTrue(texts(sendCar).endsWith("派车0\n2024-03-01 10:00\n已派车\n"));
		drag(home.findViewById(R.id.lv_message_sendcar), 10, 1500);
		awaitRows(sendCar, 10);
		drag(home.findViewById(R.id.lv_message_sendcar), 400, -1500);
		awaitRows(sendCar, 12);

		// A system push arrives while the list is paged to twelve; leaving the tab and coming back
		// reloads both lists from their first page.
		push("1001", "系统通知", "积分商城上新", T0);
		home.findViewById(R.id.rb_home_page).performClick();
		home.findViewById(R.id.rb_information_page).performClick();
		awaitRows(list(home, R.id.lv_message_sendcar_others), 1);
		awaitRows(sendCar, 10);
		assertEquals(View.GONE, home.findViewById(R.id.oView_empty).getVisibility());
	}
}

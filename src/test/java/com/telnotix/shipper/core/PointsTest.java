/*
 * Covers the points screens reached from the Me tab of the home screen. fromMe() clicks a Me entry
 * and returns the activity that click started once its first replies are in. rows() then counts
 * adapter entries less the list headers. Totals after paging are read from the server's own
 * tables, so they follow whatever those tables hold, while first pages are asserted as ten rows.
 * The claim test walks the phone and code checks in the order the screen applies them. The last
 * test drives the ExchangeActivity lifecycle itself to check that a return shows no row twice.
 */
package com.telnotix.shipper.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.telnotix.pulltorefresh.PullToRefreshListView;
import com.telnotix.shipper.R;
import com.telnotix.shipper.activity.AccomplishActivity;
import com.telnotix.shipper.activity.ExchangeActivity;
import com.telnotix.shipper.activity.HomeActivity;
import com.telnotix.shipper.activity.IntegralActivity;
import com.telnotix.shipper.activity.WebBrowserActivity;
import com.telnotix.shipper.entity.CreditConsume;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/** Points from the Me tab: the points history, the exchanged goods and claiming one. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class PointsTest extends CoreTest {

	/** Opens a Me tab entry and the screen it starts, with its first replies in. */
	private Activity fromMe(int entry) {
		HomeActivity home = home();
		home.findViewById(R.id.rb_me_page).performClick();
		settle();
		home.findViewById(entry).performClick();
		Activity screen = follow();
		settle();
		return screen;
	}

	private static int rows(Activity screen, int id) {
		ListView list = ((PullToRefreshListView) screen.findViewById(id)).getRefreshableView();
		// The adapter also counts the pull-to-refresh header rows, so they are taken off: eleven
		// entries with one header give ten data rows.
		return list.getAdapter().getCount() - list.getHeaderViewsCount();
	}

	@Test
	public void pointsShowTheBalanceAndHistoryPageByPageAndTheHelpPage() {
		IntegralActivity screen = (IntegralActivity) fromMe(R.id.rl_integral);
		assertEquals("260", ((TextView) screen.findViewById(R.id.tv_jifen_balance)).getText().toString());
		assertEquals(10, rows(screen, R.id.lv_jifen));
		drag(screen.findViewById(R.id.lv_jifen), 400, -1500);
		settle();
		// One pull-up brings every history row the server holds.
		assertEquals(server.table("integral").size(), rows(screen, R.id.lv_jifen));
		drag(screen.findViewById(R.id.lv_jifen), 400, -1500);
		// A further pull-up with nothing left gives a toast instead of adding rows.
		assertEquals("没有更多数据", ShadowToast.getTextOfLatestToast());
		// The title bar's right button opens the points help page in WebBrowserActivity.
		screen.rightBtLayout.performClick();
		Activity help = follow();
		assertTrue(help instanceof WebBrowserActivity);
		assertTrue(texts(help.getWindow().getDecorView()).startsWith("积分说明"));
		assertEquals("http://files.example/adnroid_shipper/integral.html", shadowOf((WebView) help.findViewById(R.id.webview)).getLastLoadedUrl());
	}

	@Test
	public void exchangedGoodsPageUpAndReloadDownAgainAndAgain() {
		ExchangeActivity screen = (ExchangeActivity) fromMe(R.id.rl_converted_goods);
		assertEquals(10, rows(screen, R.id.lv_message));
		assertTrue(texts(screen.getWindow().getDecorView()).contains("中石化100元油卡\n-100\n"));
		// Two rounds: each pull-down must reset the paging so that the next pull-up loads the rest
		// again, neither nothing nor a repeat.
		for (int round = 0; round < 2; round++) {
			drag(screen.findViewById(R.id.lv_message), 400, -1500);
			settle();
			assertEquals(server.table("credit").size(), rows(screen, R.id.lv_message));
			drag(screen.findViewById(R.id.lv_message), 10, 1500);
			settle();
			assertEquals(10, rows(screen, R.id.lv_message));
		}
	}

	@Test
	public void anUnclaimedItemIsClaimedWithTheStaffCode() {
		ExchangeActivity goods = (ExchangeActivity) fromMe(R.id.rl_converted_goods);
		// 领取 is the button of an unclaimed item, and tapping it starts AccomplishActivity.
		find(goods.getWindow().getDecorView(), "领取").performClick();
		AccomplishActivity screen = (AccomplishActivity) follow();
		EditText phone = (EditText) screen.findViewById(R.id.tv_accomplish), code = (EditText) screen.findViewById(R.id.tv_enteramount);
		// A seven-digit number leaves the code button unclickable and is refused on confirm.
		phone.setText("1390912");
		assertFalse(screen.findViewById(R.id.get_vCode).isClickable());
		screen.rightBtLayout.performClick();
		assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
		// A well-formed number that is not a staff member's is refused once a code is requested.
		phone.setText("13800000000");
		screen.findViewById(R.id.get_vCode).performClick();
		settle();
		assertEquals("您输入的电话号码不是地推人员的号码，请重新输入！", ShadowToast.getTextOfLatestToast());
		// The staff number gets a code, which server.code() returns for the last step.
		phone.setText("13909120001");
		screen.findViewById(R.id.get_vCode).performClick();
		settle();
		screen.rightBtLayout.performClick();
		assertEquals("验证码不能为空！", ShadowToast.getTextOfLatestToast());
		// An empty code and then a wrong one are each refused before the right code is accepted.
		code.setText("0");
		screen.rightBtLayout.performClick();
		assertEquals("验证码输入错误！", ShadowToast.getTextOfLatestToast());
		code.setText(server.code("13909120001"));
		screen.rightBtLayout.performClick();
		settle();
		assertTrue(screen.isFinishing());
		// Scans the whole table and keeps the last row with that order number, which must now have
		// status "2".
		Map<String, Object> claimed = null;
		for (Map<String, Object> c : server.table("credit")) {
			claimed = "DH20240303001".equals(c.get("orderNum")) ? c : claimed;
		}
		assertEquals("2", claimed.get("status"));
	}

	@Test
	public void exchangedGoodsShowNoRowTwiceAfterLeavingAndComingBackPastTheFirstPage() {
		HomeActivity home = home();
		home.findViewById(R.id.rb_me_page).performClick();
		settle();
		home.findViewById(R.id.rl_converted_goods).performClick();
		// Built with an ActivityController from the started intent, rather than with follow(), so
		// the test can pause, stop, restart and resume the same instance.
		ActivityController<ExchangeActivity> goods = Robolectric.buildActivity(ExchangeActivity.class, next()).setup();
		settle();
		ExchangeActivity screen = goods.get();
		drag(screen.findViewById(R.id.lv_message), 400, -1500);
		settle();
		assertEquals(server.table("credit").size(), rows(screen, R.id.lv_message));
		// The screen is stopped and brought back while paged past its first page.
		goods.pause().stop();
		goods.restart().start().resume();
		settle();
		ListView list = ((PullToRefreshListView) screen.findViewById(R.id.lv_message)).getRefreshableView();
		Set<String> seen = new HashSet<String>();
		// Starts after the header rows so that only CreditConsume items are read; seen.add returns
		// false on a repeat and fails with that order number.
		for (int i = list.getHeaderViewsCount(); i < list.getAdapter().getCount(); i++) {
			String orderNum = ((CreditConsume) list.getAdapter().getItem(i)).getOrderNum();
			assertTrue(orderNum + " twice", seen.add(orderNum));
		}
		// The distinct count must also equal the data-row count, so no row is left out either.
		assertEquals(rows(screen, R.id.lv_message), seen.size());
	}
}

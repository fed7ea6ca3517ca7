/*
 * Tests the supply list screen, a ViewPager of three fragment pages for the shipping, pending and
 * closed tabs. openSupplies stores the activity and pager in fields, and every list or row count
 * goes through them. So each test calls it after signing in and adding data. Supplies are added
 * through addSupplies or changed in the server table, then reloaded by tab clicks, pulls or
 * SUPPLY_STATUS broadcasts. rows() counts the loaded supplies.
 */
package com.telnotix.shipper.supply;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.RadioButton;

import com.telnotix.refreshlistview.xlistview.XListView;
import com.telnotix.shipper.R;
import com.telnotix.shipper.activity.FaHuoActivity;
import com.telnotix.shipper.activity.SupplyActivity;
import com.telnotix.shipper.activity.SupplyDetailsActivity;
import com.telnotix.shipper.activity.TeamTuisongActivity;
import com.telnotix.shipper.adapter.MainPagerAdaper;
import com.telnotix.shipper.constants.CommonValue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

/** 货源：发货中、待审核、已关闭三页，分页、上拉下拉，点行看详情，长按暂停、继续或推送 */
@RunWith(RobolectricTestRunner.class)
public class SupplyListTest extends SupplyScreens {

	/**
	 * Both fields are set by openSupplies and used by every helper below.
	 */
	private SupplyActivity a;
	private ViewPager pager;

	private void openSupplies() {
		a = open(SupplyActivity.class);
		settle();
		pager = (ViewPager) a.findViewById(R.id.vp_fragment);
	}

	/** 第 page 页的列表 */
	private XListView list(int page) {
		// Reaches through the pager's adapter to the fragment of that page, and from there to its
		// list view.
		return (XListView) ((MainPagerAdaper) pager.getAdapter()).getItem(page).getView().findViewById(R.id.xListView);
	}

	private int rows(int page) {
		// Counts only data rows. XListView wraps its adapter with header and footer views, so the
		// wrapped adapter leaves those out.
		return ((HeaderViewListAdapter) list(page).getAdapter()).getWrappedAdapter().getCount();
	}

	private void broadcast(String action) {
		// Stands in for another screen reporting a change: sends SUPPLY_STATUS with the given
		// action extra, then settles.
		a.sendBroadcast(new Intent(CommonValue.SUPPLY_STATUS).putExtra("action", action));
		settle();
	}

	@Test
	public void tabsSwitchDeliverOpensPublishAndStatusBroadcastsReloadTheLists() {
		signIn();
		addSupplies(1, "2");
		addSupplies(1, "1");
		openSupplies();
		assertTrue(texts(list(0)).contains("陕西省榆林市榆阳区金鸡滩煤矿"));
		// Tab buttons c, s and q select pages 0, 1 and 2. Moving the pager back to page 1 checks
		// the matching radio button.
		click(a, R.id.rbtn_supply_s);
		assertEquals(1, pager.getCurrentItem());
		assertTrue(texts(list(1)).contains("待审核\n陕西省榆林市神木市大柳塔煤矿\n河北省邯郸市涉县涉县电厂"));
		click(a, R.id.rbtn_supply_q);
		assertEquals(2, pager.getCurrentItem());
		assertTrue(texts(list(2)).contains("陕西省榆林市神木市大柳塔煤矿\n河南省安阳市林州市林州电厂"));
		click(list(2), "查看更多");
		pager.setCurrentItem(1);
		assertTrue(((RadioButton) a.findViewById(R.id.rbtn_supply_s)).isChecked());
		assertEquals(1, pager.getCurrentItem());
		click(a, R.id.rbtn_supply_c);
		assertEquals(0, pager.getCurrentItem());

		// The list's title button opens FaHuoActivity, the publish screen.
		a.rightBtLayout.performClick();
		assertEquals(FaHuoActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

		// The server row changes first, then the broadcast makes the list reload. A pause shows
		// the paused mark in tab 0. A close moves the pager to the closed tab, now two rows long,
		// while tab 0 keeps only the added shipping supply.
		supply(1).put("status", "4");
		broadcast(CommonValue.IS_PAUSE_SUPPLIES);
		assertEquals(View.VISIBLE, list(0).findViewById(R.id.zting).getVisibility());
		supply(1).put("status", "3");
		broadcast(CommonValue.IS_CLOSE_SUPPLIES);
		assertEquals(2, pager.getCurrentItem());
		assertEquals(2, rows(2));
		click(a, R.id.rbtn_supply_c);
		assertEquals(1, rows(0));
		assertTrue(texts(list(0)).contains("涉县电厂"));
	}

	@Test
	public void eachTabListsItsStatusesTenAPageWithPullUpAndPullDown() {
		signIn();
		// With the data the server already holds, each tab ends up with 11 supplies. So each shows
		// 10 at first, 11 after pulling up, and 10 again after pulling down.
		addSupplies(9, "2");
		addSupplies(1, "4");
		addSupplies(10, "3");
		addSupplies(1, "5");
		addSupplies(10, "1");
		openSupplies();
		int[] tabs = { R.id.rbtn_supply_c, R.id.rbtn_supply_s, R.id.rbtn_supply_q };
		for (int i = 0; i < tabs.length; i++) {
			click(a, tabs[i]);
			assertEquals(10, rows(i));
			pullUp(list(i));
			assertEquals(11, rows(i));
			pullDown(list(i));
			assertEquals(10, rows(i));
		}
		// The status "5" supply shows up on the pending tab's second page, labelled 未通过.
		pullUp(list(1));
		assertTrue(texts(list(1)).contains("未通过"));
	}

	@Test
	public void aPublishReloadsTheSeenPendingTabFromPageOne() {
		signIn();
		// Eleven pending supplies fill page one and one row of page two. After one more is
		// published, the broadcast reloads from page one, so 10 rows show, not 12.
		addSupplies(11, "1");
		openSupplies();
		click(a, R.id.rbtn_supply_s);
		pullUp(list(1));
		addSupplies(1, "1");
		broadcast(CommonValue.IS_FABU_SUPPLIES);
		assertEquals(10, rows(1));
	}

	/** 服务器上已没有的货源：第一页答无（g=4）时列表也清空 */
	@Test
	public void aFirstPageOfNothingEmptiesEachTab() {
		signIn();
		addSupplies(1, "1");
		openSupplies();
		int[] tabs = { R.id.rbtn_supply_c, R.id.rbtn_supply_s, R.id.rbtn_supply_q };
		for (int i = 0; i < tabs.length; i++) {
			click(a, tabs[i]);
			assertEquals(1, rows(i));
		}
		for (Map<String, Object> s : server.table("supply")) {
			// shipperId 0 detaches every supply from the signed-in shipper, so every tab's reload
			// finds nothing.
			s.put("shipperId", 0);
		}
		for (int i = 0; i < tabs.length; i++) {
			click(a, tabs[i]);
			pullDown(list(i));
			assertEquals(0, rows(i));
		}
	}

	@Test
	public void closedRowOpensItsDetails() {
		signIn();
		openSupplies();
		click(a, R.id.rbtn_supply_q);
		// A closed row opens details that show the closed status and the end station.
		click(list(2), "河南省安阳市林州市林州电厂");
		SupplyDetailsActivity d = (SupplyDetailsActivity) follow();
		settle();
		assertEquals("关闭 河南省安阳市林州市林州电厂", text(d, R.id.tv_goodsdetails_ok) + " " + text(d, R.id.tv_goodsdetails_end));
	}

	@Test
	public void shippingRowOpensDetailsAndLongPressPausesResumesOrPushes() {
		signIn();
		openSupplies();
		click(list(0), "陕西省榆林市榆阳区金鸡滩煤矿");
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(SupplyDetailsActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(1L, next.getLongExtra("EQ_id", 0));

		// A long press opens a menu dialog instead of details. Pause and continue each need a
		// confirmation. While paused, the menu hides tvdia_incoice_cancel.
		press(list(0), "陕西省榆林市榆阳区金鸡滩煤矿");
		assertNull(shadowOf(a).getNextStartedActivity());
		click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "暂停发货");
		confirm("确认暂停发货？");
		assertEquals("4", supply(1).get("status"));
		assertEquals(View.VISIBLE, list(0).findViewById(R.id.zting).getVisibility());

		press(list(0), "陕西省榆林市榆阳区金鸡滩煤矿");
		Dialog d = ShadowDialog.getLatestDialog();
		assertEquals(View.GONE, d.findViewById(R.id.tvdia_incoice_cancel).getVisibility());
		click(d.getWindow().getDecorView(), "继续发货");
		confirm("确认继续发货？");
		assertEquals("2", supply(1).get("status"));
		assertEquals(View.GONE, list(0).findViewById(R.id.zting).getVisibility());

		press(list(0), "陕西省榆林市榆阳区金鸡滩煤矿");
		click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "推送");
		next = shadowOf(a).getNextStartedActivity();
		assertEquals(TeamTuisongActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(1L, next.getLongExtra("id", 0));
	}

	/** 滚到最后一行，点底下的“查看更多” */
	private static void pullUp(XListView l) {
		// With header and footer counted, count - 2 is the last data row: 10 rows give a count of
		// 12 and selection 10. That brings the footer "查看更多" into view for the click.
		l.setSelection(l.getCount() - 2);
		settle();
		click(l, "查看更多");
	}

	/** 滚回顶上，手指往下拖再松开 */
	private static void pullDown(XListView l) {
		// Scrolls up a whole height at a time until the first row shows, so the drag starts with
		// the list at its top.
		while (l.getFirstVisiblePosition() > 0) {
			l.scrollListBy(-l.getHeight());
		}
		drag(l, 10, 600);
	}
}

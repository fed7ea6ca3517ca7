/*
 * Tests the supply details screen against the test server: the supply's own fields, the drivers
 * who took orders, and the actions started from it. Each test signs in, opens details for a supply
 * id through details() from SupplyScreens, and then acts through clicks and dialogs. Results are
 * checked both on screen and in the server's supply and order tables. Next-started intents show
 * which screen an action leads to, and with which extras. Supply 1 comes from the server's own
 * data; the other tests add rows through addSupplies or edit the tables directly.
 */
package com.telnotix.shipper.supply;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.telnotix.pulltorefresh.PullToRefreshListView;
import com.telnotix.shipper.R;
import com.telnotix.shipper.activity.Ac_Voice;
import com.telnotix.shipper.activity.ErWeiMaActivity;
import com.telnotix.shipper.activity.SupplyActivity;
import com.telnotix.shipper.activity.SupplyDetailsActivity;
import com.telnotix.shipper.activity.SupplyEditActivity;
import com.telnotix.shipper.activity.TeamTuisongActivity;
import com.telnotix.shipper.activity.YQDSJActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** 货源详情：货源和抢单司机，确认装车、打电话，暂停继续、推送、编辑、语音、删除、更多司机、二维码 */
@RunWith(RobolectricTestRunner.class)
public class SupplyDetailsTest extends SupplyScreens {

	/**
	 * The details screen's list of drivers who took orders. In the paging test its adapter holds
	 * five driver rows plus one more row, the "查看更多" entry.
	 */
	private static ListView drivers(Activity d) {
		return (ListView) d.findViewById(R.id.lv_supple_datails_yqsj);
	}

	/**
	 * Text of the load button in the row that shows name. row() matches any text in a row, so a
	 * phone number finds the row as well as a driver's name does.
	 */
	private static String status(Activity d, String name) {
		return text(row(drivers(d), name), R.id.btn_zche);
	}

	@Test
	public void detailsShowTheSupplyAndItsDriversAndConfirmingLoadingMarksThatDriver() {
		signIn();
		SupplyDetailsActivity d = details(1);
		// Gathers all text on the screen so one assert covers the status, route, car count, price,
		// goods, settlement and the driver count of five. The message prints the whole text when
		// the assert fails.
		String t = texts(d.getWindow().getDecorView());
		assertTrue(t, t.contains("正常发货") && t.contains("陕西省榆林市榆阳区金鸡滩煤矿") && t.contains("河北省邯郸市武安市裕华钢铁厂")
				&& t.contains("19辆") && t.contains("10.0元/车") && t.contains("原煤") && t.contains("货到现金") && t.contains("已抢单司机(5)"));
		assertEquals("确认装车", status(d, "王海军"));
		// The row's button opens a confirm dialog, and only its OK reaches the server. A second
		// dialog then reports success, so the latest dialog is read again after settle.
		row(drivers(d), "王海军").findViewById(R.id.btn_zche).performClick();
		settle();
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
		settle();
		assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("确认成功！"));
		// Only the confirmed driver's button changes. Another driver's row still offers to confirm
		// loading.
		assertEquals("已装车", status(d, "王海军"));
		assertEquals("确认装车", status(d, "李建国"));
		// Writes every order as id=status in table order, so a status change on any other order
		// also breaks the equality.
		StringBuilder orders = new StringBuilder();
		for (Map<String, Object> o : server.table("order")) {
			orders.append(o.get("orderId")).append('=').append(o.get("status")).append(' ');
		}
		assertEquals("11=1 12=3 13=3 14=1 15=1 16=1 ", orders.toString());
		assertEquals(2, supply(1).get("saleNum"));

		// Clicking the phone text starts a dial intent with a tel: URI, not a direct call.
		row(drivers(d), "13892191313").findViewById(R.id.tv_supply_details_phone).performClick();
		Intent call = shadowOf(d).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, call.getAction());
		assertEquals("tel:13892191313", call.getDataString());
	}

	@Test
	public void pauseResumePushVoiceAndEditFromTheDetails() {
		signIn();
		SupplyDetailsActivity d = details(1);
		// One button toggles the state. While shipping, it asks to pause and the server status
		// becomes 4, and the status label and button text swap. A second press asks to continue
		// and restores status 2.
		click(d, R.id.btn_supply_datails_jxfh);
		confirm("确定暂停发货？");
		assertEquals("4", supply(1).get("status"));
		assertEquals("暂停发货 继续发货", text(d, R.id.tv_goodsdetails_ok) + " " + text(d, R.id.btn_supply_datails_jxfh));
		click(d, R.id.btn_supply_datails_jxfh);
		confirm("确定继续发货？");
		assertEquals("2", supply(1).get("status"));
		assertEquals("正常发货 暂停发货", text(d, R.id.tv_goodsdetails_ok) + " " + text(d, R.id.btn_supply_datails_jxfh));

		// Push opens the team push screen with the supply id as the long extra "id". Voice opens
		// Ac_Voice keyed by the serial "S1", not by the id.
		click(d, R.id.btn_supply_datails_cdts);
		Intent next = shadowOf(d).getNextStartedActivity();
		assertEquals(TeamTuisongActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(1L, next.getLongExtra("id", 0));
		click(d, R.id.tv_goodsdetails_yylz);
		next = shadowOf(d).getNextStartedActivity();
		assertEquals(Ac_Voice.class.getName(), next.getComponent().getClassName());
		assertEquals("S1", next.getStringExtra("serial"));

		// For a shipping supply the title button reads edit. Pressing it starts the edit screen
		// and finishes the details screen.
		assertEquals("编辑", d.rightBt.getText().toString());
		d.rightBtLayout.performClick();
		assertTrue(follow() instanceof SupplyEditActivity);
		assertTrue(d.isFinishing());
	}

	@Test
	public void aPendingSupplyIsDeletedFromItsDetails() {
		signIn();
		// Adds one pending supply to 涉县电厂 and reaches its details through the pending tab, as a
		// user would.
		addSupplies(1, "1");
		SupplyActivity a = open(SupplyActivity.class);
		settle();
		click(a, R.id.rbtn_supply_s);
		click(a.findViewById(R.id.vp_fragment), "河北省邯郸市涉县涉县电厂");
		SupplyDetailsActivity d = (SupplyDetailsActivity) follow();
		settle();
		assertEquals("待审核", text(d, R.id.tv_goodsdetails_ok));
		// For a pending supply the title button offers delete instead of edit. After the
		// confirmation the server holds two supplies, the screen finishes and the list behind it
		// no longer shows the row.
		assertEquals("删除", d.rightBt.getText().toString());
		d.rightBtLayout.performClick();
		confirm("确定删除此记录？");
		assertEquals("删除货源成功！", ShadowToast.getTextOfLatestToast());
		assertTrue(d.isFinishing());
		assertEquals(2, server.table("supply").size());
		assertNull(find(a.findViewById(R.id.vp_fragment), "河北省邯郸市涉县涉县电厂"));
	}

	@Test
	public void moreDriversListsThisSupplysDriversPaged() {
		signIn();
		// Adds a supply, which the test then opens as id 3. Setting pid on every order moves all
		// six orders to that supply.
		addSupplies(1, "2");
		for (Map<String, Object> o : server.table("order")) {
			o.put("pid", 3);
		}
		SupplyDetailsActivity d = details(3);
		// The details list shows five drivers plus the extra row, while the full list behind
		// "查看更多" shows all six. Dragging up and then down leaves the count at six.
		assertEquals(5, drivers(d).getAdapter().getCount() - 1);
		row(drivers(d), "查看更多").performClick();
		YQDSJActivity y = (YQDSJActivity) follow();
		settle();
		PullToRefreshListView p = (PullToRefreshListView) y.findViewById(R.id.plv_yqdsj);
		ListView l = p.getRefreshableView();
		assertEquals(6, l.getAdapter().getCount());
		drag(p, 1600, -1500);
		assertEquals(6, l.getAdapter().getCount());
		drag(p, 10, 1500);
		assertEquals(6, l.getAdapter().getCount());
		// Confirming from the full list updates that row and order index 5, the sixth and last row
		// of the order table.
		row(l, "张宏伟").findViewById(R.id.btn_zche).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
		settle();
		assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("确认成功！"));
		assertEquals("已装车", text(row(l, "张宏伟"), R.id.btn_zche));
		assertEquals("3", server.table("order").get(5).get("status"));
	}

	@Test
	public void qrCodeShowsAndSwapGetsANewOne() {
		signIn();
		// Built through a controller rather than details() so the same screen can be paused and
		// resumed later.
		ActivityController<SupplyDetailsActivity> details = Robolectric.buildActivity(SupplyDetailsActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), SupplyDetailsActivity.class).putExtra("EQ_id", 1L)).setup();
		settle();
		SupplyDetailsActivity d = details.get();
		String old = (String) supply(1).get("qrUrl");
		click(d, R.id.erweima);
		ErWeiMaActivity e = (ErWeiMaActivity) follow();
		// The QR screen receives the current qrUrl as the extra "ewm". It shows start, "至" and end
		// on separate lines in the parent of chufadi.
		assertEquals(old, e.getIntent().getStringExtra("ewm"));
		assertEquals("陕西省榆林市榆阳区金鸡滩煤矿\n至\n河北省邯郸市武安市裕华钢铁厂\n", texts((View) e.findViewById(R.id.chufadi).getParent()));
		// Swapping asks for confirmation, shows a success toast and stores a different qrUrl on
		// the server.
		e.rightBtLayout.performClick();
		confirm("更换二维码会使当前二维码失效");
		assertEquals("更换成功", ShadowToast.getTextOfLatestToast());
		assertFalse(old.equals(supply(1).get("qrUrl")));
		// Pausing and resuming makes details reload, so the next QR press passes the new URL
		// instead of the one loaded at start.
		details.pause().resume();
		settle();
		click(d, R.id.erweima);
		assertEquals(supply(1).get("qrUrl"), follow().getIntent().getStringExtra("ewm"));
	}

	@Test
	public void detailsOfASupplyTheServerNoLongerHoldsKeepTheScreenOpenAndTheTitleButtonDoesNothing() {
		signIn();
		// The server holds no supply 99. The screen still opens with its generic title, and the
		// title button neither starts a screen nor finishes this one.
		SupplyDetailsActivity d = details(99);
		assertFalse(d.isFinishing());
		assertEquals("货源详情", text(d, R.id.midTitle));
		d.rightBtLayout.performClick();
		settle();
		assertFalse(d.isFinishing());
		assertNull(next());
	}
}

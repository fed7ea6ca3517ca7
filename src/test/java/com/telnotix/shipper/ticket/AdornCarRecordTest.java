/*
 * Tests the load record screen for weighed tickets, built on TicketTest. Eleven tickets are issued
 * and weighed, then the screen is reached from billing's title button. The test pages and searches
 * the list, then uses a row's long-press menu to edit the net weight and to void the weigh bill.
 * Each step is checked against the server's ticket row and the billing screen's count.
 */
package com.telnotix.shipper.ticket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.telnotix.shipper.R;
import com.telnotix.shipper.activity.AdornCarRrcordActivity;
import com.telnotix.shipper.activity.BillingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;

/** 装车记录: the weighed tickets, paged and searched; voiding a weigh bill and editing the net weight. */
@RunWith(RobolectricTestRunner.class)
public class AdornCarRecordTest extends TicketTest {

	@Test
	public void listsTheLoadedTicketsAndVoidsOrEditsTheirWeighBills() {
		signIn();
		takeBooks("000100", 11, 1, "1");
		// Issues tickets 000100 to 000110 and weighs them with weigh numbers 0001 to 0011, each at
		// 30.
		for (int i = 0; i < 11; i++) {
			String no = String.format("%06d", 100 + i);
			issue(no, "13800000001", "陕K12345");
			weigh(no, String.format("%04d", 1 + i), "30");
		}
		BillingActivity billing = open(BillingActivity.class);
		settle();
		// Every ticket is weighed, so billing shows no pending weigh bills.
		assertEquals("录磅单(0)", ((TextView) billing.findViewById(R.id.rbtn_open_pound)).getText().toString());
		billing.rightBtLayout.performClick();
		AdornCarRrcordActivity screen = (AdornCarRrcordActivity) follow();
		settle();
		ListView list = (ListView) screen.findViewById(R.id.ptrl_list);
		// rows() gives one line per row. The list shows 10 at first, 11 after loading more, and 10
		// again after the drag reloads.
		assertEquals(10, rows(list).split("\n").length);
		loadMore(list);
		assertEquals(11, rows(list).split("\n").length);
		drag(list, 10, 600);
		assertEquals(10, rows(list).split("\n").length);
		loadMore(list);

		// a search that spans two pages loads its second page
		type((EditText) screen.findViewById(R.id.et_search), "00");
		screen.findViewById(R.id.rl_search).performClick();
		settle();
		// "00" matches all 11 tickets.
		assertEquals(10, rows(list).split("\n").length);
		loadMore(list);
		assertEquals(11, rows(list).split("\n").length);

		// "0011" matches only ticket 000110, which holds 0011 at offset 2 and has weigh number
		// 0011. 000100 to 000109 do not contain it.
		type((EditText) screen.findViewById(R.id.et_search), "0011");
		screen.findViewById(R.id.rl_search).performClick();
		settle();
		String shown = rows(list);
		assertEquals(1, shown.split("\n").length);
		assertTrue(shown, shown.startsWith("提煤单号： 000110 磅单号： 0011 "));

		// The long-press menu needs a looper idle before it shows.
		shown(list, 0).performLongClick();
		shadowOf(Looper.getMainLooper()).idle();
		dialog().findViewById(R.id.btn_edit).performClick();
		EditText weight = (EditText) dialog().findViewById(R.id.tv_input);
		type(weight, "60");
		dialog().findViewById(R.id.tv_confirm).performClick();
		// 60 is rejected against the limit of 55. The field keeps two decimals, so 31.456 becomes
		// 31.45.
		assertEquals("净重必须小于55！", ShadowToast.getTextOfLatestToast());
		type(weight, "31.456");
		assertEquals("31.45", weight.getText().toString());
		type(weight, "28.5");
		dialog().findViewById(R.id.tv_confirm).performClick();
		settle();
		assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
		// The server stores 28.50 at scale 2, while the row shows 28.5.
		assertEquals(new BigDecimal("28.50"), ticket("000110").get("netWeight"));
		assertTrue(rows(list).contains("净重： 28.5 "));

		shown(list, 0).performLongClick();
		shadowOf(Looper.getMainLooper()).idle();
		// btn_selector voids the bill: the state returns to "1", weighNo is cleared, the row
		// disappears and the billing screen behind now counts 1 pending.
		dialog().findViewById(R.id.btn_selector).performClick();
		settle();
		assertTrue(ShadowToast.showedToast("删除成功"));
		assertEquals("1", ticket("000110").get("state"));
		assertNull(ticket("000110").get("weighNo"));
		assertFalse(rows(list).contains("000110"));
		assertEquals("录磅单(1)", ((TextView) billing.findViewById(R.id.rbtn_open_pound)).getText().toString());
	}
}

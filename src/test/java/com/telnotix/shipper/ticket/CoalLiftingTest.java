/*
 * Walks the issue tab of BillingActivity from start to finish. The book, customer and driver
 * fields each open a search screen, and pick() chooses the first row there and returns to billing.
 * OK then writes the ticket with the checked coal type. The fields billing, page and shown must be
 * set before pick() runs, because it taps fields on page and returns to billing. A second issue to
 * the same driver is refused and leaves the next ticket unused.
 */
package com.telnotix.shipper.ticket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.telnotix.shipper.R;
import com.telnotix.shipper.activity.BillingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** 开单: pick a ticket, customer and driver in SearchActivity, the coal type of a 通用 book, and issue it. */
@RunWith(RobolectricTestRunner.class)
public class CoalLiftingTest extends TicketTest {

	private BillingActivity billing;
	private View page;
	/** What SearchActivity listed when it opened. */
	private String shown;

	/** Taps a field of the issue tab, searches SearchActivity for the text unless null, picks the first row and brings it back. */
	private String pick(int field, String text) {
		page.findViewById(field).performClick();
		Activity search = follow();
		settle();
		ListView list = (ListView) search.findViewById(R.id.lv);
		// This is recorded before any search, so the caller can check what the search screen
		// offered unfiltered.
		shown = rows(list);
		if (text != null) {
			type((EditText) search.findViewById(R.id.et_search), text);
			search.findViewById(R.id.search).performClick();
			settle();
		}
		// The label is read before the click, so the returned text is the row that was picked;
		// with null text, the first row listed on opening is taken.
		String first = rows(list).split("\n")[0];
		list.performItemClick(row(list, 0), 0, 0);
		back(billing, search);
		return first;
	}

	@Test
	public void issuesTheTicketAndGoesOnWithTheNextOfTheBook() {
		signIn();
		takeBooks("000100", 3, 1, "");
		addDriver("张三", "13800000001", "陕K12345");
		billing = open(BillingActivity.class);
		settle();
		page = page(billing, R.id.vp_fragment, 0);

		// Before searching, the list held only 000100, the book's first ticket, yet a search for
		// 000101 still finds that ticket and fills the number field.
		assertEquals(VENDER + "  (通用) 000101", pick(R.id.rl_bill, "000101"));
		assertEquals(VENDER + "  (通用) 000100\n", shown);
		assertEquals("000101", text(page, R.id.tv_num));
		assertEquals("通用", text(page, R.id.tv_type));
		// An empty search string still runs the search, and the first customer row is picked.
		pick(R.id.rl_customer, "");
		assertEquals(CUSTOMER, text(page, R.id.tv_customer));
		pick(R.id.rl_drivermessage, null);
		assertEquals("陕K12345", text(page, R.id.tv_driver));
		assertEquals("13800000001", text(page, R.id.tv_tel));
		assertTrue(page.findViewById(R.id.btn_ok).isEnabled());
		// OK is enabled once all three fields are set, but for a 通用 book it refuses to issue until
		// a coal type chip is checked.
		page.findViewById(R.id.btn_ok).performClick();
		assertEquals("请选择煤种！", ShadowToast.getTextOfLatestToast());
		GridView chips = (GridView) page.findViewById(R.id.gv_type);
		// Chip position 7 is saved as coalType "8", one more than its position in the grid.
		row(chips, 7).findViewById(R.id.cb_rate_one).performClick();
		page.findViewById(R.id.btn_ok).performClick();
		settle();
		Map<String, Object> t = ticket("000101");
		assertEquals("1", t.get("state"));
		assertEquals("8", t.get("coalType"));
		assertEquals("陕K12345", t.get("carNo"));
		assertEquals("张三", t.get("nickname"));
		assertTrue(t.get("customerInfo").toString().contains(CUSTOMER));

		// Continuing keeps the customer, clears the driver and moves the number on to 000100, the
		// book's remaining unused ticket.
		dialog().findViewById(R.id.tv_continue).performClick();
		billing.findViewById(R.id.rbtn_open_pound).performClick();
		settle();
		assertEquals("录磅单(1)", text(billing, R.id.rbtn_open_pound));
		billing.findViewById(R.id.rbtn_coal_lifting).performClick();
		assertEquals("000100", text(page, R.id.tv_num));
		assertEquals(CUSTOMER, text(page, R.id.tv_customer));
		assertEquals("", text(page, R.id.tv_driver));
		pick(R.id.rl_drivermessage, null);
		row(chips, 0).findViewById(R.id.cb_rate_one).performClick();
		page.findViewById(R.id.btn_ok).performClick();
		settle();
		// 选提煤单的搜索页仍每 800 毫秒查一次输入，它的提示可能后到
		assertTrue(ShadowToast.showedToast("该司机已开具提煤单，请重新操作！"));
		// The refused issue leaves 000100 at state "0", as it was before.
		assertEquals("0", ticket("000100").get("state"));
	}
}

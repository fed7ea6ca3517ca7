/*
 * Exercises one book's DetailActivity, reached from 开票管理 by openBook(), which keeps both screens
 * in fields so that Back can be checked later. Tickets are put into states through issue, weigh or
 * move(), which sends s50028 directly, before the screen opens. The six counters are read back as
 * one space-separated string. tab(i) taps counter i and returns the list on fragment page i, so
 * the counters and the tabs share one order. Long presses change a ticket's state, and the
 * counters, the tab lists and the 开票管理 row follow.
 */
package com.telnotix.shipper.ticket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.telnotix.shipper.R;
import com.telnotix.shipper.activity.CoaldetailActivity;
import com.telnotix.shipper.activity.DetailActivity;
import com.telnotix.shipper.activity.InvoicemanageActivity;
import com.telnotix.shipper.data.ParamsService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** One book: its header and counters, its six state tabs, moving a ticket, a ticket's history and Back. */
@RunWith(RobolectricTestRunner.class)
public class DetailTest extends TicketTest {

	/**
	 * The order matters: tab(i) taps counter i and reads fragment page i, so index i here must be
	 * the counter for page i.
	 */
	private static final int[] COUNTERS = { R.id.rbtn_detail_unus, R.id.rbtn_detail_audi, R.id.rbtn_detail_clos,
			R.id.rbtn_detail_cance, R.id.rbtn_detail_freez, R.id.rbtn_detail_rollou };

	private InvoicemanageActivity invoices;
	private DetailActivity detail;

	/** Opens the newest book from 开票管理 as a user does. */
	private void openBook() {
		invoices = open(InvoicemanageActivity.class);
		settle();
		// Each test here takes a single book, so row 0 is that book.
		row((ListView) invoices.findViewById(R.id.xListView), 0).performClick();
		detail = (DetailActivity) follow();
		settle();
	}

	/** The six counters: 未使用 已开票 已装车 已作废 已丢失 已转出. */
	private String counters() {
		String s = "";
		for (int id : COUNTERS) {
			s += ((TextView) detail.findViewById(id)).getText() + " ";
		}
		return s.trim();
	}

	/** Shows a state tab by its counter, as a user taps it, and returns its list. */
	private ListView tab(int i) {
		detail.findViewById(COUNTERS[i]).performClick();
		settle();
		return (ListView) page(detail, R.id.detail_fragment, i).findViewById(R.id.xListView);
	}

	/** The ticket numbers a tab lists. */
	private static String numbers(ListView list) {
		String s = "";
		for (String row : rows(list).split("\n")) {
			// Each row's text begins with the ticket number, so only the first space-separated
			// word is kept.
			s += row.split(" ")[0] + " ";
		}
		return s.trim();
	}

	private void move(String offerNo, String state) {
		// This sets one ticket's state by sending s50028 for its id straight away, without going
		// through the screen.
		send(new ParamsService().s50028(tokenId(), tokenTel(), ticketId(offerNo), "", state));
	}

	private void longPress(ListView list, int row, int option) {
		shown(list, row).performLongClick();
		// The long press opens the option dialog, and settle() after the option's click lets its
		// result land before anything is asserted.
		dialog().findViewById(option).performClick();
		settle();
	}

	@Test
	public void headerCountersAndTheSixStateTabsFill() {
		signIn();
		takeBooks("000100", 16, 1, "2");
		issue("000100", "13800000001", "陕K12345");
		issue("000101", "13800000002", "陕K22345");
		weigh("000101", "0001", "30.5");
		move("000102", "3");
		move("000103", "4");
		move("000104", "5");
		openBook();
		assertEquals("大块", ((TextView) detail.findViewById(R.id.midTitle)).getText().toString());
		assertEquals(VENDER, ((TextView) detail.findViewById(R.id.midTitle_company)).getText().toString());
		// Sixteen tickets minus the five put into other states leaves 11 unused, and each of the
		// other five states holds one ticket.
		assertEquals("11 1 1 1 1 1", counters());
		assertEquals("16", ((TextView) detail.findViewById(R.id.tv_detail_zhang)).getText().toString());
		ListView unused = tab(0);
		// The unused tab pages ten at a time: 000105 to 000114 first, then loadMore adds 000115.
		assertEquals("000105 000106 000107 000108 000109 000110 000111 000112 000113 000114", numbers(unused));
		assertTrue(rows(unused).startsWith("000105 大块 " + VENDER));
		loadMore(unused);
		assertTrue(numbers(unused).endsWith("000114 000115"));
		String[] each = { "000100", "000101", "000102", "000103", "000104" };
		// Tabs 1 to 5 each list one ticket, matching the order in which 000100 to 000104 were put
		// into their states.
		for (int i = 1; i < 6; i++) {
			assertEquals(each[i - 1], numbers(tab(i)));
		}
	}

	@Test
	public void longPressMovesATicketAndBackHandsTheCountsToTheList() {
		signIn();
		takeBooks("000100", 13, 1, "2");
		issue("000100", "13800000001", "陕K12345");
		move("000101", "3");
		openBook();
		assertEquals("000101", numbers(tab(3)));
		ListView unused = tab(0);
		loadMore(unused);
		// Thirteen tickets minus the issued 000100 and the voided 000101 leave 11 unused, 000102
		// to 000112. After loadMore, row 10 is 000112; voiding it makes the counters 10 1 0 2 0 0
		// and leaves the list ten rows long.
		longPress(unused, 10, R.id.tvdia_detailcoal_cancel);
		assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
		assertEquals("3", ticket("000112").get("state"));
		assertEquals("10 1 0 2 0 0", counters());
		assertFalse(numbers(unused).contains("000112"));
		assertEquals(10, rows(unused).split("\n").length);

		// Transfer out asks for a remark, and an empty one is refused with a toast. Row 0, 000102,
		// moves to state "5" only once text is entered.
		longPress(unused, 0, R.id.tvdia_detailcoal_rollout);
		dialog().findViewById(R.id.bt_remark_ok).performClick();
		assertEquals("备注不能为空", ShadowToast.getTextOfLatestToast());
		((EditText) dialog().findViewById(R.id.tvdia_incoice_remark)).setText("转给大柳塔");
		dialog().findViewById(R.id.bt_remark_ok).performClick();
		settle();
		assertEquals("5", ticket("000102").get("state"));
		assertEquals("9 1 0 2 0 1", counters());

		ListView voided = tab(3);
		assertEquals("000101 000112", numbers(voided));
		// Row 1 of the void tab is 000112; putting it back to unused sets state "0" and raises the
		// unused count to 10 again.
		longPress(voided, 1, R.id.tvdia_detailcoal_nouse);
		assertEquals("0", ticket("000112").get("state"));
		assertEquals("10 1 0 1 0 1", counters());
		assertEquals("000101", numbers(voided));
		// Marking the issued 000100 lost moves it from 已开票 to 已丢失. The unused tab now starts at
		// 000103 because 000102 was transferred out.
		longPress(tab(1), 0, R.id.tvdia_detailcoal_lose);
		assertEquals("4", ticket("000100").get("state"));
		assertEquals("10 0 0 1 1 1", counters());
		assertEquals("000103 000104 000105 000106 000107 000108 000109 000110 000111 000112", numbers(tab(0)));

		// The 开票管理 row shows the counts changed on this screen once DetailActivity returns to it.
		detail.findViewById(R.id.leftBt).performClick();
		back(invoices, detail);
		String book = rows((ListView) invoices.findViewById(R.id.xListView));
		assertTrue(book, book.startsWith("未用10 大块") && book.contains("已开 0 已装 0 作废 1 丢失 1 转出 1"));
	}

	@Test
	public void aTapOpensTheTicketWithItsHistory() {
		signIn();
		takeBooks("000100", 3, 1, "2");
		issue("000100", "13800000001", "陕K12345");
		weigh("000100", "0001", "30.5");
		issue("000101", "13800000001", "陕K12345");
		weigh("000101", "0002", "31");
		openBook();
		// Row 1 of the 已装车 tab is 000101, the second ticket weighed.
		row(tab(2), 1).performClick();
		CoaldetailActivity history = (CoaldetailActivity) follow();
		settle();
		// Adapter position 1 holds the ticket's summary; the other rows hold its steps, which must
		// include loading with its weigh number, issuing with its plate, and taking.
		String head = texts(((ListView) history.findViewById(R.id.xListView)).getAdapter().getView(1, null, null));
		assertTrue(head, head.contains("000101\n") && head.contains("大块\n") && head.contains(VENDER));
		String shown = rows((ListView) history.findViewById(R.id.xListView));
		assertTrue(shown, shown.contains("已装车"));
		assertTrue(shown, shown.contains("磅单号:0002"));
		assertTrue(shown, shown.contains("已开票"));
		assertTrue(shown, shown.contains("车牌号:陕K12345"));
		assertTrue(shown, shown.contains("已领用"));
	}
}

/*
 * Checks the 录磅单 tab with twelve waiting tickets from two books. Ten show per page, and a drag at
 * the bottom loads the rest. The coal-type popup filters by type with counts, and the search box
 * narrows the list to a number while hiding the popup. Tapping 录入 starts EntryListActivity with
 * the row's ticket, and coming back reloads the first page whether the entry was left or saved.
 * page must be set before list(), typeLabel() or pickType() runs.
 */
package com.telnotix.shipper.ticket;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.telnotix.pulltorefresh.PullToRefreshListView;
import com.telnotix.shipper.R;
import com.telnotix.shipper.activity.BillingActivity;
import com.telnotix.shipper.activity.EntryListActivity;
import com.telnotix.shipper.entity.DetailCoalVO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** 录磅单: the issued tickets waiting for weighing, paged, filtered by coal type and searched; 录入. */
@RunWith(RobolectricTestRunner.class)
public class OpenPoundTest extends TicketTest {

	private View page;

	private ListView list() {
		return ((PullToRefreshListView) page.findViewById(R.id.lv_billing_has)).getRefreshableView();
	}

	private String typeLabel() {
		return ((TextView) page.findViewById(R.id.btn_type)).getText().toString();
	}

	/** Opens the coal-type popup and picks the entry showing this label. */
	private void pickType(String label) {
		page.findViewById(R.id.btn_type).performClick();
		ListView types = shadowOf(RuntimeEnvironment.getApplication()).getLatestListPopupWindow().getListView();
		String[] shown = rows(types).split("\n");
		for (int i = 0; i < shown.length; i++) {
			if (shown[i].equals(label)) {
				// Each row equal to the label is clicked; a label that is not in the popup clicks
				// nothing, and the next assertion then fails.
				types.performItemClick(row(types, i), i, 0);
			}
		}
		settle();
	}

	@Test
	public void listsTheIssuedTicketsPagedFilteredAndSearched() {
		signIn();
		takeBooks("000100", 12, 1, "1");
		takeBooks("000200", 2, 1, "2");
		for (int i = 0; i < 11; i++) {
			// Eleven tickets, 000100 to 000110, get distinct phones and plates, from 13800000000
			// and 陕K12310 upward; with 000200 that makes twelve waiting.
			issue(String.format("%06d", 100 + i), String.format("138000000%02d", i), "陕K123" + (10 + i));
		}
		issue("000200", "13800000099", "陕K99999");
		BillingActivity billing = open(BillingActivity.class);
		settle();
		billing.findViewById(R.id.rbtn_open_pound).performClick();
		settle();
		page = page(billing, R.id.vp_fragment, 1);
		assertEquals("录磅单(12)", ((TextView) billing.findViewById(R.id.rbtn_open_pound)).getText().toString());
		assertEquals("所有煤种(12车)", typeLabel());
		assertEquals(10, rows(list()).split("\n").length);
		// Scrolling to the last row and then dragging upward loads the next page, taking the list
		// from 10 rows to 12.
		list().setSelection(list().getCount() - 1);
		settle();
		drag(page.findViewById(R.id.lv_billing_has), 400, -400);
		assertEquals(12, rows(list()).split("\n").length);

		// Only 000200 comes from the 大块 book, so this filter shows one car.
		pickType("大块(1车)");
		assertEquals("大块(1车)", typeLabel());
		assertEquals(1, rows(list()).split("\n").length);
		assertEquals("000200", rows(list()).split(" ")[0]);
		pickType("所有煤种(12车)");
		assertEquals(10, rows(list()).split("\n").length);

		EditText search = (EditText) page.findViewById(R.id.et_search);
		type(search, "000105");
		// Typing hides the type popup; clearing the text later shows it again and brings back the
		// unfiltered first page.
		assertEquals(View.GONE, page.findViewById(R.id.pl_popup).getVisibility());
		page.findViewById(R.id.rl_search).performClick();
		settle();
		assertEquals("000105", rows(list()).split(" ")[0].trim());
		assertEquals(1, rows(list()).split("\n").length);
		type(search, "9999");
		page.findViewById(R.id.rl_search).performClick();
		settle();
		// 9999 matches no waiting ticket, so the empty-state text appears.
		assertEquals("当前条件查询不到数据", ((TextView) page.findViewById(R.id.tv_order_empty_data)).getText().toString());
		type(search, "");
		settle();
		assertEquals(View.VISIBLE, page.findViewById(R.id.pl_popup).getVisibility());
		assertEquals(10, rows(list()).split("\n").length);

		row(list(), 0).findViewById(R.id.entry_bill).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		Intent next = shadowOf(billing).getNextStartedActivity();
		assertEquals(EntryListActivity.class.getName(), next.getComponent().getClassName());
		// The intent carries the row's ticket as a DetailCoalVO under dcInfo, matched here by its
		// offer number.
		assertEquals(rows(list()).split(" ")[0].trim(), ((DetailCoalVO) next.getSerializableExtra("dcInfo")).getOfferNo());

		list().setSelection(list().getCount() - 1);
		settle();
		drag(page.findViewById(R.id.lv_billing_has), 400, -400);
		// Row 11, the last of the twelve, exists only after the second page loads. Leaving its
		// entry screen unsaved still reloads the list to ten rows.
		row(list(), 11).findViewById(R.id.entry_bill).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		back(billing, follow());
		assertEquals(10, rows(list()).split("\n").length);
		list().setSelection(list().getCount() - 1);
		settle();
		drag(page.findViewById(R.id.lv_billing_has), 400, -400);
		row(list(), 11).findViewById(R.id.entry_bill).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		EntryListActivity entry = (EntryListActivity) follow();
		type((EditText) entry.findViewById(R.id.tv_entry_no), "0001");
		type((EditText) entry.findViewById(R.id.tv_jz), "30");
		entry.findViewById(R.id.confirm).performClick();
		settle();
		// Saving one ticket leaves 11 waiting, and the reloaded list shows the first ten.
		assertEquals(10, rows(list()).split("\n").length);
	}
}

/*
 * Opens 领用记录 directly by intent with two books, one partly used. It checks each row's taken, used
 * and free counts and its number range, newest book first. Tapping the older row opens
 * DetailActivity for that book.
 */
package com.telnotix.shipper.ticket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;
import android.widget.TextView;

import com.telnotix.shipper.R;
import com.telnotix.shipper.activity.DetailActivity;
import com.telnotix.shipper.activity.LeadrecordActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** 领用记录 (reached by intent only): the books taken; a tap opens the book. */
@RunWith(RobolectricTestRunner.class)
public class LeadrecordTest extends TicketTest {

	@Test
	public void listsTheTakenBooksAndATapOpensOne() {
		signIn();
		takeBooks("000100", 5, 1, "8");
		takeBooks("000200", 3, 1, "1");
		issue("000200", "13800000001", "陕K12345");
		LeadrecordActivity screen = open(LeadrecordActivity.class);
		settle();
		ListView list = (ListView) screen.findViewById(R.id.xListView);
		String[] shown = rows(list).split("\n");
		assertEquals(2, shown.length);
		// Three taken with one issued gives 已用 1 and 可用 2, and the end number is the start plus
		// two.
		assertTrue(shown[0], shown[0].matches("领用时间： \\d{4}-\\d\\d-\\d\\d 领用： 3 已用： 1 可用： 2 起始单号： 000200 结束单号： 000202"));
		assertTrue(shown[1], shown[1].matches("领用时间： \\d{4}-\\d\\d-\\d\\d 领用： 5 已用： 0 可用： 5 起始单号： 000100 结束单号： 000104"));
		// performItemClick takes a position counted with the header views, so the header count is
		// added to reach data row 1.
		list.performItemClick(row(list, 1), 1 + list.getHeaderViewsCount(), 0);
		DetailActivity detail = (DetailActivity) follow();
		settle();
		// Book 000100, taken with type "8", shows 沫煤 as its detail title, and all five of its
		// tickets are unused.
		assertEquals("沫煤", ((TextView) detail.findViewById(R.id.midTitle)).getText().toString());
		assertEquals("5", ((TextView) detail.findViewById(R.id.rbtn_detail_unus)).getText().toString());
	}
}

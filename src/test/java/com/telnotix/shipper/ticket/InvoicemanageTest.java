/*
 * Covers the 开票管理 list of books, paged ten rows at a time with the counts on each row. A tap opens
 * DetailActivity, the title button opens UseBillActivity, and the long-press menu deletes, voids
 * or transfers out a whole book. open() and longPress() share the screen and list fields, so
 * open() must run before any long press. The last method drives raw touch events to show that a
 * held press opens the menu without also starting the detail screen.
 */
package com.telnotix.shipper.ticket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.EditText;
import android.widget.ListView;

import com.telnotix.shipper.R;
import com.telnotix.shipper.activity.DetailActivity;
import com.telnotix.shipper.activity.InvoicemanageActivity;
import com.telnotix.shipper.activity.UseBillActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** 开票管理: the books with their counts, paged; a tap, a long press and 领用. */
@RunWith(RobolectricTestRunner.class)
public class InvoicemanageTest extends TicketTest {

	private InvoicemanageActivity screen;
	private ListView list;

	private void open() {
		screen = open(InvoicemanageActivity.class);
		settle();
		list = (ListView) screen.findViewById(R.id.xListView);
	}

	private void longPress(int row, int option) {
		shown(list, row).performLongClick();
		dialog().findViewById(option).performClick();
		settle();
	}

	@Test
	public void listsTheBooksPagedWithTheirCounts() {
		signIn();
		// The two calls give eleven books in all. A page holds ten rows, so loadMore is needed to
		// bring in the eleventh.
		takeBooks("000100", 1, 10, "1");
		takeBooks("000200", 3, 1, "");
		issue("000200", "13800000001", "陕K12345");
		open();
		String[] shown = rows(list).split("\n");
		assertEquals(10, shown.length);
		// The newest book is listed first: three tickets with one issued leaves 2 unused, with the
		// issued count, the start number and (+3) for its size.
		assertTrue(shown[0], shown[0].matches("未用2 通用 \\d{4}-\\d\\d-\\d\\d " + VENDER
				+ " 已开 1 已装 0 作废 0 丢失 0 转出 0 000200\\(\\+3\\)"));
		loadMore(list);
		assertEquals(11, rows(list).split("\n").length);

		row(list, 0).performClick();
		Intent next = shadowOf(screen).getNextStartedActivity();
		assertEquals(DetailActivity.class.getName(), next.getComponent().getClassName());
		// The detail screen receives the book id in EQ_id, the same id stored in the ticket's
		// bookCoalInfo.
		assertEquals(ticket("000200").get("bookCoalInfo").toString(), "{\"id\":" + next.getLongExtra("EQ_id", 0) + "}");
		screen.rightBtLayout.performClick();
		assertEquals(UseBillActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void longPressDeletesVoidsOrTransfersOutABook() {
		signIn();
		takeBooks("000100", 3, 1, "1");
		takeBooks("000200", 3, 1, "1");
		takeBooks("000300", 3, 1, "1");
		issue("000300", "13800000001", "陕K12345");
		open();
		// Row 0 is 000300, which has an issued ticket, so delete is refused. Row 2 is 000100,
		// which has no business, so it is deleted with its tickets, leaving two books and six
		// tickets.
		longPress(0, R.id.tvdia_incoice_dete);
		assertEquals("该条记录有业务！", ShadowToast.getTextOfLatestToast());
		longPress(2, R.id.tvdia_incoice_dete);
		assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
		assertEquals(2, server.table("book").size());
		assertEquals(6, server.table("ticket").size());

		// Voiding book 000300 sets its tickets, the issued one included, to state "3", and its row
		// then counts three voided.
		longPress(0, R.id.tvdia_incoice_cancel);
		assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
		assertEquals("3", ticket("000300").get("state"));
		assertTrue(rows(list).split("\n")[0].contains("已开 0 已装 0 作废 3 丢失 0 转出 0"));

		// After the delete, row 1 is 000200. Transfer out needs a remark, then moves all three of
		// its tickets to 转出.
		longPress(1, R.id.tvdia_incoice_rollout);
		dialog().findViewById(R.id.bt_remark_ok).performClick();
		assertEquals("备注不能为空", ShadowToast.getTextOfLatestToast());
		((EditText) dialog().findViewById(R.id.tvdia_incoice_remark)).setText("转给大柳塔");
		dialog().findViewById(R.id.bt_remark_ok).performClick();
		settle();
		assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
		assertEquals("5", ticket("000201").get("state"));
		assertTrue(rows(list).split("\n")[1].contains("作废 0 丢失 0 转出 3"));
	}

	@Test
	public void aHeldPressOnABookOpensTheMenuAndNotItsDetails() {
		signIn();
		takeBooks("000100", 3, 1, "1");
		open();
		View row = shown(list, 0);
		long t = SystemClock.uptimeMillis();
		float x = row.getWidth() / 2f, y = row.getHeight() / 2f;
		// A down event, a wait past the tap and long-press timeouts, then an up: the long press
		// fires during the wait, and the release must not then act as a tap.
		row.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getTapTimeout() + ViewConfiguration.getLongPressTimeout() + 100));
		row.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(dialog().isShowing());
		assertNotNull(dialog().findViewById(R.id.tvdia_incoice_dete));
		// No started activity shows that the release did not also open the book's details.
		assertNull(shadowOf(screen).getNextStartedActivity());
	}
}

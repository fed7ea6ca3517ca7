/*
 * Enters a weigh bill for an issued ticket from the 录磅单 tab, then checks the refusals, the saved
 * values and what the list and counts show afterwards. Three tickets are issued and one is
 * weighed, so two wait. 000100's createTime is moved two days back, before the yesterday later
 * picked as its weigh day. pickDay() and confirm() both act on the entry field, which must be set
 * before either runs.
 */
package com.telnotix.shipper.ticket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.telnotix.pulltorefresh.PullToRefreshListView;
import com.telnotix.shipper.R;
import com.telnotix.shipper.activity.BillingActivity;
import com.telnotix.shipper.activity.EntryListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.Map;

/** 录入磅单 from 录磅单: weigh number, net weight and weigh time; the list and counts after. */
@RunWith(RobolectricTestRunner.class)
public class EntryListTest extends TicketTest {

	private EntryListActivity entry;

	/** Picks a weigh day so many days from today in the picker and confirms it. */
	private void pickDay(int days) {
		entry.findViewById(R.id.rl_input).performClick();
		AlertDialog picker = (AlertDialog) dialog();
		Calendar c = Calendar.getInstance();
		// Calendar.add rolls over month and year ends, so pickDay(1) is tomorrow and pickDay(-1)
		// is yesterday on any date.
		c.add(Calendar.DAY_OF_MONTH, days);
		((DatePicker) picker.findViewById(R.id.datepicker)).updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH),
				c.get(Calendar.DAY_OF_MONTH));
		picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Idling the main looper lets the work posted by the positive button run before the next
		// step.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void confirm() {
		entry.findViewById(R.id.confirm).performClick();
		settle();
	}

	@Test
	public void savesTheWeighBillAndTheListAndCountsFollow() {
		signIn();
		takeBooks("000100", 3, 1, "1");
		issue("000100", "13800000001", "陕K12345");
		issue("000101", "13800000002", "陕K22345");
		issue("000102", "13800000003", "陕K32345");
		weigh("000102", "0001", "30");
		ticket("000100").put("createTime", System.currentTimeMillis() - 2 * 86400000L);
		BillingActivity billing = open(BillingActivity.class);
		settle();
		billing.findViewById(R.id.rbtn_open_pound).performClick();
		settle();
		View page = page(billing, R.id.vp_fragment, 1);
		ListView list = ((PullToRefreshListView) page.findViewById(R.id.lv_billing_has)).getRefreshableView();
		// The regex cuts each row after its first space, leaving only the numbers. 000102 is
		// already weighed, so only 000100 and 000101 wait.
		assertEquals("000100 000101 ", rows(list).replaceAll("(?m) .*$", "").replace('\n', ' '));
		row(list, 0).findViewById(R.id.entry_bill).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		entry = (EntryListActivity) follow();
		String shown = texts(entry.getWindow().getDecorView());
		assertTrue(shown, shown.contains("000100\n") && shown.contains("原煤\n") && shown.contains(CUSTOMER + "\n")
				&& shown.contains("陕K12345半挂\n") && shown.contains("13800000001\n"));

		type((EditText) entry.findViewById(R.id.tv_entry_no), "0001");
		type((EditText) entry.findViewById(R.id.tv_jz), "31.456");
		// The net weight field keeps at most two decimals: 31.456 becomes 31.45, so extra digits
		// are cut off, not rounded.
		assertEquals("31.45", ((EditText) entry.findViewById(R.id.tv_jz)).getText().toString());
		type((EditText) entry.findViewById(R.id.tv_jz), "30.5");
		pickDay(1);
		confirm();
		// Tomorrow is refused on its date before the number is looked at. Yesterday then passes
		// the date check and meets 0001, already used by 000102.
		assertEquals("录入时间不能超过当前时间！", ShadowToast.getTextOfLatestToast());
		pickDay(-1);
		confirm();
		assertEquals("磅单号不能重复！", ShadowToast.getTextOfLatestToast());
		type((EditText) entry.findViewById(R.id.tv_entry_no), "0002");
		confirm();
		assertEquals("录入成功", ShadowToast.getTextOfLatestToast());
		assertTrue(entry.isFinishing());
		Map<String, Object> t = ticket("000100");
		assertEquals("2", t.get("state"));
		assertEquals("0002", t.get("weighNo"));
		// The weight is stored as 30.50 with scale 2; BigDecimal.equals compares scale too, so an
		// expected 30.5 would not match.
		assertEquals(new BigDecimal("30.50"), t.get("netWeight"));
		// The saved weigh date lies more than twelve hours before now, which shows the picked
		// yesterday was kept.
		assertTrue(((Number) t.get("weighDate")).longValue() < System.currentTimeMillis() - 43200000L);

		back(billing, entry);
		// After returning, 000100 has left the list and the tab count drops from 2 to 1.
		assertEquals("000101", rows(list).trim().split(" ")[0]);
		assertEquals(1, rows(list).trim().split("\n").length);
		assertEquals("录磅单(1)", ((TextView) billing.findViewById(R.id.rbtn_open_pound)).getText().toString());
		page.findViewById(R.id.btn_type).performClick();
		ListView types = shadowOf(RuntimeEnvironment.getApplication()).getLatestListPopupWindow().getListView();
		// The coal-type popup now counts only the single ticket still waiting.
		assertEquals("所有煤种(1车)\n原煤(1车)\n", rows(types));
	}
}

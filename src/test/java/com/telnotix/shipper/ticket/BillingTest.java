/*
 * Drives the 提煤单 screen with a five-ticket book that has two issued, unweighed tickets. The weigh
 * tab's label counts the tickets waiting to be weighed. The two radio buttons move the ViewPager
 * between page 1 and page 0, and the right title button starts AdornCarRrcordActivity. Once both
 * tickets are weighed, a newly opened screen shows a count of zero.
 */
package com.telnotix.shipper.ticket;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.widget.RadioButton;

import com.telnotix.shipper.R;
import com.telnotix.shipper.activity.AdornCarRrcordActivity;
import com.telnotix.shipper.activity.BillingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** 提煤单: the issue and weigh tabs, the weigh tab's count and 装车记录. */
@RunWith(RobolectricTestRunner.class)
public class BillingTest extends TicketTest {

	@Test
	public void tabsSwitchAndTheWeighTabCountsTheTicketsWaiting() {
		signIn();
		takeBooks("000100", 5, 1, "1");
		issue("000100", "13800000001", "陕K12345");
		issue("000101", "13800000002", "陕K22345");
		BillingActivity screen = open(BillingActivity.class);
		settle();
		RadioButton weigh = (RadioButton) screen.findViewById(R.id.rbtn_open_pound);
		// Both issued tickets are still unweighed, so the label reads (2).
		assertEquals("录磅单(2)", weigh.getText().toString());
		ViewPager pager = (ViewPager) screen.findViewById(R.id.vp_fragment);
		weigh.performClick();
		settle();
		assertEquals(1, pager.getCurrentItem());
		screen.findViewById(R.id.rbtn_coal_lifting).performClick();
		assertEquals(0, pager.getCurrentItem());
		screen.rightBtLayout.performClick();
		assertEquals(AdornCarRrcordActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

		weigh("000100", "0001", "30");
		weigh("000101", "0002", "30");
		// A new screen is opened to read the count after weighing, instead of checking the first
		// instance.
		screen = open(BillingActivity.class);
		settle();
		assertEquals("录磅单(0)", ((RadioButton) screen.findViewById(R.id.rbtn_open_pound)).getText().toString());
	}
}

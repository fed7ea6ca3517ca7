/*
 * Checks that the list behind the last, "+" chip of 领用提煤单 decides which coal type chips are shown.
 * All eight types start checked, and the select-all toggle clears them. Saving rows 0 and 7 leaves
 * those two chips plus 通用 and "+". Reopening shows the same two checked, and selecting all again
 * yields ten chips.
 */
package com.telnotix.shipper.ticket;

import static org.junit.Assert.assertEquals;

import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.telnotix.shipper.R;
import com.telnotix.shipper.activity.CoaltypeActivity;
import com.telnotix.shipper.activity.UseBillActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** 煤种: the "+" chip of 领用提煤单 opens it; the types kept are the chips shown. */
@RunWith(RobolectricTestRunner.class)
public class CoaltypeTest extends TicketTest {

	private CoaltypeActivity plus(UseBillActivity useBill) {
		GridView chips = (GridView) useBill.findViewById(R.id.gv_type);
		// The "+" chip sits in the grid's last cell, so its index is the count minus one.
		row(chips, chips.getAdapter().getCount() - 1).findViewById(R.id.ib_plus).performClick();
		CoaltypeActivity screen = (CoaltypeActivity) follow();
		settle();
		return screen;
	}

	@Test
	public void keepsTheChosenTypesForTheChips() {
		signIn();
		UseBillActivity useBill = open(UseBillActivity.class);
		settle();
		CoaltypeActivity screen = plus(useBill);
		ListView list = (ListView) screen.findViewById(R.id.iv_coaltype);
		TextView all = (TextView) screen.findViewById(R.id.tv_quanxuan);
		assertEquals(8, list.getAdapter().getCount());
		assertEquals("取消", all.getText().toString());
		// All eight types start checked, so the toggle reads 取消, and one tap clears every row and
		// flips it to 全选.
		all.performClick();
		assertEquals("全选", all.getText().toString());
		row(list, 0).performClick();
		row(list, 7).performClick();
		screen.rightBtLayout.performClick();
		back(useBill, screen);
		GridView chips = (GridView) useBill.findViewById(R.id.gv_type);
		assertEquals("原煤\n沫煤\n通用\n+\n", rows(chips));

		screen = plus(useBill);
		list = (ListView) screen.findViewById(R.id.iv_coaltype);
		String checked = "";
		for (int i = 0; i < 8; i++) {
			checked += ((CheckBox) row(list, i).findViewById(R.id.cb)).isChecked() ? "1" : "0";
		}
		// The checked pattern marks rows 0 and 7, the two saved earlier, read back as the list
		// reopens.
		assertEquals("10000001", checked);
		((TextView) screen.findViewById(R.id.tv_quanxuan)).performClick();
		screen.rightBtLayout.performClick();
		back(useBill, screen);
		// Ten chips: the eight types plus 通用 and "+", following the same layout as the first save,
		// which gave two types plus those two.
		assertEquals(10, ((GridView) useBill.findViewById(R.id.gv_type)).getAdapter().getCount());
	}
}

/*
 * Tests the supply edit screen, reached from the details of supply 1. One test shows that a save
 * without changes only toasts. It also shows that a save after changes writes the changed fields
 * and keeps a field changed on the server meanwhile. The other test closes the supply. Each checks
 * the server's supply row and the last broadcast the application sent.
 */
package com.telnotix.shipper.supply;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.telnotix.shipper.R;
import com.telnotix.shipper.activity.SupplyDetailsActivity;
import com.telnotix.shipper.activity.SupplyEditActivity;
import com.telnotix.shipper.constants.CommonValue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

/** 编辑货源：只保存改过的项；关闭货源 */
@RunWith(RobolectricTestRunner.class)
public class SupplyEditTest extends SupplyScreens {

	/**
	 * Opens the edit screen the way a user does, through the details title button, and returns the
	 * screen that was started.
	 */
	private SupplyEditActivity edit() {
		SupplyDetailsActivity d = details(1);
		d.rightBtLayout.performClick();
		return (SupplyEditActivity) follow();
	}

	@Test
	public void saveSendsOnlyWhatChanged() {
		signIn();
		SupplyEditActivity e = edit();
		// The form opens filled with the server's values. Saving at once only toasts the no-change
		// message.
		assertEquals("正常 15.0 19 原煤 货到现金", text(e, R.id.et_editgoods_zhuang) + " " + text(e, R.id.et_editgoods_xie) + " "
				+ text(e, R.id.et_zhuangcheshu) + " " + text(e, R.id.et_meitanleixing) + " " + text(e, R.id.et_jiesuanfangshi));
		click(e, R.id.bt_save);
		assertEquals(e.getString(R.string.supply_no_revise), ShadowToast.getTextOfLatestToast());

		// 服务器上运费被别处改了：没改运费的这次保存不应把它改回去
		supply(1).put("transportPrice", 190.0);
		click(e, R.id.et_meitanleixing);
		choose("大块");
		click(e, R.id.et_jiesuanfangshi);
		choose("货到打卡");
		// Ticks cb_editgoods_zhuang before typing 12 into the field beside it, which starts out as
		// "正常".
		click(e, R.id.cb_editgoods_zhuang);
		type((EditText) e.findViewById(R.id.et_editgoods_zhuang), "12");
		type((EditText) e.findViewById(R.id.et_zhuangcheshu), "24");
		// The tonnage estimate follows the car count: 24 cars show 960 tons, which is 40 tons per
		// car.
		assertEquals("约960吨", text(e, R.id.tv_duishu));
		type((EditText) e.findViewById(R.id.et_beizhu), "全天装车");
		click(e, R.id.bt_save);
		assertEquals("保存货源成功", ShadowToast.getTextOfLatestToast());
		assertTrue(e.isFinishing());
		// The stored row has type and settlement 2 for the two choices, loading price 12.0 and the
		// unchanged unloading price 15.0. transportPrice stays at the 190.0 set on the server
		// during the test, which shows an untouched field is not sent.
		Map<String, Object> s = supply(1);
		assertEquals("2 2 12.0 15.0 25 190.0 全天装车", s.get("type") + " " + s.get("settlement") + " " + s.get("loadingPrice") + " "
				+ s.get("unloadingPrice") + " " + s.get("supplyNum") + " " + s.get("transportPrice") + " " + s.get("remarks"));
		// A save also broadcasts the action IS_SAVE_SUPPLIES.
		assertEquals(CommonValue.IS_SAVE_SUPPLIES, lastBroadcast(e).getStringExtra("action"));
	}

	@Test
	public void closeTheSupply() {
		signIn();
		SupplyEditActivity e = edit();
		// The edit screen's title button offers to close the supply. After the confirmation the
		// status becomes 3, the screen finishes and IS_CLOSE_SUPPLIES is broadcast.
		assertEquals("关闭货源", e.rightBt.getText().toString());
		e.rightBtLayout.performClick();
		confirm("确定关闭此货源？");
		assertEquals("关闭货源成功", ShadowToast.getTextOfLatestToast());
		assertTrue(e.isFinishing());
		assertEquals("3", supply(1).get("status"));
		assertEquals(CommonValue.IS_CLOSE_SUPPLIES, lastBroadcast(e).getStringExtra("action"));
	}

	/**
	 * Returns the last of all broadcasts sent through the application. It throws
	 * IndexOutOfBoundsException if nothing was sent.
	 */
	private static Intent lastBroadcast(SupplyEditActivity e) {
		List<Intent> sent = shadowOf(e.getApplication()).getBroadcastIntents();
		return sent.get(sent.size() - 1);
	}
}

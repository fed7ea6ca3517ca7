/*
 * Drives the publish-supply form step by step: each press of publish is expected to show the toast
 * of the first check still failing, so the fields are filled in the order the checks run.
 * station() walks the station picker and hands its result back to the form, choose() picks a named
 * entry after a selector field is clicked, and publish() presses the button and reads the latest
 * toast. After success, the stored row in the supply table is compared with what was typed, and
 * the supply page is checked for the new pending entry. The copy-history test fills the form from
 * a popup of past supplies instead.
 */
package com.telnotix.shipper.supply;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.telnotix.shipper.R;
import com.telnotix.shipper.activity.FaHuoActivity;
import com.telnotix.shipper.activity.SupplyActivity;
import com.telnotix.shipper.activity.XZMuDiDiActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** 发货：选站点、煤种、结算方式、费用和车数，逐项检查后发布，新货源在待审核里 */
@RunWith(RobolectricTestRunner.class)
public class PublishTest extends SupplyScreens {

	@Test
	public void publishAfterEachCheckShowsTheNewSupplyAsPendingReview() {
		signIn();
		SupplyActivity supply = open(SupplyActivity.class);
		settle();
		click(supply, R.id.rbtn_supply_s);
		// The supply page's right-hand button opens the publish form, which follow() returns.
		supply.rightBtLayout.performClick();
		FaHuoActivity f = (FaHuoActivity) follow();

		publish(f, "出发地为空！");
		// There are four levels, province, city, county and then station, and the field shows them
		// joined without separators.
		station(f, R.id.et_chufadi, "陕西省", "榆林市", "榆阳区", "金鸡滩煤矿");
		assertEquals("陕西省榆林市榆阳区金鸡滩煤矿", text(f, R.id.et_chufadi));
		publish(f, "目的地为空！");
		station(f, R.id.et_mudidi, "河北省", "邯郸市", "武安市", "裕华钢铁厂");
		publish(f, "运费为空！");
		// The freight checks run in this order: empty is rejected, zero is rejected as invalid,
		// "." is rejected as wrong, and 186.5 passes.
		type((EditText) f.findViewById(R.id.et_yun), "0");
		publish(f, "请正确填写运费！");
		type((EditText) f.findViewById(R.id.et_yun), ".");
		publish(f, "运费有误，请重新输入！");
		type((EditText) f.findViewById(R.id.et_yun), "186.5");
		publish(f, "补贴为空！");
		type((EditText) f.findViewById(R.id.et_butie), "10");
		publish(f, "装车费为空！");
		// The checkbox sets the loading fee to 正常 instead of a number, and it is stored below as
		// -1.0.
		click(f, R.id.cb_editgoods_zhuang);
		assertEquals("正常", text(f, R.id.et_editgoods_zhuang));
		publish(f, "卸车费为空！");
		type((EditText) f.findViewById(R.id.et_editgoods_xie), "15");
		publish(f, "煤炭类型为空！");
		// Kind and settlement come from selectors that open when their fields are clicked.
		click(f, R.id.et_meitanleixing);
		choose("大块");
		publish(f, "结算方式为空！");
		click(f, R.id.et_jiesuanfangshi);
		choose("货到打卡");
		publish(f, "需要装车数量为空！");
		type((EditText) f.findViewById(R.id.et_zhuangcheshu), "5");
		// Typing the truck count updates the tonnage estimate: 5 trucks show about 200 tons.
		assertEquals("约200吨", text(f, R.id.tv_duishu));
		type((EditText) f.findViewById(R.id.et_beizhu), "夜间装车");
		publish(f, "发布成功");
		assertTrue(f.isFinishing());

		// The new supply is expected at index 2 of the supply table.
		Map<String, Object> s = server.table("supply").get(2);
		// Mapping from this form: 大块 is stored as type "2" and 货到打卡 as settlement "2", and status
		// "1" goes with the pending-review entry checked below.
		assertEquals("1", s.get("status"));
		assertEquals("2", s.get("type"));
		assertEquals("2", s.get("settlement"));
		// Fees come back as numbers, so 10 is stored as 10.0 and 15 as 15.0, and the checked
		// loading fee is stored as -1.0.
		assertEquals("186.5 10.0 -1.0 15.0 5 夜间装车", s.get("transportPrice") + " " + s.get("shipperPrice") + " " + s.get("loadingPrice") + " "
				+ s.get("unloadingPrice") + " " + s.get("supplyNum") + " " + s.get("remarks"));
		// The supply page stays open beneath the form, so its pager can be read once the form
		// finishes.
		String pending = texts(supply.findViewById(R.id.vp_fragment));
		assertTrue(pending, pending.contains("待审核\n陕西省榆林市榆阳区金鸡滩煤矿\n河北省邯郸市武安市裕华钢铁厂\n运费：\n186.5"));
	}

	@Test
	public void copyHistoryFillsTheFormFromAPastSupply() {
		signIn();
		FaHuoActivity f = open(FaHuoActivity.class);
		// Pressing this button and settling loads past supplies into a popup.
		assertEquals("复制历史", f.rightBt.getText().toString());
		f.rightBtLayout.performClick();
		settle();
		// The popup is found through the application shadow as the latest popup window.
		View history = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		// Clicking a past supply by its start station fills every other field.
		click(history, "陕西省榆林市榆阳区金鸡滩煤矿");
		assertEquals("河北省邯郸市武安市裕华钢铁厂", text(f, R.id.et_mudidi));
		assertEquals("188.0 10.0 正常 15.0 原煤 货到现金 19 白天装车，夜间不装", text(f, R.id.et_yun) + " " + text(f, R.id.et_butie) + " "
				+ text(f, R.id.et_editgoods_zhuang) + " " + text(f, R.id.et_editgoods_xie) + " " + text(f, R.id.et_meitanleixing) + " "
				+ text(f, R.id.et_jiesuanfangshi) + " " + text(f, R.id.et_zhuangcheshu) + " " + text(f, R.id.et_beizhu));
		// A copied form passes every check in one press.
		publish(f, "发布成功");
		Map<String, Object> s = server.table("supply").get(2);
		// The copied supply is stored with station ids 101 and 201, and 原煤 and 货到现金 both map to
		// "1".
		assertEquals("101 201 1 1 19", ((Map<?, ?>) s.get("startStation")).get("id") + " " + ((Map<?, ?>) s.get("endStation")).get("id") + " "
				+ s.get("type") + " " + s.get("settlement") + " " + s.get("supplyNum"));
	}

	private static void publish(FaHuoActivity f, String toast) {
		// Each press shows one toast, so the latest toast names the first check still failing.
		click(f, R.id.bt_fabuhuoyuan);
		assertEquals(toast, ShadowToast.getTextOfLatestToast());
	}

	/** 点出发地或目的地，在选站点页依次点省、市、区县、站点，把结果交回发货页 */
	private static void station(FaHuoActivity f, int field, String... names) {
		f.findViewById(field).performClick();
		Activity x = follow();
		assertTrue(x instanceof XZMuDiDiActivity);
		// settle() lets the picker's first list load before any click.
		settle();
		for (String name : names) {
			click(x.getWindow().getDecorView(), name);
		}
		// The station click finishes the picker, and receiveResult hands its result to the form,
		// which fills the field.
		assertTrue(x.isFinishing());
		shadowOf(f).receiveResult(x.getIntent(), shadowOf(x).getResultCode(), shadowOf(x).getResultIntent());
	}
}

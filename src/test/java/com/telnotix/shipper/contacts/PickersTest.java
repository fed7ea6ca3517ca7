/*
 * Tests four picker screens. The single pickers (VenderActivity and MyCustomerActivity) return the
 * tapped item as a serializable extra with RESULT_OK and then finish. The multi pickers
 * (VenderSActivity and MyCustomActivity) open with rows ticked, return the ticked items as a list
 * when rightBtLayout is pressed, and restore each screen's own selection on the next visit. The
 * supplier single picker can also add a supplier through AddVenderActivity and then pick it.
 */
package com.telnotix.shipper.contacts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.telnotix.pulltorefresh.PullToRefreshListView;
import com.telnotix.shipper.R;
import com.telnotix.shipper.activity.AddVenderActivity;
import com.telnotix.shipper.activity.MyCustomActivity;
import com.telnotix.shipper.activity.MyCustomerActivity;
import com.telnotix.shipper.activity.VenderActivity;
import com.telnotix.shipper.activity.VenderSActivity;
import com.telnotix.shipper.entity.CustomerInfo;
import com.telnotix.shipper.entity.OfferCompanyInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** 选供货单位、选客户：单选的两个（可当场添加），多选的两个（选择留到下次） */
@RunWith(RobolectricTestRunner.class)
public class PickersTest extends ContactsTest {

	/**
	 * Finds the row showing the given name and reports whether that row's cb checkbox is ticked.
	 */
	private static boolean ticked(ViewGroup list, String name) {
		return ((CheckBox) row(list, name).findViewById(R.id.cb)).isChecked();
	}

	@Test
	public void venderPicksOneSupplierOrAddsOne() {
		signIn();
		VenderActivity v = open(VenderActivity.class,
				new Intent(app(), VenderActivity.class).putExtra(MyCustomerActivity.ACTION, MyCustomerActivity.ACTION_LEDGER));
		settle();
		ListView list = (ListView) v.findViewById(R.id.lv_vender);
		// contains is used instead of equals, so any other rows may surround these two, but the
		// two seeded suppliers must appear next to each other in this order.
		assertTrue(texts(list).contains("榆阳区金鸡滩煤矿\n神木市大柳塔煤矿\n"));

		v.rightBtLayout.performClick();
		Activity add = follow();
		assertTrue(add instanceof AddVenderActivity);
		((EditText) add.findViewById(R.id.et_vender)).setText("府谷县沙沟岔煤矿");
		add.findViewById(R.id.ll_rightBt).performClick();
		settle();
		// back returns from the add screen to the picker, and the newly saved supplier must then
		// be listed there and be tappable.
		back(v, add);
		tap(list, "府谷县沙沟岔煤矿");
		assertEquals(Activity.RESULT_OK, shadowOf(v).getResultCode());
		OfferCompanyInfo picked = (OfferCompanyInfo) shadowOf(v).getResultIntent().getSerializableExtra("vender");
		assertEquals("府谷县沙沟岔煤矿", picked.getCompanyName());
		assertTrue(v.isFinishing());
	}

	@Test
	public void myCustomerPicksOneCustomer() {
		signIn();
		MyCustomerActivity m = open(MyCustomerActivity.class);
		settle();
		// The customer list sits inside a pull-to-refresh wrapper, so its inner ListView is taken
		// out for tapping.
		ListView list = ((PullToRefreshListView) m.findViewById(R.id.xListView)).getRefreshableView();
		tap(list, "林州市宏达电力有限公司");
		assertEquals(Activity.RESULT_OK, shadowOf(m).getResultCode());
		CustomerInfo picked = (CustomerInfo) shadowOf(m).getResultIntent().getSerializableExtra("customerInfo");
		assertEquals("13937201234", picked.getTel());
	}

	@Test
	public void multiPickersKeepTheirOwnSelectionsBetweenVisits() {
		signIn();
		VenderSActivity v = open(VenderSActivity.class);
		settle();
		ListView venders = (ListView) v.findViewById(R.id.lv_vender);
		// On a first visit every supplier starts ticked.
		assertTrue(ticked(venders, "榆阳区金鸡滩煤矿") && ticked(venders, "神木市大柳塔煤矿"));
		// Tapping a row toggles its tick, so the returned list holds only the supplier that is
		// still ticked.
		tap(venders, "榆阳区金鸡滩煤矿");
		v.rightBtLayout.performClick();
		List<OfferCompanyInfo> vs = (List<OfferCompanyInfo>) shadowOf(v).getResultIntent().getSerializableExtra("vender");
		assertEquals(1, vs.size());
		assertEquals("神木市大柳塔煤矿", vs.get(0).getCompanyName());

		// 客户的第一次：全选，不受刚才选的供货单位影响
		MyCustomActivity c = open(MyCustomActivity.class);
		settle();
		ListView customers = ((PullToRefreshListView) c.findViewById(R.id.lv_supply)).getRefreshableView();
		assertTrue(ticked(customers, "武安市裕华钢铁有限公司") && ticked(customers, "林州市宏达电力有限公司"));
		// When every row is ticked, the select-all toggle shows 取消, the option to clear them.
		assertEquals("取消", ((TextView) c.findViewById(R.id.tv_quanxuan)).getText().toString());
		// Here the checkbox itself is clicked rather than the row, which clears it just as a row
		// tap does in the supplier picker.
		row(customers, "武安市裕华钢铁有限公司").findViewById(R.id.cb).performClick();
		c.rightBtLayout.performClick();
		List<CustomerInfo> cs = (List<CustomerInfo>) shadowOf(c).getResultIntent().getSerializableExtra("customerInfo");
		assertEquals(1, cs.size());
		assertEquals("林州市宏达电力有限公司", cs.get(0).getName());

		// On the second visit each picker shows the choice made on its own screen: the cleared
		// rows stay cleared and the ticked ones stay ticked.
		v = open(VenderSActivity.class);
		settle();
		venders = (ListView) v.findViewById(R.id.lv_vender);
		assertFalse(ticked(venders, "榆阳区金鸡滩煤矿"));
		assertTrue(ticked(venders, "神木市大柳塔煤矿"));
		c = open(MyCustomActivity.class);
		settle();
		customers = ((PullToRefreshListView) c.findViewById(R.id.lv_supply)).getRefreshableView();
		assertFalse(ticked(customers, "武安市裕华钢铁有限公司"));
		assertTrue(ticked(customers, "林州市宏达电力有限公司"));
	}
}

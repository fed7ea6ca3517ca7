/*
 * Drives SearchActivity in each of its non-fleet modes through the search and list fields, which
 * each call to openSearch replaces. In the picking modes a tapped result finishes the screen with
 * a mode-specific result code and extra. A miss shows a toast and offers rl_add, and an item
 * created on the add screen is returned in the same way. The list modes instead open an edit or
 * add screen. The helpers type and result always act on the screen opened most recently.
 */
package com.telnotix.shipper.contacts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.telnotix.shipper.R;
import com.telnotix.shipper.activity.AddDriverActivity;
import com.telnotix.shipper.activity.AddVenderActivity;
import com.telnotix.shipper.activity.CustomAddActivity;
import com.telnotix.shipper.activity.CustomEditActivity;
import com.telnotix.shipper.activity.EditVenderActivity;
import com.telnotix.shipper.activity.SearchActivity;
import com.telnotix.shipper.constants.AppSettings;
import com.telnotix.shipper.entity.CustomerInfo;
import com.telnotix.shipper.entity.OfferCompanyInfo;
import com.telnotix.shipper.entity.TeamUserVO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** 搜索界面的客户、司机、供货单位模式和通讯录的两个列表模式（车队模式见 PeopleTest） */
@RunWith(RobolectricTestRunner.class)
public class SearchTest extends ContactsTest {

	/**
	 * Holds the search screen opened last and its result list, for type and result to use.
	 */
	private SearchActivity search;
	private ListView list;

	private void openSearch(String mode) {
		search = open(SearchActivity.class, new Intent(app(), SearchActivity.class).putExtra(SearchActivity.ACTION, mode));
		list = (ListView) search.findViewById(R.id.lv);
		// settle lets each mode's initial list, such as remembered customers or seeded suppliers,
		// load before the test reads it.
		settle();
	}

	/** 输入后等每 800 毫秒一次的检查发出搜索，直到界面上出现结果或提示 */
	private void type(String text, final String shown) {
		((EditText) search.findViewById(R.id.et_search)).setText(text);
		// The await passes either when the list text contains the given text or when the latest
		// toast equals it, so one helper waits for both hits and not-found messages.
		await(new Condition() {
			@Override
			public boolean holds() {
				return texts(list).contains(shown) || shown.equals(toast());
			}
		});
	}

	/**
	 * Asserts the screen has finished with the given result code and returns the intent it set as
	 * its result.
	 */
	private Intent result(int code) {
		assertTrue(search.isFinishing());
		assertEquals(code, shadowOf(search).getResultCode());
		return shadowOf(search).getResultIntent();
	}

	@Test
	public void customerModeSearchesRemembersAndAddsCustomers() {
		signIn();
		openSearch(SearchActivity.CUSTOMER_ACTION);
		// Customer mode starts with an empty list when nothing has been picked before.
		assertEquals(0, list.getCount());
		type("裕华", "武安市裕华钢铁有限公司\n13503101234");
		tap(list, "武安市裕华钢铁有限公司");
		// In customer mode a pick is returned with result code 155 and a CustomerInfo under
		// "customerInfo". The id 301 is the seeded customer's id.
		assertEquals(Long.valueOf(301), ((CustomerInfo) result(155).getSerializableExtra("customerInfo")).getId());

		// 下次打开先列出选过的客户
		openSearch(SearchActivity.CUSTOMER_ACTION);
		// The customer picked above is now remembered, so the next open lists it without any
		// search.
		assertEquals("武安市裕华钢铁有限公司\n13503101234\n", texts(list));
		tap(list, "武安市裕华钢铁有限公司");
		assertEquals(Long.valueOf(301), ((CustomerInfo) result(155).getSerializableExtra("customerInfo")).getId());

		openSearch(SearchActivity.CUSTOMER_ACTION);
		// A search with no hits shows the not-found toast. rl_add then opens CustomAddActivity,
		// and after saving and going back the new customer is returned with code 155.
		type("邯郸", "没有查到该客户，可以添加为新客户！");
		search.findViewById(R.id.rl_add).performClick();
		Activity add = follow();
		assertTrue(add instanceof CustomAddActivity);
		((EditText) add.findViewById(R.id.et_name)).setText("邯郸钢铁集团");
		((EditText) add.findViewById(R.id.et_phone)).setText("13503109999");
		add.findViewById(R.id.ll_rightBt).performClick();
		settle();
		back(search, add);
		assertEquals("邯郸钢铁集团", ((CustomerInfo) result(155).getSerializableExtra("customerInfo")).getName());
	}

	@Test
	public void driverModeReturnsADriverOrCompletesOneWithoutPlate() {
		signIn();
		// The second driver has an empty plate, so the list shows " (name)" with nothing before
		// the space.
		addDrivers(driver("李建国", "13991230011", "陕K35821", 61, "陕西省"), driver("张海军", "13891231234", "", -1, "未分组"));
		openSearch(SearchActivity.DRIVER_ACTION);
		// Each driver row reads as the plate, a space, the name in brackets, then the phone on the
		// next line.
		assertEquals("陕K35821 (李建国)\n13991230011\n (张海军)\n13891231234\n", texts(list));
		// "K358" matches only the first driver's plate, which leaves one row.
		type("K358", "陕K35821 (李建国)");
		assertEquals(1, list.getCount());
		tap(list, "李建国");
		// Driver mode returns result code 165 with a TeamUserVO under "info".
		assertEquals("陕K35821", ((TeamUserVO) result(165).getSerializableExtra("info")).getCarNo());

		openSearch(SearchActivity.DRIVER_ACTION);
		// A driver without a plate is not returned. The screen opens AddDriverActivity instead,
		// shows a toast asking for the driver to be completed, and prefills the phone.
		tap(list, "张海军");
		AddDriverActivity add = (AddDriverActivity) follow();
		assertEquals("请先完善该司机！", toast());
		assertEquals("13891231234", ((EditText) add.findViewById(R.id.tv_people_phone)).getText().toString());
		typePlate((EditText) add.findViewById(R.id.tv_carno), "陕K52677");
		add.rightBtLayout.performClick();
		settle();
		back(search, add);
		// Once the plate has been saved, the search returns the completed driver, and the server's
		// row now holds the plate.
		assertEquals("陕K52677", ((TeamUserVO) result(165).getSerializableExtra("info")).getCarNo());
		assertEquals("陕K52677", rows("teamUser", "tel", "13891231234").get(0).get("carNo"));
	}

	@Test
	public void venderModeReturnsASupplierOrAddsOne() {
		signIn();
		openSearch(SearchActivity.VENDER_ACTION);
		// Supplier mode lists every seeded supplier straight away, in this exact order.
		assertEquals("榆阳区金鸡滩煤矿\n神木市大柳塔煤矿\n", texts(list));
		type("大柳塔", "神木市大柳塔煤矿");
		assertEquals(1, list.getCount());
		tap(list, "神木市大柳塔煤矿");
		// Supplier mode returns RESULT_OK with an OfferCompanyInfo under "vender", not a custom
		// code.
		assertEquals(Long.valueOf(402), ((OfferCompanyInfo) result(Activity.RESULT_OK).getSerializableExtra("vender")).getId());

		openSearch(SearchActivity.VENDER_ACTION);
		// The supplier not-found toast differs from the customer one, and its rl_add opens
		// AddVenderActivity.
		type("沙沟岔", "没有查到该供货单位！");
		search.findViewById(R.id.rl_add).performClick();
		Activity add = follow();
		assertTrue(add instanceof AddVenderActivity);
		((EditText) add.findViewById(R.id.et_vender)).setText("府谷县沙沟岔煤矿");
		add.findViewById(R.id.ll_rightBt).performClick();
		settle();
		back(search, add);
		assertEquals("府谷县沙沟岔煤矿", ((OfferCompanyInfo) result(Activity.RESULT_OK).getSerializableExtra("vender")).getCompanyName());
	}

	@Test
	public void listModesOpenTheEditOrAddScreens() {
		signIn();
		openSearch(SearchActivity.LIST_CUSTOMER_ACTION);
		((EditText) search.findViewById(R.id.et_search)).setText("林州");
		search.findViewById(R.id.search).performClick();
		settle();
		tap(list, "林州市宏达电力有限公司");
		// In list modes a tap finishes the search and opens the matching edit screen, prefilled
		// with the tapped item.
		assertTrue(search.isFinishing());
		Activity edit = follow();
		assertTrue(edit instanceof CustomEditActivity);
		assertEquals("13937201234", ((EditText) edit.findViewById(R.id.et_phone)).getText().toString());

		openSearch(SearchActivity.LIST_VENDER_ACTION);
		((EditText) search.findViewById(R.id.et_search)).setText("金鸡滩");
		search.findViewById(R.id.search).performClick();
		settle();
		tap(list, "榆阳区金鸡滩煤矿");
		edit = follow();
		assertTrue(edit instanceof EditVenderActivity);
		assertEquals("榆阳区金鸡滩煤矿", ((EditText) edit.findViewById(R.id.et_vender)).getText().toString());

		openSearch(SearchActivity.LIST_CUSTOMER_ACTION);
		search.findViewById(R.id.rl_add).performClick();
		// next() only checks the component of the started intent, without following it into the
		// add screen.
		assertEquals(CustomAddActivity.class.getName(), next().getComponent().getClassName());
		openSearch(SearchActivity.LIST_VENDER_ACTION);
		search.findViewById(R.id.rl_add).performClick();
		assertEquals(AddVenderActivity.class.getName(), next().getComponent().getClassName());
		// Starting the add screen from list mode also finishes the search screen.
		assertTrue(search.isFinishing());
	}

	@Test
	public void listModesSearchAsYouType() {
		signIn();
		openSearch(SearchActivity.LIST_CUSTOMER_ACTION);
		type("林州", "林州市宏达电力有限公司");
		openSearch(SearchActivity.LIST_VENDER_ACTION);
		type("金鸡滩", "榆阳区金鸡滩煤矿");
	}

	@Test
	public void customerModeReturnsTheTappedHistoryEntryWhenMoreThanSixAreStored() {
		signIn();
		List<CustomerInfo> history = new ArrayList<CustomerInfo>();
		// Seven stored customers, A to G, with ids 900–906. Customer i has the phone "1350310000"
		// followed by i, so F (i = 5) has 13503100005.
		for (int i = 0; i < 7; i++) {
			CustomerInfo c = new CustomerInfo();
			c.setId(Long.valueOf(900 + i));
			c.setName(String.valueOf((char) ('A' + i)));
			c.setTel("1350310000" + i);
			history.add(c);
		}
		// The history is written as JSON through AppSettings, where customer mode reads its
		// remembered entries.
		AppSettings.setJsonSearch(app(), JSON.toJSONString(history));
		openSearch(SearchActivity.CUSTOMER_ACTION);
		// All seven stored entries are listed, not just the first six.
		assertEquals(7, list.getCount());
		// Scrolling by a full list height brings the later rows on screen so that F can be tapped.
		list.scrollListBy(list.getHeight());
		tap(list, "F");
		CustomerInfo picked = (CustomerInfo) result(155).getSerializableExtra("customerInfo");
		assertEquals("F", picked.getName());
		assertEquals("13503100005", picked.getTel());
	}
}

/*
 * Exercises the home screen's contacts tab, whose three pages list drivers by group, customers and
 * suppliers. Each test first puts its data on the server through the ContactsTest helpers. Tests
 * open the tab with openContacts, switch pages with page, and find or tap rows by their text. Rows
 * are found only among laid-out children, which is why the class asks for a tall h1600dp screen
 * and scrolls back with setSelection(0) before looking for the first rows. Pausing and resuming
 * the kept controller makes the page reload after an edit screen saves.
 */
package com.telnotix.shipper.contacts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.telnotix.shipper.R;
import com.telnotix.shipper.activity.AddVenderActivity;
import com.telnotix.shipper.activity.ChoseModeActivity;
import com.telnotix.shipper.activity.CustomEditActivity;
import com.telnotix.shipper.activity.EditVenderActivity;
import com.telnotix.shipper.activity.PeopleActivity;
import com.telnotix.shipper.activity.SearchActivity;
import com.telnotix.shipper.constants.AppSettings;
import com.telnotix.shipper.data.ParamsService;
import com.telnotix.shipper.entity.OfferCompanyInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** 通讯录页签：车队、客户、供货单位三页，搜索栏和“添加” */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class AddressBookTest extends ContactsTest {

	/**
	 * Clicks a tab button on the home screen, then settles so the page's server load has finished
	 * before any assertion.
	 */
	private void page(int tab) {
		home.findViewById(tab).performClick();
		settle();
	}

	/**
	 * Counts data rows only. The list's adapter wraps header or footer views, and the wrapper's
	 * own count would include them.
	 */
	private static int rowCount(ListView l) {
		return ((HeaderViewListAdapter) l.getAdapter()).getWrappedAdapter().getCount();
	}

	@Test
	public void teamPageListsGroupsAndDriversAndOpensOneOrDialsIt() {
		signIn();
		// The same driver in two groups is sent as two rows, one per group, so each group header
		// shows a count of 1. The driver with team id -1 goes under the ungrouped heading.
		addDrivers(driver("李建国", "13991230011", "陕K35821", 61, "陕西省"), driver("李建国", "13991230011", "陕K35821", 13, "河北省"),
				driver("张海军", "13891231234", "陕K52677", -1, "未分组"));
		openContacts();
		ExpandableListView teams = teams();
		assertEquals("陕西省\n1\n河北省\n1\n未分组\n1\n", texts(teams));

		// Expands group 0 so its driver row becomes a child view that row can find.
		teams.expandGroup(0);
		idle();
		assertTrue(texts(teams).startsWith("陕西省\n1\n李建国\n车牌：\n陕K35821\n13991230011\n河北省"));
		row(teams, "李建国").findViewById(R.id.iv_call).performClick();
		Intent dial = next();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:13991230011", dial.getDataString());

		tap(teams, "李建国");
		Activity people = follow();
		assertTrue(people instanceof PeopleActivity);
		assertEquals("李建国", ((EditText) people.findViewById(R.id.tv_people_name)).getText().toString());
		// The people screen joins both groups of that phone into one comma-separated field, even
		// though the tapped row came from only one group.
		assertEquals("陕西省, 河北省", ((TextView) people.findViewById(R.id.tv_people_fengzu)).getText().toString());
	}

	@Test
	public void emptyTeamPageSaysThereAreNoDrivers() {
		signIn();
		openContacts();
		assertEquals("无更多数据！", toast());
		assertEquals("", texts(teams()));
		Dialog loading = ShadowDialog.getLatestDialog();
		// Any loading dialog that was shown must have been dismissed after the empty result.
		assertFalse(loading != null && loading.isShowing());
	}

	@Test
	public void customerPagePagesThroughCustomersAndOpensOneOrDialsIt() {
		signIn();
		String[] more = new String[20];
		// Builds ten name/phone pairs, from 客户0 with 13900000000 to 客户9 with 13900000009. The
		// counts below expect 12 in all, so two more customers already exist for the account.
		for (int i = 0; i < 10; i++) {
			more[2 * i] = "客户" + i;
			more[2 * i + 1] = "1390000000" + i;
		}
		addCustomers(more);
		openContacts();
		page(R.id.rbtn_customer);
		ListView customers = (ListView) home.findViewById(R.id.lv_customer);
		// The first page holds 10 rows. loadMore adds the remaining 2, and a further loadMore
		// finds none and leaves the count at 12.
		assertEquals(10, rowCount(customers));
		loadMore(customers);
		assertEquals(12, rowCount(customers));
		loadMore(customers);
		assertEquals("无更多数据！", toast());
		assertEquals(12, rowCount(customers));

		// Scrolls back to the top so the existing customer's row is laid out again.
		customers.setSelection(0);
		row(customers, "武安市裕华钢铁有限公司").findViewById(R.id.iv_call).performClick();
		assertEquals("tel:13503101234", next().getDataString());
		tap(customers, "武安市裕华钢铁有限公司");
		Activity edit = follow();
		assertTrue(edit instanceof CustomEditActivity);
		assertEquals("13503101234", ((EditText) edit.findViewById(R.id.et_phone)).getText().toString());

		// 改名保存回来，从第一页重新列出
		((EditText) edit.findViewById(R.id.et_name)).setText("武安裕华钢铁");
		edit.findViewById(R.id.ll_rightBt).performClick();
		settle();
		// Pausing and resuming the home screen makes it reload. The list restarts from the first
		// page, so the count falls back to 10.
		homeScreen.pause().resume();
		settle();
		assertEquals(10, rowCount(customers));
		assertTrue(texts(customers).contains("武安裕华钢铁\n"));
	}

	@Test
	public void supplierPagePagesOpensOneAndLongPressDeletesOneWithoutBusiness() {
		signIn();
		List<OfferCompanyInfo> more = new ArrayList<OfferCompanyInfo>();
		for (int i = 0; i < 99; i++) {
			OfferCompanyInfo o = new OfferCompanyInfo();
			o.setCompanyName("煤矿" + i);
			more.add(o);
		}
		send(new ParamsService().s50021(AppSettings.getTokenId(app()), AppSettings.getTokenTel(app()), more));
		openContacts();
		page(R.id.rbtn_vender);
		ListView venders = (ListView) home.findViewById(R.id.lv_vender);
		// The 99 new suppliers plus those already on the server fill a first page of 100 rows, and
		// one more load brings the last, for 101 in all.
		assertEquals(100, rowCount(venders));
		loadMore(venders);
		assertEquals(101, rowCount(venders));

		venders.setSelection(0);
		tap(venders, "榆阳区金鸡滩煤矿");
		Activity edit = follow();
		assertTrue(edit instanceof EditVenderActivity);
		assertEquals("榆阳区金鸡滩煤矿", ((EditText) edit.findViewById(R.id.et_vender)).getText().toString());

		// 金鸡滩煤矿有记账记录，不能删
		row(venders, "榆阳区金鸡滩煤矿").performLongClick();
		// In the long-press dialog, btn_edit is the button that confirms the deletion.
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_edit).performClick();
		settle();
		assertEquals("不能删除，改条记录有业务！", toast());
		assertEquals(1, rows("vender", "companyName", "榆阳区金鸡滩煤矿").size());

		row(venders, "煤矿0").performLongClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_edit).performClick();
		settle();
		assertEquals("删除成功！", toast());
		assertEquals(0, rows("vender", "companyName", "煤矿0").size());
		// Deleting one row leaves 100 shown, and the list is updated without a reload.
		assertEquals(100, rowCount(venders));
		assertFalse(texts(venders).contains("煤矿0\n"));

		tap(venders, "神木市大柳塔煤矿");
		edit = follow();
		((EditText) edit.findViewById(R.id.et_vender)).setText("神木市大柳塔矿业");
		edit.findViewById(R.id.ll_rightBt).performClick();
		settle();
		homeScreen.pause().resume();
		settle();
		assertTrue(texts(venders).contains("神木市大柳塔矿业\n"));
	}

	@Test
	public void searchBarAndAddOpenTheScreensOfEachPage() {
		signIn();
		openContacts();
		int[] tabs = { R.id.rbtn_myteam, R.id.rbtn_customer, R.id.rbtn_vender };
		String[] modes = { SearchActivity.CAR_TEAM_ACTION, SearchActivity.LIST_CUSTOMER_ACTION, SearchActivity.LIST_VENDER_ACTION };
		Class<?>[] adds = { ChoseModeActivity.class, ChoseModeActivity.class, AddVenderActivity.class };
		// Each tab sets its own search mode and its own add screen. Only the customer tab, index
		// 1, puts a from extra on the add intent.
		for (int i = 0; i < tabs.length; i++) {
			page(tabs[i]);
			home.findViewById(R.id.rl_search).performClick();
			Intent search = next();
			assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
			assertEquals(modes[i], search.getStringExtra(SearchActivity.ACTION));

			home.findViewById(R.id.add).performClick();
			Intent add = next();
			assertEquals(adds[i].getName(), add.getComponent().getClassName());
			assertEquals(i == 1, add.hasExtra("from"));
		}
	}
}

/*
 * Drives the ledger and offer-coal screens end to end against the server, reusing TicketTest's
 * sign-in, driver and view helpers. Picker screens are handled the same way throughout. follow()
 * gets the activity a click started, the test acts on it, and back() hands its result to the
 * screen that opened it. addRecords() and addRecord() create records through the same
 * ParamsService calls the app uses, so expected numbers follow from them. Ten weighed records of
 * 30.00 give the 10 trucks and 300.00 in the ledger totals, and with the issued record 200010 they
 * fill the history lists past one page.
 */
package com.telnotix.shipper.ledger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.telnotix.pulltorefresh.PullToRefreshBase;
import com.telnotix.refreshlistview.impl.SwipeLayout;
import com.telnotix.shipper.BaseActivity;
import com.telnotix.shipper.R;
import com.telnotix.shipper.activity.CoaltypeActivity;
import com.telnotix.shipper.activity.HistoriesCoalActivity;
import com.telnotix.shipper.activity.HistoriesEntryActivity;
import com.telnotix.shipper.activity.LedgerActivity;
import com.telnotix.shipper.activity.LedgerDetailsResultsActivity;
import com.telnotix.shipper.activity.LedgerResultsActivity;
import com.telnotix.shipper.activity.NewDriverActivity;
import com.telnotix.shipper.activity.OpenBillActivity;
import com.telnotix.shipper.activity.SelectDisburdenAActivity;
import com.telnotix.shipper.activity.SelectDisburdenActivity;
import com.telnotix.shipper.activity.WebBrowserActivity;
import com.telnotix.shipper.constants.AppSettings;
import com.telnotix.shipper.data.IMap;
import com.telnotix.shipper.data.IParams;
import com.telnotix.shipper.data.ParamsService;
import com.telnotix.shipper.entity.CustomerInfo;
import com.telnotix.shipper.entity.HistoryRecord;
import com.telnotix.shipper.entity.OfferCoalInfo;
import com.telnotix.shipper.entity.OfferCoalShareInfo;
import com.telnotix.shipper.entity.OfferCompanyInfo;
import com.telnotix.shipper.entity.OfferCompanyVO;
import com.telnotix.shipper.entity.TeamUser;
import com.telnotix.shipper.entity.TeamUserVO;
import com.telnotix.shipper.ticket.TicketTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

/** Ledger, offer-coal records and their histories, through the screens and the replacement server. */
@RunWith(RobolectricTestRunner.class)
public class LedgerTest extends TicketTest {

	@Test
	public void ledgerSearchOpensTheServersReportForTheFilters() throws Exception {
		signIn();
		LedgerActivity a = open(LedgerActivity.class);
		settle();
		AdapterView<?> gv = (AdapterView<?>) a.findViewById(R.id.gv_type);
		// Chip 7 of the coal-type grid is 沫煤 and gets ticked; chip 8 holds the "+" button.
		assertEquals("沫煤", text(row(gv, 7), R.id.cb_rate_one));
		row(gv, 7).findViewById(R.id.cb_rate_one).performClick();

		// "+" opens the coal types; the chips come back with 沫煤 still ticked
		row(gv, 8).findViewById(R.id.ib_plus).performClick();
		assertTrue(pick(a) instanceof CoaltypeActivity);
		assertTrue(((CompoundButton) row(gv, 7).findViewById(R.id.cb_rate_one)).isChecked());
		// Coming back from CoaltypeActivity keeps 沫煤 ticked and leaves chip 0 unticked.
		assertFalse(((CompoundButton) row(gv, 0).findViewById(R.id.cb_rate_one)).isChecked());

		// customers and suppliers: all of them are ticked on a first visit
		a.findViewById(R.id.rl_customer).performClick();
		pick(a);
		a.findViewById(R.id.rl_vender).performClick();
		pick(a);
		// Both pickers were confirmed as they opened, so every customer and every supplier is
		// listed, comma-separated.
		assertEquals("武安市裕华钢铁有限公司,林州市宏达电力有限公司", text(a, R.id.tv_customer));
		assertEquals("榆阳区金鸡滩煤矿,神木市大柳塔煤矿", text(a, R.id.tv_vender));

		View search = a.findViewById(R.id.search);
		// Search stays disabled until both dates are picked.
		assertFalse(search.isEnabled());
		// DatePicker months are zero-based, so 2 is March. A start of March 10 after an end of
		// March 1 is refused first.
		pickTime(a, R.id.rl_starttime, 2024, 2, 10);
		pickTime(a, R.id.rl_endtime, 2024, 2, 1);
		assertTrue(search.isEnabled());
		search.performClick();
		assertEquals("起始时间不能超过结束时间！", ShadowToast.getTextOfLatestToast());
		pickTime(a, R.id.rl_starttime, 2024, 2, 1);
		// Month 0 is January; an end in 2099 lies after now and is refused.
		pickTime(a, R.id.rl_endtime, 2099, 0, 1);
		search.performClick();
		assertEquals("结束时间不能超过当前时间！", ShadowToast.getTextOfLatestToast());
		pickTime(a, R.id.rl_endtime, 2024, 2, 31);
		search.performClick();
		settle();

		// A valid search opens the report in WebBrowserActivity, and its URL extra must be the
		// page the WebView loaded.
		Activity web = follow();
		assertTrue(web instanceof WebBrowserActivity);
		String url = web.getIntent().getStringExtra(WebBrowserActivity.URL);
		assertEquals(url, shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());
		String page = fetch(url);
		// The report is fetched over HTTP. It must hold the one matching row (supplier, customer,
		// coal type, plate, weigh number and weight) and a total of one truck.
		assertTrue(page, page.contains("<td>神木市大柳塔煤矿</td><td>林州市宏达电力有限公司</td><td>沫煤</td><td>陕K52677</td><td>3021</td><td>33.6</td>"));
		assertTrue(page, page.contains("合计 1 车"));
	}

	@Test
	public void openBillHandsTheRecordToTheServerAndShowsItsAnswers() {
		signIn();
		addDriver("王小平", "13709121234", "陕K80913");
		// With the stored number at 1005, the form proposes 1006.
		AppSettings.setOrderNum(RuntimeEnvironment.getApplication(), "1005");
		OpenBillActivity a = open(OpenBillActivity.class);
		EditText no = (EditText) a.findViewById(R.id.et_ordernum);
		assertEquals("1006", no.getText().toString());
		View ok = a.findViewById(R.id.btn_ok);

		// Confirm checks the customer, then the driver, then the supplier, then the number, with
		// one toast for each missing field.
		ok.performClick();
		assertEquals("请选择客户信息！", ShadowToast.getTextOfLatestToast());
		a.findViewById(R.id.rl_mycustomer).performClick();
		// Position 1 of the customer list is 林州市宏达电力有限公司, whose id 302 the saved record carries.
		pickRow(a, R.id.xListView, 1);
		assertEquals("林州市宏达电力有限公司", text(a, R.id.customer));
		ok.performClick();
		assertEquals("请选择司机信息！", ShadowToast.getTextOfLatestToast());
		pickDriver(a, "K80913");
		assertEquals("王小平-陕K80913", text(a, R.id.tv_driver));
		ok.performClick();
		assertEquals("请选择供货单位！", ShadowToast.getTextOfLatestToast());
		a.findViewById(R.id.rl_vender).performClick();
		pickRow(a, R.id.lv_vender, 1);
		assertEquals("神木市大柳塔煤矿", text(a, R.id.tv_vender));
		no.setText("");
		ok.performClick();
		assertEquals("提煤单号不能为空！", ShadowToast.getTextOfLatestToast());

		// the server's answers: a driver who is not the shipper's (2), a number in use (14)
		send(new ParamsService().s40076(tokenTel(), tokenId(), drivers("13709121234")));
		no.setText("000101");
		ok.performClick();
		settle();
		// The server's answer 2 shows as the general failure toast. Once the driver is added back,
		// the next refusal is for the number 000101 already in use.
		assertEquals("开具失败，请稍后重试！", ShadowToast.getTextOfLatestToast());
		addDriver("王小平", "13709121234", "陕K80913");
		ok.performClick();
		settle();
		assertEquals("提煤单号重复，请重新输入！", ShadowToast.getTextOfLatestToast());

		no.setText("1006");
		// rbtn_open_8 selects type 8, saved as "8".
		a.findViewById(R.id.rbtn_open_8).performClick();
		ok.performClick();
		settle();
		Dialog done = ShadowDialog.getLatestDialog();
		assertTrue(done.isShowing());
		// The new record is the fourth row of the table, with state "1", the picked driver,
		// customer 302 and supplier 402.
		Map<String, Object> row = server.table("offerCoal").get(3);
		assertEquals("1006", row.get("offerNo"));
		assertEquals("8", row.get("type"));
		assertEquals("1", row.get("state"));
		assertEquals("13709121234", ((Map<?, ?>) row.get("carrier")).get("tel"));
		assertEquals(302, ((Map<?, ?>) row.get("customerInfo")).get("id"));
		assertEquals(402, ((Map<?, ?>) row.get("offerCompanyInfo")).get("id"));

		// 再开一张: same customer and supplier, the driver to pick again, the next number
		done.findViewById(R.id.tv_ckhe).performClick();
		// 再开一张 keeps the customer and supplier, clears the driver and steps the number to 1007.
		assertEquals("1007", no.getText().toString());
		assertEquals("", text(a, R.id.tv_driver));
		assertEquals("林州市宏达电力有限公司", text(a, R.id.customer));
		ok.performClick();
		assertEquals("请选择司机信息！", ShadowToast.getTextOfLatestToast());
		pickDriver(a, "K80913");
		ok.performClick();
		settle();
		// The same driver is refused because that driver already has the open record 1006.
		assertEquals("该司机已开具提煤单！", ShadowToast.getTextOfLatestToast());

		// 重开一张 clears the form and puts the coal type back to the first
		addDriver("张海军", "13891231234", "陕K52677");
		pickDriver(a, "K52677");
		ok.performClick();
		settle();
		// The second driver's record 1007 is saved, which makes five rows.
		assertEquals(5, server.table("offerCoal").size());
		done.findViewById(R.id.tv_continue).performClick();
		// The number steps on to 1008, and the customer, driver and supplier are cleared.
		assertEquals("1008", no.getText().toString());
		assertEquals("", text(a, R.id.customer) + text(a, R.id.tv_driver) + text(a, R.id.tv_vender));
		assertTrue(((CompoundButton) a.findViewById(R.id.rbtn_open_1)).isChecked());
		assertFalse(((CompoundButton) a.findViewById(R.id.rbtn_open_8)).isChecked());
		pickDriver(a, "K80913");
		ok.performClick();
		settle();
		// The customer is checked before anything else, so its toast comes first even though a
		// driver is picked.
		assertEquals("请选择客户信息！", ShadowToast.getTextOfLatestToast());
		// a number in use (1007) is refused as such though this driver's open record (1006) comes first
		a.findViewById(R.id.rl_mycustomer).performClick();
		pickRow(a, R.id.xListView, 1);
		a.findViewById(R.id.rl_vender).performClick();
		pickRow(a, R.id.lv_vender, 1);
		no.setText("1007");
		ok.performClick();
		settle();
		assertEquals("提煤单号重复，请重新输入！", ShadowToast.getTextOfLatestToast());

		// 历史记录 opens the records list
		a.rightBtLayout.performClick();
		assertTrue(follow() instanceof HistoriesCoalActivity);
	}

	@Test
	public void selectDisburdenFindsAddsAndPicksDrivers() {
		signIn();
		SelectDisburdenActivity a = open(SelectDisburdenActivity.class);
		a.rightBtLayout.performClick();
		// An empty search is refused with a toast.
		assertEquals("请输入车牌号查询！", ShadowToast.getTextOfLatestToast());
		// a phone with no driver opens NewDriverActivity with the phone filled in
		search(a, "13709121234");
		// A phone with no driver starts NewDriverActivity with that phone filled in.
		BaseActivity add = (BaseActivity) follow();
		assertTrue(add instanceof NewDriverActivity);
		assertEquals("13709121234", text(add, R.id.tv_tel));
		((EditText) add.findViewById(R.id.tv_name)).setText("王小平");
		((EditText) add.findViewById(R.id.tv_carno)).setText("陕K80913");
		add.rightBtLayout.performClick();
		settle();
		assertEquals("添加成功！", ShadowToast.getTextOfLatestToast());
		back(a, add);
		// Once the new driver is saved, this picker finishes with RESULT_OK and the new driver
		// under "info".
		assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
		assertEquals("陕K80913", ((TeamUserVO) shadowOf(a).getResultIntent().getSerializableExtra("info")).getCarNo());
		assertEquals("王小平", server.table("teamUser").get(0).get("nickname"));

		// found by phone and picked; the same phone again is refused
		a = open(SelectDisburdenActivity.class);
		search(a, "13709121234");
		// Each row shows the plate, then the phone.
		assertEquals("陕K80913\n13709121234\n", texts(row(a, R.id.lv_disburden, 0)));
		row(a, R.id.lv_disburden, 0).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("王小平", ((TeamUserVO) shadowOf(a).getResultIntent().getSerializableExtra("info")).getNickname());
		a = open(SelectDisburdenActivity.class);
		// Adding the same phone again, with another name and plate, is refused.
		a.findViewById(R.id.rl_adddisburden).performClick();
		add = (BaseActivity) follow();
		((EditText) add.findViewById(R.id.tv_name)).setText("王平");
		((EditText) add.findViewById(R.id.tv_tel)).setText("13709121234");
		((EditText) add.findViewById(R.id.tv_carno)).setText("陕K80914");
		add.rightBtLayout.performClick();
		settle();
		assertEquals("司机信息重复，请重新填写！", ShadowToast.getTextOfLatestToast());

		// with "tag" a driver found by plate gives their open record, if any
		addDriver("李建国", "13991230011", "陕K35821");
		// Only the presence of "tag" matters here, since its value is empty; with it, the add row
		// is hidden.
		Intent tag = new Intent(RuntimeEnvironment.getApplication(), SelectDisburdenActivity.class).putExtra("tag", "");
		a = open(SelectDisburdenActivity.class, tag);
		assertEquals(View.GONE, a.findViewById(R.id.rl_adddisburden).getVisibility());
		// "陕K" matches several drivers. Row 0's driver has no record, and row 1's has 000101,
		// returned under "ocInfo".
		search(a, "陕K");
		row(a, R.id.lv_disburden, 0).performClick();
		settle();
		assertEquals("该司机无提煤单！", ShadowToast.getTextOfLatestToast());
		row(a, R.id.lv_disburden, 1).performClick();
		settle();
		assertEquals("000101", ((OfferCoalInfo) shadowOf(a).getResultIntent().getSerializableExtra("ocInfo")).getOfferNo());
	}

	@Test
	public void selectDisburdenAPicksAnOpenRecordByPlate() {
		signIn();
		SelectDisburdenAActivity a = open(SelectDisburdenAActivity.class);
		// An empty plate is refused, and a driver with no open record gets a toast of its own.
		search(a, "");
		assertEquals("请输入车牌号查询！", ShadowToast.getTextOfLatestToast());
		search(a, "K80913");
		assertEquals("该司机暂无提煤单信息！", ShadowToast.getTextOfLatestToast());
		search(a, "K35821");
		View first = row(a, R.id.lv_disburden, 0);
		// The row shows the record's number and customer; picking it returns the HistoryRecord
		// with id 501.
		assertEquals("000101\n武安市裕华钢铁有限公司\n", texts(first));
		first.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(501L, ((HistoryRecord) shadowOf(a).getResultIntent().getSerializableExtra("ocInfo")).getId().longValue());
	}

	@Test
	public void historiesCoalListsPagesDeletesVoidsAndEntersRecords() {
		signIn();
		addRecords();
		HistoriesCoalActivity a = open(HistoriesCoalActivity.class);
		settle();
		// The list starts with 000101, ahead of the added records.
		assertEquals("000101", offerNo(a, 0));
		// 删除 an issued record after paging: the first page comes back without it and without doubles
		loadMore((ListView) a.findViewById(R.id.ptrl_list));
		row(a, R.id.ptrl_list, 0).findViewById(R.id.tv_delect).performClick();
		settle();
		assertEquals("删除成功！", ShadowToast.getTextOfLatestToast());
		assertEquals(10, count(a, R.id.ptrl_list));
		assertEquals("000102", offerNo(a, 0));
		assertEquals(13, server.table("offerCoal").size());
		// Two more pull-ups give twelve rows ending with 200010, then the toast that there is no
		// more.
		loadMore((ListView) a.findViewById(R.id.ptrl_list));
		assertEquals(12, count(a, R.id.ptrl_list));
		assertEquals("200010", offerNo(a, 11));
		loadMore((ListView) a.findViewById(R.id.ptrl_list));
		assertEquals("没有更多数据", ShadowToast.getTextOfLatestToast());

		// 录入 opens EntryListActivity on that record; back here the first page comes again and it shows 已装车
		row(a, R.id.ptrl_list, 11).findViewById(R.id.tv_entry).performClick();
		Activity entry = follow();
		assertEquals("200010", text(entry, R.id.tv_single_coal));
		((EditText) entry.findViewById(R.id.tv_entry_no)).setText("4001");
		((EditText) entry.findViewById(R.id.tv_jz)).setText("30.5");
		entry.findViewById(R.id.confirm).performClick();
		settle();
		assertEquals("录入成功", ShadowToast.getTextOfLatestToast());
		// Back on the list, the first page is loaded again.
		back(a, entry);
		assertEquals(10, count(a, R.id.ptrl_list));
		// Searching 200010 shows it as loaded with 30.5, and its server row, at index 12, holds
		// weigh number 4001.
		search(a, "200010");
		assertEquals(1, count(a, R.id.ptrl_list));
		assertEquals("已装车", text(row(a, R.id.ptrl_list, 0), R.id.tv_jiesuan));
		assertEquals("30.5", text(row(a, R.id.ptrl_list, 0), R.id.tv_jz));
		Map<String, Object> record = server.table("offerCoal").get(12);
		assertEquals("4001", record.get("weighNo"));

		// 作废 a loaded record
		row(a, R.id.ptrl_list, 0).findViewById(R.id.tv_delect).performClick();
		settle();
		// 作废 on a loaded record sets its server state to "3" and drops it from the search result.
		assertEquals("3", record.get("state"));
		assertEquals(0, count(a, R.id.ptrl_list));
	}

	@Test
	public void historiesCoalShowsTheNetWeightOfAWeighedRecordAsGrossLessTareToOneDecimal() {
		signIn();
		addDriver("赵永强", "13572121234", "陕K61520");
		HashMap<String, Object> weigh = new HashMap<String, Object>();
		weigh.put("state", "2");
		weigh.put("weighNo", "5000");
		weigh.put("weighDate", System.currentTimeMillis());
		weigh.put("netWeight", "23.2");
		// s50022 sets only the listed fields, marking record 200000 as weighed with weigh number
		// 5000 and net weight 23.2.
		send(new ParamsService().s50022(tokenId(), tokenTel(), addRecord("200000", "13572121234", "陕K61520"), "state,weighNo,weighDate,netWeight", weigh));
		Map<String, Object> record = rows("offerCoal", "offerNo", "200000").get(0);
		// Gross and tare are set on the server row directly: 35.3 − 12.1 = 23.2, the weight the
		// row must show.
		record.put("grossAmount", 35.3);
		record.put("tareAmount", 12.1);
		HistoriesCoalActivity a = open(HistoriesCoalActivity.class);
		settle();
		search(a, "200000");
		assertEquals(1, count(a, R.id.ptrl_list));
		assertEquals("已装车", text(row(a, R.id.ptrl_list, 0), R.id.tv_jiesuan));
		assertEquals("23.2", text(row(a, R.id.ptrl_list, 0), R.id.tv_jz));
	}

	@Test
	public void historiesEntryListsPagesAndDeletesWeighBills() {
		signIn();
		addRecords();
		HistoriesEntryActivity a = open(HistoriesEntryActivity.class);
		settle();
		// Ten weigh bills on the first page and one on the second: 3021 and the ten added, 5000 to
		// 5009.
		assertEquals(10, count(a, R.id.ptrl_list));
		loadMore((ListView) a.findViewById(R.id.ptrl_list));
		assertEquals(11, count(a, R.id.ptrl_list));
		loadMore((ListView) a.findViewById(R.id.ptrl_list));
		assertEquals("没有更多数据", ShadowToast.getTextOfLatestToast());
		assertEquals("3021", offerNo(a, 0));
		// Deleting weigh bill 3021 reloads the first page, now starting at 5000. Its server record
		// goes back to state "1" with no weigh number.
		row(a, R.id.ptrl_list, 0).findViewById(R.id.tv_delect).performClick();
		settle();
		assertEquals("删除成功！", ShadowToast.getTextOfLatestToast());
		assertEquals(10, count(a, R.id.ptrl_list));
		assertEquals("5000", offerNo(a, 0));
		Map<String, Object> record = server.table("offerCoal").get(1);
		assertEquals("1", record.get("state"));
		assertFalse(record.containsKey("weighNo"));
		// a row swiped open is closed when its view comes back for the search's record
		ListView list = (ListView) a.findViewById(R.id.ptrl_list);
		// The first data row's SwipeLayout, found just below the list headers.
		SwipeLayout swipe = (SwipeLayout) list.getChildAt(list.getHeaderViewsCount()).findViewById(R.id.swipe);
		long t = SystemClock.uptimeMillis();
		int y = swipe.getHeight() / 2, x = swipe.getWidth() - 10;
		// A drag from 10 px inside the right edge to x = 10 opens the row, which moves its second
		// child left of 0.
		swipe.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		swipe.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, x - 200, y, 0));
		swipe.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 10, y, 0));
		swipe.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 10, y, 0));
		assertTrue(swipe.getChildAt(1).getLeft() < 0);
		// The search result reuses that row's view, and binding it must close the swipe.
		search(a, "5009");
		assertEquals(1, count(a, R.id.ptrl_list));
		assertSame(swipe, list.getChildAt(list.getHeaderViewsCount()).findViewById(R.id.swipe));
		assertEquals(0, swipe.getChildAt(1).getLeft());
	}

	@Test
	public void ledgerResultsShowTotalsDetailsAndShareTheLink() throws Exception {
		signIn();
		addRecords();
		// st is shown as 2024/03/01, and et is now, so the range takes in the records just added.
		long st = 1709251200000L, et = System.currentTimeMillis();
		// s50007 answers with totals per supplier for that range. They go in as "ocivs", with the
		// share info as "ocSInfo".
		IParams<LinkedHashMap> totals = send(new ParamsService().s50007(tokenId(), tokenTel(), null, null, st + "," + et, null));
		OfferCoalShareInfo share = new OfferCoalShareInfo();
		share.setStartDate(st);
		share.setEndDate(et);
		share.setName("武安市裕华钢铁有限公司");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), LedgerResultsActivity.class)
				.putExtra("ocivs", new ArrayList<OfferCompanyVO>(IMap.getLFromResponse(totals, OfferCompanyVO.class))).putExtra("ocSInfo", share);
		LedgerResultsActivity a = open(LedgerResultsActivity.class, intent);
		assertTrue(text(a, R.id.tv_timeleft).startsWith("2024/03/01/"));
		ListView top = (ListView) a.findViewById(R.id.lv_top);
		// Each row shows supplier, trucks and weight: 1 truck of 33.6, then 10 trucks of 30.00,
		// making 300.00.
		assertEquals("神木市大柳塔煤矿\n1\n33.6\n", texts(row(top, 0)));
		assertEquals("榆阳区金鸡滩煤矿\n10\n300.00\n", texts(row(top, 1)));

		// Clicking position 1 opens the details of 榆阳区金鸡滩煤矿.
		top.performItemClick(row(top, 1), 1, 1);
		Activity details = follow();
		assertTrue(details instanceof LedgerDetailsResultsActivity);
		// The detail row is laid out 480 px wide before its texts are read.
		View customer = laidOut(row((AdapterView<?>) details.findViewById(R.id.lv_top), 0));
		assertTrue(texts(customer), texts(customer).startsWith("榆阳区金鸡滩煤矿\n武安市裕华钢铁有限公司\n10\n300.00\n原煤\n10\n300.00\n陕K61520\n30.00\n"));

		// Sharing saves a ledger row named after the share's customer and shows the share popup.
		a.findViewById(R.id.btn_send_wechat).performClick();
		settle();
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		assertTrue(popup.getContentView().findViewById(R.id.to_wechat).isShown());
		Map<String, Object> ledger = server.table("ledger").get(0);
		assertEquals("武安市裕华钢铁有限公司", ledger.get("name"));
		// the page keeps to the link's customer: the seed's record of 林州市宏达电力有限公司 stays off
		String page = fetch(server.url().replace("service.json", "ledger.html?id=" + ledger.get("id")));
		assertTrue(page, page.contains("合计 10 车</td><td>300.00</td>"));
	}

	/** Builds the picker the screen started, confirms what it ticks with its title button and hands the pick back. */
	static Activity pick(Activity from) {
		BaseActivity picker = (BaseActivity) follow();
		settle();
		// The title's right button confirms whatever the picker has ticked.
		picker.rightBtLayout.performClick();
		back(from, picker);
		return picker;
	}

	static void pickTime(Activity a, int rowId, int year, int month, int day) {
		a.findViewById(rowId).performClick();
		// The date dialog is the latest dialog. Its positive button applies the date, and the idle
		// runs the callback.
		AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
		((DatePicker) d.findViewById(R.id.datepicker)).updateDate(year, month, day);
		d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * A team user that carries only a phone, as s40076 and addRecord need.
	 */
	static List<TeamUserVO> drivers(String tel) {
		TeamUserVO d = new TeamUserVO();
		d.setTel(tel);
		List<TeamUserVO> l = new ArrayList<TeamUserVO>();
		l.add(d);
		return l;
	}

	/** Types into the screen's search field and starts the search. */
	static void search(BaseActivity a, String what) {
		// Screens use one of two search layouts: tv_shuru confirmed with the title button, or
		// et_search with rl_search.
		EditText field = (EditText) a.findViewById(R.id.tv_shuru);
		if (field != null) {
			field.setText(what);
			a.rightBtLayout.performClick();
		} else {
			((EditText) a.findViewById(R.id.et_search)).setText(what);
			a.findViewById(R.id.rl_search).performClick();
		}
		settle();
	}

	/** Picks the driver found by plate in the SelectDisburdenActivity the screen started. */
	static void pickDriver(Activity from, String plate) {
		from.findViewById(R.id.rl_drivermessage).performClick();
		BaseActivity picker = (BaseActivity) follow();
		search(picker, plate);
		// The driver picked is the first row that the plate search returns.
		row(picker, R.id.lv_disburden, 0).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		back(from, picker);
	}

	/** Taps a row of the single picker the screen started and hands the pick back. */
	static void pickRow(Activity from, int listId, int position) {
		Activity picker = follow();
		settle();
		row(picker, listId, position).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		back(from, picker);
	}

	/** Ten weighed records of one driver (offer nos 200000…200009, weigh nos 5000…5009) and one issued, 200010. */
	void addRecords() {
		addDriver("赵永强", "13572121234", "陕K61520");
		for (int i = 0; i < 10; i++) {
			HashMap<String, Object> weigh = new HashMap<String, Object>();
			weigh.put("state", "2");
			weigh.put("weighNo", "500" + i);
			weigh.put("weighDate", System.currentTimeMillis());
			weigh.put("netWeight", "30.00");
			send(new ParamsService().s50022(tokenId(), tokenTel(), addRecord("20000" + i, "13572121234", "陕K61520"), "state,weighNo,weighDate,netWeight", weigh));
		}
		addDriver("马建华", "13891235678", "陕K70231");
		addRecord("200010", "13891235678", "陕K70231");
	}

	/**
	 * Creates an issued record (type "1", state "1") for customer 301 and supplier 401, with the
	 * phone and plate given. It returns the id of the HistoryRecord that s50016 answers with.
	 */
	long addRecord(String offerNo, String tel, String carNo) {
		OfferCoalInfo r = new OfferCoalInfo();
		r.setOfferNo(offerNo);
		r.setType("1");
		r.setState("1");
		CustomerInfo c = new CustomerInfo();
		c.setId(301L);
		c.setName("武安市裕华钢铁有限公司");
		r.setCustomerInfo(c);
		OfferCompanyInfo v = new OfferCompanyInfo();
		v.setId(401L);
		v.setCompanyName("榆阳区金鸡滩煤矿");
		r.setOfferCompanyInfo(v);
		TeamUser t = new TeamUser();
		t.setVo(drivers(tel).get(0));
		t.getVo().setCarNo(carNo);
		r.setTeamUser(t);
		return ((HistoryRecord) IMap.getLFromResponse(send(new ParamsService().s50016(tokenId(), tokenTel(), r)), HistoryRecord.class).get(0)).getId();
	}

	static int count(Activity a, int listId) {
		// The wrapped adapter counts data rows only, leaving out headers and footers.
		return ((HeaderViewListAdapter) ((AdapterView<?>) a.findViewById(listId)).getAdapter()).getWrappedAdapter().getCount();
	}

	static String offerNo(Activity a, int position) {
		return text(row(a, R.id.ptrl_list, position), R.id.offernum);
	}

	/** A row of the list with that id, built by its adapter (headers and pull-to-refresh left out). */
	static View row(Activity a, int listId, int position) {
		View v = a.findViewById(listId);
		// A pull-to-refresh wrapper is unwrapped to the list it holds.
		if (v instanceof PullToRefreshBase) {
			v = ((PullToRefreshBase<?>) v).getRefreshableView();
		}
		return row((AdapterView<?>) v, position);
	}

	static View laidOut(View v) {
		// Measured at exactly 480 px wide with unbounded height; layout then uses the measured
		// size.
		v.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
		return v;
	}

	static String fetch(String url) throws Exception {
		try (InputStream in = new URL(url).openStream(); Scanner s = new Scanner(in, "UTF-8")) {
			// "\\A" makes the whole body one token, and an empty body makes next() throw.
			return s.useDelimiter("\\A").next();
		}
	}
}

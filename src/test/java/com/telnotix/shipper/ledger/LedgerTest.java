package com.telnotix.shipper.ledger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.TextView;

import com.telnotix.shipper.BaseActivity;
import com.telnotix.shipper.R;
import com.telnotix.shipper.activity.CoaltypeActivity;
import com.telnotix.shipper.activity.LedgerActivity;
import com.telnotix.shipper.activity.WebBrowserActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

@RunWith(RobolectricTestRunner.class)
public class LedgerTest extends com.telnotix.shipper.ServerTest {

	@Test
	public void ledgerSearchOpensTheServersReportForTheFilters() throws Exception {
		signIn();
		LedgerActivity a = open(LedgerActivity.class);
		settle();
		AdapterView<?> gv = (AdapterView<?>) a.findViewById(R.id.gv_type);
		assertEquals("沫煤", ((TextView) row(gv, 7).findViewById(R.id.cb_rate_one)).getText().toString());
		row(gv, 7).findViewById(R.id.cb_rate_one).performClick();

		// "+" opens the coal types; the chips come back with 沫煤 still ticked
		row(gv, 8).findViewById(R.id.ib_plus).performClick();
		assertTrue(pick(a) instanceof CoaltypeActivity);
		assertTrue(((CompoundButton) row(gv, 7).findViewById(R.id.cb_rate_one)).isChecked());
		assertFalse(((CompoundButton) row(gv, 0).findViewById(R.id.cb_rate_one)).isChecked());

		// customers (all ticked on a first visit) and suppliers (ticked with 全选)
		a.findViewById(R.id.rl_customer).performClick();
		pick(a);
		a.findViewById(R.id.rl_vender).performClick();
		pick(a, R.id.tv_quanxuan);
		assertEquals("武安市裕华钢铁有限公司,林州市宏达电力有限公司", ((TextView) a.findViewById(R.id.tv_customer)).getText().toString());
		assertEquals("榆阳区金鸡滩煤矿,神木市大柳塔煤矿", ((TextView) a.findViewById(R.id.tv_vender)).getText().toString());

		View search = a.findViewById(R.id.search);
		assertFalse(search.isEnabled());
		pickTime(a, R.id.rl_starttime, 2024, 2, 10);
		pickTime(a, R.id.rl_endtime, 2024, 2, 1);
		assertTrue(search.isEnabled());
		search.performClick();
		assertEquals("起始时间不能超过结束时间！", ShadowToast.getTextOfLatestToast());
		pickTime(a, R.id.rl_starttime, 2024, 2, 1);
		pickTime(a, R.id.rl_endtime, 2099, 0, 1);
		search.performClick();
		assertEquals("结束时间不能超过当前时间！", ShadowToast.getTextOfLatestToast());
		pickTime(a, R.id.rl_endtime, 2024, 2, 31);
		search.performClick();
		settle();

		Activity web = follow();
		assertTrue(web instanceof WebBrowserActivity);
		String url = web.getIntent().getStringExtra(WebBrowserActivity.URL);
		assertEquals(url, shadowOf((android.webkit.WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());
		String page = fetch(url);
		assertTrue(page, page.contains("<td>神木市大柳塔煤矿</td><td>林州市宏达电力有限公司</td><td>沫煤</td><td>陕K52677</td><td>3021</td><td>33.6</td>"));
		assertTrue(page, page.contains("合计 1 车"));
	}

	/** Hands the result the picker finished with to the screen that started it. */
	static void back(Activity from, Activity picker) {
		ShadowActivity.IntentForResult started = shadowOf(from).getNextStartedActivityForResult();
		shadowOf(from).receiveResult(started.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
	}

	/** Builds the picker the screen started, clicks the given views, confirms with its title button and hands the pick back. */
	static Activity pick(Activity from, int... clicks) {
		BaseActivity picker = (BaseActivity) follow();
		settle();
		for (int id : clicks) {
			picker.findViewById(id).performClick();
		}
		picker.rightBtLayout.performClick();
		back(from, picker);
		return picker;
	}

	static void pickTime(Activity a, int rowId, int year, int month, int day) {
		a.findViewById(rowId).performClick();
		AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
		((DatePicker) d.findViewById(R.id.datepicker)).updateDate(year, month, day);
		d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	static View row(AdapterView<?> list, int position) {
		Adapter adapter = list.getAdapter();
		return adapter.getView(position, null, list);
	}

	static String fetch(String url) throws Exception {
		try (InputStream in = new URL(url).openStream(); Scanner s = new Scanner(in, "UTF-8")) {
			return s.useDelimiter("\\A").next();
		}
	}
}

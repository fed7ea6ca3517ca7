package com.telnotix.shipper.ticket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.telnotix.shipper.R;
import com.telnotix.shipper.activity.UseBillActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

/** 领用提煤单: supplier, coal type, numbers and the checks before 50006. */
@RunWith(RobolectricTestRunner.class)
public class UseBillTest extends TicketTest {

	private UseBillActivity screen;

	/** Opens the screen and picks the first supplier in SearchActivity's supplier mode. */
	private void openAndPickVender() {
		signIn();
		screen = open(UseBillActivity.class);
		settle();
		screen.findViewById(R.id.rl_vender).performClick();
		Activity search = follow();
		settle();
		ListView list = (ListView) search.findViewById(R.id.lv);
		list.performItemClick(row(list, 0), 0, 0);
		back(screen, search);
	}

	private void fill(String start, String perBook, String books) {
		type((EditText) screen.findViewById(R.id.et_ordernum), start);
		type((EditText) screen.findViewById(R.id.et_neednum), perBook);
		type((EditText) screen.findViewById(R.id.et_neednum_b), books);
	}

	private void confirm() {
		screen.findViewById(R.id.btn_ok).performClick();
		settle();
	}

	@Test
	public void takesBooksOfTheChosenSupplierAndCoalType() {
		openAndPickVender();
		assertEquals(VENDER, ((TextView) screen.findViewById(R.id.tv_vender)).getText().toString());
		GridView chips = (GridView) screen.findViewById(R.id.gv_type);
		assertEquals("原煤\n大块\n38块\n815块\n25籽\n36籽\n13籽\n沫煤\n通用\n+\n", rows(chips));
		row(chips, 1).findViewById(R.id.cb_rate_one).performClick();
		fill("000100", "5", "2");
		assertEquals("录入000100 - 000109", ((TextView) screen.findViewById(R.id.tv_allnum)).getText().toString());
		confirm();
		assertTrue(dialog().isShowing());
		assertTrue(texts(dialog().getWindow().getDecorView()).startsWith("领用成功"));
		List<Map<String, Object>> books = server.table("book");
		assertEquals(2, books.size());
		assertEquals("000105", books.get(1).get("startNo"));
		assertEquals("000109", books.get(1).get("endNo"));
		assertEquals("2", books.get(1).get("coalType"));
		assertEquals(10, server.table("ticket").size());
		assertEquals("0", ticket("000107").get("state"));
	}

	@Test
	public void refusesWrongCountsAndNumbersAlreadyTaken() {
		openAndPickVender();
		takeBooks("000100", 5, 1, "1");
		fill("000090", "0", "2");
		confirm();
		assertEquals("每本份数不能为0！", ShadowToast.getTextOfLatestToast());
		type((EditText) screen.findViewById(R.id.et_neednum), "150");
		assertEquals("每本份数不能超过100！", ShadowToast.getTextOfLatestToast());
		assertEquals("100", ((EditText) screen.findViewById(R.id.et_neednum)).getText().toString());
		fill("000090", "10", "0");
		confirm();
		assertEquals("本数不能为0！", ShadowToast.getTextOfLatestToast());
		type((EditText) screen.findViewById(R.id.et_neednum_b), "11");
		confirm();
		assertEquals("本数不能大于10本！", ShadowToast.getTextOfLatestToast());
		type((EditText) screen.findViewById(R.id.et_neednum_b), "1");
		assertEquals("录入000090 - 000099", ((TextView) screen.findViewById(R.id.tv_allnum)).getText().toString());
		type((EditText) screen.findViewById(R.id.et_neednum), "11");
		confirm();
		assertEquals("提煤单号重复，请重新输入！", ShadowToast.getTextOfLatestToast());
		assertEquals(1, server.table("book").size());
		type((EditText) screen.findViewById(R.id.et_ordernum), "");
		assertFalse(screen.findViewById(R.id.btn_ok).isEnabled());
	}

	@Test
	public void theRangeKeepsTheEndNumbersHighDigitsWhenItOutgrowsTheStartNumber() {
		openAndPickVender();
		type((EditText) screen.findViewById(R.id.et_neednum), "10");
		type((EditText) screen.findViewById(R.id.et_neednum_b), "1");
		type((EditText) screen.findViewById(R.id.et_ordernum), "95");
		assertEquals("录入95 - 104", ((TextView) screen.findViewById(R.id.tv_allnum)).getText().toString());
		confirm();
		List<Map<String, Object>> books = server.table("book");
		assertEquals(1, books.size());
		assertEquals("95", books.get(0).get("startNo"));
		assertEquals("104", books.get(0).get("endNo"));
	}
}

/*
 * Drives the freight price screen: pick() fills the start and end fields by walking the city
 * picker and handing its result back, a search asks the server, and the test reads the route text,
 * the average price and the chart. chart() captures what the chart view draws by drawing it onto a
 * Canvas that records drawText calls, grouped by x. Each range radio sends a new request, so edits
 * to the freight table between clicks show up in the next average. A route with no rows must clear
 * every part of an earlier result.
 */
package com.telnotix.shipper.price;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import com.telnotix.shipper.R;
import com.telnotix.shipper.ServerTest;
import com.telnotix.shipper.activity.CitySeclectActivity;
import com.telnotix.shipper.activity.PriceTransportActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;
import java.util.TreeMap;

/** 查运价：选出发地、目的地，查出路线、平均运价和折线图 */
@RunWith(RobolectricTestRunner.class)
public class FreightPriceTest extends ServerTest {

	@Test
	public void searchShowsRouteAverageAndChartForEachRange() {
		signIn();
		PriceTransportActivity a = open(PriceTransportActivity.class);
		pick(a, R.id.it_start_address, "陕西省", "榆林市", "榆阳区");
		pick(a, R.id.it_end_address, "河北省", "邯郸市", "武安市");
		assertEquals("榆阳区", text(a, R.id.it_start_address));
		assertEquals("武安市", text(a, R.id.it_end_address));

		a.findViewById(R.id.search).performClick();
		settle();
		// The route header reads start, "至", end, with each in its own text.
		assertEquals("‘‘榆阳区”\n至\n‘‘武安市”\n", texts(a.findViewById(R.id.ll_info)));
		// Worked: the seven points 190+192+195+193+191+196+198 sum to 1355, and 1355 / 7 =
		// 193.571…, shown as 193.57.
		assertEquals("193.57", text(a, R.id.tv_priceshipping_money));
		assertEquals("04=190 05=192 06=195 07=193 08=191 09=196 10=198 ", chart(a));

		// The thirty range adds three earlier points: 186+188+185 plus 1355 gives 1914 over ten
		// points, which is 191.4.
		a.findViewById(R.id.rb_priceshipping_thirty).performClick();
		settle();
		assertEquals("191.4", text(a, R.id.tv_priceshipping_money));
		assertEquals("3月=186 02=188 03=185 04=190 05=192 06=195 07=193 08=191 09=196 10=198 ", chart(a));

		// The record dated 20240301 for this end county is set to 206, and later requests read the
		// edited row.
		for (Map<String, Object> f : server.table("freight")) {
			if ("20240301".equals(f.get("snapshoot")) && f.get("endCountyId").equals(130481)) {
				f.put("avgTransportPrice", 206);
			}
		}
		a.findViewById(R.id.rb_priceshipping_sixty).performClick();
		settle();
		// 193.4 is 1934 / 10, which fits the edited record adding 20 to the ten-point total of
		// 1914.
		assertEquals("193.4", text(a, R.id.tv_priceshipping_money));

		a.findViewById(R.id.rb_priceshipping_seven).performClick();
		// The seven range still gives 193.57, so the edited record lies outside that range.
		settle();
		assertEquals("193.57", text(a, R.id.tv_priceshipping_money));
	}

	@Test
	public void routeWithoutDataShowsToastAndNoOtherRoute() {
		signIn();
		PriceTransportActivity a = open(PriceTransportActivity.class);
		// A route with data is searched first, so ll_info is visible before the failing search.
		pick(a, R.id.it_start_address, "陕西省", "榆林市", "神木市");
		pick(a, R.id.it_end_address, "河南省", "安阳市", "林州市");
		a.findViewById(R.id.search).performClick();
		settle();
		assertEquals(View.VISIBLE, a.findViewById(R.id.ll_info).getVisibility());
		// Only the start changes, and this route has no rows, so the old result must be cleared:
		// info hidden, price empty and chart container emptied.
		pick(a, R.id.it_start_address, "陕西省", "榆林市", "府谷县");
		a.findViewById(R.id.search).performClick();
		settle();
		assertEquals("没有数据", ShadowToast.getTextOfLatestToast());
		assertEquals(View.GONE, a.findViewById(R.id.ll_info).getVisibility());
		assertEquals("", text(a, R.id.tv_priceshipping_money));
		assertEquals(0, ((ViewGroup) a.findViewById(R.id.hsv)).getChildCount());
	}

	@Test
	public void anotherProvinceClearsTheCheckedCityAndTheDistricts() {
		signIn();
		PriceTransportActivity a = open(PriceTransportActivity.class);
		// The picker is opened directly here instead of through pick(), because no result is
		// handed back.
		a.findViewById(R.id.it_end_address).performClick();
		View c = follow().getWindow().getDecorView();
		settle();
		CoalPriceTest.click(c, "河北省");
		CoalPriceTest.click(c, "邯郸市");
		// Switching province unchecks the city and drops its districts, so 武安市 under 邯郸市 is no
		// longer on screen.
		CoalPriceTest.click(c, "河南省");
		assertFalse(((RadioButton) find(c, "安阳市")).isChecked());
		assertFalse(texts(c), texts(c).contains("武安市"));
	}

	/** 点地址框，在选城市页依次点省、市、区县，把选择结果交回查运价页 */
	private static void pick(PriceTransportActivity a, int field, String... names) {
		a.findViewById(field).performClick();
		// follow() returns the picker started by the click, and settle() lets its province list
		// load before any click.
		Activity c = follow();
		assertTrue(c instanceof CitySeclectActivity);
		settle();
		for (String name : names) {
			CoalPriceTest.click(c.getWindow().getDecorView(), name);
		}
		// Clicking the last level finishes the picker. Robolectric does not deliver the result by
		// itself, so receiveResult passes the result code and intent to the price page.
		assertTrue(c.isFinishing());
		shadowOf(a).receiveResult(c.getIntent(), shadowOf(c).getResultCode(), shadowOf(c).getResultIntent());
	}

	/** 折线图每一列画出的文字：x 轴日期=该点运价 */
	private static String chart(Activity a) {
		View line = ((ViewGroup) a.findViewById(R.id.hsv)).getChildAt(0);
		// A TreeMap keyed by x orders the columns from left to right.
		final Map<Float, String> columns = new TreeMap<Float, String>();
		// A 1x1 bitmap is enough because only drawText is recorded, and all other drawing lands on
		// the tiny bitmap.
		line.draw(new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)) {
			@Override
			public void drawText(String text, float x, float y, Paint paint) {
				// Texts drawn at the same x are joined with "=" in drawing order, so each column
				// reads date=price, for example "04=190".
				columns.put(x, columns.containsKey(x) ? columns.get(x) + "=" + text : text);
			}
		});
		StringBuilder sb = new StringBuilder();
		// Each column is followed by a space, including the last, and the expected strings keep
		// that trailing space.
		for (String column : columns.values()) {
			sb.append(column).append(' ');
		}
		return sb.toString();
	}
}

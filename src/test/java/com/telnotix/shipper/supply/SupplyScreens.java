/*
 * Holds the shared base for the supply screen tests, built on ServerTest. It adds gestures that
 * work on real view trees: long press, finding a list row by scrolling, answering a confirm dialog
 * and picking from a popup list. It also adds setup and lookups on the test server's supply table.
 * Each helper settles after acting, so callers can assert right away.
 */
package com.telnotix.shipper.supply;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.telnotix.shipper.R;
import com.telnotix.shipper.ServerTest;
import com.telnotix.shipper.activity.SupplyDetailsActivity;
import com.telnotix.shipper.constants.AppSettings;
import com.telnotix.shipper.data.ParamsService;
import com.telnotix.shipper.entity.ProduceVO;
import com.telnotix.shipper.entity.StationInfo;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Map;

/** 货源各页测试共用的手势（长按、滚着找行、在弹出列表里选）和数据 */
public abstract class SupplyScreens extends ServerTest {

	/** 手指按住写着 text 的那一行过了长按时间再抬起 */
	static void press(View root, String text) {
		// Climbs from the matched text view to its nearest long-clickable ancestor, the view that
		// handles the press.
		View v = find(root, text);
		assertNotNull(text, v);
		while (!v.isLongClickable()) {
			v = (View) v.getParent();
		}
		// Both events share the down time t. The main looper is advanced 600 ms between them so
		// the long-press callback posted on DOWN runs before UP.
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 600, MotionEvent.ACTION_UP, 5, 5, 0));
		settle();
	}

	/** 列表里写着 text 的那一行：从顶上往下滚着找 */
	static View row(ListView lv, String text) {
		// Starts from the top so the search walks the whole list in order.
		while (lv.getFirstVisiblePosition() > 0) {
			lv.scrollListBy(-lv.getHeight());
		}
		// Each pass searches the rows now laid out, then scrolls half a height so a row cut at the
		// edge is fully shown on the next pass. After count + 1 passes it fails.
		for (int i = 0; i <= lv.getCount(); i++) {
			View v = find(lv, text);
			if (v != null) {
				// Climbs to the list's direct child, the row view. Rows are recycled on scroll, so
				// the caller should use it before scrolling again.
				while (v.getParent() != lv) {
					v = (View) v.getParent();
				}
				return v;
			}
			lv.scrollListBy(lv.getHeight() / 2);
		}
		throw new AssertionError("no row " + text);
	}

	/** 确认框问的是 question，点确定 */
	static void confirm(String question) {
		Dialog d = ShadowDialog.getLatestDialog();
		// Fails when the latest dialog asks anything other than question.
		assertEquals(question, ((TextView) d.findViewById(R.id.textview)).getText().toString());
		d.findViewById(R.id.btn_ok).performClick();
		settle();
	}

	static void click(Activity a, int id) {
		a.findViewById(id).performClick();
		settle();
	}

	/** 在最近弹出的列表（煤炭类型、结算方式）里点 name 这一项 */
	static void choose(String name) {
		// The latest popup's content is a ViewGroup whose first child is the list. Items are
		// matched by String.valueOf.
		ListView lv = (ListView) ((ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
				.getContentView()).getChildAt(0);
		for (int i = 0; i < lv.getAdapter().getCount(); i++) {
			if (name.equals(String.valueOf(lv.getAdapter().getItem(i)))) {
				// Clicks with a freshly built row view, with both position and id set to i.
				lv.performItemClick(lv.getAdapter().getView(i, null, lv), i, i);
				return;
			}
		}
		throw new AssertionError("no " + name);
	}

	/** 发布 n 条神木到涉县的货源（10009），再把它们改成 status，如同运营方审核过；运费 200、201…… */
	void addSupplies(int n, String status) {
		ArrayList<ProduceVO> l = new ArrayList<ProduceVO>();
		// Every supply runs from station 103 to 202 with 10 cars. Prices go 200 + i, so n = 3
		// gives 200, 201 and 202.
		for (int i = 0; i < n; i++) {
			ProduceVO p = new ProduceVO();
			p.setStartStation(new StationInfo());
			p.getStartStation().setId(103L);
			p.setEndStation(new StationInfo());
			p.getEndStation().setId(202L);
			p.setTransportPrice(200 + i);
			p.setSupplyNum(10);
			p.setStatus("1");
			l.add(p);
		}
		Context c = RuntimeEnvironment.getApplication();
		send(new ParamsService().s10009(AppSettings.getTokenId(c), AppSettings.getTokenTel(c), l));
		// The relabel hits every status "1" supply ending at 涉县电厂, not just the new ones. Calls
		// that should leave supplies pending, with status "1", must therefore come after calls
		// with other statuses.
		for (Map<String, Object> s : server.table("supply")) {
			if ("1".equals(s.get("status")) && "涉县电厂".equals(((Map<?, ?>) s.get("endStation")).get("name"))) {
				s.put("status", status);
			}
		}
	}

	/** 服务器上这条货源 */
	Map<String, Object> supply(Object id) {
		// Returns the first row with that id. get(0) throws when the server has none.
		return rows("supply", "id", id).get(0);
	}

	static SupplyDetailsActivity details(long id) {
		// The details screen reads the supply id from the long extra "EQ_id".
		Intent i = new Intent(RuntimeEnvironment.getApplication(), SupplyDetailsActivity.class);
		i.putExtra("EQ_id", id);
		SupplyDetailsActivity d = open(SupplyDetailsActivity.class, i);
		settle();
		return d;
	}
}

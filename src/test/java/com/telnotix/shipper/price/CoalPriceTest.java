/*
 * Drives the coal price screens against the server tables inherited from ServerTest: sign in, open
 * the price activity, let settle() answer the pending requests, then read the on-screen text with
 * texts() and compare it to the seeded rows. The mine tab shows prices for the chosen county.
 * Editing a table row before a pull-down proves that the list reloads from the server. The kind
 * tab builds filter parameters from one radio per group, and search() opens a result activity
 * whose grouped prices prices() reads back. kindsTab() and search() fix the order of opening,
 * switching tabs and settling that the kind tests rely on.
 */
package com.telnotix.shipper.price;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;

import com.telnotix.pulltorefresh.PullToRefreshExpandableListView;
import com.telnotix.shipper.R;
import com.telnotix.shipper.ServerTest;
import com.telnotix.shipper.activity.CoalKindsActivity;
import com.telnotix.shipper.activity.PriceCoalActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Map;

/** 查煤价：按煤矿、按煤种两个页签，以及按煤种查出的煤价 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class CoalPriceTest extends ServerTest {

	/** 每组煤价上方的表头 */
	private static final String HEAD = "煤种\n价格(元/吨)\n发热量\n水份\n硫份\n挥发份\n";

	@Test
	public void tabsSwitch() {
		signIn();
		PriceCoalActivity a = open(PriceCoalActivity.class);
		// Two settles are needed before the page is usable: the first answers the county request
		// and the second answers the prices for the default county, as the next test notes.
		settle();
		settle();
		ViewPager pager = (ViewPager) a.findViewById(R.id.vp_fragment);
		assertEquals(0, pager.getCurrentItem());

		// Clicking the second radio moves the pager to page 1, and that page only asks for its
		// filter list now, so one more settle is needed before the no-limit item exists.
		a.findViewById(R.id.rbtn_two).performClick();
		settle();
		assertEquals(1, pager.getCurrentItem());
		// 切到按煤种后才加载筛选项
		assertNotNull(find(pager, "煤种不限"));

		// Moving the pager directly must also check the matching radio, so the two stay in step in
		// both directions.
		pager.setCurrentItem(0);
		assertTrue(((RadioButton) a.findViewById(R.id.rbtn_one)).isChecked());
	}

	@Test
	public void mineTabsShowTheirCountyPricesAndPullDownReloads() {
		signIn();
		PriceCoalActivity a = open(PriceCoalActivity.class);
		settle(); // 90009 县区
		settle(); // 40066 榆阳的煤价
		View list = a.findViewById(R.id.pe_listView);
		String shown = texts(list);
		// A seeded row renders as mine name, header, kind, price, heat value with Kcal, then
		// water, sulfur and volatility as percentages, one text per line.
		assertTrue(shown, shown.contains("金鸡滩煤矿\n" + HEAD + "原煤\n560.0\n5800.0Kcal\n12.0%\n0.45%\n33.5%\n"));
		assertTrue(shown, shown.contains("榆阳煤矿"));
		assertFalse(shown, shown.contains("大柳塔煤矿"));

		// After switching to another county's radio, only that county's mines show, so the first
		// county's mine disappears.
		a.findViewById(R.id.rb_sm).performClick();
		settle();
		shown = texts(list);
		assertTrue(shown, shown.contains("大柳塔煤矿\n" + HEAD + "原煤\n590.0"));
		assertFalse(shown, shown.contains("金鸡滩煤矿"));

		// Row 1004 is raised from 590 to 610 in the server table, and the list keeps showing 590
		// until it asks again.
		for (Map<String, Object> p : server.table("coalPrice")) {
			if (p.get("id").equals(1004)) {
				p.put("price", 610);
			}
		}
		// Dragging the refresh view downward triggers a reload, which reads the edited row.
		drag(a.findViewById(R.id.refresh_view), 10, 800);
		assertTrue(texts(list), texts(list).contains("大柳塔煤矿\n" + HEAD + "原煤\n610.0"));
	}

	@Test
	public void kindFiltersPickOnePerGroupOrNoLimitAndSearch() {
		View kinds = kindsTab();
		// There are five groups, and each one starts with its own no-limit entry.
		assertEquals("煤种不限\n原煤\n大块\n38块\n815块\n25籽\n36籽\n13籽\n沫煤\n"
				+ "发热量不限\n5000以下\n5000-5500\n5500-6000\n6000以上\n"
				+ "硫份不限\n0.5以下\n0.5-1.0\n1.0以上\n"
				+ "挥发份不限\n30以下\n30-35\n35以上\n"
				+ "水份不限\n10以下\n10-15\n15以上\n", texts(kinds));

		// Within a group only one entry stays checked: picking a kind unchecks no-limit, and
		// picking no-limit unchecks the kind.
		click(kinds, "大块");
		assertFalse(((RadioButton) find(kinds, "煤种不限")).isChecked());
		click(kinds, "煤种不限");
		assertFalse(((RadioButton) find(kinds, "大块")).isChecked());
		// Traced: 1.0以上 replaces 0.5以下 in the sulfur group, 挥发份不限 clears 35以上, and kind stays at
		// no-limit. So only sulfur above 1.0 and heat 5500 to 6000 become parameters, and no-limit
		// groups add nothing.
		click(kinds, "0.5以下");
		click(kinds, "1.0以上");
		click(kinds, "5500-6000");
		click(kinds, "35以上");
		click(kinds, "挥发份不限");
		Activity result = search(kinds);
		assertTrue(result instanceof CoalKindsActivity);
		assertEquals("[{GT_rs=1.0}, {BET_ncv=5500,6000}]", result.getIntent().getSerializableExtra("paras").toString());
	}

	@Test
	public void coalKindsShowsMatchingPricesGrouped() {
		View kinds = kindsTab();
		click(kinds, "原煤");
		click(kinds, "5500-6000");
		click(kinds, "35以上");
		Activity result = search(kinds);
		// 原煤、发热量5500-6000、挥发份35以上：只有大柳塔煤矿的原煤
		assertEquals("大柳塔煤矿\n" + HEAD + "原煤\n590.0\n6000.0Kcal\n11.0%\n0.35%\n35.5%\n",
				prices(result));

		// The filter page stays open after a search, so these clicks change the same selection:
		// kind goes back to no-limit, heat becomes 6000以上 and volatility becomes no-limit.
		click(kinds, "煤种不限");
		click(kinds, "6000以上");
		click(kinds, "挥发份不限");
		result = search(kinds);
		// Two mines match, each under its own header.
		assertEquals("榆阳煤矿\n" + HEAD + "大块\n680.0\n6200.0Kcal\n10.5%\n0.4%\n32.0%\n"
				+ "大柳塔煤矿\n" + HEAD + "38块\n720.0\n6300.0Kcal\n9.5%\n0.3%\n36.0%\n",
				prices(result));

		// 5000以下 replaces 6000以上 in the heat group, no seeded row matches, so the result page
		// hides its content and shows the empty image.
		click(kinds, "5000以下");
		result = search(kinds);
		assertEquals(View.GONE, result.findViewById(R.id.ll_has).getVisibility());
		assertEquals(View.VISIBLE, result.findViewById(R.id.iv_empty).getVisibility());
	}

	/** 点查询，返回打开的按煤种查询页（其请求已答复） */
	private static Activity search(View kinds) {
		// The search button sits outside the filter list, so it is found from the root view;
		// follow() returns the activity this click started, and settle() answers its price
		// request.
		kinds.getRootView().findViewById(R.id.ll_search).performClick();
		Activity result = follow();
		settle();
		return result;
	}

	/** 煤价列表里显示的文字（不含下拉控件的提示） */
	private static String prices(Activity result) {
		// Reading the inner refreshable view leaves out the pull header's text.
		return texts(((PullToRefreshExpandableListView) result.findViewById(R.id.pe_listView)).getRefreshableView());
	}

	/** 打开查煤价、切到按煤种、等筛选项加载好，返回其列表 */
	private View kindsTab() {
		signIn();
		PriceCoalActivity a = open(PriceCoalActivity.class);
		// These are the same two settles as on the mine tab, followed by one more after switching
		// tabs so the filter list loads.
		settle();
		settle();
		a.findViewById(R.id.rbtn_two).performClick();
		settle();
		return a.findViewById(R.id.kind_listview);
	}
}

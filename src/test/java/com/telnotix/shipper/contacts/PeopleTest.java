/*
 * Exercises the two driver detail screens against the test server: PeopleActivity, opened from a
 * group on the fleet tab, and EditPeopleActivity, opened from the fleet-mode search. Each test
 * signs in, seeds drivers with addDrivers, opens the screen through openDriver or searchDriver,
 * and checks the fields it shows. It then either edits and saves or dials and deletes, and reads
 * the server's teamUser table back to confirm what was stored. Each step depends on the screen the
 * step before it started, which follow() returns in order.
 */
package com.telnotix.shipper.contacts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.RadioButton;

import com.telnotix.shipper.R;
import com.telnotix.shipper.activity.EditPeopleActivity;
import com.telnotix.shipper.activity.FenZuActivity;
import com.telnotix.shipper.activity.PeopleActivity;
import com.telnotix.shipper.activity.SearchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.Map;

/** 司机详情：车队页点开的 PeopleActivity，车队搜索点开的 EditPeopleActivity */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class PeopleTest extends ContactsTest {

	/** 车队页上点开这名司机 */
	private PeopleActivity openDriver(String nickname) {
		openContacts();
		ExpandableListView teams = teams();
		// Only the first group is expanded, so the tapped nickname has to be listed under that
		// group or the tap finds no row.
		teams.expandGroup(0);
		tap(teams, nickname);
		// The cast fails the test if the tap started any screen other than PeopleActivity.
		return (PeopleActivity) follow();
	}

	@Test
	public void peopleShowsADriverAndSavesItsChanges() {
		signIn();
		addDrivers(driver("李建国", "13991230011", "陕K35821", 61, "陕西省"), driver("李建国", "13991230011", "陕K35821", 13, "河北省"));
		PeopleActivity p = openDriver("李建国");
		assertEquals("13991230011", text(p, R.id.tv_people_phone));
		assertEquals("陕K35821", text(p, R.id.tv_carno));
		assertTrue(((RadioButton) p.findViewById(R.id.rb_bg)).isChecked());
		assertEquals("陕西省, 河北省", text(p, R.id.tv_people_fengzu));

		((EditText) p.findViewById(R.id.tv_people_name)).setText("李建军");
		((EditText) p.findViewById(R.id.tv_carno)).setText("陕K35822");
		p.findViewById(R.id.rb_fd).performClick();
		p.findViewById(R.id.rl_fengzu).performClick();
		chooseGroups(p, "河北省", "河南省");
		assertEquals("陕西省, 河南省", text(p, R.id.tv_people_fengzu));
		p.rightBtLayout.performClick();
		settle();
		assertEquals("修改成功！", toast());
		assertEquals(110, shadowOf(p).getResultCode());
		// The phone still has exactly two rows. Team 61 is untouched, while the row that was in
		// team 13 now points at team 41, the id this test expects for 河南省. That second row carries
		// the new name, the new plate and carType "2" after rb_fd was checked.
		List<Map<String, Object>> rows = rows("teamUser", "tel", "13991230011");
		assertEquals(2, rows.size());
		assertEquals(61, rows.get(0).get("teamId"));
		assertEquals(41, rows.get(1).get("teamId"));
		assertEquals("李建军", rows.get(1).get("nickname"));
		assertEquals("陕K35822", rows.get(1).get("carNo"));
		assertEquals("2", rows.get(1).get("carType"));

		// 回到车队页时重新加载
		homeScreen.pause().resume();
		// Pausing and resuming the home screen makes the fleet tab reload, and each remaining
		// group then reports a count of 1.
		settle();
		assertEquals("陕西省\n1\n河南省\n1\n", texts(teams()));
	}

	@Test
	public void peopleDialsAndDeletesADriver() {
		signIn();
		addDrivers(driver("李建国", "13991230011", "陕K35821", 61, "陕西省"), driver("李建国", "13991230011", "陕K35821", 13, "河北省"));
		PeopleActivity p = openDriver("李建国");
		p.findViewById(R.id.iv_call).performClick();
		Intent dial = next();
		// The phone icon opens the dialler with ACTION_DIAL and a tel: URI built from the driver's
		// phone. It does not place the call directly.
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:13991230011", dial.getDataString());
		p.findViewById(R.id.btn_shanchu).performClick();
		settle();
		assertEquals("删除成功！", toast());
		assertTrue(p.isFinishing());
		// Deleting removes the driver from both teams, so no teamUser rows remain.
		assertEquals(0, server.table("teamUser").size());
	}

	/** 车队搜索里搜出这名司机并点开 */
	private EditPeopleActivity searchDriver(String text) {
		// 分组在本机已有缓存：用户打开过分组界面
		open(FenZuActivity.class);
		// settle lets the group screen finish its load before the search screen opens.
		settle();
		SearchActivity search = open(SearchActivity.class,
				new Intent(app(), SearchActivity.class).putExtra(SearchActivity.ACTION, SearchActivity.CAR_TEAM_ACTION));
		((EditText) search.findViewById(R.id.et_search)).setText(text);
		// The search button is pressed explicitly rather than waiting for the timed search that
		// SearchTest relies on.
		search.findViewById(R.id.search).performClick();
		settle();
		tap((ListView) search.findViewById(R.id.lv), text);
		// The search screen finishes itself as it hands the tapped driver on to
		// EditPeopleActivity.
		assertTrue(search.isFinishing());
		EditPeopleActivity e = (EditPeopleActivity) follow();
		// settle is needed after follow because EditPeopleActivity loads the driver by phone
		// before its fields are filled.
		settle();
		return e;
	}

	@Test
	public void editPeopleLoadsTheDriverByPhoneAndSavesItsChanges() {
		signIn();
		addDrivers(driver("李建国", "13991230011", "陕K35821", 61, "陕西省"), driver("张海军", "13891231234", "陕K52677", 13, "河北省"));
		EditPeopleActivity e = searchDriver("张海军");
		assertEquals("张海军", text(e, R.id.tv_people_name));
		assertEquals("13891231234", text(e, R.id.tv_people_phone));
		assertEquals("陕K52677", text(e, R.id.tv_carno));
		assertEquals("河北省", text(e, R.id.tv_people_fengzu));

		((EditText) e.findViewById(R.id.tv_people_name)).setText("张海");
		e.findViewById(R.id.rb_fd).performClick();
		e.findViewById(R.id.rl_fengzu).performClick();
		chooseGroups(e, "陕西省");
		e.rightBtLayout.performClick();
		settle();
		assertEquals("修改成功！", toast());
		assertTrue(e.isFinishing());
		List<Map<String, Object>> rows = rows("teamUser", "tel", "13891231234");
		assertEquals(2, rows.size());
		assertEquals("张海", rows.get(0).get("nickname"));
		assertEquals("2", rows.get(0).get("carType"));
		assertEquals(61, rows.get(0).get("teamId"));
		assertEquals(13, rows.get(1).get("teamId"));
	}

	@Test
	public void editPeopleDialsAndDeletesTheDriver() {
		signIn();
		// Team id -1 is seeded with the label 未分组, which is the text the detail screen must show
		// for an ungrouped driver.
		addDrivers(driver("李建国", "13991230011", "陕K35821", 61, "陕西省"), driver("张海军", "13891231234", "陕K52677", -1, "未分组"));
		EditPeopleActivity e = searchDriver("张海军");
		assertEquals("未分组", text(e, R.id.tv_people_fengzu));
		e.findViewById(R.id.iv_call).performClick();
		assertEquals("tel:13891231234", next().getDataString());
		e.findViewById(R.id.btn_shanchu).performClick();
		settle();
		assertEquals("删除成功！", toast());
		assertEquals(0, rows("teamUser", "tel", "13891231234").size());
		// Only the driver's own row is removed. The other seeded driver's row stays.
		assertEquals(1, server.table("teamUser").size());
	}

	@Test
	public void editPeopleDeletesTheDriverAfterASaveTheServerRefused() {
		signIn();
		addDrivers(driver("李建国", "13991230011", "陕K35821", 61, "陕西省"), driver("张海军", "13891231234", "陕K52677", -1, "未分组"));
		EditPeopleActivity e = searchDriver("张海军");
		((EditText) e.findViewById(R.id.tv_people_name)).setText("王海");
		((EditText) e.findViewById(R.id.tv_people_phone)).setText("13700001111");
		((EditText) e.findViewById(R.id.tv_carno)).setText("陕K99999");
		// This save changes the phone as well, and the server refuses it with 修改失败！.
		e.rightBtLayout.performClick();
		settle();
		assertEquals("修改失败！", toast());
		// The refused save must not break deletion: the delete still finds and removes the row
		// under the original phone.
		e.findViewById(R.id.btn_shanchu).performClick();
		settle();
		assertEquals("删除成功！", toast());
		assertEquals(0, rows("teamUser", "tel", "13891231234").size());
	}
}

/*
 * Tests the team push screen, which pushes supply 1 to drivers. addDrivers puts three drivers into
 * two teams on the server, sent as request 40074. push() then opens the screen with the supply id.
 * One test ticks a whole team plus a single driver and reads the server's push table. The other
 * starts with no drivers, opens the add-driver flow and shows the screen reloading when that flow
 * returns.
 */
package com.telnotix.shipper.supply;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;

import com.telnotix.shipper.R;
import com.telnotix.shipper.activity.ChoseModeActivity;
import com.telnotix.shipper.activity.TeamTuisongActivity;
import com.telnotix.shipper.constants.AppSettings;
import com.telnotix.shipper.data.ParamsService;
import com.telnotix.shipper.entity.TeamUserVO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** 车队推送：按车队或按司机勾选，推送货源给他们的手机；没有司机时去添加 */
@RunWith(RobolectricTestRunner.class)
public class TeamPushTest extends SupplyScreens {

	/** 车队里的司机（40074），车队就是分组：陕西省 2 人，未分组 1 人 */
	private void addDrivers() {
		// Team -1 holds the ungrouped driver, so the screen shows two groups.
		List<TeamUserVO> l = new ArrayList<TeamUserVO>();
		l.add(driver(61L, "陕西省", "李建国", "13991230011"));
		l.add(driver(61L, "陕西省", "王海军", "13892191313"));
		l.add(driver(-1L, "未分组", "刘成", "13992121414"));
		Context c = RuntimeEnvironment.getApplication();
		// s40074 takes the phone before the id, the reverse of s10009 in addSupplies.
		send(new ParamsService().s40074(AppSettings.getTokenTel(c), AppSettings.getTokenId(c), l));
	}

	private static TeamUserVO driver(Long team, String teamName, String nickname, String tel) {
		TeamUserVO t = new TeamUserVO();
		t.setTeamId(team);
		t.setName(teamName);
		t.setNickname(nickname);
		t.setTel(tel);
		t.setCarType("1");
		return t;
	}

	private static TeamTuisongActivity push() {
		// The push screen takes the supply id as the long extra "id".
		Intent i = new Intent(RuntimeEnvironment.getApplication(), TeamTuisongActivity.class).putExtra("id", 1L);
		TeamTuisongActivity t = open(TeamTuisongActivity.class, i);
		settle();
		return t;
	}

	@Test
	public void pushesTheSupplyToTickedTeamsAndDrivers() {
		signIn();
		addDrivers();
		TeamTuisongActivity t = push();
		ExpandableListView groups = (ExpandableListView) t.findViewById(R.id.teamtuisong);
		assertEquals(2, groups.getExpandableListAdapter().getGroupCount());
		// Pushing with nothing ticked only toasts and stays open.
		t.rightBtLayout.performClick();
		assertEquals("请选择司机", ShadowToast.getTextOfLatestToast());

		// Ticking the group icon selects both of its drivers. Group 1 must be expanded before 刘成's
		// row exists to tick.
		row(groups, "陕西省").findViewById(R.id.iv_groupt).performClick();
		groups.expandGroup(1);
		settle();
		row(groups, "刘成").performClick();
		t.rightBtLayout.performClick();
		settle();
		assertEquals("推送成功！", ShadowToast.getTextOfLatestToast());
		assertTrue(t.isFinishing());
		StringBuilder tels = new StringBuilder();
		// One push row per driver, each for supply 1, in the order the teams list them.
		for (Map<String, Object> p : server.table("push")) {
			assertEquals(1, p.get("supplyId"));
			tels.append(p.get("tel")).append(' ');
		}
		assertEquals("13991230011 13892191313 13992121414 ", tels.toString());
	}

	@Test
	public void withoutDriversAddOpensChoseModeAndTheReturnReloads() {
		signIn();
		TeamTuisongActivity t = push();
		// With no drivers a toast shows at once, and the add panel starts ChoseModeActivity.
		assertEquals("请先添加司机！", ShadowToast.getTextOfLatestToast());
		click(t.findViewById(R.id.rl_add), "添加司机");
		Intent next = shadowOf(t).getNextStartedActivity();
		assertEquals(ChoseModeActivity.class.getName(), next.getComponent().getClassName());

		addDrivers();
		// A result with code 0 and no data still makes the screen reload. The add panel hides and
		// the two groups appear.
		shadowOf(t).receiveResult(next, 0, null);
		settle();
		assertEquals(View.GONE, t.findViewById(R.id.rl_add).getVisibility());
		assertEquals(2, ((ExpandableListView) t.findViewById(R.id.teamtuisong)).getExpandableListAdapter().getGroupCount());
	}
}

/*
 * Base class for the contacts tests. It puts drivers and customers on the server with
 * ParamsService requests sent through send, opens the home screen on its contacts tab, and finds
 * and taps rows in the resulting views by their visible text. openContacts has to run before teams
 * or anything that reads home. driver, addDrivers and addCustomers read the session from
 * AppSettings, so they belong after signIn. typePlate and chooseGroups drive the plate keyboard
 * dialog and the group picker that the driver screens open.
 */
package com.telnotix.shipper.contacts;

import static org.junit.Assert.assertEquals;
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
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.GridView;

import com.telnotix.shipper.R;
import com.telnotix.shipper.ServerTest;
import com.telnotix.shipper.activity.FenZuActivity;
import com.telnotix.shipper.activity.HomeActivity;
import com.telnotix.shipper.constants.AppSettings;
import com.telnotix.shipper.data.ParamsService;
import com.telnotix.shipper.entity.CustomerInfo;
import com.telnotix.shipper.entity.TeamUserVO;
import com.telnotix.shipper.keyboard.GvCategoryBean;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** 通讯录各测试共用：经替代服务安排司机和客户，在界面上找行、点行，把结果交回调用方。 */
public abstract class ContactsTest extends ServerTest {

	/** 首页（打开通讯录页签后） */
	protected HomeActivity home;
	/**
	 * Kept so that tests can pause and resume the home screen to force a reload.
	 */
	protected ActivityController<HomeActivity> homeScreen;

	/** 打开首页，点到通讯录页签 */
	protected void openContacts() {
		// setup takes the screen through create, start and resume and makes it visible, so its
		// views are laid out before any click.
		homeScreen = Robolectric.buildActivity(HomeActivity.class).setup();
		home = homeScreen.get();
		settle();
		home.findViewById(R.id.rb_address_list).performClick();
		settle();
	}

	/** 通讯录的车队页：分组列表 */
	protected ExpandableListView teams() {
		// Returns the first direct child of the pager that is an expandable list, and fails the
		// test if there is none.
		ViewGroup pager = (ViewGroup) home.findViewById(R.id.autoScrollViewPager1);
		for (int i = 0; i < pager.getChildCount(); i++) {
			if (pager.getChildAt(i) instanceof ExpandableListView) {
				return (ExpandableListView) pager.getChildAt(i);
			}
		}
		throw new AssertionError("no team list");
	}

	protected static Context app() {
		return RuntimeEnvironment.getApplication();
	}

	/** 一名司机在一个分组里的一行（分组 -1 即未分组） */
	protected static TeamUserVO driver(String nickname, String tel, String carNo, long teamId, String team) {
		TeamUserVO t = new TeamUserVO();
		t.setNickname(nickname);
		t.setTel(tel);
		t.setCarNo(carNo);
		t.setCarType("1");
		t.setTeamId(teamId);
		t.setName(team);
		// Reads the signed-in user's id at call time, so the row belongs to the account that
		// signIn set up.
		t.setShipperId(AppSettings.getUserId(app()));
		return t;
	}

	/** 经 40074 存入司机（已登录后） */
	protected void addDrivers(TeamUserVO... rows) {
		send(new ParamsService().s40074(AppSettings.getTokenTel(app()), AppSettings.getTokenId(app()), Arrays.asList(rows)));
	}

	/** 经 50004 存入客户（已登录后） */
	protected void addCustomers(String... nameTel) {
		List<CustomerInfo> l = new ArrayList<CustomerInfo>();
		// Reads the array as pairs, name then phone. An odd-length array throws when the last name
		// has no phone after it.
		for (int i = 0; i < nameTel.length; i += 2) {
			CustomerInfo c = new CustomerInfo();
			c.setName(nameTel[i]);
			c.setTel(nameTel[i + 1]);
			l.add(c);
		}
		send(new ParamsService().s50004(AppSettings.getTokenId(app()), AppSettings.getTokenTel(app()), l));
	}

	protected static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	protected static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** 列表（或任一容器）里显示着该文字的那一行：容器的直接子项 */
	protected static View row(ViewGroup list, String text) {
		// Runs pending main-thread work first, so rows created by a just-finished load or expand
		// are present.
		idle();
		// Only direct, visible children are searched, so a row scrolled out of the laid-out range
		// is not found. The failure message lists the texts that were visible.
		for (int i = 0; i < list.getChildCount(); i++) {
			View child = list.getChildAt(i);
			if (child.getVisibility() == View.VISIBLE && texts(child).contains(text)) {
				return child;
			}
		}
		throw new AssertionError("no row with " + text + " in:\n" + texts(list));
	}

	/** 点列表的一行：行自己有点击监听就点它，否则走列表的 OnItemClickListener */
	protected static void tap(AdapterView<?> list, String text) {
		View r = row(list, text);
		// A row with its own click listener is clicked directly. Otherwise the list's item click
		// is fired with the row's adapter position and id.
		if (r.hasOnClickListeners()) {
			r.performClick();
		} else {
			int position = list.getPositionForView(r);
			list.performItemClick(r, position, list.getItemIdAtPosition(position));
		}
		idle();
	}

	/** 在车牌键盘上按出车牌：省份、字母、数字各在自己的面板上（0 是数字面板上单独的键） */
	protected static void typePlate(EditText carNo, String plate) {
		long t = SystemClock.uptimeMillis();
		// A touch-down on the plate field brings up the keyboard dialog, which is then the latest
		// dialog.
		carNo.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0, 0, 0));
		idle();
		Dialog kb = ShadowDialog.getLatestDialog();
		for (char ch : plate.toCharArray()) {
			// Digits go to the number grid, other ASCII to the letter grid, and everything else to
			// the province grid. For 陕K80913 that is the province grid, then the letter grid, then
			// five number keys.
			int grid = Character.isDigit(ch) ? R.id.gv_nums : ch < 128 ? R.id.gv_letters : R.id.gv_province;
			if (!kb.findViewById(grid).isShown()) {
				// When the needed grid is not showing, clicks the category tab labelled for that
				// grid.
				click(kb.findViewById(R.id.gv_category), grid == R.id.gv_nums ? "数字" : grid == R.id.gv_letters ? "字母" : "省份");
			}
			// 0 has its own key outside the number grid, so it is clicked directly and the grid
			// search is skipped.
			if (ch == '0') {
				kb.findViewById(R.id.tv_zero).performClick();
				continue;
			}
			GridView keys = (GridView) kb.findViewById(grid);
			int i = 0;
			// Searches the grid in order for the key whose name equals the character. A character
			// missing from the grid runs past the end and makes getItem throw.
			while (!String.valueOf(ch).equals(((GvCategoryBean) keys.getAdapter().getItem(i)).getName())) {
				i++;
			}
			// Assumes child i is item i, which holds while the grid is not scrolled.
			keys.performItemClick(keys.getChildAt(i), i, i);
			idle();
		}
	}

	/** 在分组界面勾选这些分组后确定，结果交回 */
	protected static void chooseGroups(Activity caller, String... groups) {
		// Must come right after the click that started the picker, since it takes the next started
		// intent and checks that it targets FenZuActivity.
		Intent i = next();
		assertEquals(FenZuActivity.class.getName(), i.getComponent().getClassName());
		FenZuActivity fenzu = open(FenZuActivity.class, i);
		settle();
		for (String g : groups) {
			click(fenzu.findViewById(R.id.gv_fenzu), g);
		}
		fenzu.rightBtLayout.performClick();
		back(caller, fenzu);
	}
}

package com.telnotix.shipper.contacts;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.telnotix.shipper.ServerTest;
import com.telnotix.shipper.constants.AppSettings;
import com.telnotix.shipper.data.ParamsService;
import com.telnotix.shipper.entity.CustomerInfo;
import com.telnotix.shipper.entity.TeamUserVO;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/** 通讯录各测试共用：经替代服务安排司机和客户，在界面上找行、点行，把结果交回调用方。 */
public abstract class ContactsTest extends ServerTest {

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
		for (int i = 0; i < nameTel.length; i += 2) {
			CustomerInfo c = new CustomerInfo();
			c.setName(nameTel[i]);
			c.setTel(nameTel[i + 1]);
			l.add(c);
		}
		send(new ParamsService().s50004(AppSettings.getTokenId(app()), AppSettings.getTokenTel(app()), l));
	}

	/** 某张表里某列等于某值的行 */
	protected List<Map<String, Object>> rows(String kind, String field, Object value) {
		List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> r : server.table(kind)) {
			if (String.valueOf(value).equals(String.valueOf(r.get(field)))) {
				out.add(r);
			}
		}
		return out;
	}

	protected static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	protected static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** 列表（或任一容器）里显示着该文字的那一行：容器的直接子项 */
	protected static View row(ViewGroup list, String text) {
		idle();
		for (int i = 0; i < list.getChildCount(); i++) {
			View child = list.getChildAt(i);
			if (child.getVisibility() == View.VISIBLE && texts(child).contains(text)) {
				return child;
			}
		}
		throw new AssertionError("no row with " + text + " in:\n" + texts(list));
	}

	/** 点列表的一行：行自己有点击监听就点它，否则走列表的 OnItemClickListener */
	protected static void tap(ViewGroup list, String text) {
		View r = row(list, text);
		if (r.hasOnClickListeners() || !(list instanceof AdapterView)) {
			r.performClick();
		} else {
			AdapterView<?> a = (AdapterView<?>) list;
			int position = a.getPositionForView(r);
			a.performItemClick(r, position, a.getItemIdAtPosition(position));
		}
		idle();
	}

	/** 视图树中文字为 text 的视图 */
	protected static View find(View root, String text) {
		if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
			return root;
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				View v = find(((ViewGroup) root).getChildAt(i), text);
				if (v != null) {
					return v;
				}
			}
		}
		return null;
	}

	protected static void click(View root, String text) {
		View v = find(root, text);
		assertNotNull("no view " + text, v);
		v.performClick();
		idle();
	}

	/** 被打开的界面结束时的结果交回打开它的界面（onActivityResult） */
	protected static void answer(Activity caller, Activity callee) {
		shadowOf(caller).receiveResult(callee.getIntent(), shadowOf(callee).getResultCode(), shadowOf(callee).getResultIntent());
		idle();
	}

	/** 应用最近要打开的界面（不建出来） */
	protected static Intent next() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}
}

/*
 * Tests the Me tab and the screens it opens. The helper me switches home to that tab and returns
 * the MeFragment's view. Each test then checks what the server-fed profile shows or follows one
 * entry: the points mall's web page and its JavaScript bridge, the service specialist form, the
 * feedback form, the about page, and the paged operating analysis. Most tests start from home(),
 * while the analysis test first seeds extra supplies on the server and closes them before opening
 * home.
 */
package com.telnotix.shipper.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;

import com.alibaba.fastjson.JSONObject;
import com.telnotix.shipper.R;
import com.telnotix.shipper.activity.CreditActivity;
import com.telnotix.shipper.activity.FeedbackActivity;
import com.telnotix.shipper.activity.HomeActivity;
import com.telnotix.shipper.activity.ManageAnalyseActivity;
import com.telnotix.shipper.activity.ServiceSpecialistActivity;
import com.telnotix.shipper.activity.WebBrowserActivity;
import com.telnotix.shipper.constants.AppSettings;
import com.telnotix.shipper.data.ParamsService;
import com.telnotix.shipper.fragment.MeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** The Me tab: profile, points mall, service specialist, feedback, about and operating analysis. */
@RunWith(RobolectricTestRunner.class)
public class MeTest extends CoreTest {

	/** Home on the Me tab, its profile loaded; returns the tab's view. */
	private View me(HomeActivity home) {
		home.findViewById(R.id.rb_me_page).performClick();
		settle();
		// The tab's content is found by scanning the support fragments for the MeFragment. If none
		// is present, the test fails with an AssertionError.
		for (Fragment f : home.getSupportFragmentManager().getFragments()) {
			if (f instanceof MeFragment) {
				return f.getView();
			}
		}
		throw new AssertionError("no Me tab");
	}

	@Test
	public void theProfileShowsNamePhoneAvatarAndVersionStatus() {
		View me = me(home());
		assertEquals("榆林市恒达煤炭运销有限公司", text(me, R.id.tv_name));
		assertEquals("13891200001", text(me, R.id.tv_phone));
		// The version line reports that the server offers a newer version, 1.1.
		assertEquals("有新版本1.1", text(me, R.id.tv_version));
		final ImageView avatar = (ImageView) me.findViewById(R.id.ri_view);
		// Each check advances the main looper by 200 ms. The check passes once the avatar holds a
		// bitmap 8 pixels wide, the loaded image.
		await(new Condition() {
			@Override
			public boolean holds() {
				// Picasso hands finished images on in batches after a short delay
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
				return avatar.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) avatar.getDrawable()).getBitmap().getWidth() == 8;
			}
		});
	}

	@Test
	public void thePointsMallOpensOnTheReturnedPage() throws Exception {
		View me = me(home());
		me.findViewById(R.id.rl_lntegral_mall).performClick();
		settle();
		Activity mall = follow();
		assertTrue(mall instanceof CreditActivity);
		WebView web = (WebView) mall.findViewById(R.id.webview);
		assertEquals("http://www.duiba.com.cn/autoLogin/autologin?uid=1&credits=260", shadowOf(web).getLastLoadedUrl());
		// Fetches the object the mall page registered as its "duiba_app" JavaScript interface and
		// calls its copyCode method the way page script would. setAccessible lets the reflective
		// call through even if the interface class is not public.
		Object page = shadowOf(web).getJavascriptInterface("duiba_app");
		Method copyCode = page.getClass().getMethod("copyCode", String.class);
		copyCode.setAccessible(true);
		copyCode.invoke(page, "DB8866");
		// Running the main looper lets the posted dialog show before its message is read.
		ShadowLooper.idleMainLooper();
		assertEquals("已复制，券码为：DB8866", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}

	@Test
	public void theServiceSpecialistFormRefusesEmptyAndUnknownThenShowsTheInviter() {
		View me = me(home());
		me.findViewById(R.id.rl_fwzy).performClick();
		ServiceSpecialistActivity screen = (ServiceSpecialistActivity) follow();
		settle();
		// With no specialist bound yet, the add form is the one shown.
		assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_tianjia).getVisibility());
		screen.rightBtLayout.performClick();
		// An empty input is refused on the device with no request made, so no settle is needed
		// before reading the toast.
		assertEquals("请输入推荐人电话！", ShadowToast.getTextOfLatestToast());
		EditText code = (EditText) screen.findViewById(R.id.et_gonghao);
		code.setText("13800000000");
		screen.rightBtLayout.performClick();
		settle();
		// An unknown number reaches the server and is refused there.
		assertEquals("用户不存在，请核对号码后重新输入", ShadowToast.getTextOfLatestToast());
		code.setText("DT0001");
		// A known code is accepted. A dialog shows the specialist's name with the code in
		// brackets, and the screen switches to ll_ok, which shows the specialist's name and phone.
		screen.rightBtLayout.performClick();
		settle();
		Dialog added = ShadowDialog.getLatestDialog();
		assertTrue(added.isShowing());
		assertTrue(texts(added.getWindow().getDecorView()).contains("王建军(DT0001)"));
		assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_ok).getVisibility());
		assertEquals("王建军", text(screen, R.id.tv_name));
		assertEquals("13909120001", text(screen, R.id.tv_phone));
	}

	@Test
	public void feedbackRefusesEmptyTextAndSendsTheRest() {
		View me = me(home());
		me.findViewById(R.id.rl_feedback).performClick();
		FeedbackActivity screen = (FeedbackActivity) follow();
		((EditText) screen.findViewById(R.id.et_feedback)).setText("  ");
		// Text of only spaces counts as empty and is refused before anything is sent.
		screen.rightBtLayout.performClick();
		assertEquals("反馈的内容不能为空!", ShadowToast.getTextOfLatestToast());
		((EditText) screen.findViewById(R.id.et_feedback)).setText("希望增加夜间装车提醒");
		screen.rightBtLayout.performClick();
		settle();
		assertEquals("反馈成功!", ShadowToast.getTextOfLatestToast());
		assertTrue(screen.isFinishing());
		// After a successful send the screen finishes, and the message is the first row of the
		// server's feedback table.
		assertEquals("希望增加夜间装车提醒", server.table("feedback").get(0).get("message"));
	}

	@Test
	public void aboutOpensItsPage() {
		View me = me(home());
		me.findViewById(R.id.rl_abouthdd).performClick();
		Activity page = follow();
		assertTrue(page instanceof WebBrowserActivity);
		assertTrue(texts(page.getWindow().getDecorView()).startsWith("关于速运通"));
		// Only a URL having been loaded is checked, not which URL.
		assertNotNull(shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
	}

	@Test
	@Config(qualifiers = "h4000dp")
	public void operatingAnalysisPagesAndShowsEachRouteExpanded() {
		// The tall window gives the list room for all eleven expanded routes that texts() counts.
		signIn();
		Context app = RuntimeEnvironment.getApplication();
		// nine published supplies and the seed's two, all closed: eleven routes, two pages
		List<JSONObject> supplies = new ArrayList<JSONObject>();
		for (int i = 0; i < 9; i++) {
			JSONObject p = new JSONObject();
			p.put("startStation", new JSONObject().fluentPut("id", 101));
			p.put("endStation", new JSONObject().fluentPut("id", 201));
			p.put("transportPrice", 180 + i);
			supplies.add(p);
		}
		// The nine supplies are published through the s10009 request, all with the same start
		// station 101 and end station 201 and transport prices 180 to 188.
		send(new ParamsService().s10009(AppSettings.getTokenId(app), AppSettings.getTokenTel(app), (List) supplies));
		// Every supply on the server, the seeded ones included, gets the same status "3", check
		// time and closed time before the analysis screen reads them.
		for (Map<String, Object> s : server.table("supply")) {
			s.put("status", "3");
			s.put("checkTime", 1709254800000L);
			s.put("closedTime", 1709856000000L);
		}
		HomeActivity home = open(HomeActivity.class);
		settle();
		me(home).findViewById(R.id.btn_me_manageanalyse).performClick();
		ManageAnalyseActivity screen = (ManageAnalyseActivity) follow();
		settle();
		ExpandableListView list = (ExpandableListView) screen.findViewById(R.id.lv_manage_analyse);
		// The first page holds ten routes. Splitting on the 最高运价： label and subtracting one counts
		// its occurrences, one for each route shown expanded.
		assertEquals(10, list.getExpandableListAdapter().getGroupCount());
		assertEquals(10, texts(list).split("最高运价：").length - 1);
		// Dragging the refresh view up 1500 pixels loads the next page, which adds the eleventh
		// route.
		drag(screen.findViewById(R.id.refresh_view), 400, -1500);
		settle();
		assertEquals(11, list.getExpandableListAdapter().getGroupCount());
		assertEquals(11, texts(list).split("最高运价：").length - 1);
		// The clock moves on a second between the two drags. With all eleven routes loaded, the
		// second drag shows the no-more-data toast.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		drag(screen.findViewById(R.id.refresh_view), 400, -1500);
		assertEquals("没有更多数据", ShadowToast.getTextOfLatestToast());
	}
}

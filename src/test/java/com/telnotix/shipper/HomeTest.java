package com.telnotix.shipper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.EditText;

import com.telnotix.shipper.activity.AllDialog;
import com.telnotix.shipper.activity.FeedbackActivity;
import com.telnotix.shipper.activity.HomeActivity;
import com.telnotix.shipper.activity.LoginActivity;
import com.telnotix.shipper.constants.AppSettings;
import com.telnotix.viewpager.IndexViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Home's four tabs, leaving the app, logging off and the expired-session dialog. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest extends ServerTest {

	private HomeActivity home() {
		signIn();
		HomeActivity home = open(HomeActivity.class);
		settle();
		return home;
	}

	@Test
	public void tabsSwitchPagesWithTheirTopBars() {
		HomeActivity home = home();
		IndexViewPager pager = (IndexViewPager) home.findViewById(R.id.vp_fragment);
		ViewGroup top = (ViewGroup) home.findViewById(R.id.ll_top);
		int[] tabs = { R.id.rb_information_page, R.id.rb_address_list, R.id.rb_me_page, R.id.rb_home_page };
		String[] titles = { "消息", "通讯录", "我的", "首页" };
		for (int i = 0; i < tabs.length; i++) {
			home.findViewById(tabs[i]).performClick();
			settle();
			assertEquals((i + 1) % 4, pager.getCurrentItem());
			assertEquals(1, top.getChildCount());
			assertTrue(texts(top).startsWith(titles[i]));
		}
	}

	@Test
	public void backTwiceLeavesTheApp() {
		HomeActivity home = home();
		home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
		assertFalse(home.isFinishing());
		home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(home.isFinishing());
	}

	@Test
	public void logOffAsksThenClearsTheUserAndOpensLogin() {
		HomeActivity home = home();
		home.findViewById(R.id.rb_me_page).performClick();
		home.findViewById(R.id.logoff).performClick();
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		AllDialog.btn_ok.performClick();
		assertEquals("", AppSettings.getTokenId(home));
		Intent next = shadowOf(home).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(home.isFinishing());
	}

	@Test
	public void expiredSessionShowsTheAccountDialogThatLogsOut() {
		signIn();
		AppSettings.setTokenId(org.robolectric.RuntimeEnvironment.getApplication(), "expired");
		FeedbackActivity screen = open(FeedbackActivity.class);
		((EditText) screen.findViewById(R.id.et_feedback)).setText("好用");
		screen.rightBtLayout.performClick();
		settle();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals(0, server.table("feedback").size());
		dialog.findViewById(R.id.btn_ok).performClick();
		assertEquals("", AppSettings.getTokenTel(screen));
		Intent next = shadowOf(screen).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
	}
}

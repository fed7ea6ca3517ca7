/*
 * Drives the splash, intro and login screens under Robolectric against the server reached through
 * ServerTest. Each test checks which screen follows which and what a login leaves in AppSettings.
 * Screens are opened with open, the next started screen is taken with follow, and settle runs
 * after each click that talks to the server, before its results are read. Verification codes are
 * read back from the server by phone number, so a test requests one with getCode before it can log
 * in.
 */
package com.telnotix.shipper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.telephony.TelephonyManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.telnotix.shipper.activity.HomeActivity;
import com.telnotix.shipper.activity.LoginActivity;
import com.telnotix.shipper.activity.NaviLoginActivity;
import com.telnotix.shipper.activity.WebBrowserActivity;
import com.telnotix.shipper.activity.WelcomeActivity;
import com.telnotix.shipper.constants.AppSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Splash, intro and login: the way into the app. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest extends ServerTest {

	/**
	 * Opens the welcome screen and advances the main looper by three seconds so its delayed
	 * hand-off runs, then returns the screen it started. Calls in one test build on each other:
	 * the first leads to the intro, the second to login, and after signIn to home.
	 */
	private Activity splash() {
		open(WelcomeActivity.class);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		return follow();
	}

	@Test
	public void splashOpensIntroThenLoginThenHome() {
		assertTrue(splash() instanceof NaviLoginActivity);
		assertTrue(splash() instanceof LoginActivity);
		signIn();
		assertTrue(splash() instanceof HomeActivity);
	}

	@Test
	public void introSwipesToItsStartButton() {
		NaviLoginActivity intro = open(NaviLoginActivity.class);
		ViewPager pager = (ViewPager) intro.findViewById(R.id.vp_navi);
		// The intro has three pages and the start button is on the last one, index 2, so the pager
		// is moved there before the click.
		assertEquals(3, pager.getAdapter().getCount());
		pager.setCurrentItem(2);
		intro.findViewById(R.id.start).performClick();
		assertTrue(follow() instanceof LoginActivity);
		assertTrue(intro.isFinishing());
	}

	private LoginActivity typePhone(String phone) {
		LoginActivity login = open(LoginActivity.class);
		((EditText) login.findViewById(R.id.et_phone)).setText(phone);
		return login;
	}

	/**
	 * Requests a code for the phone already typed and returns the code the server holds for that
	 * number. settle runs before the lookup so that the request has reached the server.
	 */
	private String getCode(LoginActivity login) {
		login.findViewById(R.id.get_vCode).performClick();
		settle();
		return server.code(((EditText) login.findViewById(R.id.et_phone)).getText().toString());
	}

	/**
	 * Fills in the code, sets the agreement box and presses login. Passing false for agree lets a
	 * test reach the agreement check with an otherwise valid code.
	 */
	private void loginWith(LoginActivity login, String code, boolean agree) {
		((EditText) login.findViewById(R.id.et_yzm)).setText(code);
		((CheckBox) login.findViewById(R.id.checkBox_contact)).setChecked(agree);
		login.findViewById(R.id.btn_login).performClick();
		settle();
	}

	@Test
	public void getCodeChecksThePhoneAndCountsDown() {
		// Seven digits is refused on the phone itself, so no code is ever stored for that number.
		LoginActivity login = typePhone("1389120");
		login.findViewById(R.id.get_vCode).performClick();
		assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
		assertEquals(null, server.code("1389120"));

		((EditText) login.findViewById(R.id.et_phone)).setText(PHONE);
		login.findViewById(R.id.get_vCode).performClick();
		settle();
		assertNotNull(server.code(PHONE));
		// Two seconds into the countdown the button shows the seconds left, so only the fixed
		// suffix is compared.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertTrue(((Button) login.findViewById(R.id.get_vCode)).getText().toString().endsWith("秒后重新获取"));
	}

	@Test
	public void loginStoresTheSessionAndOpensHome() {
		LoginActivity login = typePhone(PHONE);
		loginWith(login, getCode(login), true);
		Context c = RuntimeEnvironment.getApplication();
		assertEquals(PHONE, AppSettings.getTokenTel(c));
		// The session token has to match the one on the first shipper row, and the user id and
		// check state must be those of that account.
		assertEquals(server.table("shipper").get(0).get("tokenId"), AppSettings.getTokenId(c));
		assertEquals(1L, AppSettings.getUserId(c));
		assertEquals("1", AppSettings.getCheckState(c));
		assertTrue(follow() instanceof HomeActivity);
	}

	@Test
	public void wrongCodeOrNoAgreementIsRefused() {
		LoginActivity login = typePhone(PHONE);
		String code = getCode(login);
		loginWith(login, "0", true);
		assertEquals("验证码输入错误！", ShadowToast.getTextOfLatestToast());
		loginWith(login, code, false);
		assertEquals("请阅读并同意示例物流服务协议", ShadowToast.getTextOfLatestToast());
		// Neither refused attempt stores a session, so no token id is saved.
		assertEquals("", AppSettings.getTokenId(login));
	}

	@Test
	public void uncertifiedPhoneGetsTheDialDialog() {
		// The test expects this number to be refused as uncertified, which brings up a dialog
		// whose OK button opens the dialer instead of home.
		LoginActivity login = typePhone("13700000001");
		loginWith(login, getCode(login), true);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		dialog.findViewById(R.id.btn_ok).performClick();
		assertEquals(Intent.ACTION_DIAL, shadowOf(login).getNextStartedActivity().getAction());
	}

	@Test
	public void phoneBoundToAnotherDeviceGetsTheBoundDialog() {
		// Signs the phone in from another device id first. This emulated phone then gets a
		// different id, so the next login is refused as bound elsewhere.
		login(PHONE, "another-device");
		shadowOf((TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE))
				.setDeviceId("this-device");
		LoginActivity login = typePhone(PHONE);
		loginWith(login, getCode(login), true);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals("登录失败", ((TextView) dialog.findViewById(R.id.textInfo)).getText().toString());
		// A refused login starts no screen at all.
		assertEquals(null, shadowOf(login).getNextStartedActivity());
	}

	@Test
	public void agreementLinkOpensTheWebPage() {
		LoginActivity login = open(LoginActivity.class);
		login.findViewById(R.id.tv_web).performClick();
		Intent next = shadowOf(login).getNextStartedActivity();
		assertEquals(WebBrowserActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("action_deal", next.getStringExtra("action_key"));
	}
}

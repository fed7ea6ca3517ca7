/*
 * Drives SettingsActivity and AboutActivity, opened straight by class. The settings test finds
 * rows by their labels. The update check answers with a dialog while the server's version is
 * newer, and with a toast once that version is changed to "1.0". Feedback starts FeedbackActivity,
 * and about starts WebBrowserActivity with the about key.
 */
package com.telnotix.shipper.core;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.TextView;

import com.telnotix.shipper.R;

import com.telnotix.shipper.activity.AboutActivity;
import com.telnotix.shipper.activity.FeedbackActivity;
import com.telnotix.shipper.activity.SettingsActivity;
import com.telnotix.shipper.activity.WebBrowserActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Settings and About: nothing in the app opens them, so they are opened by intent. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest extends CoreTest {

	@Test
	public void settingsCheckForUpdatesAndOpenFeedbackAndAbout() {
		signIn();
		SettingsActivity screen = open(SettingsActivity.class);
		click(screen.getWindow().getDecorView(), "检查更新");
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("版本更新", shadowOf(dialog).getTitle().toString());
		assertEquals("暂无说明", shadowOf(dialog).getMessage().toString());
		// Editing the server's version row in place changes the answer to the next check.
		server.table("version").get(0).put("versionName", "1.0");
		click(screen.getWindow().getDecorView(), "检查更新");
		assertEquals("暂无更新", ShadowToast.getTextOfLatestToast());
		click(screen.getWindow().getDecorView(), "意见反馈");
		assertEquals(FeedbackActivity.class.getName(), next().getComponent().getClassName());
		click(screen.getWindow().getDecorView(), "关于我们");
		Intent about = next();
		assertEquals(WebBrowserActivity.class.getName(), about.getComponent().getClassName());
		// 关于我们 opens the about page in the browser, not in AboutActivity.
		assertEquals(WebBrowserActivity.ACTION_KEY_ABOUT_TELNOTIX, about.getStringExtra(WebBrowserActivity.ACTION_KEY));
	}

	@Test
	public void aboutShowsItsPage() {
		AboutActivity screen = open(AboutActivity.class);
		assertEquals("关于快运通", ((TextView) screen.findViewById(R.id.midTitle)).getText().toString());
	}
}

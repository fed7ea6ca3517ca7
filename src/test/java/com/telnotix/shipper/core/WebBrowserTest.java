/*
 * Checks WebBrowserActivity on its own. browse() opens it with an action key, a URL and a fixed
 * title, and loaded() reads the last URL the WebView shadow saw. The first test maps each action
 * key to the title the screen shows and to the URL it loads. The second opens a ledger page, shows
 * its share popup and taps each share target.
 */
package com.telnotix.shipper.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.PopupWindow;

import com.telnotix.shipper.R;
import com.telnotix.shipper.activity.WebBrowserActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The in-app browser: a page per action key, and sharing a ledger page. */
@RunWith(RobolectricTestRunner.class)
public class WebBrowserTest extends CoreTest {

	private static WebBrowserActivity browse(String key, String url) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebBrowserActivity.class);
		// With no key the intent carries no extras at all, and the last assert checks that nothing
		// is loaded then.
		if (key != null) {
			intent.putExtra(WebBrowserActivity.ACTION_KEY, key);
			intent.putExtra(WebBrowserActivity.URL, url);
			// The title extra is the same for every key. Only ACTION_KEY_ADERVISE shows it; the
			// other keys show their own titles.
			intent.putExtra(WebBrowserActivity.TITLE, "榆林煤价周报");
		}
		return open(WebBrowserActivity.class, intent);
	}

	private static String loaded(WebBrowserActivity page) {
		return shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl();
	}

	@Test
	public void eachActionKeyShowsItsPageUnderItsTitle() {
		String[] keys = { WebBrowserActivity.ACTION_KEY_DEAL, WebBrowserActivity.ACTION_KEY_ABOUT_TELNOTIX,
				WebBrowserActivity.ACTION_KEY_INTEGRAL, WebBrowserActivity.ACTION_KEY_GRADE, WebBrowserActivity.ACTION_KEY_ADERVISE,
				WebBrowserActivity.ACTION_KEY_LEDGER };
		// titles[i] belongs to keys[i].
		String[] titles = { "使用协议", "关于速运通", "积分说明", "等级说明", "榆林煤价周报", "台帐" };
		for (int i = 0; i < keys.length; i++) {
			WebBrowserActivity page = browse(keys[i], "http://files.example/page" + i + ".html");
			assertTrue(texts(page.getWindow().getDecorView()).startsWith(titles[i] + "\n"));
			assertEquals("http://files.example/page" + i + ".html", loaded(page));
		}
		assertEquals("http://files.example/open.html", loaded(browse(WebBrowserActivity.ACTION_KEY_OPEN_WEBPAGE,
				"http://files.example/open.html")));
		assertNull(loaded(browse(null, null)));
	}

	@Test
	public void aLedgerPageIsSharedToWechatMomentsAndQq() {
		signIn();
		// The ledger page is served beside the service endpoint, reached by swapping the path.
		String url = server.url().replace("/service.json", "/ledger.html?id=1");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebBrowserActivity.class);
		intent.putExtra(WebBrowserActivity.ACTION_KEY, WebBrowserActivity.ACTION_KEY_LEDGER);
		intent.putExtra(WebBrowserActivity.URL, url);
		// st and et bound the ledger's date range.
		intent.putExtra("st", 1709222400000L);
		intent.putExtra("et", 1709827200000L);
		WebBrowserActivity page = open(WebBrowserActivity.class, intent);
		page.findViewById(R.id.btn_ok).performClick();
		settle();
		PopupWindow share = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(share.isShowing());
		int[] targets = { R.id.to_wechat, R.id.to_circle_friend, R.id.to_qq };
		for (int i = 0; i < targets.length; i++) {
			View target = share.getContentView().findViewById(targets[i]);
			target.performClick();
			shadowOf(Looper.getMainLooper()).idle();
			// Each tap adds exactly one toast, so after target i the count is i + 1.
			assertEquals(i + 1, ShadowToast.shownToastCount());
			assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
		}
	}
}

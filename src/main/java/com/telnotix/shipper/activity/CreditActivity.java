/*
 * Screen that loads the URL from the "url" Intent extra in a WebView with JavaScript enabled. It
 * exposes an object to the page under the name duiba_app. The page calls the object's methods on a
 * background thread. Each method moves its work to the UI thread and then hands the event to the
 * static creditsListener.
 */
package com.telnotix.shipper.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.telnotix.shipper.BaseActivity;
import com.telnotix.shipper.R;
import com.telnotix.shipper.constants.AppSettings;

/**
 * 积分商城：用 WebView 打开传入的 url。
 * 页面通过 JS 对象 duiba_app 通知分享、登录、复制券码和积分变动，这些事件交给 creditsListener。
 */
public class CreditActivity extends BaseActivity {

	/**
	 * Static and set from outside this class. Every bridge method uses it without a null check, so
	 * it must be assigned before the page calls any of them.
	 */
	public static CreditsListener creditsListener;

	public interface CreditsListener {
		void onShareClick(WebView webView, String shareUrl, String shareThumbnail, String shareTitle, String shareSubtitle);

		void onLoginClick(WebView webView, String currentUrl);

		void onCopyCode(WebView webView, String code);

		void onLocalRefresh(WebView webView, String credits);
	}

	private WebView mWebView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentViewWithDefaultTitle(R.layout.activity_credit);
	}

	@SuppressLint({ "SetJavaScriptEnabled", "JavascriptInterface" })
	@Override
	protected void initView() {
		setTitleName("积分商城");
		setLeftBg(R.drawable.btn_left, "", -1);
		mWebView = (WebView) findViewById(R.id.webview);
		mWebView.getSettings().setJavaScriptEnabled(true);
		// A plain WebViewClient keeps link navigation inside this WebView instead of passing it to
		// an external browser.
		mWebView.setWebViewClient(new WebViewClient());
		mWebView.addJavascriptInterface(new Object() {
			@JavascriptInterface
			public void share(final String shareUrl, final String shareThumbnail, final String shareTitle, final String shareSubtitle) {
				// JavaScript interface methods run on a WebView background thread, and the WebView
				// and most UI calls must run on the main thread. That is why every callback is
				// posted with runOnUiThread.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						creditsListener.onShareClick(mWebView, shareUrl, shareThumbnail, shareTitle, shareSubtitle);
					}
				});
			}

			@JavascriptInterface
			public void login() {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// getUrl is read here, on the UI thread, so the listener gets the page
						// that asked for login.
						creditsListener.onLoginClick(mWebView, mWebView.getUrl());
					}
				});
			}

			@JavascriptInterface
			public void copyCode(final String code) {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						creditsListener.onCopyCode(mWebView, code);
					}
				});
			}

			// 兑换后积分变了：让首页回来时刷新"我的"
			@JavascriptInterface
			public void localRefresh(final String credits) {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// The exchange flag is set before the listener runs, so it is saved even
						// if the listener fails.
						AppSettings.setExchange(CreditActivity.this, true);
						creditsListener.onLocalRefresh(mWebView, credits);
					}
				});
			}
		}, "duiba_app");
		// Called last, after the bridge is registered, so the page can already use duiba_app from
		// its first script.
		mWebView.loadUrl(getIntent().getStringExtra("url"));
	}

	@Override
	protected void initMonitor() {
	}
}

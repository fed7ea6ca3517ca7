/*
 * Shows a web page in a WebView, picking the title bar by the action_key extra and then loading
 * the url extra. initView creates the view and initMonitor configures it, reads the intent and
 * loads the page, so initView must have run first. On the ledger page a share button sends the
 * current page to the server with request 50031. From the reply and the st/et time extras it
 * builds the share values and opens a share popup. The back key walks the page history before
 * closing.
 */
package com.telnotix.shipper.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;
import com.telnotix.okhttp.callback.HttpDataHandlerListener;
import com.telnotix.share.util.ShareUtils;
import com.telnotix.shipper.BaseActivity;
import com.telnotix.shipper.R;
import com.telnotix.shipper.data.IParams;
import com.telnotix.shipper.data.ParamsService;
import com.telnotix.shipper.utils.UMENG_API;
import com.telnotix.shipper.wxapi.SharePopupWindow;
import com.telnotix.utils.TimeUtils;
import com.telnotix.webview.ProgressWebView;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.TreeMap;

import org.json.JSONException;

/**
 * 网页浏览器
 * 就使用WebView 处理一切
 */
public class WebBrowserActivity extends BaseActivity{

	/**
	 * Intent extra keys: the caller puts the page address under URL and chooses the behaviour with
	 * ACTION_KEY set to one of the ACTION_KEY_* values. The advert case reads the literal "title",
	 * the same string as TITLE.
	 */
	public static String URL = "url";
	public static String TITLE = "title";
	public final static String ACTION_KEY = "action_key";
	public final static String ACTION_KEY_OPEN_WEBPAGE ="action_key_open_webpage";
	public final static String ACTION_KEY_GRADE ="action_key_grade";//等级
	public final static String ACTION_KEY_INTEGRAL="action_key_integral";//积分
	public final static String ACTION_KEY_DEAL ="action_deal";//动作（协议）
	public final static String ACTION_KEY_ABOUT_TELNOTIX ="action_about_telnotix";
	public final static String ACTION_KEY_ADERVISE ="action_key_adervise";//广告
	public final static String ACTION_KEY_LEDGER = "action_key_ledger";//台帐
	/**
	 * Assigned in initView and used by initMonitor, onKeyDown and onDestroy, so it is null until
	 * initView runs.
	 */
	private WebView webview;
	private String actionKey;
	/**
	 * Starts as the url extra; the ledger share button overwrites it with the page shown at click
	 * time, which may differ after in-page navigation.
	 */
	private String url;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentViewWithDefaultTitle(R.layout.layout_webview);
	}

	@Override
	public void initView() {
      webview = (ProgressWebView)findViewById(R.id.webview);
      webview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
      webview.getSettings().setJavaScriptEnabled(true);
	  // Loads an empty HTML document, so the view stays blank until initMonitor loads the real
	  // address.
	  webview.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back first steps back in page history and consumes the key. Only when there is no
		// history does it finish the activity, and the key then still goes on to the default
		// handling.
		if (webview.canGoBack() && keyCode == KeyEvent.KEYCODE_BACK) {
			webview.goBack();
			return true;
		}if (!webview.canGoBack()&&keyCode==KeyEvent.KEYCODE_BACK) {
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}
	
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases the WebView's resources, so the view must not be used after this.
		webview.destroy();
	}

	@SuppressLint("SetJavaScriptEnabled") 
	@Override
	protected void initMonitor() {
		WebSettings webSettings = webview.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webview.setWebChromeClient(new WebChromeClient());
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		webSettings.setDefaultTextEncodingName("UTF-8");
		
		webview.setWebViewClient(new WebViewClient() {
			@Override
			public void onReceivedSslError(WebView view, SslErrorHandler handler,
					SslError error) {
				// Any SSL certificate error cancels the load instead of proceeding.
				handler.cancel();
			}
		});

		Intent intent = getIntent();
		// Without an action_key extra nothing is loaded and the blank page stays.
		if(intent.hasExtra(ACTION_KEY)){
		actionKey = intent.getStringExtra(ACTION_KEY);
		url = intent.getStringExtra(URL);
		// Each known action sets its own title and back button. ACTION_KEY_OPEN_WEBPAGE keeps the
		// default title, and an unknown key also falls through to loading the url.
		if(actionKey.equals(ACTION_KEY_GRADE)){
			setTitleName("等级说明");
			setLeftBg(R.drawable.btn_left, "", -1);
		}else if(actionKey.equals(ACTION_KEY_INTEGRAL)){
			setTitleName("积分说明");
			setLeftBg(R.drawable.btn_left, "", -1);	
		}else if(actionKey.equals(ACTION_KEY_OPEN_WEBPAGE)){
			// 只打开网页，不设置标题
		}else if(actionKey.equals(ACTION_KEY_DEAL)){
			setTitleName("使用协议");
			setLeftBg(R.drawable.btn_left, "", -1);
		}else if(actionKey.equals(ACTION_KEY_ABOUT_TELNOTIX)){
			setTitleName("关于速运通");
			setLeftBg(R.drawable.btn_left, "", -1);
		}else if(actionKey.equals(ACTION_KEY_ADERVISE)){
			// The advert title comes from the caller; when the extra is missing the default title
			// stays.
			if(intent.hasExtra("title")){
				String title = intent.getStringExtra("title");
				setTitleName(title);
			}
			setLeftBg(R.drawable.btn_left, "", -1);
		}else if(actionKey.equals(ACTION_KEY_LEDGER)){
			setTitleName("台帐");
			setLeftBg(R.drawable.btn_left, "", -1);
			// The bar holding the share button is shown only for the ledger action.
			RelativeLayout rl = (RelativeLayout)findViewById(R.id.relativeLayout1);
			Button shareBtn =(Button) findViewById(R.id.btn_ok);
			rl.setVisibility(View.VISIBLE);
			shareBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					//分享
					 url = webview.getUrl();
					 sendRequest(50031,new ParamsService().s50031(tokenId, tokenTel,url),new HttpDataHandlerListener() {
						
						@SuppressWarnings("rawtypes")
						@Override
						public void setHandlerData(int connectionId, Object data)throws JSONException {
						IParams<LinkedHashMap> iParams = JSON.parseObject(data.toString(),IParams.class);
						// The popup opens only when the reply's g is 1; for any other value the
						// click shows nothing.
						if(iParams.getG()==1){
							HashMap<String, String> shareParmas = new HashMap<>();
							String title = "台账";//使用参数
							String text = "";//使用参数
							String st = "";
							String et = "";
							// A missing st or et extra leaves an empty string, so with neither
							// present the share text is just "从至".
							if(intent.hasExtra("st")){
								st = TimeUtils.getSureTime("yyyy年MM月dd日HH:mm", intent.getLongExtra("st", 0));
							}
							if(intent.hasExtra("et")){
								et = TimeUtils.getSureTime("yyyy年MM月dd日HH:mm", intent.getLongExtra("et", 0));
							}
							TreeMap<String, Object> map = iParams.getM();
							// The share link, title and text are set only when the reply map
							// carries a url, while the image link below is added in every case.
							if(map!=null&&map.containsKey("url")){
								String url = (String) iParams.getM().get("url");
								shareParmas.put(ShareUtils.URL, url);
								text ="从"+st +"至" +et;
								shareParmas.put(ShareUtils.TITLE, title);//使用参数
								shareParmas.put(ShareUtils.TEXT, text);//使用参数
								shareParmas.put(ShareUtils.TITLEURL, url);//使用参数
							}
							shareParmas.put(ShareUtils.IMAGEURL,"http://share-images.example/shartimg.png");
							SharePopupWindow sharePw = new SharePopupWindow();
					        sharePw.showPopupWindow(WebBrowserActivity.this,shareParmas);
						}
						}
					}, true);
					
				}
			});
		
		}
		// Replaces the client set at the top of this method, so from here the default
		// WebViewClient, not the one that cancels on SSL errors, handles this page.
		webview.setWebViewClient(new WebViewClient());
		webview.loadUrl(url);
		}
	}
	


	@Override
	protected void onPause() {
		super.onPause();
		// Reports pause and resume to the analytics helper under this activity's name.
		UMENG_API.UMENG_onPause(this, "WebBrowserActivity");
	}

	@Override
	protected void onResume() {
		super.onResume();
		UMENG_API.UMENG_onResume(this, "WebBrowserActivity");
	}

}

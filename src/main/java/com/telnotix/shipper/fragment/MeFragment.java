/*
 * Backs the "me" tab of the home screen: it loads the shipper's profile, shows the name, phone,
 * avatar and version state, and routes each row tap to another screen or to a request. Every
 * request goes out through sendRequest with this fragment as listener, and setHandlerData picks
 * the branch by connection id. The profile fetch (40038) fills sVO and integral, which later taps
 * on the points rows read. Views must be inflated before lazyLoad may fetch, which the isPrepared
 * flag guards. Logout and update checks go through confirmation dialogs first.
 */
package com.telnotix.shipper.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.telnotix.okhttp.callback.HttpDataHandlerListener;
import com.telnotix.shipper.BaseFragment;
import com.telnotix.shipper.R;
import com.telnotix.shipper.activity.AllDialog;
import com.telnotix.shipper.activity.CreditActivity;
import com.telnotix.shipper.activity.ExchangeActivity;
import com.telnotix.shipper.activity.FeedbackActivity;
import com.telnotix.shipper.activity.HomeActivity;
import com.telnotix.shipper.activity.IntegralActivity;
import com.telnotix.shipper.activity.LoginActivity;
import com.telnotix.shipper.activity.ManageAnalyseActivity;
import com.telnotix.shipper.activity.ServiceSpecialistActivity;
import com.telnotix.shipper.activity.WebBrowserActivity;
import com.telnotix.shipper.constants.UrlConstant;
import com.telnotix.shipper.data.IMap;
import com.telnotix.shipper.data.IParams;
import com.telnotix.shipper.data.ParamsService;
import com.telnotix.shipper.entity.ShipperVO;
import com.telnotix.shipper.entity.VersionsInfo;
import com.telnotix.shipper.service.UpdateService;
import com.telnotix.shipper.utils.PreferencesUtils;
import com.telnotix.shipper.utils.ToastUtils;
import com.telnotix.shipper.view.RoundedImageView;
import com.telnotix.utils.StringUtil;
import com.telnotix.utils.Utils;
import com.qiniu.util.StringUtils;
import com.squareup.picasso.Picasso;

import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONException;

public class MeFragment extends BaseFragment implements View.OnClickListener, HttpDataHandlerListener {
	private RoundedImageView ri_view;
	private TextView tv_name;
	private RelativeLayout btn_me_manageanalyse, rl_converted_goods, rl_lntegral_mall, rl2, rl_fwzy, rl_integral, rl_feedback, rl_abouthdd, checkUpdate;
	private Button logoff;
	private TextView tv_version;
	private TextView tv_phone;
	private View root;
	protected boolean isPrepared;
	private View meTopView;
	/**
	 * Set only when the host is a HomeActivity; showDialog and versionSet use it.
	 */
	private HomeActivity mActivity;
	/**
	 * Points balance copied from the last profile response; stays 0 until that arrives and is
	 * passed to the points screen.
	 */
	private int integral;
	/**
	 * Null until the first successful profile response, so the points-mall row does nothing before
	 * then.
	 */
	private ShipperVO sVO;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// initView and initMonitor both read from root, so it must be inflated first.
		root = inflater.inflate(R.layout.fragment_me, null);
		initView();
		initMonitor();
		// Set last so a lazyLoad call that comes before the views exist sends no request.
		isPrepared = true;
		return root;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		if (activity instanceof HomeActivity) {
			mActivity = (HomeActivity) activity;
			// onAttach runs before onCreateView, so the host's top view for tab index 3 is known
			// before the layout is built.
			meTopView = mActivity.getCurrentView(3);
		}
	}

	public void loadMyInfo() {
		// The response comes back in setHandlerData under id 40038; the false flag is passed on to
		// sendRequest as is.
		sendRequest(40038, new ParamsService().s40038(tokenId, tokenTel), this, false);
	}

	@Override
	protected void initView() {
		rl2 = (RelativeLayout) root.findViewById(R.id.rl2);
		btn_me_manageanalyse = (RelativeLayout) root.findViewById(R.id.btn_me_manageanalyse);
		ri_view = (RoundedImageView) root.findViewById(R.id.ri_view);
		tv_name = (TextView) root.findViewById(R.id.tv_name);
		tv_version = (TextView) root.findViewById(R.id.tv_version);
		tv_phone = (TextView) root.findViewById(R.id.tv_phone);
		rl_integral = (RelativeLayout) root.findViewById(R.id.rl_integral);
		rl_feedback = (RelativeLayout) root.findViewById(R.id.rl_feedback);
		rl_abouthdd = (RelativeLayout) root.findViewById(R.id.rl_abouthdd);
		checkUpdate = (RelativeLayout) root.findViewById(R.id.checkUpdate);
		logoff = (Button) root.findViewById(R.id.logoff);
		rl_lntegral_mall = (RelativeLayout) root.findViewById(R.id.rl_lntegral_mall);
		rl_converted_goods = (RelativeLayout) root.findViewById(R.id.rl_converted_goods);
		rl_fwzy = (RelativeLayout) root.findViewById(R.id.rl_fwzy);
		// Placeholder text; versionSet replaces it once the profile reports the server's app
		// version.
		tv_version.setText("v" + Utils.getVersionName(activity));
	}

	@Override
	protected void initMonitor() {
		btn_me_manageanalyse.setOnClickListener(this);
		rl_integral.setOnClickListener(this);
		rl_lntegral_mall.setOnClickListener(this);
		rl_converted_goods.setOnClickListener(this);
		rl_fwzy.setOnClickListener(this);
		logoff.setOnClickListener(this);
		rl_integral.setOnClickListener(this);
		rl_feedback.setOnClickListener(this);
		rl_abouthdd.setOnClickListener(this);
		checkUpdate.setOnClickListener(this);
	}

	@Override
	public void lazyLoad() {
		// Fetches only when the layout exists and the tab is visible, so building an unseen tab
		// sends nothing.
		if (isPrepared && isVisible) {
			loadMyInfo();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_me_manageanalyse:
			openActivity(ManageAnalyseActivity.class);
			break;
		case R.id.rl_integral:
			Bundle b = new Bundle();
			b.putInt(IMap.INTEGRAL, integral);
			openActivity(IntegralActivity.class, b);
			break;

		case R.id.rl_lntegral_mall://积分商城
			if(sVO!=null){
				int integral = (int) sVO.getIntegralValue();
				// The balance is read from the loaded profile at tap time; the reply comes back
				// under findAllIntegration and opens the mall page.
				sendRequest(UrlConstant.findAllIntegration,new ParamsService().s90014(tokenId, tokenTel,(int) userId, integral), this, true);
			}
			break;
		case R.id.rl_converted_goods://已兑换商品
			openActivity(ExchangeActivity.class);
			break;
		case R.id.rl_fwzy://服务专员
			openActivity(ServiceSpecialistActivity.class);
			break;
		case R.id.rl_feedback:
			openActivity(FeedbackActivity.class);
			break;
		case R.id.rl_abouthdd:
			Intent ii = new Intent(activity, WebBrowserActivity.class);
			ii.putExtra("action_key", "action_about_telnotix");
			ii.putExtra(WebBrowserActivity.URL, "http://static.example/adnroid_shipper/versions_hos.html");
			startActivity(ii);
			break;
		case R.id.checkUpdate:
			// Sends the installed version name; the server's reply code decides in setHandlerData
			// whether a dialog or a toast follows.
			sendRequest(90015, new ParamsService().s90015(tokenId, tokenTel, Utils.getVersionName(activity)), this, true);
			break;

		case R.id.logoff:
			showDialog();
			break;
		default:
			break;
		}
	}

	private void showDialog() {
		final AllDialog dialog = new AllDialog(mActivity);
		dialog.setContent("您确定要退出吗？");
		// btn_ok and btn_fangqi are static members of AllDialog, so the listeners are set after
		// the dialog is constructed.
		AllDialog.btn_ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Clearing the stored user info first means the login screen starts with no saved
				// session.
				PreferencesUtils.clearUserInfo(activity, "user_Info");
				Intent i = new Intent(activity, LoginActivity.class);
				// NEW_TASK with CLEAR_TASK removes every activity in the back stack, so Back from
				// login cannot return to the home screen.
				i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
				startActivity(i);
				activity.finish();
				dialog.dismiss();
			}
		});
		AllDialog.btn_fangqi.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	@Override
	public void setHandlerData(int connectionId, Object data) throws JSONException {
		// Every reply is parsed into IParams; g is the server's result code, and each branch below
		// reads it differently.
		IParams<LinkedHashMap> datas = JSON.parseObject(data.toString(), IParams.class);
		int g = datas.getG();
		if (connectionId == 40038) {
			if (g == 1) {
				List<ShipperVO> list = JSON.parseArray(JSON.toJSONString(datas.getL()), ShipperVO.class);
				// Only the first record is used; an empty list with g == 1 would make get(0)
				// throw.
				sVO = list.get(0);
				// 头像
				Picasso.with(activity).load(sVO.getIcons()).placeholder(R.drawable.dealer_avatar_default).error(R.drawable.dealer_avatar_default).into(ri_view);
				tv_name.setText(sVO.getName());
				tv_phone.setText(sVO.getTel());
				// 保存积分
				integral = (int) sVO.getIntegralValue();
				// 版本
				String appVersion = sVO.getAppVersion();
				// The server's version string is compared with the installed one for the label.
				versionSet(appVersion);
			}
		} else if (connectionId == UrlConstant.findAllIntegration) {
			// The mall address is the "l" entry of the m map; if it is missing or empty, OpenDB
			// falls back to a default address.
			String url = (String) datas.getM().get("l");
			OpenDB(url);
		} else if (connectionId == 90015) {
			// For the update check, 100 means a newer version exists; any other code is shown as
			// already up to date.
			if (g == 100) {
				List<VersionsInfo> l = JSON.parseArray(JSON.toJSONString(datas.getL()), VersionsInfo.class);
				if (l.size() == 0) {
					ToastUtils.show(activity, "检测失败");
				} else {
					// The description uses "|" as a line separator, so it is turned into newlines
					// before being shown.
					checkVersion("" + l.get(0).getDescribe().replace("|", "\n"), "http://download.example/shipper/shipper.apk");
				}
			} else {
				ToastUtils.show(activity, "当前已是最新版本");
			}
		}
	}

	// 版本比较
	private void versionSet(String appVersion) {
		// An empty or null server version leaves the label untouched.
		if (!StringUtils.isNullOrEmpty(appVersion)) {
			// Dots are removed and the digits compared as one integer, e.g. "1.2.3" becomes 123
			// and beats an installed "1.2.2" (122); a version with non-digit parts makes parseInt
			// throw.
			String newVersion = appVersion.replace(".", "");
			String version = Utils.getVersionName(mActivity).replace(".", "");
			if (Integer.parseInt(newVersion) > Integer.parseInt(version)) {
				tv_version.setText("有新版本" + appVersion);
			} else {
				tv_version.setText("当前已是最新版本");
			}
		}
	}

	/**
	 * Shows the update prompt; only the positive button acts, starting UpdateService with the app
	 * name and download address as extras.
	 */
	public void checkVersion(String description, final String downLoad) {
		DialogInterface.OnClickListener PositiveListener = new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				Intent updateIntent = new Intent(activity, UpdateService.class);
				updateIntent.putExtra("app_name", getResources().getString(R.string.app_name));
				updateIntent.putExtra("url", downLoad);
				activity.startService(updateIntent);
			}
		};
		DialogInterface.OnClickListener NegativeListener = new DialogInterface.OnClickListener() {
			// Left empty: the AlertDialog button closes the dialog on its own, so "later" just
			// dismisses.
			public void onClick(DialogInterface dialog, int which) {
			}
		};
		new AlertDialog.Builder(activity).setTitle("版本更新").setMessage(description).setPositiveButton("立即更新", PositiveListener).setNegativeButton("稍后更新", NegativeListener).show();
	}

	/**
	 * Opens the points-mall web page in CreditActivity and installs the callbacks that page
	 * reports back through.
	 */
	private void OpenDB(String url) {
		if (StringUtil.isEmpty(url)) {
			url = "http://www.duiba.com.cn/chome/index";
		}
		Intent intent = new Intent();
		intent.setClass(activity, CreditActivity.class);
		intent.putExtra("url", url);
		startActivity(intent);
		// creditsListener is static, so it is replaced each time the mall is opened and is set
		// just after startActivity is called.
		CreditActivity.creditsListener = new CreditActivity.CreditsListener() {
			@Override
			public void onShareClick(WebView webView, String shareUrl, String shareThumbnail, String shareTitle, String shareSubtitle) {
				// Share requests only list the title, subtitle, thumbnail and link in a dialog;
				// nothing is shared.
				new AlertDialog.Builder(webView.getContext()).setTitle("分享信息").setItems(new String[] { "标题：" + shareTitle, "副标题：" + shareSubtitle, "缩略图地址：" + shareThumbnail, "链接：" + shareUrl }, null)
						.setNegativeButton("确定", null).show();
			}

			@Override
			public void onLoginClick(WebView webView, final String currentUrl) {
				// Both buttons have null listeners, so the dialog only closes and no login screen
				// is opened.
				new AlertDialog.Builder(webView.getContext()).setTitle("跳转登录").setMessage("跳转到登录页面？").setPositiveButton("是", null).setNegativeButton("否", null).show();
			}

			@Override
			public void onCopyCode(WebView webView, String code) {
				new AlertDialog.Builder(webView.getContext()).setTitle("复制券码").setMessage("已复制，券码为：" + code).setPositiveButton("是", null).setNegativeButton("否", null).show();
			}

			@Override
			public void onLocalRefresh(WebView mWebView, String credits) {

			}
		};
	}
}

/*
 * Settings screen with click handlers for checking for an update, opening feedback and showing an
 * about page. checkUpdate sends the installed version name, and setHandlerData offers an update
 * dialog or a no-update toast. Accepting the dialog starts UpdateService to download the package.
 */
package com.telnotix.shipper.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.telnotix.okhttp.callback.HttpDataHandlerListener;
import com.telnotix.shipper.BaseActivity;
import com.telnotix.shipper.R;
import com.telnotix.shipper.data.IParams;
import com.telnotix.shipper.data.ParamsService;
import com.telnotix.shipper.service.UpdateService;
import com.telnotix.shipper.utils.ToastUtils;
import com.telnotix.utils.Utils;

import java.util.LinkedHashMap;

import org.json.JSONException;

/**
 * 设置界面
 *
 */
public class SettingsActivity extends BaseActivity implements View.OnClickListener, HttpDataHandlerListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentViewWithDefaultTitle(R.layout.activity_settings);
	}

	// 检测更新
	public void checkUpdate(View v) {
		// Sends the installed version name with request id 90015, which setHandlerData uses to
		// route the reply.
		ParamsService params = new ParamsService();
		String st = Utils.getVersionName(this);
		sendRequest(90015, params.s90015(tokenId,tokenTel, st), this, true);
	}

	// 建议与反馈
	public void rl_feedback(View v) {
		openActivity(FeedbackActivity.class);
	}

	// 关于我们
	public void rl_abouthdd(View v) {
		// Opens the in-app browser on a fixed about page, tagged with the about action key.
		Intent i = new Intent(this, WebBrowserActivity.class);
		i.putExtra("action_key", "action_about_telnotix");
		i.putExtra(WebBrowserActivity.URL, "http://file.freightapp.example/adnroid_shipper/versions_hos.html");
		startActivity(i);
	}

	@Override
	protected void initView() {
		setTitleName("设置");
		setLeftBg(R.drawable.btn_left, "", -1);
	}

	@Override
	protected void initMonitor() {

	}

	@Override
	public void onClick(View v) {

	}

	@Override
	public void setHandlerData(int connectionId, Object data) throws JSONException {
		IParams<LinkedHashMap> datas = JSON.parseObject(data.toString(), IParams.class);

		JSON.toJSONString(datas.getL());
		int status = datas.getG();
		// 如果返回的状态码是401，直接退出
		if (status == 401) {
			showInfoDialog("#401#", getStr(R.string._401), getStr(R.string._401_unusual), true);
		} else {
			if (connectionId == 90015) {
				// Status 100 means an update exists and opens the dialog with a fixed description
				// and download address; any other status shows "暂无更新".
				if (status == 100) {
					checkVersion("暂无说明", "http://files.freightapp.example/app/shipper.apk");
				} else {
					ToastUtils.show(SettingsActivity.this, "暂无更新");
				}
			}
		}
	}

	// 弹出版本更新对话框
	public void checkVersion(String description, final String downLoad) {
		// Accepting starts UpdateService with the app name and download address as extras;
		// declining does nothing beyond closing the dialog.
		DialogInterface.OnClickListener PositiveListener = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// 启动后台服务下载APK
				Intent updateIntent = new Intent(SettingsActivity.this, UpdateService.class);
				updateIntent.putExtra("app_name", getResources().getString(R.string.app_name));
				updateIntent.putExtra("url", downLoad);
				startService(updateIntent);
			}
		};
		DialogInterface.OnClickListener NegativeListener = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {

			}
		};
		AlertDialog.Builder builder = new AlertDialog.Builder(SettingsActivity.this);
		builder.setTitle("版本更新").setMessage(description).setPositiveButton("立即更新", PositiveListener).setNegativeButton("稍后更新", NegativeListener).show();
	}
}

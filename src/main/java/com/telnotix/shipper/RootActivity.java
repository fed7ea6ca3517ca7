/*
 * Base activity that records itself with the application, loads saved screen size and login
 * details, and sends HTTP requests with an optional loading dialog. sendRequest and sendGetRequest
 * check connectivity, show the dialog if asked, and give HttpUtil a wrapper from replyTo. When a
 * reply arrives, the wrapper stores the caller's listener in mlistener and calls onResponse, which
 * closes the dialog and passes the data to that listener. Errors go to onError, which reports them
 * only while the dialog is showing.
 */
package com.telnotix.shipper;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.telnotix.okhttp.HttpException;
import com.telnotix.okhttp.HttpRequest;
import com.telnotix.okhttp.HttpUtil;
import com.telnotix.okhttp.callback.HttpDataHandlerListener;
import com.telnotix.okhttp.callback.ResultCallBack;
import com.telnotix.shipper.constants.AppSettings;
import com.telnotix.shipper.constants.UrlConstant;
import com.telnotix.shipper.utils.LoadingDialog;
import com.telnotix.shipper.utils.NetworkUtils;
import com.telnotix.shipper.utils.ToastUtils;
import com.squareup.okhttp.Request;
import com.umeng.analytics.MobclickAgent;

/**
 * Base activity that hooks push and analytics lifecycle calls and routes network replies to the
 * listener of the request it answers.
 */
public class RootActivity extends FragmentActivity implements ResultCallBack {

	/**
	 * Created once in onCreate and shared by every request from this screen; onResponse and
	 * onError close it.
	 */
	protected LoadingDialog mDialog;
	public int uWidth, uHeight; // 屏幕的宽度，高度

	/**
	 * 以下参数是APP对接服务器端的需要的基本参数
	 */

	public String tokenTel; // 当前登录者使用的手机号
	public String tokenId; // 当前登录这个手机号的唯一身份
	public long userId; // 如果登录的是司机或商户则包含此项
	public String status; // 司机或商户审核状态
	public String cardNo; // 银行卡号
	public String cardName; // 银行卡名称

	/**
	 * Listener for the reply being delivered; the replyTo wrapper sets it just before onResponse
	 * reads it.
	 */
	private HttpDataHandlerListener mlistener;

	@Override
	protected void onPause() {
		JPushInterface.onPause(this);
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		JPushInterface.onResume(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Paired with removeActivity in onDestroy.
		HDDApplication.getInstatnce().addActivity(this);

		mDialog = LoadingDialog.createDialog(this);

		// These values are read from AppSettings once here, so later changes there are not seen
		// until the activity is created again.
		uWidth = AppSettings.getUWidth(this);
		uHeight = AppSettings.getUHeight(this);
		tokenTel = AppSettings.getTokenTel(this);
		tokenId = AppSettings.getTokenId(this);
		userId = AppSettings.getUserId(this);
		status = AppSettings.getCheckState(this);
		cardNo = AppSettings.getCardNo(this);
		cardName = AppSettings.getCardName(this);

	}

	/**
	 * Activity跳转
	 * 
	 * @param pClass不能为空
	 */
	public void openActivity(Class<?> pClass) {
		openActivity(pClass, null);
	}

	/**
	 * 需要回调的Activity跳转
	 * 
	 * @param pClass不能为空
	 */

	public void openActivityForResult(Class<?> pClass, Bundle pBundle, int requestCode) {
		Intent intent = new Intent(this, pClass);
		if (pBundle != null) {
			intent.putExtras(pBundle);
		}
		startActivityForResult(intent, requestCode);
	}

	/**
	 * Activity跳转
	 * 
	 * @param pClass不能为空
	 * @param pBundle可为空
	 */
	public void openActivity(Class<?> pClass, Bundle pBundle) {
		Intent intent = new Intent(this, pClass);
		if (pBundle != null) {
			intent.putExtras(pBundle);
		}
		startActivity(intent);
	}

	protected void openActivity(String pAction) {
		openActivity(pAction, null);
	}

	protected void openActivity(String pAction, Bundle pBundle) {
		Intent intent = new Intent(pAction);
		if (pBundle != null) {
			intent.putExtras(pBundle);
		}
		startActivity(intent);
	}

	/**
	 * Post方式向服务器请求数据
	 * 
	 * @param connectionId
	 *            请求标识ID
	 * @param params
	 *            请求参数
	 * @param listener
	 *            请求成功后的回调事件
	 */
	public void sendRequest(int connectionId, String params, HttpDataHandlerListener listener, boolean isShow) {
		// Without a network the request is not sent, no dialog appears and the listener is never
		// called; only a toast is shown.
		if (NetworkUtils.checkNetworkAvailable(this)) {
			if (isShow) {
				// The dialog is shown once even when several requests ask for it together.
				if (!mDialog.isShowing()) {
					mDialog.show();
				}
			}
			HttpUtil.getInstance().sendRequest(connectionId, UrlConstant.BATE_URL, params, replyTo(listener));
		} else {
			
			ToastUtils.show(this, "您的网络不稳定，请检查网络连接", Toast.LENGTH_LONG);
			
		}

	}

	/**
	 * Get方式向服务器请求数据
	 * 
	 * @param connectionId
	 *            请求标识ID
	 * @param request
	 *            请求参数
	 * @param listener
	 *            请求成功后的回调事件
	 */
	public void sendGetRequest(int connectionId, final HttpRequest request, HttpDataHandlerListener listener, boolean isShow) {
		if (NetworkUtils.checkNetworkAvailable(this)) {
			if (isShow) {
				if (!mDialog.isShowing()) {
					mDialog.show();
				}
			}
			HttpUtil.getInstance().sendGetRequest(connectionId, request, replyTo(listener));
		} else {
			ToastUtils.show(this, "您的网络不稳定，请检查网络连接", Toast.LENGTH_LONG);
		}
	}

	/**
	 * Hands the reply of one request to that request's own listener, also when a screen and its
	 * tabs ask at once.
	 */
	private ResultCallBack replyTo(final HttpDataHandlerListener listener) {
		return new ResultCallBack() {
			@Override
			public void onResponse(int connectionId, Object data) {
				// The listener is set when the reply is delivered, not when the request is sent,
				// so two requests in flight each reach their own listener instead of the later one
				// replacing the first.
				mlistener = listener;
				RootActivity.this.onResponse(connectionId, data);
			}

			@Override
			public void onError(int connectionId, Request request, HttpException e) {
				RootActivity.this.onError(connectionId, request, e);
			}
		};
	}

	public void dismiss(Object data) {
		if (mDialog != null && mDialog.isShowing()) {
			mDialog.dismiss();
		}
	}

	@Override
	public void onResponse(int connectionId, Object data) {
		// Any exception from the listener, including a null mlistener, is caught and printed so
		// one bad reply does not end the screen.
		try {
			dismiss(data);
			mlistener.setHandlerData(connectionId, data);
			Log.i("onResponse>>>>>>>>>>>>", String.valueOf(data));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onError(int connectedId, Request request, HttpException httpException) {
		// Errors are reported only while the dialog is showing, so a request sent with isShow
		// false fails without a message; the listener gets nothing on error.
		if (mDialog != null && mDialog.isShowing()) {
			ToastUtils.show(this, "服务器异常...");
			httpException.getMessage();
			mDialog.dismiss();
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removing the activity after super.onDestroy keeps the application's list matched to the
		// registration in onCreate.
		HDDApplication.getInstatnce().removeActivity(this);
	}
}

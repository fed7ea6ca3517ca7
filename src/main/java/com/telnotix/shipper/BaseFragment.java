/*
 * Base for fragments that load their data lazily. onAttach caches the host activity, its resources
 * and the saved login values from AppSettings. setUserVisibleHint calls the subclass's lazyLoad
 * each time the fragment becomes visible. Navigation and network requests go through the host
 * activity, which has to be a RootActivity for sendRequest to work.
 */
package com.telnotix.shipper;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.telnotix.okhttp.callback.HttpDataHandlerListener;
import com.telnotix.shipper.constants.AppSettings;

/**
 * Fragment 基类：界面可见时懒加载，请求交给所在的 RootActivity 发送
 */
public abstract class BaseFragment extends Fragment {

	protected Activity activity;
	protected Resources r;
	/** 当前是否对用户可见 */
	protected boolean isVisible;

	protected String tokenTel;
	protected String tokenId;
	protected long userId;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Kept so that subclasses and openActivity can use the activity without calling
		// getActivity. It stays set after the fragment detaches.
		this.activity = activity;
		r = activity.getResources();
		// The token and user id are read only here, at attach time. A later login change reaches a
		// fragment only when it attaches again.
		tokenTel = AppSettings.getTokenTel(activity);
		tokenId = AppSettings.getTokenId(activity);
		userId = AppSettings.getUserId(activity);
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// The framework can call this before onAttach or before the views exist. lazyLoad may
		// therefore run while activity or the views are still null, and subclasses must check for
		// that.
		isVisible = isVisibleToUser;
		if (isVisibleToUser) {
			// Runs on every change to visible, so data loads again each time the user returns to
			// the page.
			lazyLoad();
		}
	}

	protected abstract void initView();

	protected abstract void initMonitor();

	/** 可见且界面已建好时加载数据 */
	protected abstract void lazyLoad();

	public void openActivity(Class<?> pClass) {
		openActivity(pClass, null);
	}

	/**
	 * A null bundle starts the activity with no extras.
	 */
	public void openActivity(Class<?> pClass, Bundle pBundle) {
		Intent intent = new Intent(activity, pClass);
		if (pBundle != null) {
			intent.putExtras(pBundle);
		}
		startActivity(intent);
	}

	/**
	 * 由所在的 RootActivity 发送请求
	 */
	public void sendRequest(int connectionId, String params, HttpDataHandlerListener listener, boolean isShow) {
		((RootActivity) activity).sendRequest(connectionId, params, listener, isShow);
	}
}

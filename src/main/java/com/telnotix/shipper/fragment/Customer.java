/*
 * Shows the customer list on a tab of HomeActivity, loading pages through request 50001 into an
 * XListView. The view is built in onCreateView, but the first request waits for onResume, which
 * loads only while isFirstLoad is set. updateStatus lets the owner set that flag again so the next
 * resume reloads. Pull-to-refresh resets page to 1 and load-more increments it. setHandlerData
 * passes each successful page to m_updateListView, which clears the adapter only for page 1.
 * Editing a customer opens CustomEditActivity, and the list reloads from page 1 when that screen
 * returns.
 */
package com.telnotix.shipper.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telnotix.okhttp.callback.HttpDataHandlerListener;
import com.telnotix.pulltorefresh.PullToRefreshListView;
import com.telnotix.refreshlistview.xlistview.XListView;
import com.telnotix.shipper.BaseFragment;
import com.telnotix.shipper.R;
import com.telnotix.shipper.activity.CustomEditActivity;
import com.telnotix.shipper.activity.HomeActivity;
import com.telnotix.shipper.adapter.CustomerAdapter;
import com.telnotix.shipper.data.IMap;
import com.telnotix.shipper.data.IParams;
import com.telnotix.shipper.data.ParamsService;
import com.telnotix.shipper.entity.CustomerInfo;

import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONException;

/**
 * 客户fragment中的ListView，添加客户数据
 */
public class Customer extends BaseFragment implements HttpDataHandlerListener,
		XListView.IXListViewListener, CustomerAdapter.CustomerListener {

	private View root, abView;
	private PullToRefreshListView refreshListView;
	private XListView xListView;
	private CustomerAdapter adapter;
	private int status, totalpage;
	private int page = 1;
	private HomeActivity mActivity;
	protected boolean isFirstLoad, isPrepared;
	private Intent intent;
	public static String ACTION = "action", ACTION_LEDGER = "action_ledger";
	private String action;
	private TextView add;
	private CustomerInfo customerInfo;
	public void updateStatus(boolean isFirstLoad) {
		this.isFirstLoad = isFirstLoad;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		root = inflater.inflate(R.layout.fragment_customer, null);
		initView();
		initMonitor();
		isPrepared = true;
		// No request is sent here; onResume sees both flags set and loads the first page.
		isFirstLoad = true;
		return root;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		if (activity instanceof HomeActivity) {
			mActivity = (HomeActivity) activity;
			abView = mActivity.getCurrentView(2);
		}
	}

	@Override
	protected void initView() {
		xListView = (XListView) root.findViewById(R.id.xListViews);
		adapter = new CustomerAdapter(mActivity, null);
		adapter.setListener(this);
		xListView.setAdapter(adapter);
	}
	
	private void loadData() {
		sendRequest(50001, new ParamsService().s50001(tokenId, tokenTel, page), this, false);
	}

	@Override
	protected void initMonitor() {
		xListView.setPullLoadEnable(true);
		xListView.setXListViewListener(this);
		xListView.setPullRefreshEnable(true);
	}

	@Override
	public void onRefresh() {
		page = 1;
		loadData();
	}

	@Override
	public void onLoadMore() {
		// page is advanced before the response and is not rolled back if the request fails or
		// returns no rows.
		page += 1;
		loadData();
	}

	public void m_updateListView(List<CustomerInfo> list) {
		// Page 1 replaces the adapter contents; any other page appends to them.
		if (page == 1) {
			adapter.clear();
			adapter.upData(list);
		} else {
			adapter.upData(list);
		}
	}

	/**
	 * Does nothing; the first load happens in onResume.
	 */
	@Override
	public void lazyLoad() {
	}
	@Override
	public void onResume() {
		super.onResume();
		if (isPrepared && isFirstLoad) {
			isFirstLoad = false;
			loadData();
		}
	}

	@Override
	public void setHandlerData(int connectionId, Object data) throws JSONException {
		// Both loading indicators are stopped first, whatever the status or connection id.
		xListView.stopLoadMore();
		xListView.stopRefresh();
		IParams<LinkedHashMap> iParams = IMap.jieXiResponse(data.toString());
		Log.v("返回值", data.toString());
		status = IMap.getGFromResponse(iParams);
		// Responses with any status other than 1 are ignored, leaving the list as it was.
		if (status == 1) {
			switch (connectionId) {
			case 50001:
				totalpage = IMap.getUFromResponse(iParams);
				List<CustomerInfo> list = IMap.getLFromResponse(iParams, CustomerInfo.class);
				m_updateListView(list);
				break;
			}
		}
	}

	@Override
	public void customersend(View view, long id) {
	}

	@Override
	public void customeredit(CustomerInfo info) {
		Intent intent = new Intent(mActivity, CustomEditActivity.class);
		intent.putExtra("info", info);
		startActivityForResult(intent, 0x12);
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Reloads from page 1 whenever the edit screen returns, regardless of the resultCode it
		// sets.
		if (requestCode == 0x12) {
			// 再次访问网络
			page = 1;
			loadData();
		}
	}
}

/*
 * Lists redeemed items page by page in a pull-to-refresh list. onCreate, onResume and pulling down
 * all request page 1, and pulling up requests the next page. Each successful reply either replaces
 * the adapter's rows (page 1) or appends to them. After each non-401 reply, judgement turns off
 * pulling up once the last page is reached.
 */
package com.telnotix.shipper.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;
import com.telnotix.okhttp.callback.HttpDataHandlerListener;
import com.telnotix.pulltorefresh.PullToRefreshBase;
import com.telnotix.pulltorefresh.PullToRefreshListView;
import com.telnotix.shipper.BaseActivity;
import com.telnotix.shipper.R;
import com.telnotix.shipper.adapter.ExchangeAdapter;
import com.telnotix.shipper.constants.UrlConstant;
import com.telnotix.shipper.data.IParams;
import com.telnotix.shipper.data.ParamsService;
import com.telnotix.shipper.entity.CreditConsume;
import com.telnotix.shipper.utils.UMENG_API;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONException;

/** 已兑换物品 */
public class ExchangeActivity extends BaseActivity implements
		PullToRefreshBase.OnRefreshListener2<ListView>, HttpDataHandlerListener {
	private ListView lv_message;
	private PullToRefreshListView ptrListView;
	/**
	 * page is the 1-based page last requested. totalPage comes from the reply's U map and stays 0
	 * until a successful reply arrives.
	 */
	private int page = 1, totalPage;
	private ExchangeAdapter mAdapter;
	private List<CreditConsume> datas;
	private RelativeLayout rl_empty;

	@Override
	protected void onResume() {
		super.onResume();
		UMENG_API.UMENG_onResume(this, "ExchangeActivity");
		page = 1;
		initData();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentViewWithDefaultTitle(R.layout.activity_exchange);
		initData();
	}

	private void initData() {
		sendRequest(UrlConstant.exchangeIntegration, new ParamsService()
				.s40067(userId, tokenId, tokenTel, page),
				this, true);
	}

	@Override
	public void initView() {
		setTitleName("已兑换物品");
		setLeftBg(R.drawable.btn_left, "", -1);
		ptrListView = (PullToRefreshListView) findViewById(R.id.lv_message);
		ptrListView.setMode(PullToRefreshBase.Mode.BOTH);
		lv_message = ptrListView.getRefreshableView();
		rl_empty = (RelativeLayout) findViewById(R.id.rl_empty);
		datas = new ArrayList<CreditConsume>();
		mAdapter = new ExchangeAdapter(this);
		lv_message.setAdapter(mAdapter);
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		page = 1;
		initData();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// page is raised before the request, so the reply handler compares against the page that
		// was asked for.
		page++;
		initData();
	}

	public void judgement() {
		// Reaching the last page ends paging. With totalPage 3, two pull-ups bring page to 3 and
		// only pull-down remains; otherwise both directions are allowed.
		if (totalPage == page) {
			ptrListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		} else {
			ptrListView.setMode(PullToRefreshBase.Mode.BOTH);
		}
	}

	@Override
	public void setHandlerData(int connectionId, Object data)
			throws JSONException {
		// Stops the refresh indicator for every reply, including a 401.
		ptrListView.onRefreshComplete();
		IParams<LinkedHashMap> iParams = JSON.parseObject(data.toString(),
				IParams.class);
		int status = iParams.getG();
		if (status == 401) {
			showInfoDialog("#401#", getStr(R.string._401),
					getStr(R.string._401_unusual), true);
		} else {
			String jsons = JSON.toJSONString(iParams.getL());
			if (connectionId == UrlConstant.exchangeIntegration) {
				if (status == 1) {
					ptrListView.setVisibility(View.VISIBLE);
					rl_empty.setVisibility(View.GONE);
					datas = JSON.parseArray(jsons, CreditConsume.class);
					// The value goes through String.valueOf before parseInt, so it parses whether
					// it arrives as an Integer or as a String.
					totalPage = Integer.parseInt(String.valueOf(iParams.getU()
							.get("totalPage")));
					if (page == 1) {
						mAdapter.clearListView();
						mAdapter.upateList(datas);
					} else {
						mAdapter.upateList(datas);
					}
				} else {
					// Any status other than 1 hides the list and shows the empty view, whatever
					// page was requested.
					ptrListView.setVisibility(View.GONE);
					rl_empty.setVisibility(View.VISIBLE);
				}
			}
			judgement();
		}
	}

	@Override
	protected void initMonitor() {
		ptrListView.setOnRefreshListener(this);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		UMENG_API.UMENG_onPause(this, "ExchangeActivity");
	}
}

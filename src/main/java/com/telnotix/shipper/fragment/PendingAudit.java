/*
 * Shows a paged, pull-to-refresh list of ProduceVO rows loaded through connection 40053, and opens
 * SupplyDetailsActivity for a tapped row. lazyLoad fetches page 1 once the view is prepared and
 * visible and isFirstLoad is true; updateStatus can set that flag again. A refresh resets page to
 * 1, and load more advances it as long as it does not pass totalpage. setHandlerData stops both
 * indicators, then on status 1 clears the adapter for page 1 and adds the rows, or on status 4
 * shows the empty view.
 */
package com.telnotix.shipper.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telnotix.okhttp.callback.HttpDataHandlerListener;
import com.telnotix.refreshlistview.xlistview.XListView;
import com.telnotix.shipper.BaseFragment;
import com.telnotix.shipper.R;
import com.telnotix.shipper.activity.SupplyDetailsActivity;
import com.telnotix.shipper.adapter.SupplyAdapter_dsh;
import com.telnotix.shipper.adapter.SupplyAdapter_dsh.CityListener;
import com.telnotix.shipper.data.IMap;
import com.telnotix.shipper.data.IParams;
import com.telnotix.shipper.data.ParamsService;
import com.telnotix.shipper.entity.ProduceVO;

import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONException;

public class PendingAudit extends BaseFragment implements
		HttpDataHandlerListener, CityListener,
		XListView.IXListViewListener {

	private View root;

	protected boolean isPrepared; // 判断当前布局是否准备就绪
	protected boolean isFirstLoad; // 判断页面数据是否已经加载过了

	private XListView xListView;
	private RelativeLayout rl_null;
	private TextView tv_null;
	private int page=1;
	/**
	 * Stays 0 until the first successful response, so load more before that sends nothing.
	 */
	private int totalpage=0;
	private SupplyAdapter_dsh adapter;
	private List<ProduceVO> datas_supply;

	/**
	 * Passing true lets the next lazyLoad() fetch again, from page 1.
	 */
	public void updateStatus(boolean isFirstLoad){
		this.isFirstLoad=isFirstLoad;
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		root = inflater.inflate(R.layout.fragment_pending_audit, null);
		initView();
		initMonitor();
		isPrepared = true;
		isFirstLoad = true;
		lazyLoad();
		return root;
	}

	/**
	 * Message 1 stops both list indicators; message 2 does nothing.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				xListView.stopRefresh();
				xListView.stopLoadMore();
				break;
			case 2:
				break;
			}
		};
	};

	private void loadSupply(){
		// The parameters come from s10004, but the request is sent as 40053, the id that
		// setHandlerData matches.
		this.sendRequest(40053, new ParamsService().s10004(tokenId, tokenTel,page,"1"), this, true);
	}
	@Override
	public void lazyLoad() {
		if (!isPrepared || !isVisible || !isFirstLoad) {
			return;
		}
		isFirstLoad = false;
		page = 1;
		loadSupply();
	}

	@Override
	protected void initView() {
		xListView = (XListView) root.findViewById(R.id.xListView);
		rl_null = (RelativeLayout) root.findViewById(R.id.rl_null);
		tv_null = (TextView) root.findViewById(R.id.tv_null);
		adapter = new SupplyAdapter_dsh(this.activity);
		adapter.setDshListener(this);
		xListView.setAdapter(adapter);
	}

	@Override
	protected void initMonitor() {
		xListView.setPullLoadEnable(true);
		xListView.setXListViewListener(this);
		xListView.setPullRefreshEnable(true);
	}

	@Override
	public void setHandlerData(int connectionId, Object data) throws JSONException {
		// Both indicators stop on every response, whatever its status.
		xListView.stopLoadMore();
		xListView.stopRefresh();
		IParams<LinkedHashMap> iParams = IMap.jieXiResponse(data.toString());
		int status = IMap.getGFromResponse(iParams);
		if (connectionId == 40053) {
			if (status == 1) {
				totalpage = IMap.getUFromResponse(iParams);
				datas_supply = IMap.getLFromResponse(iParams, ProduceVO.class);
				if (page == 1) {
					adapter.clearListView();
				}
				adapter.updateList(datas_supply);
				adapter.notifyDataSetChanged();
			} else if (status == 4) {
				if (page == 1) {
					adapter.clearListView();
					adapter.notifyDataSetChanged();
				}
				tv_null.setText("当前没有发货中货源");
				// Status 4 sets the empty view on any page, but clears the adapter only on page 1.
				xListView.setEmptyView(rl_null);
			}
		}
	}

	@Override
	public void onCheckedChange(String status, ProduceVO info) {
		Intent it = new Intent(this.activity, SupplyDetailsActivity.class);
		it.putExtra("EQ_id", info.getId());
		// Sends the row id and a "dd" flag set to true.
		it.putExtra("dd", true);
		this.activity.startActivity(it);
	}
	@Override
	public void onRefresh() {
			page = 1;
			loadSupply();
	}

	@Override
	public void onLoadMore() {
			// For example, with totalpage 3 and page 3, page becomes 4, which is past 3, so no
			// request is sent. The page stays at 4 until a refresh resets it.
			page += 1;
			// Past the last page load-more only stops the indicators and sends no request.
			if (page > totalpage) {
				mHandler.sendEmptyMessage(1);
			} else {
				loadSupply();
			}
	}
}

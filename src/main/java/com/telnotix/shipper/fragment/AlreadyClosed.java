/*
 * Fragment listing closed supply items from request 40053 in a pull-to-refresh list. lazyLoad
 * fetches page 1 once the fragment is built and visible, onRefresh restarts at page 1, and
 * onLoadMore advances until the reply's total page count is passed. Status 1 replies replace or
 * append rows, and status 4 shows an empty view.
 */
package com.telnotix.shipper.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telnotix.okhttp.callback.HttpDataHandlerListener;
import com.telnotix.refreshlistview.xlistview.XListView;
import com.telnotix.shipper.BaseFragment;
import com.telnotix.shipper.R;
import com.telnotix.shipper.activity.SupplyDetailsActivity;
import com.telnotix.shipper.adapter.SupplyAdapter_ygb;
import com.telnotix.shipper.adapter.SupplyAdapter_ygb.CitySupplyListener_ygb;
import com.telnotix.shipper.data.IMap;
import com.telnotix.shipper.data.IParams;
import com.telnotix.shipper.data.ParamsService;
import com.telnotix.shipper.entity.ProduceVO;

import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONException;

public class AlreadyClosed extends BaseFragment implements HttpDataHandlerListener, CitySupplyListener_ygb, XListView.IXListViewListener{
	private View root;
	private SupplyAdapter_ygb adapter;
	private XListView xListView;
	private RelativeLayout rl_null;
	protected boolean isPrepared;
	protected boolean isFirstLoad;
	/**
	 * page is 1-based; totalpage comes from the reply's U field and stays 0 until the first
	 * success, so load-more before that only stops the spinners.
	 */
	private int page = 1;
	private int totalpage = 0;
	private TextView tv_null;
	private List<ProduceVO> datas_supply;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		root = inflater.inflate(R.layout.fragment_pending_audit, null);
		initView();
		initMonitor();
		isPrepared = true;
		isFirstLoad = true;
		lazyLoad();
		return root;
	}
	
	/**
	 * Lets outside code re-arm the flag so the next lazyLoad fetches again from page 1.
	 */
	public void updateStatus(boolean isFirstLoad){
		this.isFirstLoad = isFirstLoad;
		
	}
	
	private void loadSupply(){
		sendRequest(40053, new ParamsService().s10004(tokenId, tokenTel, page, "3"), this,true);
	}

	@Override
	public void lazyLoad() {
		// The load runs only once the view exists, the fragment is visible and the flag is armed.
		// It disarms itself to avoid repeat requests, and always restarts from page 1.
		if (!isPrepared || !isVisible|| !isFirstLoad) {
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
		adapter = new SupplyAdapter_ygb(activity);
		adapter.setSupplyListener(this);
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
		// Both spinners are stopped first, whatever the connection or status.
		xListView.stopLoadMore();
		xListView.stopRefresh();
		IParams<LinkedHashMap> iParams = IMap.jieXiResponse(data.toString());
		int status = IMap.getGFromResponse(iParams);
		if(connectionId == 40053){
			if(status == 1){
				totalpage = IMap.getUFromResponse(iParams);
				datas_supply = IMap.getLFromResponse(iParams, ProduceVO.class);
				// A page-1 reply clears old rows first; later pages append to them.
				if(page == 1){
					adapter.clearListView();
				}
				adapter.updateList(datas_supply);
			}else if(status == 4){
				// On status 4 the rows are cleared only for page 1; the empty view appears only
				// while the adapter holds no rows.
				if(page == 1){
					adapter.clearListView();
					adapter.notifyDataSetChanged();
				}
				tv_null.setText("当前关闭的货源");
				xListView.setEmptyView(rl_null);
			}
		}
		
	}

	@Override
	public void send(View view, final long id) {
		view.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(activity, SupplyDetailsActivity.class);
				intent.putExtra("EQ_id", id);
				activity.startActivity(intent);
			}
		});
	}

	@Override
	public void onRefresh() {
		page = 1;
		loadSupply();
	}

	@Override
	public void onLoadMore() {
		page++;
		// E.g. with totalpage 3 and page 3, load-more makes page 4 and sends no request, only a
		// message that stops the spinners.
		if(page > totalpage){
			mHandler.sendEmptyMessage(1);
		}else {
			loadSupply();
		}
	}
	/**
	 * Created on the thread that builds the fragment, so its messages run later on that thread's
	 * looper instead of inside the XListView callback.
	 */
	private Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				xListView.stopRefresh();
				xListView.stopLoadMore();
				break;

			default:
				break;
			}
		};
	};

}

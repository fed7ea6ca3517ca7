/*
 * Shows coal prices in an expandable list filtered by one of four county tabs. On the first
 * visible load it requests dictionary entries under parent id 30000 (request 90009) and stores
 * each entry's source as a county id. It then posts message 17 to mHandler, which requests prices
 * (40066) for the checked tab; switching tabs or pulling to refresh requests them again.
 * setHandlerData routes both replies by connection id, feeding prices to PriceCoalExpandAdapter or
 * showing the empty view. countyIds and the adapter are created in lazyLoad and read by the
 * request and response code.
 */
package com.telnotix.shipper.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;
import com.google.common.collect.Lists;
import com.telnotix.okhttp.callback.HttpDataHandlerListener;
import com.telnotix.pulltorefresh.PullToRefreshLayout;
import com.telnotix.shipper.BaseFragment;
import com.telnotix.shipper.R;
import com.telnotix.shipper.adapter.PriceCoalExpandAdapter;
import com.telnotix.shipper.constants.AppSettings;
import com.telnotix.shipper.data.IParams;
import com.telnotix.shipper.data.ParamsService;
import com.telnotix.shipper.entity.CoalPriceVO;
import com.telnotix.shipper.entity.Dictionary;
import com.telnotix.shipper.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

public class AccordingCoalMine extends BaseFragment implements PullToRefreshLayout.OnRefreshListener,HttpDataHandlerListener{

	private ExpandableListView mExpandListView;
	private PullToRefreshLayout pullToRefreshLayout;
	
	private RelativeLayout iv_empty;
	private View root;
	private Activity mActivity;
	private LayoutInflater mInflater;
	private PriceCoalExpandAdapter adapter;
	private List<CoalPriceVO> cpVOs;
	private int page = 1;
	
	private RadioGroup rg_head;
	private RadioButton rb_yy,rb_sm,rb_fg,rb_hs;
	private ArrayList<RadioButton> rbs;
	private boolean isSwitch = true;
	
    /**
     * Message 17 is posted once county ids are stored; handling it starts the price request with
     * isShow true.
     */
    private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 17:
				loadCoalPriceData(true);
				break;
			default:
				break;
			}
		}
    };
	
	
	private long countyId;
	private ArrayList<Long> countyIds;
	
	protected boolean isPrepared;
	protected boolean isFirstLoad;

	@Override
	protected void lazyLoad() {
		// Runs only when the view is built, the fragment is visible and no load has run yet.
		if (!isPrepared || !isVisible || !isFirstLoad) {
			return;
		}
		isFirstLoad = false;
		loadCoalInAddressData();
		// Created here rather than in initView, so they exist only after the first visible load.
		countyIds = new ArrayList<Long>();
		cpVOs = new ArrayList<CoalPriceVO>();
		adapter = new PriceCoalExpandAdapter(mActivity, mExpandListView);
		mExpandListView.setAdapter(adapter);
	}
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mInflater = inflater;
		root = inflater.inflate(R.layout.fragment_according_coalmine, null);
		
		initView();
		initMonitor();
		
		isPrepared = true;
		isFirstLoad = true;
		lazyLoad();
		return root;
	}
	
	@Override
	public void onResume() {
		super.onResume();
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Kept as the context for token lookups, requests and the adapter.
		mActivity = activity;
	}
	
	/**
	 * Message 0 stops the pull-to-refresh indicator; both pull actions post it.
	 */
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				pullToRefreshLayout.refreshFinish(0);
				break;
			}
		};
	};
	
	@Override
	protected void initView() {
		rg_head=(RadioGroup) root.findViewById(R.id.rg_head);
		rb_yy=(RadioButton) root.findViewById(R.id.rb_yy);
		rb_sm=(RadioButton) root.findViewById(R.id.rb_sm);
		rb_fg=(RadioButton) root.findViewById(R.id.rb_fg);
		rb_hs=(RadioButton) root.findViewById(R.id.rb_hs);
		iv_empty=(RelativeLayout) root.findViewById(R.id.iv_empty);
		
		rbs=new ArrayList<RadioButton>();
		addRBs(rb_yy,rb_sm,rb_fg,rb_hs);
		// Checked before initMonitor attaches the tab listener, so no request fires here.
		// updateColor is called directly to paint the first tab.
		rb_yy.setChecked(true);
		updateColor(R.id.rb_yy);
		
		pullToRefreshLayout = (PullToRefreshLayout) root.findViewById(R.id.refresh_view);
		mExpandListView = (ExpandableListView) root.findViewById(R.id.pe_listView);

		pullToRefreshLayout.setOnRefreshListener(this);
		// 用以去除提示
		mExpandListView.setGroupIndicator(null);
	}
	
	private void updateGroup() {
		for (int i = 0; i < mExpandListView.getCount(); i++) {
			if (mExpandListView.isGroupExpanded(i)) {
				mExpandListView.collapseGroup(i);
				mExpandListView.expandGroup(i);
			} else {
				mExpandListView.expandGroup(i);
			}
		}
	}
	
	private void addRBs(RadioButton ...hrbs){
		for (int i = 0; i < hrbs.length; i++) {
			rbs.add(hrbs[i]);
		}
	}
	
	@Override
	protected void initMonitor() {
		mExpandListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
			@Override
			public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
				// Returning true consumes group clicks, so tapping a header neither collapses nor
				// expands it.
				return true;
			}
		});
		rg_head.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				isSwitch = false;
				updateColor(checkedId);
				// Each tab change reloads prices with isShow true.
				loadCoalPriceData(true);
			}
		});
	}
	
	/**
	 * Paints the checked tab white and every other tab coal_color, matching by view id.
	 */
	private void updateColor(int checkId){
		for (int i = 0; i < rbs.size(); i++) {
			if(checkId == rbs.get(i).getId()){
				rbs.get(i).setTextColor(r.getColor(R.color.white));
			}else{
				rbs.get(i).setTextColor(r.getColor(R.color.coal_color));
			}
		}
	}
	
	/**
	 * Builds a one-element filter list for the checked tab. Example: rb_sm checked and countyIds
	 * containing 610821 gives [{EQ_countyId=610821}].
	 */
	private void loadCoalPriceData(boolean isShow) {
		Map<String,Object> ps = new HashMap<String,Object>();
		if(rb_yy.isChecked()){
			// If the tab's county id is absent from countyIds, ps stays empty and the request
			// carries no county filter.
			if(countyIds.contains(610802L)){
				ps.put("EQ_countyId", 610802L);
			}
		}else if(rb_sm.isChecked()){
			if(countyIds.contains(610821L)){
				ps.put("EQ_countyId", 610821L);
			}
		}else if(rb_fg.isChecked()){
			if(countyIds.contains(610822L)){
				ps.put("EQ_countyId", 610822L);
			}
		}else if(rb_hs.isChecked()){
			if(countyIds.contains(610823L)){
				ps.put("EQ_countyId", 610823L);
			}
		}
		List<Map<String, Object>> paras = Lists.newArrayList();
		paras.add(ps);
		
		sendRequest(40066, new ParamsService().s400661(
				AppSettings.getTokenId(mActivity), 
				AppSettings.getTokenTel(mActivity), 
				paras), this, isShow);
	}
	private void loadCoalInAddressData() {
		ArrayList<Integer> parentIds = new ArrayList<Integer>();
		parentIds.add(30000);
		sendRequest(90009, new ParamsService().s90009(
				AppSettings.getTokenId(mActivity), 
				AppSettings.getTokenTel(mActivity), 
				parentIds), this, false);
	}
	
	/**
	 * Each source is parsed as a long, and Long.parseLong throws NumberFormatException on
	 * non-numeric text. Ids are appended without de-duplication.
	 */
	private void toCityId(List<Dictionary> list) {
		for (int i = 0; i < list.size(); i++) {
			long source = Long.parseLong(list.get(i).getSource());
			countyIds.add(source);
		}
	}
	
	@Override
	public void setHandlerData(int connectionId, Object data) throws JSONException {
		// Parsed before the connection id is checked, so both replies must have the IParams shape.
		IParams<LinkedHashMap> iParams = JSON.parseObject(data.toString(), IParams.class);
		int g = iParams.getG();
		String result = JSON.toJSONString(iParams.getL());
		if(connectionId == 40066) {
			if(g == 1){
				List<CoalPriceVO> list = JSON.parseArray(result, CoalPriceVO.class);
				adapter.update_data(list);
				adapter.notifyDataSetInvalidated();
				pullToRefreshLayout.setVisibility(View.VISIBLE);
				iv_empty.setVisibility(View.GONE);
			}else{
				iv_empty.setVisibility(View.VISIBLE);
				pullToRefreshLayout.setVisibility(View.GONE);
				adapter.clear_data();
				adapter.notifyDataSetInvalidated();
			}
		}else if (connectionId == 90009) {
			if (g == 1) {
				List<Dictionary> list = JSON.parseArray(result, Dictionary.class);
				toCityId(list);
				// Only a reply with g == 1 triggers the price load.
				mHandler.sendEmptyMessage(17);
			}
		}
	}
	
	@Override
	public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
		loadCoalPriceData(false);
		handler.sendEmptyMessage(0);
	}

	@Override
	public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
		handler.sendEmptyMessage(0);
		ToastUtils.show(mActivity, "没有更多数据");
	}

}

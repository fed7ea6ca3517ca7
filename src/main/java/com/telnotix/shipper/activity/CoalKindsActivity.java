/*
 * Shows coal prices grouped in an expandable list, using filter parameters that the launching
 * intent passes as "paras". initView sets up the list with pull-to-refresh disabled and sends
 * request 40066 once. setHandlerData replaces the whole data set, expands every group and switches
 * between the list layout and the empty view. Group clicks are consumed, so the user cannot
 * collapse a group, and both refresh callbacks only end the refresh.
 */
package com.telnotix.shipper.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;
import com.google.common.collect.Lists;
import com.telnotix.okhttp.callback.HttpDataHandlerListener;
import com.telnotix.pulltorefresh.PullToRefreshBase;
import com.telnotix.pulltorefresh.PullToRefreshExpandableListView;
import com.telnotix.shipper.BaseActivity;
import com.telnotix.shipper.R;
import com.telnotix.shipper.adapter.PriceCoalExpandAdapter;
import com.telnotix.shipper.constants.AppSettings;
import com.telnotix.shipper.data.IParams;
import com.telnotix.shipper.data.ParamsService;
import com.telnotix.shipper.entity.CoalPriceVO;

import java.util.List;
import java.util.Map;

import org.json.JSONException;

/**
 * 按煤种查询界面
 *
 */
public class CoalKindsActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2<ExpandableListView>,HttpDataHandlerListener{
    private PullToRefreshExpandableListView pullToExpandListView;
    private ExpandableListView mExpandListView;
    private PriceCoalExpandAdapter pcrAdapter;
	private RelativeLayout iv_empty;
	private LinearLayout ll_has;
	private List<CoalPriceVO> cpVOs;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewWithDefaultTitle(R.layout.activity_according_coalkinds);
    }
    
	@Override
	protected void initView() {
        setTitleName("查煤价-按煤种");
        setLeftBg(R.drawable.btn_left,"",-1);
		pullToExpandListView = (PullToRefreshExpandableListView) findViewById(R.id.pe_listView);
		pullToExpandListView.setOnRefreshListener(this);
		// Pull gestures are disabled, so the two refresh callbacks below only stop the indicator
		// if they are ever called.
		pullToExpandListView.setMode(PullToRefreshBase.Mode.DISABLED);
		mExpandListView = pullToExpandListView.getRefreshableView();
		// With no indicator, no arrows are drawn; this fits groups that always stay expanded.
		mExpandListView.setGroupIndicator(null);// 隐藏指示器
		ll_has = (LinearLayout) findViewById(R.id.ll_has);
		iv_empty = (RelativeLayout) findViewById(R.id.iv_empty);
		cpVOs = Lists.newArrayList();
		pcrAdapter = new PriceCoalExpandAdapter(this, mExpandListView);
		mExpandListView.setAdapter(pcrAdapter);
		loadCoalPriceData(true);
	}
	/** 加载煤价数据 **/
	private void loadCoalPriceData(boolean isShow) {
		/** 接收传过来的Intent **/
		Intent intent = getIntent();
		// Without "paras" no request is sent, and this class changes neither the list nor the
		// empty view.
		if(intent.hasExtra("paras")){
			// The extra must be a serializable list of maps; the cast is unchecked.
			List<Map<String, Object>> paras = (List<Map<String, Object>>) intent.getSerializableExtra("paras");
			sendRequest(40066, new ParamsService().s400662(AppSettings.getTokenId(this), AppSettings.getTokenTel(this), paras), this, isShow);
		}
	}
	/*
	 * 展开全部分组
	 */
	private void updateGroup(int totalCount) {
		// Expands groups 0 to totalCount-1, and does nothing when the count is 0. It is called
		// after update_data, so the count reflects the new data.
		for (int i = 0; i < totalCount; i++) {
			mExpandListView.expandGroup(i);
		}
	}
    @Override
    protected void initMonitor() {
         //重写该方法屏蔽一级列表的点击事件
         mExpandListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
             @Override
             public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                 // Returning true consumes the click, so the list's default expand and collapse
                 // never runs.
                 return true;
             }
         });
    }

	@Override
	public void setHandlerData(int connectionId, Object data)
			throws JSONException {
		IParams<CoalPriceVO> datas = JSON.parseObject(data.toString(), IParams.class);
		int status = datas.getG();
		if(status==401){
			// A 401 is handled before the connection id is checked.
			showInfoDialog("#401#", getStr(R.string._401), getStr(R.string._401_unusual), true);
		}else if(connectionId==40066){
			if(status==1){
				List<CoalPriceVO> list = JSON.parseArray(JSON.toJSONString(datas.getL()),CoalPriceVO.class);
				// Clearing and then adding makes each reply replace the data instead of appending
				// to it; the adapter is given the same cpVOs list object.
				cpVOs.clear();
				cpVOs.addAll(list);
				pcrAdapter.update_data(cpVOs);
				updateGroup(pcrAdapter.getGroupCount());
				pcrAdapter.notifyDataSetChanged();
				iv_empty.setVisibility(View.GONE);
				ll_has.setVisibility(View.VISIBLE);
			}else{
				// Any status other than 1 shows the empty view, even if data was loaded earlier.
				iv_empty.setVisibility(View.VISIBLE);
				ll_has.setVisibility(View.GONE);
			}
		}
	}
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ExpandableListView> refreshView) {
		refreshView.onRefreshComplete();
	}
	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ExpandableListView> refreshView) {
		refreshView.onRefreshComplete();
	}
}

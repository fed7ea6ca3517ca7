/*
 * Two-pane picker that walks province, city, county and station and returns the chosen station to
 * the caller. Provinces load into the left list. A province tap fills the right grid with cities,
 * and a city tap replaces the left list with counties. A county tap fills the grid with stations,
 * and a station tap puts its joined name and id into the starting intent and finishes. Every reply
 * arrives in setHandlerData and is routed by connection id. The isSheng flag tells both tap
 * handlers which level each pane holds.
 */
package com.telnotix.shipper.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telnotix.okhttp.callback.HttpDataHandlerListener;
import com.telnotix.shipper.BaseActivity;
import com.telnotix.shipper.R;
import com.telnotix.shipper.adapter.XZMuDiDileftAdapter;
import com.telnotix.shipper.adapter.XZMuDiDirightAdapter;
import com.telnotix.shipper.data.IMap;
import com.telnotix.shipper.data.IParams;
import com.telnotix.shipper.data.ParamsService;
import com.telnotix.shipper.entity.AddressInfo;
import com.telnotix.shipper.utils.ToastUtils;
import com.telnotix.shipper.utils.UMENG_API;

import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONException;

@SuppressWarnings("rawtypes")
public class XZMuDiDiActivity extends BaseActivity implements HttpDataHandlerListener,XZMuDiDirightAdapter.RightChose {

	/**
	 * Latest list for each level (provinces, cities, counties, stations), replaced whenever that
	 * level's reply arrives.
	 */
	private List<AddressInfo> datas_sheng;
	private List<AddressInfo> datas_shi;
	private List<AddressInfo> datas_quxian;
	private List<AddressInfo> datas_zhandian;
	
	/**
	 * Left list shows provinces, then counties once a city is picked; the right grid shows cities,
	 * then stations.
	 */
	private ListView lv_zxmudidi_left;//左边选择省市区
	private GridView gv_xzmudidi_right;//右边选择市地区
	
	private RelativeLayout rl_xzmudidi_xiankuangtop;//隐藏条
	private TextView tv_rl_xzmudidi_xiankuangtop_sheng;
	private TextView tv_rl_xzmudidi_xiankuangtop__shi;
	private XZMuDiDileftAdapter adapter_left;
	private XZMuDiDirightAdapter adapter_right;
	private int g;
	/**
	 * The starting intent, reused to carry the picked place back through setResult.
	 */
	private Intent intent;
	/**
	 * 1 picks a departure and 2 a destination; it also selects the flag sent with every region and
	 * station query.
	 */
	private int type;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentViewWithDefaultTitle(R.layout.activity_mudidi);
		intent = getIntent();
		type = intent.getIntExtra("type", 0);
		if(type==1){
			setTitleName("选择出发地");
		}else if(type==2){
			setTitleName("选择目的地");
		}
		setLeftBg(R.drawable.btn_left, "", -1);
		// Requests the provinces; the reply fills the left list in setHandlerData.
		getShengDatas();
	}

	@Override
	protected void initView() {
		lv_zxmudidi_left = (ListView)findViewById(R.id.lv_zxmudidi_left);
		gv_xzmudidi_right = (GridView)findViewById(R.id.gv_xzmudidi_right);
	    rl_xzmudidi_xiankuangtop = (RelativeLayout)findViewById(R.id.rl_xzmudidi_xiankuangtop);
	    tv_rl_xzmudidi_xiankuangtop_sheng = (TextView)findViewById(R.id.tv_rl_xzmudidi_xiankuangtop_sheng);
	    tv_rl_xzmudidi_xiankuangtop__shi = (TextView)findViewById(R.id.tv_rl_xzmudidi_xiankuangtop__shi);
       adapter_left = new XZMuDiDileftAdapter(this, null,true);
       lv_zxmudidi_left.setAdapter(adapter_left);
		adapter_right = new XZMuDiDirightAdapter(this, null);
		gv_xzmudidi_right.setAdapter(adapter_right);
	}

	@Override
	protected void initMonitor() {
		adapter_left.setTransView(new XZMuDiDileftAdapter.TransView() {
			@Override
			public void transView(AddressInfo info,int position,boolean isSheng) {
				XZMuDiDiActivity.this.isSheng = isSheng;
				// A province tap starts a new walk, loading its cities into a two-column grid. A
				// county tap loads its stations into one column, using the province and city ids
				// stored earlier.
				if(isSheng){
					sheng = info.getName();
					shengId = info.getId();
					getShiDatas(shengId);//以后可以封装在一个请求响应中
					gv_xzmudidi_right.setNumColumns(2);
				}else {
					quxianId = info.getId();
					quxian = info.getName();
					gv_xzmudidi_right.setNumColumns(1);
                	getZhanDianDatas(shengId,shiId,quxianId);//以后可以封装在一个请求响应中
				}
				// Marks the tapped row in the left list.
				adapter_left.changeState(position);
			}
		});
		
       
		adapter_right.RightChose(new XZMuDiDirightAdapter.RightChose() {
			
			@Override
			public void rightchose(AddressInfo info) {
				// Empties the grid so the previous level's entries are gone while the next request
				// is pending.
				adapter_right.clearListView();
				tv_rl_xzmudidi_xiankuangtop_sheng.setText(sheng);
				tv_rl_xzmudidi_xiankuangtop__shi.setText(info.getName());
				rl_xzmudidi_xiankuangtop.setVisibility(View.VISIBLE);
				// While isSheng is still true the grid held cities, so the city is stored and its
				// counties are loaded into the left list. Otherwise the grid held stations and the
				// pick is complete.
				if(isSheng){//市
					shiId = info.getId();
					shi = info.getName();
					getQuXianDatas(shiId);
				}else {
					// Joins the four names without separators: province A, city B, county C and
					// station D give "ABCD". The id is the station's own.
					intent.putExtra("didian", sheng+shi+quxian+info.getName());
					intent.putExtra("didianId", info.getId());
					// Types 1 and 2 set the same result; for any other type none is set before
					// finishing.
					if(type==1){
						setResult(RESULT_OK, intent);
					}else if(type==2){
						setResult(RESULT_OK, intent);
					}
					finish();
				}
				
			}
		});
		
	}



	@Override
	public void rightchose(AddressInfo info) {
		
	}
	private void getShengDatas() {
		if(type==1){
			// type 1 sends 1 as the last argument and every other type sends 0. The third argument
			// is 1 here, 2 for cities and 3 for counties.
			sendRequest(900060,new ParamsService().s90006(tokenId, tokenTel,1,1),this,true);
		}else {
			sendRequest(900060,new ParamsService().s90006(tokenId, tokenTel,1,0),this,true);
		}
	}
	private void getShiDatas(Long EQ_parentId) {
		if(type==1){
			sendRequest(900061,new ParamsService().s90006(tokenId, tokenTel,2,EQ_parentId,1),this,true);
		}else {
			sendRequest(900061,new ParamsService().s90006(tokenId, tokenTel,2,EQ_parentId,0),this,true);
		}
	}
	private void getQuXianDatas(Long EQ_parentId) {
		if(type==1){
			sendRequest(900062,new ParamsService().s90006(tokenId, tokenTel,3,EQ_parentId,1),this,true);
		}else {
			sendRequest(900062,new ParamsService().s90006(tokenId, tokenTel,3,EQ_parentId,0),this,true);
		}
	}
	private void getZhanDianDatas(Long EQ_provinceId,Long EQ_cityId,Long EQ_countyId) {
		if(type==1){
			// Station query: type 1 sends "1", any other type "2".
			sendRequest(90013,new ParamsService().s90013(tokenId, tokenTel,EQ_provinceId, EQ_cityId, EQ_countyId, "1"),this,true);
		}else {
			sendRequest(90013,new ParamsService().s90013(tokenId, tokenTel,EQ_provinceId, EQ_cityId, EQ_countyId, "2"),this,true);
		}
	}
	@SuppressWarnings("unchecked")
	@Override
	public void setHandlerData(int connectionId, Object data) throws JSONException {
		IParams<LinkedHashMap> iParams = IMap.jieXiResponse(data.toString());
		// A g of 401 opens the session dialog and a g of 2 shows a toast; in both cases no list
		// changes.
		g = IMap.getGFromResponse(iParams);
		if(g==401){
			showInfoDialog("#401#",getStr(R.string._401),getStr(R.string._401_unusual),true);
			return;
		}
		if(g==2){
			ToastUtils.show(this, getStr(R.string._2));
			return;
		}
		// Counties replace the left list with isSheng false, so its next tap loads stations
		// instead of cities.
		if(connectionId==900060){//省
			datas_sheng = IMap.getLFromResponse(iParams, AddressInfo.class);
			adapter_left.update_list(datas_sheng,isSheng);
		}else if(connectionId==900061){//市
			datas_shi = IMap.getLFromResponse(iParams, AddressInfo.class);
			adapter_right.update_list(datas_shi);
		}else if(connectionId==900062){//区县
			datas_quxian= IMap.getLFromResponse(iParams, AddressInfo.class);
			adapter_left.clearListView();
			adapter_left.update_list(datas_quxian,false);
		}else if(connectionId==90013){//站点
			datas_zhandian= IMap.getLFromResponse(iParams, AddressInfo.class);
			adapter_right.update_list(datas_zhandian);
		}
			
		
	}
	
	/**
	 * True while the left list holds provinces. The left-list callback sets it, and the grid
	 * handler reads it to decide what a pick means.
	 */
	private boolean isSheng = true;//是否是省产生的事件
	/**
	 * Names and ids of the current pick, filled level by level and read when a station is chosen.
	 */
	private String sheng;
	private String shi;
	private String quxian;
	private Long shengId;
	private Long shiId;
	private Long quxianId;
	@Override
	protected void onPause() {
		super.onPause();
		UMENG_API.UMENG_onPause(this, "XZMuDiDiActivity");
	}

	@Override
	protected void onResume() {
		super.onResume();
		UMENG_API.UMENG_onResume(this, "XZMuDiDiActivity");
	}


}

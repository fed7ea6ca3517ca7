/*
 * Three-column picker that goes from province to city to district. initView reads the title and
 * requestCode, binds three lists and calls initData, which makes one adapter per column and
 * requests the provinces. Tapping a province clears both lower columns and requests its cities,
 * and tapping a city requests its districts. Tapping a district returns its id and name as the
 * result and finishes. setHandlerData sends each reply to its column by connection id.
 */
package com.telnotix.shipper.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.telnotix.okhttp.callback.HttpDataHandlerListener;
import com.telnotix.shipper.BaseActivity;
import com.telnotix.shipper.R;
import com.telnotix.shipper.adapter.CitySelectedAdapter;
import com.telnotix.shipper.data.IParams;
import com.telnotix.shipper.data.ParamsService;
import com.telnotix.shipper.entity.AddressInfo;
import com.telnotix.shipper.utils.UMENG_API;

import java.util.List;

import org.json.JSONException;

public class CitySeclectActivity extends BaseActivity implements HttpDataHandlerListener{
	private ListView lv_left,gv_middle,gv_right;//省，市，县
	private View left_line,middle_line;
	private CitySelectedAdapter adapter_left,adapter_middle,adapter_right;
	private List<AddressInfo> datas_sheng,datas_shi,datas_quxian;
	/**
	 * isSheng stays true in this class and is passed only for the province column; the other two
	 * columns always get false.
	 */
	private boolean isSheng = true;
	/**
	 * Comes from the launching intent (default 0) and is passed unchanged into every s90006
	 * request.
	 */
	private int requestCode;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentViewWithDefaultTitle(R.layout.activity_city_seclected);
	}

	private void initData() {
		adapter_left = new CitySelectedAdapter(this, true);
		lv_left.setAdapter(adapter_left);
		adapter_middle = new CitySelectedAdapter(this, true);
		gv_middle.setAdapter(adapter_middle);
		adapter_right = new CitySelectedAdapter(this, true);
		gv_right.setAdapter(adapter_right);
		getProvences();//获取省
	}
	
	/** 首先获取省级列表  (Mark==1)**/
	private void getProvences() {
		// All three requests use s90006 with mark 1, 2 or 3. The separate connection ids 900060,
		// 900061 and 900062 are what let setHandlerData tell the replies apart.
		sendRequest(900060, new ParamsService().s90006(tokenId, tokenTel, 1,requestCode), this, true);
	}
	/** 根据上级Id(provenceId)获取市级列表 (Mark==2)**/
	private void getCitys(Long EQ_parentId){
		sendRequest(900061, new ParamsService().s90006(tokenId, tokenTel, 2, EQ_parentId,requestCode), this, true);
	}
	/** 根据上级Id(cityId)获取县级列表 (Mark==3)**/
	private void getDirects(Long EQ_parentId){
		sendRequest(900062, new ParamsService().s90006(tokenId, tokenTel, 3, EQ_parentId,requestCode), this, true);
	}
	
	@Override
	protected void initMonitor() {
		// These adapters are created in initData, so initView must have run before this method.
		adapter_left.setTransView(new CitySelectedAdapter.TransView() {
			
			@Override
			public void transView(AddressInfo item, int position,boolean flag) {
				// Both lower columns are emptied first, so a previous province's cities and
				// districts do not stay on screen while the new city list loads.
				adapter_middle.clearListView();
				adapter_right.clearListView();
				getCitys(item.getId());
				adapter_left.changeState(position);
			}
		});
		
		adapter_middle.setTransView(new CitySelectedAdapter.TransView() {
			
			@Override
			public void transView(AddressInfo item, int position,boolean flag) {
				// The district column is not cleared here, so it keeps its rows until the 900062
				// reply replaces them.
				getDirects(item.getId());
				adapter_middle.changeState(position);
			}
		});
		
		adapter_right.setTransView(new CitySelectedAdapter.TransView() {
			
			@Override
			public void transView(AddressInfo item, int position,boolean flag) {
				long district = item.getId();
				adapter_right.changeState(position);
				// The intent only carries the result data through setResult;
				// PriceTransportActivity is not started from here.
				Intent intent = new Intent(CitySeclectActivity.this, PriceTransportActivity.class);
				intent.putExtra("cityId", district);
				intent.putExtra("cityName", item.getName());
				CitySeclectActivity.this.setResult(RESULT_OK, intent);
				CitySeclectActivity.this.finish();
			}
		});
	}

	@Override
	public void setHandlerData(int connectionId, Object data)
			throws JSONException {
		IParams<AddressInfo> iParams = JSON.parseObject(data.toString(), IParams.class);
		int status = iParams.getG();
		// A 401 is handled before the connection id is checked, so it covers all three requests.
		if(status==401){
			showInfoDialog("#401#", getStr(R.string._401), getStr(R.string._401_unusual), true);
		}else{
				String result = JSON.toJSONString(iParams.getL());
				if(connectionId==900060){
					// The divider is shown only when a status-1 list arrives. Any other status
					// hides the divider but leaves the column's earlier rows in place.
					if(status==1){
						datas_sheng = JSON.parseArray(result, AddressInfo.class);
						adapter_left.update_list(datas_sheng, isSheng);
						left_line.setVisibility(View.VISIBLE);
					}else{
						left_line.setVisibility(View.GONE);
					}
				}else if(connectionId==900061){
					//当查询省级code为2时,表示市级
					if(status==1){
						datas_shi = JSON.parseArray(result, AddressInfo.class);
						adapter_middle.update_list(datas_shi, false);
						middle_line.setVisibility(View.VISIBLE);
					}else{
						middle_line.setVisibility(View.GONE);
					}
				}else if(connectionId==900062){
					//当查询省级code为3时,表示县级
					datas_quxian = JSON.parseArray(result, AddressInfo.class);
					adapter_right.update_list(datas_quxian, false);
					adapter_right.notifyDataSetChanged();
				}
		}
	}

	@Override
	protected void initView() {
		Intent intent = getIntent();
		String title = intent.getStringExtra("title");
		requestCode = intent.getIntExtra("requestCode", 0);
		setTitleName(title);
		setLeftBg(R.drawable.btn_left,"",-1);
		left_line = findViewById(R.id.left_line);
		middle_line = findViewById(R.id.middle_line);
		lv_left = (ListView) findViewById(R.id.lv_left);
		gv_middle = (ListView) findViewById(R.id.lv_middle);
		gv_right = (ListView) findViewById(R.id.lv_right);
		initData();
	}
	@Override
	protected void onPause() {
		super.onPause();
		UMENG_API.UMENG_onPause(this, "CitySeclectActivity");
	}
	@Override
	protected void onResume() {
		super.onResume();
		UMENG_API.UMENG_onResume(this, "CitySeclectActivity");
	}

}

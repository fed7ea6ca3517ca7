/*
 * Shows one coal offer's header (number, coal type, company and time) from intent extras, with a
 * change-record list below it fetched by request 50029 for the offer id. The header texts are
 * filled only when a 50029 reply arrives. A status-1 reply shows the records together with one
 * extra ChangeRecord of state "8" stamped with the offer time, and a status-4 reply shows that
 * extra record alone. Pull-to-refresh resets page to 1 and requests again; load-more is turned
 * off.
 */
package com.telnotix.shipper.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnotix.okhttp.callback.HttpDataHandlerListener;
import com.telnotix.refreshlistview.xlistview.XListView;
import com.telnotix.shipper.BaseActivity;
import com.telnotix.shipper.R;
import com.telnotix.shipper.adapter.CoaldetailAdapter;
import com.telnotix.shipper.data.IMap;
import com.telnotix.shipper.data.IParams;
import com.telnotix.shipper.data.ParamsService;
import com.telnotix.shipper.entity.BookCoalVO;
import com.telnotix.shipper.entity.ChangeRecord;
import com.telnotix.shipper.utils.TypeUtil;
import com.telnotix.utils.StringUtil;
import com.telnotix.utils.TimeUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONException;

public class CoaldetailActivity extends BaseActivity implements HttpDataHandlerListener {
	private TextView tv_coaldetail_num, tv_coaldetail_type, tv_coaldetail_offercompany, tv_coaldetail_time, tv_coaldetail_nu, tv_coaldetail_typ, tv_coaldetail_offercompan, tv_coaldetail_tim;
	private long id;
	private long time;
	private String companyName;
	private String coaltype;
	private String offerNo;
	private int status;
	private LinearLayout linear_coalde_cha;
	private Context activity;
	private List<ChangeRecord> datas_tatal = new ArrayList<ChangeRecord>();
	private XListView xListView;
	private CoaldetailAdapter adapter;
	/**
	 * Only ever set to 1 in this class, so every request asks for the first page.
	 */
	int page = 1;
	private boolean isupdate = true;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentViewWithDefaultTitle(R.layout.activity_coaldetail);
		activity = this;
		Intent intent = getIntent();
		// A missing id or time extra defaults to 0.
		this.id = intent.getLongExtra("id",0L);
		this.time = intent.getLongExtra("time",0L);
		this.companyName = intent.getStringExtra("companyName");
		this.coaltype = intent.getStringExtra("coaltype");
		this.offerNo = intent.getStringExtra("offerNo");
		initData(page);
	}


	private void initData(int page) {
		sendRequest(50029,
				new ParamsService().s50029(tokenId, tokenTel, id, page), this,true);
	}

	@Override
	public void setHandlerData(int connectionId, Object data) throws JSONException {
		// The parsed status is kept in the status field.
		IParams<LinkedHashMap> iParams = IMap.jieXiResponse(data.toString());
		status = IMap.getGFromResponse(iParams);
		if (status == 401){
			showInfoDialog("#401#", getStr(R.string._401), getStr(R.string._401_unusual), true);
		} else if (connectionId == 50029) {
			// The header is filled for any status other than 401, failures included.
			tv_coaldetail_num.setText(offerNo);
			if (StringUtil.isEmpty(coaltype)){
				tv_coaldetail_type.setText(getStr(R.string.currency));
			}else{
				tv_coaldetail_type.setText(TypeUtil.getCoalName(coaltype));
			}
			tv_coaldetail_offercompany.setText(companyName);
			tv_coaldetail_time.setText(TimeUtils.getSureTime("yyyy-MM-dd HH:mm", time));
			if (status==1){
				isupdate = false;
				// Because page stays 1, every status-1 reply clears the list before the new
				// records are added.
				if(page == 1){
					adapter.clearList();
				}
				datas_tatal = IMap.getLFromResponse(iParams, ChangeRecord.class);
				// A new record of state "8" with the offer's time is built for each reply and
				// passed along with the fetched list.
				ChangeRecord  changeRecord = new ChangeRecord();
				changeRecord.setState("8");
				changeRecord.setCreateTime(time);
				adapter.updateList(datas_tatal,changeRecord);
			}   else if(status == 2){
				// Status 2 only replaces datas_tatal; the adapter is not updated.
				datas_tatal.clear();
				datas_tatal = IMap.getLFromResponse(iParams, BookCoalVO.class);
			}	else if (status == 4){
				// Status 4 passes an empty list, so the only row is the state-"8" record.
				List<ChangeRecord> datas_tata = new ArrayList<ChangeRecord>();
				ChangeRecord  changeRecord = new ChangeRecord();
				changeRecord.setState("8");
				changeRecord.setCreateTime(time);
				adapter.updateList(datas_tata,changeRecord);
				isupdate = false;
			}
		}
	}

	@Override
	protected void initView() {
		setTitleName("详情");
		setLeftBg(R.drawable.btn_left, "", -1);
		xListView = (XListView) findViewById(R.id.xListView);
		LayoutInflater lay = (LayoutInflater)getSystemService(LAYOUT_INFLATER_SERVICE);
		// The header is inflated against xListView for its layout params but not attached (false),
		// and is then added as a header view. The TextViews below it are therefore looked up
		// through headerView.
		View headerView = lay.inflate(R.layout.listview_header, xListView, false);
		xListView.addHeaderView(headerView);
		tv_coaldetail_num = (TextView) headerView.findViewById(R.id.tv_coaldetail_num);
		tv_coaldetail_type = (TextView) headerView.findViewById(R.id.tv_coaldetail_type);
		tv_coaldetail_offercompany = (TextView) headerView.findViewById(R.id.tv_coaldetail_offercompany);
		tv_coaldetail_time = (TextView) headerView.findViewById(R.id.tv_coaldetail_time);
		tv_coaldetail_nu = (TextView) findViewById(R.id.tv_coaldetail_num);
		tv_coaldetail_typ = (TextView) findViewById(R.id.tv_coaldetail_type);
		tv_coaldetail_offercompan = (TextView) findViewById(R.id.tv_coaldetail_offercompany);
		tv_coaldetail_tim = (TextView) findViewById(R.id.tv_coaldetail_time);
		// The adapter starts with a null list and gets its rows from updateList.
		adapter = new CoaldetailAdapter(this,null);
		xListView.setAdapter(adapter);
		// Load-more is off and pull-to-refresh is on, so onRefresh is the only way to request
		// again.
		xListView.setPullLoadEnable(false);
		xListView.setPullRefreshEnable(true);
	}

	@Override
	protected void initMonitor() {
		xListView.setXListViewListener(new XListView.IXListViewListener() {
			
			@Override
			public void onRefresh() {
				// The indicator is stopped before the request is sent, so it does not wait for the
				// reply.
				xListView.setRefreshTime(System.currentTimeMillis());
				xListView.stopRefresh();
				page = 1;
				initData(page);
			}
			
			@Override
			public void onLoadMore() {
			}
		});
	}

}

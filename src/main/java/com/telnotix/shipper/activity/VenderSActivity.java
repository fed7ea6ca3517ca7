/*
 * Multi-select list of supplier companies. Pages from search_vender accumulate in allvenders. Each
 * load re-applies the selection saved as JSON in AppSettings by matching ids, or selects all when
 * nothing is saved. enddatas tracks the chosen companies: it is rebuilt from the adapter after
 * each load, cleared or filled by the select-all toggle, and adjusted by the adapter's send
 * callback. Confirming stores enddatas both as the "vender" extra and as the new saved JSON, then
 * finishes with RESULT_OK.
 */
package com.telnotix.shipper.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.telnotix.okhttp.callback.HttpDataHandlerListener;
import com.telnotix.refreshlistview.xlistview.XListView;
import com.telnotix.shipper.BaseActivity;
import com.telnotix.shipper.R;
import com.telnotix.shipper.adapter.LedgerVenderAdapter;
import com.telnotix.shipper.constants.AppSettings;
import com.telnotix.shipper.constants.UrlConstant;
import com.telnotix.shipper.data.IMap;
import com.telnotix.shipper.data.IParams;
import com.telnotix.shipper.data.ParamsService;
import com.telnotix.shipper.entity.OfferCompanyInfo;
import com.telnotix.shipper.utils.ToastUtils;
import com.telnotix.utils.StringUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONException;

public class VenderSActivity extends BaseActivity implements HttpDataHandlerListener, LedgerVenderAdapter.Listener, XListView.IXListViewListener {
	private int status;
	private LedgerVenderAdapter adapter;
	private Intent intent;
	private XListView xListView;
	/**
	 * allvenders holds every loaded row across pages; enddatas holds the chosen subset returned on
	 * confirm.
	 */
	private List<OfferCompanyInfo> allvenders, enddatas;
	private TextView tv_quanxuan;
	/**
	 * True while the toggle is in its select-all state; decides what the next tap does.
	 */
	private boolean isAll = false;
	public static String ACTION = "action";
	public static String ACTION_LEDGER = "action_ledger";
	private int page = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentViewWithDefaultTitle(R.layout.activity_vender);
		intent = getIntent();
		loadData(page);
	}

	private void loadData(int pageNo) {
		sendRequest(UrlConstant.search_vender, new ParamsService().s50018(tokenId, tokenTel, pageNo), this, true);
	}

	@Override
	protected void initView() {
		setTitleName("供货单位");
		setLeftBg(R.drawable.btn_left, "", -1);
		setRightBg(-1, "确定", r.getColor(R.color.fahuo));
		xListView = (XListView) findViewById(R.id.lv_vender);
		adapter = new LedgerVenderAdapter(VenderSActivity.this);
		tv_quanxuan = (TextView) findViewById(R.id.tv_quanxuan);
		adapter.setListener(this);
		xListView.setAdapter(adapter);
		allvenders = new ArrayList<OfferCompanyInfo>();
		enddatas = new ArrayList<OfferCompanyInfo>();
	}

	@Override
	protected void initMonitor() {
		xListView.setPullLoadEnable(true);
		xListView.setXListViewListener(this);
		// Pull-to-refresh is off, so paging only moves forward from page 1.
		xListView.setPullRefreshEnable(false);
		rightBtLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setOK();
			}

		});
		tv_quanxuan.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (isAll) {
					isAll = false;
					tv_quanxuan.setText("全选");
					tv_quanxuan.setTextColor(getResources().getColor(R.color.isall));
					for (OfferCompanyInfo info : allvenders) {
						info.setSelected(false);
					}
					// enddatas is cleared before adapter.reset and refilled after it in the select
					// branch, so it ends up holding every loaded row.
					enddatas.clear();
					adapter.reset(allvenders);
				} else {
					isAll = true;
					tv_quanxuan.setText("取消");
					tv_quanxuan.setTextColor(getResources().getColor(R.color.noall));
					for (OfferCompanyInfo info : allvenders) {
						info.setSelected(true);
					}
					enddatas.clear();
					adapter.reset(allvenders);
					enddatas.addAll(allvenders);
				}
			}

		});
	}

	protected void setOK() {
		// The list is cast to Serializable for the extra; ArrayList implements that interface.
		intent.putExtra("vender", (Serializable) enddatas);
		// Saving here means the next load's setListView restores this choice.
		AppSettings.setJsonVender(this, JSON.toJSONString(enddatas));
		this.setResult(RESULT_OK, intent);
		this.finish();
	}

	@Override
	public void onRefresh() {
		page = 1;
		loadData(page);
	}

	@Override
	public void onLoadMore() {
		page++;
		loadData(page);
	}

	@SuppressWarnings("rawtypes")
	@Override
	public void setHandlerData(int connectionId, Object data) throws JSONException {
		xListView.stopLoadMore();
		xListView.stopRefresh();
		IParams<LinkedHashMap> iParams = IMap.jieXiResponse(data.toString());
		List<OfferCompanyInfo> venders = IMap.getLFromResponse(iParams, OfferCompanyInfo.class);
		status = IMap.getGFromResponse(iParams);
		if (status == 401) {
			showInfoDialog("#401#", getStr(R.string._401), getStr(R.string._401_unusual), true);
		} else {
			if (status == 1) {
				if (connectionId == UrlConstant.search_vender) {
					setListView(venders);
				}
			} else {
				if (status == 4) {
					ToastUtils.show(this, getStr(R.string._4));
					// Status 4 passes the response rows straight to the adapter without touching
					// allvenders or enddatas.
					adapter.update(venders);
				} else {
					if (status == 2) {
						ToastUtils.show(this, getStr(R.string._2));
					}
				}
			}
		}
	}

	private void setListView(List<OfferCompanyInfo> venders) {
		// Page 1 replaces the rows; later pages append to them.
		if (page == 1) {
			allvenders.clear();
			allvenders.addAll(venders);
		} else {
			allvenders.addAll(venders);
		}
		// restore the previously saved selection, or select all when none is saved
		String jsonVender = AppSettings.getVenderJson(this);
		if (!StringUtil.isEmpty(jsonVender)) {
			// Ids are compared with equals, so a saved company is re-selected on whichever page it
			// appears; saved companies on pages not yet loaded have no row to mark.
			List<OfferCompanyInfo> ocInfos = JSON.parseArray(jsonVender, OfferCompanyInfo.class);
			if (ocInfos != null) {
				for (OfferCompanyInfo aVender : allvenders) {
					for (OfferCompanyInfo ocInfo : ocInfos) {
						if (aVender.getId().equals(ocInfo.getId())) {
							aVender.setSelected(true);
						}
					}
				}
			}
		} else {
			// An empty saved value selects every loaded row and puts the toggle in its cancel
			// state; with no rows, the toggle is left unchanged.
			for (OfferCompanyInfo ocInfo : allvenders) {
				ocInfo.setSelected(true);
				isAll = true;
				tv_quanxuan.setText("取消");
			}
		}

		adapter.update(allvenders);
		enddatas.clear();
		// enddatas is rebuilt from the adapter's rows, so it matches what is shown as selected.
		List<OfferCompanyInfo> ends = adapter.query();
		for (OfferCompanyInfo oc : ends) {
			if (oc.isSelected()) {
				enddatas.add(oc);
			}
		}
	}

	@Override
	public void send(OfferCompanyInfo ocInfo) {
		// Removed only when already present and no longer selected; a company not yet in the list
		// is added whatever its flag.
		if (enddatas.contains(ocInfo)) {
			if (!ocInfo.isSelected()) {
				enddatas.remove(ocInfo);
			}
		} else {
			enddatas.add(ocInfo);
		}
	}

}

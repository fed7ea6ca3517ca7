/*
 * Lists supplier companies page by page from the search_vender request and returns the one the
 * user picks to the calling screen. Pull-to-refresh and a return from the add screen reset page to
 * 1, while load-more increments it. m_updateListView replaces the adapter contents on page 1 and
 * appends on later pages. Picking an entry puts it under the "vender" extra and finishes with
 * RESULT_OK.
 */
package com.telnotix.shipper.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.telnotix.okhttp.callback.HttpDataHandlerListener;
import com.telnotix.refreshlistview.xlistview.XListView;
import com.telnotix.shipper.BaseActivity;
import com.telnotix.shipper.R;
import com.telnotix.shipper.adapter.VendersAdapter;
import com.telnotix.shipper.constants.UrlConstant;
import com.telnotix.shipper.data.IMap;
import com.telnotix.shipper.data.IParams;
import com.telnotix.shipper.data.ParamsService;
import com.telnotix.shipper.entity.OfferCompanyInfo;
import com.telnotix.shipper.utils.ToastUtils;

import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONException;

public class VenderActivity extends BaseActivity implements
		HttpDataHandlerListener, VendersAdapter.Listeners, XListView.IXListViewListener {
	private int totalpage, status;
	private VendersAdapter adapter;
	private XListView xListView;
	private Intent intent;
	/**
	 * Read from the ACTION extra only when the caller supplied it.
	 */
	private String action;
	private boolean isedit = false;
	public static String ACTION = "action";
	public static String ACTION_LEDGER = "action_ledger";
	private List<OfferCompanyInfo> venders;
	private LinearLayout emptyLayout;
	/**
	 * 1-based page; loadData sends it with the request, and m_updateListView reads it to choose
	 * between replacing and appending.
	 */
	private int page = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentViewWithDefaultTitle(R.layout.activity_vender);
		intent = getIntent();
		if (intent.hasExtra(ACTION)) {
			action = intent.getStringExtra(ACTION);
		}
		loadData(page);
	}

	private void loadData(int pageNo) {
		sendRequest(UrlConstant.search_vender, new ParamsService().s50018(tokenId, tokenTel, pageNo), this, true);
	}

	@Override
	protected void initView() {
		this.setTitleName("供货单位");
		this.setLeftBg(R.drawable.btn_left, "", -1);
		this.setRightTextStyle("添加", Color.rgb(0, 216, 122));
		xListView = (XListView) findViewById(R.id.lv_vender);
		adapter = new VendersAdapter(VenderActivity.this, null);
		adapter.setListener(this);
		xListView.setAdapter(adapter);
		emptyLayout = (LinearLayout) findViewById(R.id.ll1);
		emptyLayout.setVisibility(View.GONE);
	}

	@Override
	protected void initMonitor() {
		this.rightBtLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent();
				i.setClass(VenderActivity.this, AddVenderActivity.class);
				startActivityForResult(i, 555);
			}
		});
		xListView.setPullLoadEnable(true);
		xListView.setXListViewListener(this);
		xListView.setPullRefreshEnable(true);
	}

	@Override
	public void onRefresh() {
		page = 1;
		loadData(page);
	}

	@Override
	public void onLoadMore() {
		// Incremented before the request, so the next response is appended to the rows already
		// shown.
		page++;
		loadData(page);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only result code 556 reloads from page 1; any other return keeps the list as it is.
		if (resultCode == 556) {
			page = 1;
			loadData(page);
		}
	}

	public void m_updateListView(List<OfferCompanyInfo> list) {
		// On page 1 the old rows are cleared before adding, so a refresh does not duplicate rows.
		if (page == 1) {
			adapter.clearListView();
			adapter.updateList(list);
		} else {
			adapter.updateList(list);
		}
	}

	@SuppressWarnings("rawtypes")
	@Override
	public void setHandlerData(int connectionId, Object data) throws JSONException {
		// Both pull indicators are stopped first, so they end on every status, including 401.
		xListView.stopLoadMore();
		xListView.stopRefresh();
		IParams<LinkedHashMap> iParams = IMap.jieXiResponse(data.toString());
		venders = IMap.getLFromResponse(iParams, OfferCompanyInfo.class);
		status = IMap.getGFromResponse(iParams);
		if (status == 401) {
			showInfoDialog("#401#", getStr(R.string._401), getStr(R.string._401_unusual), true);
		} else {
			if (status == 1) {
				if (connectionId == UrlConstant.search_vender) {
					totalpage = IMap.getUFromResponse(iParams);
					m_updateListView(venders);
				}
			} else {
				if (status == 4) {
					ToastUtils.show(this, getStr(R.string._4));
					// Status 4 still passes the response list on, so on page 1 it also clears the
					// old rows.
					m_updateListView(venders);
				} else {
					if (status == 2) {
						ToastUtils.show(this, getStr(R.string._2));
					}
				}
			}
		}
	}

	@Override
	public void edit(OfferCompanyInfo info) {
		// Reuses the intent that launched this screen as the result, with the chosen company
		// added.
		intent.putExtra("vender", info);
		this.setResult(RESULT_OK, intent);
		this.finish();
	}
}

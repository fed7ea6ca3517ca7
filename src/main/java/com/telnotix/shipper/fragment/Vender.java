/*
 * Lists suppliers page by page and deletes one after a long press. onResume fetches the current
 * page once per isFirstLoad cycle, updateStatus resets that flag and page, and onRefresh and
 * onLoadMore reset or advance page. setHandlerData merges each search response into allvenders and
 * hands the whole list to the adapter. A long press records the row in longPressPosition and opens
 * a dialog whose button sends the delete request; on success setHandlerData removes that same
 * position from allvenders. Edit actions from the adapter open EditVenderActivity with the chosen
 * record.
 */
package com.telnotix.shipper.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.Button;
import android.widget.LinearLayout;

import com.telnotix.dialog.DialogInterface;
import com.telnotix.okhttp.callback.HttpDataHandlerListener;
import com.telnotix.refreshlistview.xlistview.XListView;
import com.telnotix.refreshlistview.xlistview.XListView.IXListViewListener;
import com.telnotix.shipper.BaseFragment;
import com.telnotix.shipper.R;
import com.telnotix.shipper.activity.EditVenderActivity;
import com.telnotix.shipper.activity.HomeActivity;
import com.telnotix.shipper.adapter.VenderAdapter;
import com.telnotix.shipper.adapter.VenderAdapter.VenderListener;
import com.telnotix.shipper.constants.UrlConstant;
import com.telnotix.shipper.data.IMap;
import com.telnotix.shipper.data.IParams;
import com.telnotix.shipper.data.ParamsService;
import com.telnotix.shipper.entity.OfferCompanyInfo;
import com.telnotix.shipper.utils.ToastUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONException;

/**
 * 供应商列表
 * 
 */
public class Vender extends BaseFragment implements HttpDataHandlerListener, VenderListener, IXListViewListener {
	public static String ACTION = "action";
	public static String ACTION_LEDGER = "action_ledger";
	private HomeActivity mActivity;
	private View root;// fragment的根控件
	private View v;
	protected boolean isPrepared;
	protected boolean isFirstLoad;
	/**
	 * Called from outside to force a reload: with true, the next onResume fetches page 1 again.
	 */
	public void updateStatus(boolean isFirstLoad) {
		this.isFirstLoad = isFirstLoad;
		page=1;
	}
	private VenderAdapter adapter;
	private XListView xListView;
	private View abView;
	private LinearLayout ll1;
	private int status;
	private int page = 1;
	/**
	 * Every supplier loaded across pages; long-press positions and delete removal index into it.
	 */
	private List<OfferCompanyInfo> allvenders;
	private List<OfferCompanyInfo> venders;
	private OfferCompanyInfo info;
	private int totalpage;
	/**
	 * -1 until a row is long-pressed; the delete success branch removes this index.
	 */
	private int longPressPosition  = -1 ;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		root = inflater.inflate(R.layout.activity_vender, null);
		initView();
		initMonitor();
		isPrepared = true;
		isFirstLoad=true;
		return root;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		if (activity instanceof HomeActivity) {
			mActivity = (HomeActivity) activity;
			// A HomeActivity host is required; with any other host mActivity and abView stay null.
			abView = mActivity.getCurrentView(2);
		}
	}

	@Override
	protected void initView() {
		xListView = (XListView) root.findViewById(R.id.lv_vender);
		ll1 = (LinearLayout) root.findViewById(R.id.ll1);
		ll1.setVisibility(View.GONE);
		adapter = new VenderAdapter(mActivity, null);
		adapter.setListener(this);
		xListView.setAdapter(adapter);
		xListView.setOnItemLongClickListener(new OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				// Positions are shifted by one, so row position 3 maps to allvenders index 2;
				// positions past the loaded list are ignored.
				if(position-1<allvenders.size()){
					showDialog(allvenders.get(position-1).getId());
					longPressPosition = position-1 ;
				}
				
				// Returning false leaves the long press unconsumed.
				return false;
			}
		});
		allvenders = new ArrayList<>();
	}

	private void loadData(int page) {
		// Responses arrive in setHandlerData under UrlConstant.search_vender.
		sendRequest(UrlConstant.search_vender, new ParamsService().s50018(tokenId, tokenTel, page), this,false);
	}

	@Override
	protected void initMonitor() {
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
		// page is advanced before the request, so the response appends rather than replaces.
		page++;
		loadData(page);
	}


	@Override
	public void lazyLoad() {
	}

	@Override
	public void onResume() {
		super.onResume();
		// Loading runs here instead of in lazyLoad, once after each isFirstLoad reset, whenever
		// the fragment resumes.
		if(isPrepared && isFirstLoad){
			isFirstLoad=false;
			loadData(page);
		}
	}

	public void m_updateListView(List<OfferCompanyInfo> list) {
		// Page 1 clears the adapter first; later pages are passed straight to upData.
		if (page == 1) {
			adapter.clearListView();
			adapter.upData(list);
		} else {
			adapter.upData(list);
		}
	}

	@Override
	public void setHandlerData(int connectionId, Object data) throws JSONException {
		// Indicators are stopped for every response, including deletes and failures.
		xListView.stopLoadMore();
		xListView.stopRefresh();
		IParams<LinkedHashMap> iParams = IMap.jieXiResponse(data.toString());
		// Parsed for every response; only the search and status-4 branches use it.
		venders = IMap.getLFromResponse(iParams, OfferCompanyInfo.class);
		status = IMap.getGFromResponse(iParams);
		if (status == 1) {
			if (connectionId == UrlConstant.delete_vender) {
				ToastUtils.show(mActivity, "删除成功！");
				// Removes by the stored long-press position, so allvenders must not change between
				// the press and this response.
				allvenders.remove(longPressPosition);
				adapter.upData(allvenders);
			} else if (connectionId == UrlConstant.search_vender) {
				totalpage = IMap.getUFromResponse(iParams);
				// Page 1 replaces allvenders and later pages append, and the full list goes to the
				// adapter each time.
				if(page==1){
					allvenders.clear();
					allvenders.addAll(venders);
				}else{
					allvenders.addAll(venders);
				}
				adapter.upData(allvenders);
				// Once page reaches the page count the response reports, the indicators are
				// stopped again.
				if (page >= totalpage) {
					xListView.stopLoadMore();
					xListView.stopRefresh();
				}
			}
		} else if (status == 4) {
			ToastUtils.show(mActivity, "无数据");
			// An empty result on page 1 clears the list through m_updateListView.
			m_updateListView(venders);
		} else if (status == 2) {
			ToastUtils.show(mActivity, "操作失败！");
		} else if (status == 23) {
			ToastUtils.show(mActivity, "该条记录有业务！");
		}
	}

	public void send(View view, long id) {
		sendRequest(UrlConstant.delete_vender, new ParamsService().s50019(tokenId, tokenTel, id), this,false);
	}
	@Override
	public void venderedit(View view,OfferCompanyInfo info) {
		Intent i=new Intent();
		i.putExtra("vender", info);
		i.setClass(mActivity, EditVenderActivity.class);
		startActivity(i);
		
	}
	@Override
	public void venderlong(View view, OfferCompanyInfo info) {
		
	}
	private void showDialog(final long id) {
		final DialogInterface dialogInfo = new DialogInterface(mActivity, R.style.dialog_style, R.layout.dialog_vender);
		Button btn = (Button) dialogInfo.findChildById(R.id.btn_edit);
		// The edit button is hidden, leaving only the delete option.
		btn.setVisibility(View.GONE);
		dialogInfo.findChildById(R.id.btn_selector).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Sends the delete request for the long-pressed id; the removal happens when the
				// response succeeds.
				delete(id);
				dialogInfo.dismiss();
			}
		});
		dialogInfo.show();
	}
	protected void delete(long id) {
		sendRequest(UrlConstant.delete_vender, new ParamsService().s50019(tokenId, tokenTel, id), this,false);
	}
	
}

/*
 * Shows the shipper's supplies with status "2" in a pull-to-refresh list, loads them a page at a
 * time, and lets a long press pause or resume a supply. Requests go out through sendRequest with
 * this fragment as the listener. Every reply comes back to setHandlerData, which uses the
 * connection id to tell the list request (40053) from the status change (UrlConstant.zthy). The
 * XListView callbacks and the reply handler share page and totalpage, while index and statu carry
 * the long-pressed row and its old status from the dialogs to the status-change reply.
 */
package com.telnotix.shipper.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telnotix.dialog.DialogInterface;
import com.telnotix.okhttp.callback.HttpDataHandlerListener;
import com.telnotix.refreshlistview.xlistview.XListView;
import com.telnotix.refreshlistview.xlistview.XListView.IXListViewListener;
import com.telnotix.shipper.BaseFragment;
import com.telnotix.shipper.R;
import com.telnotix.shipper.activity.SupplyDetailsActivity;
import com.telnotix.shipper.activity.TeamTuisongActivity;
import com.telnotix.shipper.adapter.ChangeSupplyAdapter;
import com.telnotix.shipper.adapter.ChangeSupplyAdapter.CitySupplyListener;
import com.telnotix.shipper.constants.UrlConstant;
import com.telnotix.shipper.data.IMap;
import com.telnotix.shipper.data.IParams;
import com.telnotix.shipper.data.ParamsService;
import com.telnotix.shipper.entity.ProduceVO;
import com.telnotix.utils.T;

import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONException;

public class InDelivery extends BaseFragment implements CitySupplyListener, HttpDataHandlerListener, IXListViewListener {
	private XListView xListView;
	private View root;
	// 当前的页数
	private int page = 1;
	// 总的页数
	private int totalpage = 0;

	/**
	 * Row position of the last long-pressed supply; the status-change reply uses it to update that
	 * row in place.
	 */
	private int index;

	private ChangeSupplyAdapter adapter;
	private List<ProduceVO> datas_supply;
	private TextView tv_null;
	private RelativeLayout rl_null;

	protected boolean isPrepared;
	/**
	 * Status the row had when the change was confirmed; on success the reply turns "4" into "2" or
	 * "2" into "4".
	 */
	private String statu;

	/**
	 * Cleared by lazyLoad once a load starts, so the list loads once until updateStatus(true)
	 * re-arms it.
	 */
	protected boolean isFirstLoad;

	private int inde;

	/**
	 * One confirm dialog, built in initView and reused; showRemarkDia gives its buttons new
	 * listeners on every call.
	 */
	private DialogInterface dialog;
	public RelativeLayout btn_fangqi, btn_ok;
	public TextView textView;

	/**
	 * 供外界调用,设置是否首次加载,为 true 时在可见后会重新加载数据
	 */
	public void updateStatus(boolean isFirstLoad) {
		this.isFirstLoad = isFirstLoad;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		root = inflater.inflate(R.layout.fragment_indelivery, null);
		initView();
		initMonitor();
		// Both flags are set before lazyLoad, so a fragment that is already visible loads at once;
		// otherwise loading waits for a later lazyLoad call made while isVisible is true.
		isPrepared = true;
		isFirstLoad = true;
		lazyLoad();
		return root;
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	/**
	 * Requests the current page with status "2" under connection id 40053; setHandlerData then
	 * clears the list or appends to it depending on page.
	 */
	private void loadSupply() {
		// 状态 2：发货中
		sendRequest(40053, new ParamsService().s10004(tokenId, tokenTel, page, "2"),
				this, true);
	}

	@Override
	public void lazyLoad() {
		// Loads only when the view exists, the fragment is visible and a first load is pending;
		// page goes back to 1 so the reply replaces the list instead of appending.
		if (!isPrepared || !isVisible || !isFirstLoad) {
			return;
		} else {
			isFirstLoad = false;
			page = 1;
			loadSupply();
		}
	}

	@Override
	protected void initView() {
		xListView = (XListView) root.findViewById(R.id.xListView);
		rl_null = (RelativeLayout) root.findViewById(R.id.rl_null);
		tv_null = (TextView) root.findViewById(R.id.tv_null);

		adapter = new ChangeSupplyAdapter(activity);
		adapter.setSupplyListener(this);
		xListView.setAdapter(adapter);

		dialog = new DialogInterface(activity, R.style.Dialog, R.layout.alldialog);
		textView = (TextView) dialog.findChildById(R.id.textview);
		btn_fangqi = (RelativeLayout) dialog.findChildById(R.id.btn_fangqi);
		btn_ok = (RelativeLayout) dialog.findChildById(R.id.btn_ok);
	}

	@Override
	protected void initMonitor() {
		xListView.setPullLoadEnable(true);
		xListView.setXListViewListener(this);
		xListView.setPullRefreshEnable(true);

	}

	// ======================XListView的回调=========================
	@Override
	public void onRefresh() {
		page = 1;
		loadSupply();
	}

	@Override
	public void onLoadMore() {
		// page is advanced before the check: with totalpage 3 and page 3, page becomes 4, no
		// request is sent, and message 1 only stops the spinners.
		page++;
		if (page > totalpage) {
			mHandler.sendEmptyMessage(1);
		} else {
			loadSupply();
		}
	}

	/**
	 * Message 1 ends both list indicators; any other what is ignored.
	 */
	private Handler mHandler = new Handler() {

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
		}

	};

	// =================接口回调的响应数据========================
	@Override
	public void setHandlerData(int connectionId, Object data) throws JSONException {
		// Both indicators stop before parsing, so they end on every reply, failure statuses
		// included.
		xListView.stopLoadMore();
		xListView.stopRefresh();
		IParams<LinkedHashMap> iParams = IMap.jieXiResponse(data.toString());
		int status = IMap.getGFromResponse(iParams);

		if (connectionId == 40053) { // 查询发货中货源
			if (status == 1) {
				// Status 1 carries the page count and the rows; page 1 clears the adapter first so
				// a refresh replaces the list, and later pages are appended by updateList.
				totalpage = IMap.getUFromResponse(iParams);
				datas_supply = IMap.getLFromResponse(iParams, ProduceVO.class);
				if (page == 1) {
					adapter.clearListView();
				}
				adapter.updateList(datas_supply);
			} else if (status == 4) {
				// Status 4 means no rows. On page 1 the list is emptied and the empty view set;
				// ListView shows it only while the adapter is empty, so on later pages the rows
				// already loaded stay.
				if (page == 1) {
					adapter.clearListView();
					adapter.notifyDataSetChanged();
				}
				tv_null.setText("当前没有发货中货源");
				xListView.setEmptyView(rl_null);
			}
		} else if (connectionId == UrlConstant.zthy) { // 修改货源状态（继续发货或暂停发货）
			// A successful change turns the long-pressed row between "4" and "2" using index and
			// statu, without reloading the page; status 4 only shows a toast.
			if (status == 1) {
				if ("4".equals(statu)) {
					adapter.setList("2", index);
				} else if ("2".equals(statu)) {
					adapter.setList("4", index);
				}
			} else if (status == 4) {
				T.showLong(activity, "修改失败");
			}
		}
	}

	/**
	 * Action sheet for a long-pressed supply. For status "4" the action reads as continue shipping
	 * and the second button, which opens TeamTuisongActivity with the id, is hidden; for "2" it
	 * reads as pause shipping and both buttons show.
	 */
	private void showDialog(final String status, final long id) {
		final DialogInterface dialogInfo = new DialogInterface(activity, R.style.dialog_style,
				R.layout.dialog_supply_indeli);
		if ("4".equals(status)) {
			((TextView) dialogInfo.findChildById(R.id.tvdia_incoice_dete)).setText("继续发货");
			dialogInfo.findChildById(R.id.tvdia_incoice_cancel).setVisibility(View.GONE);
		} else if ("2".equals(status)) {
			((TextView) dialogInfo.findChildById(R.id.tvdia_incoice_dete)).setText("暂停发货");
		}
		dialogInfo.findChildById(R.id.tvdia_incoice_dete).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				showRemarkDia(status, id);
				dialogInfo.dismiss();
			}
		});
		dialogInfo.findChildById(R.id.tvdia_incoice_cancel).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(activity, TeamTuisongActivity.class);
				intent.putExtra("id", id);
				activity.startActivity(intent);
				dialogInfo.dismiss();
			}
		});
		dialogInfo.show();
	}

	/**
	 * Fills the shared confirm dialog, which is shown only for "4" or "2"; the button listeners
	 * are replaced on every call so they capture this status and id.
	 */
	private void showRemarkDia(final String status, final long id) {
		if ("4".equals(status)) {
			textView.setText("确认继续发货？");
			dialog.show();
		} else if ("2".equals(status)) {
			textView.setText("确认暂停发货？");
			dialog.show();
		}
		btn_ok.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				// statu is stored before the request so the reply knows which way to turn the row;
				// status "2" requests "4", and any other status requests "5".
				statu = status;
				if ("2".equals(status)) {
					stateSupply("4", id);
				} else {
					stateSupply("5", id);
				}
			}
		});
		btn_fangqi.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
	}

	@Override
	public void send(View view, final long id, final int position) {
		view.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				inde = position;
				Intent intent = new Intent(activity, SupplyDetailsActivity.class);
				intent.putExtra("EQ_id", id);
				intent.putExtra("position", position);
				activity.startActivityForResult(intent, 100);
			}
		});
	}

	/**
	 * Sends the new status for one supply under UrlConstant.zthy; setHandlerData handles the reply
	 * in its second branch.
	 */
	private void stateSupply(String EQ_status, long EQ_id) {
		sendRequest(UrlConstant.zthy, new ParamsService().s40064(tokenTel, tokenId,
				EQ_id, EQ_status), this, true);
	}

	@Override
	public void sendonlong(View view, final String status, final long id, final int position) {
		view.setOnLongClickListener(new OnLongClickListener() {

			@Override
			public boolean onLongClick(View v) {
				// index is set before the dialog opens because the status-change reply later uses
				// it to pick the row.
				index = position;
				showDialog(status, id);
				// Consumes the long press, so lifting the finger does not also open the details.
				return true;
			}
		});
	}

}

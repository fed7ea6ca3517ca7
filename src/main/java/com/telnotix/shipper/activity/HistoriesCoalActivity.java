/*
 * Shows a paged, searchable list of history records and lets rows be deleted or opened for detail.
 * onLedgerHistroiesRequest sends ledger_histroies for currentPage with the search field's text,
 * and setHandlerData passes each page to the adapter, reads totalPage from the reply's U map and
 * handles delete replies (request 50012). currentPage is the shared cursor: a search, a successful
 * delete and every return from EntryListActivity set it back to 1, while onLoadMore moves it
 * forward. The adapter's send callback either deletes a row or opens its detail.
 */
package com.telnotix.shipper.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.google.common.collect.Lists;
import com.telnotix.okhttp.callback.HttpDataHandlerListener;
import com.telnotix.refreshlistview.impl.SwipeLayout;
import com.telnotix.refreshlistview.xlistview.XListView;
import com.telnotix.shipper.BaseActivity;
import com.telnotix.shipper.R;
import com.telnotix.shipper.adapter.ListHistroiesAdapter;
import com.telnotix.shipper.constants.UrlConstant;
import com.telnotix.shipper.data.IParams;
import com.telnotix.shipper.data.ParamsService;
import com.telnotix.shipper.entity.DetailCoalVO;
import com.telnotix.shipper.entity.HistoryRecord;
import com.telnotix.shipper.utils.ToastUtils;

import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONException;

public class HistoriesCoalActivity extends BaseActivity implements
		HttpDataHandlerListener, XListView.IXListViewListener,
		ListHistroiesAdapter.ListListener {

	private ListHistroiesAdapter lhAdapter;// 历史记录列表适配器
	private XListView xListView;
	private List<HistoryRecord> mLists;
	private EditText et_search;
	/**
	 * Set when returning from the detail screen so the next page-1 reply clears the shown rows
	 * before the new ones are added; reset once used.
	 */
	private boolean isClear = false;
	/**
	 * Stays 0 until a successful reply carries totalPage, so pulling for more before that only
	 * shows the toast.
	 */
	private int totalPage;// 总页数
	private int currentPage = 1;// 当前页数

	private SwipeLayout swipeLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentViewWithDefaultTitle(R.layout.activity_coal_histroies_list);
	}

	/**
	 * A new search restarts at page 1 and empties the shown list, so results replace rather than
	 * append.
	 */
	public void rl_search(View view) {
		currentPage = 1;
		onLedgerHistroiesRequest(true);
		lhAdapter.clearListView();
	}

	private void onLedgerHistroiesRequest(boolean isShow) {
		String offerNo = et_search.getText().toString();
		sendRequest(UrlConstant.ledger_histroies, new ParamsService()
				.s500111(currentPage, tokenId, tokenTel, offerNo),
				this, isShow);
	}

	@Override
	protected void initView() {
		setTitleName("历史记录");
		setLeftBg(R.drawable.btn_left, "", -1);

		xListView = (XListView) findViewById(R.id.ptrl_list);
		et_search = (EditText) findViewById(R.id.et_search);

		mLists = Lists.newArrayList();
		// The adapter starts without a list; rows reach it only through updateList.
		lhAdapter = new ListHistroiesAdapter(HistoriesCoalActivity.this, null);
		xListView.setAdapter(lhAdapter);

		// The first page is requested as soon as the views exist, with the progress indicator
		// shown.
		onLedgerHistroiesRequest(true);
	}

	@Override
	protected void initMonitor() {
		xListView.setPullLoadEnable(true);
		xListView.setPullRefreshEnable(false);
		xListView.setXListViewListener(this);
		lhAdapter.setSupplyListener(this);
	}

	@Override
	public void setHandlerData(int connectionId, Object data)
			throws JSONException {
		// Stopped before anything else so the load-more footer ends for every reply, including 401
		// and failures.
		xListView.stopLoadMore();
		IParams<LinkedHashMap> iParams = JSON.parseObject(data.toString(),
				IParams.class);
		int status = iParams.getG();
		if (status == 401) {

			showInfoDialog("#401#", getStr(R.string._401),
					getStr(R.string._401_unusual), true);

		} else {
			String result = JSON.toJSONString(iParams.getL());
			if (connectionId == UrlConstant.ledger_histroies) {
				if (status == 1) {
					// If the key is missing, the previous totalPage is kept.
					if (iParams.getU().containsKey("totalPage")) {
						totalPage = Integer.parseInt(String.valueOf(iParams
								.getU().get("totalPage")));
					}

					mLists = JSON.parseArray(result, HistoryRecord.class);
					if (isClear) {
						lhAdapter.clearListView();
						isClear = false;
					}
					lhAdapter.updateList(mLists);
				} else if (status == 4) {
					// Status 4 on a list request empties the shown rows.
					lhAdapter.clearListView();
					lhAdapter.notifyDataSetChanged();
				}
			} else if (connectionId == 50012) {
				if (status == 1) {
					ToastUtils.show(HistoriesCoalActivity.this, "删除成功！");
					// After a delete page 1 is requested again without the progress indicator.
					lhAdapter.clearListView();
					currentPage = 1;
					onLedgerHistroiesRequest(false);
				}
			}

		}
	}

	@Override
	public void onRefresh() {
	}

	@Override
	public void onLoadMore() {
		// With totalPage 3 and currentPage starting at 1, pulls load pages 2 and 3; the third only
		// shows the toast.
		if (currentPage + 1 <= totalPage) {
			currentPage++;
			onLedgerHistroiesRequest(false);
		} else {
			xListView.stopLoadMore();
			ToastUtils.show(HistoriesCoalActivity.this, "没有更多数据");
		}

	}

	@Override
	public void send(HistoryRecord ocInfo, int type) {
		// Type 1 deletes the record; any other type opens its detail.
		if (type == 1) {
			sendRequest(50012, new ParamsService()
					.s50012(tokenTel, tokenId, ocInfo.getId()),
					this, true);
		} else {
			Intent intent = new Intent();
			Bundle pBundle = new Bundle();
			// Copies the record into a DetailCoalVO through a JSON round trip, so only properties
			// with matching names carry over; the coal type comes separately from getType.
			DetailCoalVO dcInfo = JSON.parseObject(JSON.toJSONString(ocInfo), DetailCoalVO.class);
			dcInfo.setCoalType(ocInfo.getType());
			pBundle.putSerializable("dcInfo", dcInfo);
			intent.setClass(this, EntryListActivity.class);
			intent.putExtras(pBundle);
			startActivityForResult(intent, 152);
		}
	}

	@Override
	protected void onActivityResult(int arg0, int arg1, Intent arg2) {
		// Request and result codes are ignored, so any return from a started screen reloads page 1
		// and replaces the list.
		super.onActivityResult(arg0, arg1, arg2);
		isClear = true;
		currentPage = 1;
		onLedgerHistroiesRequest(true);
	}

	@Override
	public void check(SwipeLayout swipeLayout) {
		// Only keeps the swiped row's layout; nothing else here reads it.
		this.swipeLayout = swipeLayout;

	}

}

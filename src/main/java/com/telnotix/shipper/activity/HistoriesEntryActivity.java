/*
 * Shows a paged, searchable list of history records whose rows can be deleted. It follows the same
 * flow as the other history screen: onLedgerHistroiesRequest sends ledger_histroies for
 * currentPage, here built by s500110 with the search text, and setHandlerData feeds each page to
 * the adapter and tracks totalPage. Delete replies come back on request 50013. currentPage goes
 * back to 1 on a search or a successful delete and moves forward in onLoadMore. No isClear flag
 * exists, so a page-1 reply never clears the list itself; only the search, delete and status-4
 * paths clear it.
 */
package com.telnotix.shipper.activity;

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
import com.telnotix.shipper.adapter.ListHistroiesEntryAdapter;
import com.telnotix.shipper.constants.UrlConstant;
import com.telnotix.shipper.data.IParams;
import com.telnotix.shipper.data.ParamsService;
import com.telnotix.shipper.entity.HistoryRecord;
import com.telnotix.shipper.utils.ToastUtils;

import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONException;

public class HistoriesEntryActivity extends BaseActivity implements
		HttpDataHandlerListener, XListView.IXListViewListener,
		ListHistroiesEntryAdapter.ListListener {

	private ListHistroiesEntryAdapter lhAdapter;// 历史记录列表适配器
	private XListView xListView;
	private List<HistoryRecord> mLists;
	private EditText et_search;

	private boolean isOne = true;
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
		setContentViewWithDefaultTitle(R.layout.activity_entry_histroies_list);
	}

	/**
	 * A new search restarts at page 1 and empties the shown list.
	 */
	public void rl_search(View view) {
		currentPage = 1;
		onLedgerHistroiesRequest(true);
		lhAdapter.clearListView();
	}

	private void onLedgerHistroiesRequest(boolean isShow) {
		String weighNo = et_search.getText().toString();
		// Uses the same request id as the other history screen but builds its parameters with
		// s500110.
		sendRequest(UrlConstant.ledger_histroies, new ParamsService()
				.s500110(currentPage, tokenId, tokenTel, weighNo),
				this, isShow);
	}

	@Override
	protected void initView() {
		setTitleName("历史记录");
		setLeftBg(R.drawable.btn_left, "", -1);

		xListView = (XListView) findViewById(R.id.ptrl_list);
		et_search = (EditText) findViewById(R.id.et_search);

		mLists = Lists.newArrayList();
		lhAdapter = new ListHistroiesEntryAdapter(HistoriesEntryActivity.this,
				null);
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
		// Stopped first so the load-more footer ends for every reply, including 401 and failures.
		xListView.stopLoadMore();
		IParams<LinkedHashMap> iParams = JSON.parseObject(data.toString(),
				IParams.class);
		int status = iParams.getG();
		if (status == 401) {

			showInfoDialog("#401#", getStr(R.string._401),
					getStr(R.string._401_unusual), true);

		} else {
			// The list part of the reply is turned back into JSON so it can be parsed into
			// HistoryRecord objects.
			String result = JSON.toJSONString(iParams.getL());
			if (connectionId == UrlConstant.ledger_histroies) {
				if (status == 1) {
					// If the key is missing, the previous totalPage is kept.
					if (iParams.getU().containsKey("totalPage")) {
						totalPage = Integer.parseInt(String.valueOf(iParams
								.getU().get("totalPage")));
					}

					mLists = JSON.parseArray(result, HistoryRecord.class);
					lhAdapter.updateList(mLists);
				} else if (status == 4) {
					// Status 4 on a list request empties the shown rows.
					lhAdapter.clearListView();
					lhAdapter.notifyDataSetChanged();
				}
			} else if (connectionId == 50013) {
				if (status == 1) {
					ToastUtils.show(HistoriesEntryActivity.this, "删除成功！");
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
		// With totalPage 2, the first pull loads page 2; the second only shows the toast.
		if (currentPage + 1 <= totalPage) {
			currentPage++;
			onLedgerHistroiesRequest(false);
		} else {
			xListView.stopLoadMore();
			ToastUtils.show(HistoriesEntryActivity.this, "没有更多数据");
		}
	}

	@Override
	public void send(HistoryRecord ocInfo, int type) {
		// The type argument is ignored, so every callback from the adapter sends a delete for that
		// record's id.
		sendRequest(50013,
				new ParamsService().s50013(tokenTel, tokenId,
						ocInfo.getId()), this, true);
	}

	@Override
	public void check(SwipeLayout swipeLayout) {
		// Only keeps the swiped row's layout; nothing else here reads it.
		this.swipeLayout = swipeLayout;
	}
}

/*
 * Shows a list of BookCoalVO records fetched with the same paged request 50025 as the invoice
 * screen, and opens DetailActivity for a tapped row. onCreate requests page 1, setHandlerData
 * parses the reply and builds a fresh leadAdapter from the rows, and the item click listener reads
 * the record back from that adapter.
 */
package com.telnotix.shipper.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import com.telnotix.okhttp.callback.HttpDataHandlerListener;
import com.telnotix.refreshlistview.xlistview.XListView;
import com.telnotix.shipper.BaseActivity;
import com.telnotix.shipper.R;
import com.telnotix.shipper.adapter.leadAdapter;
import com.telnotix.shipper.data.IMap;
import com.telnotix.shipper.data.IParams;
import com.telnotix.shipper.data.ParamsService;
import com.telnotix.shipper.entity.BookCoalVO;

import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONException;

/**
 * 领用记录
 */
public class LeadrecordActivity extends BaseActivity implements HttpDataHandlerListener{
	private XListView xListView;
	/**
	 * Page sent with the list request; onCreate and the retry view both request page 1.
	 */
	private int page=1;
	private int g;
	private List<BookCoalVO> datas_tatal;
	private int totalpage;
	private RelativeLayout rl_null,rl_fail;
	private Context activity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentViewWithDefaultTitle(R.layout.activity_leadrecord);
		activity=this;
		initData(page);
	}

	/**
	 * Sends list request 50025 for the given page; the reply comes back through setHandlerData.
	 */
	private void initData(int page) {
		sendRequest(50025, new ParamsService().s50025(tokenId, tokenTel, page, 1), this, true);
	}
	@Override
	public void setHandlerData(int connectionId, Object data) throws JSONException {
		IParams<LinkedHashMap> iParams = IMap.jieXiResponse(data.toString());
		g = IMap.getGFromResponse(iParams);
		// A 401 result code shows the dialog and skips all list handling.
		if (g == 401) {
			showInfoDialog("#401#", getStr(R.string._401), getStr(R.string._401_unusual), true);
		} else {
			// Result code 2 shows rl_fail as the empty view; tapping it requests page 1 again.
			if (g == 2) {
				rl_fail.setVisibility(View.VISIBLE);
				xListView.setEmptyView(rl_fail);
				rl_fail.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						xListView.setRefreshTime(System.currentTimeMillis());
						xListView.stopRefresh();
						page=1;
						initData(page);
					}
				});
			} else {
				// Result code 4 shows rl_null but does not return, so the 50025 branch below still
				// runs and sets an adapter with whatever list the reply carries.
				if (g == 4) {
					rl_null.setVisibility(View.VISIBLE);
					xListView.setEmptyView(rl_null);
				}
				if(connectionId==50025){
					//解析totalpage
					totalpage=IMap.getUFromResponse(iParams);
					//解析总list
					datas_tatal=IMap.getLFromResponse(iParams, BookCoalVO.class);
					// A new adapter is set on each reply, so the list shows only the rows of the
					// latest reply rather than appending them.
					leadAdapter adapter=new leadAdapter(this, datas_tatal);
					xListView.setAdapter(adapter);
				}
			}
		}
	}
	@Override
	protected void initView() {
		setTitleName("领用记录");
		setLeftBg(R.drawable.btn_left, "", -1);
		xListView=(XListView) findViewById(R.id.xListView);
		rl_null=(RelativeLayout) findViewById(R.id.rl_null);
		rl_fail=(RelativeLayout) findViewById(R.id.rl_fail);
		xListView.setPullLoadEnable(true);
		xListView.setPullRefreshEnable(true);
	}

	@Override
	protected void initMonitor() {
		xListView.setXListViewListener(new XListView.IXListViewListener() {
			@Override
			public void onRefresh() {
				xListView.setRefreshTime(System.currentTimeMillis());
				xListView.stopRefresh();
			}

			@Override
			public void onLoadMore() {
				xListView.setRefreshTime(System.currentTimeMillis());
				xListView.stopLoadMore();
			}
		});
		xListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				// DetailActivity reads the book's id and coal type, as from 开票管理.
				Bundle b = new Bundle();
				// The record is read back from the adapter rather than from datas_tatal, and its
				// id and coal type go into the Bundle passed to openActivity.
				b.putLong("EQ_id", ((BookCoalVO) parent.getItemAtPosition(position)).getId());
				b.putString("coalType", ((BookCoalVO) parent.getItemAtPosition(position)).getCoalType());
				openActivity(DetailActivity.class, b);
			}
		});
	}

}

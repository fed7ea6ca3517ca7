/*
 * Lets the user search past records by plate number and hand one chosen record back to the screen
 * that opened this one. Tapping the right-hand "下一步" button checks the input, resets the page to
 * 1, sends a history query and binds a fresh SelectorDisburdenAAdapter to the result list.
 * setHandlerData receives the reply and fills that adapter. mHandler, which the adapter is given,
 * returns the chosen record to the caller and closes the screen.
 */
package com.telnotix.shipper.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.telnotix.okhttp.callback.HttpDataHandlerListener;
import com.telnotix.shipper.BaseActivity;
import com.telnotix.shipper.R;
import com.telnotix.shipper.adapter.RecentlyAdapter;
import com.telnotix.shipper.adapter.SelectorDisburdenAAdapter;
import com.telnotix.shipper.constants.UrlConstant;
import com.telnotix.shipper.data.IMap;
import com.telnotix.shipper.data.IParams;
import com.telnotix.shipper.data.ParamsService;
import com.telnotix.shipper.entity.HistoryRecord;
import com.telnotix.shipper.utils.ToastUtils;
import com.telnotix.utils.StringUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONException;

/**
 * 选择司机
 */
public class SelectDisburdenAActivity extends BaseActivity implements HttpDataHandlerListener {
	private RelativeLayout rl_adddisburden;// 添加司机
	private LinearLayout ll, ll_chaxun;// 勾选变更
	private EditText tv_shuru;// 输入
	private String shuru;// 输入的值
	private ListView lv_disburden;// 司机列表
	private int status;
	private List<HistoryRecord> list;// 司机集合
	private SelectorDisburdenAAdapter adapter;// 司机列表控制器
	private ListView lv_recently;// 最近添加的司机
	private RecentlyAdapter recentlyAdapter;// 最近添加司机adapter
	private boolean hasExtras;// 是否携带数据进入
	private Intent intent;// 接收的数据
	private boolean iscarno = true;// 输入的值是否为车牌号，是为true
	/**
	 * Page number sent with each history query; every new search sets it back to 1, and no shown
	 * code raises it.
	 */
	private int page = 1;// 当前页
	/**
	 * 消息处理，处理点击事件然后返回给上或者下一个页面
	 */
	private Handler mHandler = new Handler() {
		// A message with what 100 must carry a HistoryRecord in obj; it is returned under the
		// extra key "ocInfo" with RESULT_OK, while 205 does nothing.
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 100:// 点击确认，把这条记录返回给上一个页面
				HistoryRecord info = (HistoryRecord) msg.obj;
				Intent intent = new Intent();
				intent.putExtra("ocInfo", info);
				setResult(Activity.RESULT_OK, intent);
				finish();
				break;
			case 205:// 点击插叉
				break;
			}
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentViewWithDefaultTitle(R.layout.activity_select_disburden);
	}

	/**
	 * 根据车牌号分页查询历史记录
	 * @param Lno
	 */
	private void loadData(String Lno) {
		ParamsService params = new ParamsService();
		// The token pair, the plate text and the current page go into one request on the
		// ledger_histroies connection id, and setHandlerData picks its reply out by that same id.
		sendRequest(UrlConstant.ledger_histroies, params.s500111(tokenId,tokenTel, Lno, page), this, true);
	}

	@Override
	protected void initView() {
		setTitleName("司机信息");
		setLeftBg(R.drawable.btn_left, "", -1);
		setRightTextStyle("下一步", Color.rgb(0, 216, 122));
		rl_adddisburden = (RelativeLayout) findViewById(R.id.rl_adddisburden);
		ll = (LinearLayout) findViewById(R.id.ll);
		ll_chaxun = (LinearLayout) findViewById(R.id.ll_chaxun);
		tv_shuru = (EditText) findViewById(R.id.tv_shuru);
		lv_disburden = (ListView) findViewById(R.id.lv_disburden);
		lv_recently = (ListView) findViewById(R.id.lv_recently);

		recentlyAdapter = new RecentlyAdapter(this);
		lv_recently.setAdapter(recentlyAdapter);

		intent = getIntent();
		rl_adddisburden.setVisibility(View.GONE);// 都不显示添加司机页面
	}

	@Override
	protected void initMonitor() {
		
		//点击下一步，按输入的车牌号查询
		rightBtLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The text is read at click time, so each search uses whatever is typed at that
				// moment.
				shuru = tv_shuru.getText().toString();
				if (StringUtil.isEmpty(shuru)) {
					ToastUtils.show(SelectDisburdenAActivity.this, "请输入车牌号查询！");
				} else {
					// Resetting to the first page means a new plate is never queried at a page
					// left over from an earlier search.
					page=1;
					loadData(shuru);
					// 点击下一步的时候把最近录入司机的列表隐藏，显示查询到的记录
					lv_recently.setVisibility(View.GONE);
					list = new ArrayList<HistoryRecord>();
					// A new adapter is bound on each search, so old rows disappear at once;
					// setHandlerData calls clear and update on this field, which is only set once
					// a search has run.
					adapter = new SelectorDisburdenAAdapter(SelectDisburdenAActivity.this, mHandler);
					lv_disburden.setAdapter(adapter);
				}
			}
		});
	}

	@Override
	public void setHandlerData(final int connectionId, Object data) throws JSONException {
		// The reply is parsed into an IParams map and its status read out; 401 is checked before
		// the connection id, so it shows the session dialog for any request.
		IParams<LinkedHashMap> iParams = IMap.jieXiResponse(data.toString());
		Log.v("返回值", data.toString());
		status = IMap.getGFromResponse(iParams);
		// 如果返回的状态码是401，直接退出
		if (status == 401) {
			showInfoDialog("#401#", getStr(R.string._401), getStr(R.string._401_unusual), true);
		} else{
			if (UrlConstant.ledger_histroies == connectionId ) {
				if (status == 1) {
					list = IMap.getLFromResponse(iParams, HistoryRecord.class);
					// On status 1 the query bar and next button are hidden, the result area is
					// shown and the adapter's rows are replaced by the parsed list; status 4 only
					// shows a toast.
					ll_chaxun.setVisibility(View.GONE);
					ll.setVisibility(View.VISIBLE);
					rightBtLayout.setVisibility(View.GONE);
					adapter.clear();
					adapter.update(list);
				}else if (status == 4) {
					//无提煤信息
					ToastUtils.show(SelectDisburdenAActivity.this, "该司机暂无提煤单信息！");
				}
			}
		}
	}
}

/*
 * Shows the result of a ledger query. A list of OfferCompanyVO records and the query's time range
 * arrive as serializable extras and fill a TotalListAdapter-backed list and a time label. Tapping
 * a row opens LedgerDetailsResultsActivity with that row and the query info. The share button
 * posts the query info to the send_wechat endpoint, and setHandlerData turns the first returned
 * string into a link for SharePopupWindow. initData relies on tlAdapter and tv_timeleft, which
 * initView assigns. ocSInfo stays null unless the "ocSInfo" extra was sent, and in that case the
 * share button sends nothing.
 */
package com.telnotix.shipper.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.telnotix.okhttp.callback.HttpDataHandlerListener;
import com.telnotix.share.util.ShareUtils;
import com.telnotix.shipper.BaseActivity;
import com.telnotix.shipper.R;
import com.telnotix.shipper.adapter.TotalListAdapter;
import com.telnotix.shipper.constants.UrlConstant;
import com.telnotix.shipper.data.IParams;
import com.telnotix.shipper.data.ParamsService;
import com.telnotix.shipper.entity.OfferCoalShareInfo;
import com.telnotix.shipper.entity.OfferCompanyVO;
import com.telnotix.shipper.wxapi.SharePopupWindow;
import com.telnotix.utils.TimeUtils;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONException;

public class LedgerResultsActivity extends BaseActivity implements
		HttpDataHandlerListener, View.OnClickListener {
	private ListView lv_top;
	private TextView tv_timeleft;
	private List<OfferCompanyVO> ocvs;
	private Button btn_send_wechat;
	private String time;
	private TotalListAdapter tlAdapter;
	/**
	 * Query info from the "ocSInfo" extra; it drives the time label, the share request and the
	 * share text, and it is passed on to the details screen.
	 */
	private OfferCoalShareInfo ocSInfo;
	private View refresh_view;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentViewWithDefaultTitle(R.layout.activity_ledger_list);
		refresh_view = findViewById(R.id.refresh_view);
		initData();
	}

	/**
	 * 初始化数据类
	 **/
	private void initData() {
		Intent intent = getIntent();
		// If this extra is present but null or empty, refresh_view is hidden and the method
		// returns early, so the time range is not shown even when "ocSInfo" was also sent.
		if (intent.hasExtra("ocivs")) {
			ocvs = (List<OfferCompanyVO>) intent.getSerializableExtra("ocivs");
			if (ocvs == null || ocvs.isEmpty()) {
				refresh_view.setVisibility(View.GONE);
				return;
			}
			tlAdapter.update(ocvs);
		}
		if (intent.hasExtra("ocSInfo")) {
			ocSInfo = (OfferCoalShareInfo) intent.getSerializableExtra("ocSInfo");

			String startTime = TimeUtils.getSureTime("yyyy/MM/dd/HH:mm", ocSInfo .getStartDate());
			String endTime = TimeUtils.getSureTime("yyyy/MM/dd/HH:mm", ocSInfo.getEndDate());
			time = startTime + "至" + endTime;
			tv_timeleft.setText(time);
		}

	}

	/**
	 * 分享报盘到微信
	 */
	private void onSendWechatRequest() {
		// Without query info no request is made.
		if (ocSInfo != null) {
			sendRequest(UrlConstant.send_wechat,
					new ParamsService().s50010(tokenId, tokenTel, ocSInfo), this, true);
		}
	}

	@Override
	protected void initView() {
		setTitleName("查询结果");
		setLeftBg(R.drawable.btn_left, "", -1);
		setRightBg(-1, "", -1);
		tv_timeleft = (TextView) findViewById(R.id.tv_timeleft);
		lv_top = (ListView) findViewById(R.id.lv_top);
		btn_send_wechat = (Button) findViewById(R.id.btn_send_wechat);

		tlAdapter = new TotalListAdapter(LedgerResultsActivity.this);
		lv_top.setAdapter(tlAdapter);
	}

	@Override
	protected void initMonitor() {
		btn_send_wechat.setOnClickListener(this);
		rightBtLayout.setOnClickListener(this);
		lv_top.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				// The position indexes the list returned by the adapter's query(), which update
				// filled in initData.
				OfferCompanyVO ocVO = (OfferCompanyVO) tlAdapter.query().get(position);
				Bundle pBundle = new Bundle();
				pBundle.putSerializable("ocVO", ocVO);
				pBundle.putSerializable("ocSInfo", ocSInfo);
				openActivity(LedgerDetailsResultsActivity.class, pBundle);
			}
		});

	}

	@Override
	public void setHandlerData(int connectionId, Object data)
			throws JSONException {
		// Every response is parsed into IParams: getG gives the status code and getL the payload
		// list.
		IParams<LinkedHashMap> iParams = JSON.parseObject(data.toString(), IParams.class);
		int status = iParams.getG();

		// A 401 status shows the shared dialog and nothing else; other replies reach the share
		// handling only for the send_wechat connection id.
		if (status == 401) {// 展示 401界面
			showInfoDialog("#401#", getStr(R.string._401),
					getStr(R.string._401_unusual), true);
		} else {
			String result = JSON.toJSONString(iParams.getL());
			if (connectionId == UrlConstant.send_wechat) {// 分享微信
				List<String> lists = JSON.parseArray(result, String.class);
				// The popup appears only when the status is 1 and the list holds at least one
				// entry; the first entry becomes both the title link and the content link.
				if (lists != null && !lists.isEmpty() && status == 1) {
					String url = lists.get(0);
					HashMap<String, String> shareParmas = new HashMap<String, String>();
					String name = "台账";
					String type = ocSInfo.getType();
					// A type outside "1" to "8", or a null type, leaves coalKind empty, so the
					// text holds only the name and the time range.
					String coalKind = "";
					// The same labels as the details screen's share text.
					if ("1".equals(type)) {
						coalKind = "煤种:原煤\n";
					} else if ("2".equals(type)) {
						coalKind = "煤种:大块\n";
					} else if ("3".equals(type)) {
						coalKind = "煤种:38块\n";
					} else if ("4".equals(type)) {
						coalKind = "煤种:815块\n";
					} else if ("5".equals(type)) {
						coalKind = "煤种:25筛\n";
					} else if ("6".equals(type)) {
						coalKind = "煤种:36筛\n";
					} else if ("7".equals(type)) {
						coalKind = "煤种:13筛\n";
					} else if ("8".equals(type)) {
						coalKind = "煤种:末煤\n";
					}
					String startTime = TimeUtils.getSureTime("yyyy年MM月dd日HH:mm", ocSInfo.getStartDate());
					String endTime = TimeUtils.getSureTime("yyyy年MM月dd日HH:mm", ocSInfo.getEndDate());
					String time = "从" + startTime + "至" + endTime;
					String text;
					// Without a customer name, type "1" gives text that starts with "煤种:原煤", then
					// a line break, then the 从…至… range.
					if (ocSInfo.getName() != null) {
						text = "客户:" + ocSInfo.getName() + coalKind + time;
					} else {
						text = "" + coalKind + time;
					}

					shareParmas.put(ShareUtils.TITLE, name);
					shareParmas.put(ShareUtils.TEXT, text);
					shareParmas.put(ShareUtils.TITLEURL, url);
					shareParmas.put(ShareUtils.URL, url);
					shareParmas.put(ShareUtils.IMAGEURL, "http://img.example/shartimg.png");
					SharePopupWindow sharePw = new SharePopupWindow();
					sharePw.showPopupWindow(this, shareParmas);

				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		// Only the share button is handled; any other view routed here, such as rightBtLayout from
		// initMonitor, does nothing.
		switch (v.getId()) {
		case R.id.btn_send_wechat:
			onSendWechatRequest();
			break;
		}
	}

}

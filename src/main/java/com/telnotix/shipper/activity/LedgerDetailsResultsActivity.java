/*
 * Shows a ledger query result: the companies carried in the ocVO extra fill the list, and the
 * ocSInfo extra supplies a heading with the start and end times. On a status-1 reply for
 * UrlConstant.send_wechat, the first returned string becomes the share link. The share text is
 * built from ocSInfo's customer name, coal type and time range, and SharePopupWindow is opened
 * with it.
 */
package com.telnotix.shipper.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.telnotix.okhttp.callback.HttpDataHandlerListener;
import com.telnotix.share.util.ShareUtils;
import com.telnotix.shipper.BaseActivity;
import com.telnotix.shipper.R;
import com.telnotix.shipper.adapter.AllListAdapter;
import com.telnotix.shipper.constants.UrlConstant;
import com.telnotix.shipper.data.IParams;
import com.telnotix.shipper.entity.OfferCoalShareInfo;
import com.telnotix.shipper.entity.OfferCompanyVO;
import com.telnotix.shipper.wxapi.SharePopupWindow;
import com.telnotix.utils.TimeUtils;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONException;

public class LedgerDetailsResultsActivity extends BaseActivity implements
		HttpDataHandlerListener {
	private TextView tv_timeleft;// 顶部时间

	private ListView lv_top;

	private OfferCompanyVO ocvs;
	/**
	 * Read from the intent in initData and used again in setHandlerData to build the share text.
	 */
	private OfferCoalShareInfo ocSInfo;
	private View refresh_view;
	private AllListAdapter alAdapter;

	private String time;// 头部时间
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentViewWithDefaultTitle(R.layout.activity_ledger_details_list);
		refresh_view = findViewById(R.id.refresh_view);
		
		initData();
	}

	private void initData() {
		Intent intent = getIntent();

		// Relies on initView having created alAdapter and tv_timeleft. A null ocVO hides
		// refresh_view and returns early, so the time heading is not set either.
		if (intent.hasExtra("ocVO")) {
			ocvs = (OfferCompanyVO) intent.getSerializableExtra("ocVO");
			if (ocvs == null) {
				refresh_view.setVisibility(View.GONE);
				return;
			}
			alAdapter.update(ocvs.getList());
			alAdapter.notifyDataSetChanged();
		}

		if (intent.hasExtra("ocSInfo")) {
			ocSInfo = (OfferCoalShareInfo) intent
					.getSerializableExtra("ocSInfo");
			// Both times use the yyyy/MM/dd/HH:mm pattern and are joined by 至 with no spaces.
			String stTime = TimeUtils.getSureTime(
					"yyyy" + "/" + "MM" + "/" + "dd" + "/" + "HH:mm",
					ocSInfo.getStartDate());
			String edTime = TimeUtils.getSureTime(
					"yyyy" + "/" + "MM" + "/" + "dd" + "/" + "HH:mm",
					ocSInfo.getEndDate());
			time = stTime + "" + "至" + edTime;

			tv_timeleft.setText(time);
		}
	}

	@Override
	protected void initView() {
		setTitleName("查询结果");
		setLeftBg(R.drawable.btn_left, "", -1);
		setRightBg(-1, "", -1);

		tv_timeleft = (TextView) findViewById(R.id.tv_timeleft);
		lv_top = (ListView) findViewById(R.id.lv_top);
		alAdapter = new AllListAdapter(this);
		lv_top.setAdapter(alAdapter);
	}

	@Override
	protected void initMonitor() {
		lv_top.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

			}

		});
	}

	@Override
	public void setHandlerData(int connectionId, Object data)
			throws JSONException {
		// Parses the reply envelope and reads g as the status; 401 shows a dialog and nothing is
		// shared.
		IParams<LinkedHashMap> iParams = JSON.parseObject(data.toString(),
				IParams.class);
		int status = iParams.getG();
		if (status == 401) {
			showInfoDialog("#401#", getStr(R.string._401),
					getStr(R.string._401_unusual), true);
		} else {
			String result = JSON.toJSONString(iParams.getL());
			if (connectionId == UrlConstant.send_wechat) {// 微信分享
				// Nothing is shared unless the l payload has at least one string and the status is
				// 1. The first string serves as both TITLEURL and URL.
				List<String> lists = JSON.parseArray(result, String.class);
				if (null != lists && !lists.isEmpty()) {
					if (status == 1) {
						String TITLEURL = lists.get(0);// 得到接口返回的分享地址
						
						HashMap<String, String> shareParmas = new HashMap<String, String>();
						String title = "台账";
						String coalString = "";
						String type = ocSInfo.getType();
						// Maps type codes 1 to 8 to a coal label line ending in a newline; any
						// other code leaves the line empty.
						switch (type) {
						case "1":
							coalString = "煤种:原煤" + "\n";
							break;
						case "2":
							coalString = "煤种:大块" + "\n";
							break;
						case "3":
							coalString = "煤种:38块" + "\n";
							break;
						case "4":
							coalString = "煤种:815块" + "\n";
							break;
						case "5":
							coalString = "煤种:25筛" + "\n";
							break;
						case "6":
							coalString = "煤种:36筛" + "\n";
							break;

						case "7":
							coalString = "煤种:13筛" + "\n";
							break;
						case "8":
							coalString = "煤种:末煤" + "\n";
							break;

						default:
							break;
						}
						// The share text uses the yyyy年MM月dd日HH:mm pattern. It starts with 客户: and
						// the name only when a name is set, with no separator before the coal
						// label.
						String stTime = TimeUtils.getSureTime("yyyy年MM月dd日HH:mm",
								ocSInfo.getStartDate());
						String edTime = TimeUtils.getSureTime("yyyy年MM月dd日HH:mm",
								ocSInfo.getEndDate());
						String time = "从" + stTime + "至" + edTime;
						String Text = "";
						if (ocSInfo.getName() != null) {
							Text = "客户:" + ocSInfo.getName() + ""
									+ coalString + time+ "";
						} else {
							Text = "" + coalString + time + "";
						}
						
						shareParmas.put(ShareUtils.TITLE, title);
						shareParmas.put(ShareUtils.TEXT, Text);
						shareParmas.put(ShareUtils.TITLEURL, TITLEURL);
						shareParmas.put(ShareUtils.URL, TITLEURL);
						shareParmas.put(ShareUtils.IMAGEURL,"http://images.example/shartimg.png");
						SharePopupWindow sharePw = new SharePopupWindow();
						sharePw.showPopupWindow(this, shareParmas);
					}

				}
			}
		}
	}
}

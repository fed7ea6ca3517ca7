/*
 * Lets the user choose coal types from a list fetched from the server, and saves the chosen ones
 * as JSON under the key "coalType" in the "coalType" shared preferences. loadData sends request
 * 90009. setHandlerData parses the reply and passes the items to setType, which marks some of them
 * selected. allTypes holds every item shown by the adapter, and endl holds the selected subset.
 * endl is kept in step by the select-all toggle and by the adapter's send callback. Tapping the
 * right title button saves endl and returns the incoming intent with RESULT_OK.
 */
package com.telnotix.shipper.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.telnotix.okhttp.callback.HttpDataHandlerListener;
import com.telnotix.shipper.BaseActivity;
import com.telnotix.shipper.R;
import com.telnotix.shipper.adapter.CoaltypeAdapter;
import com.telnotix.shipper.constants.AppSettings;
import com.telnotix.shipper.data.IParams;
import com.telnotix.shipper.data.ParamsService;
import com.telnotix.shipper.entity.Dictionary;
import com.telnotix.shipper.utils.UMENG_API;
import com.telnotix.utils.StringUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONException;

public class CoaltypeActivity extends BaseActivity implements CoaltypeAdapter.CoaltypeListener,
		HttpDataHandlerListener {
	private ListView iv_coaltype;
	/**
	 * allTypes holds every fetched item and endl the selected ones; both lists are created in
	 * initView, so they exist only after initView has run.
	 */
	private List<Dictionary> endl, allTypes;
	private CoaltypeAdapter adapter;
	private TextView tv_quanxuan;
	private String result;
	private SharedPreferences sharedPreferences;
	/**
	 * True while the toggle reads "取消", so the next tap clears every selection; false while it
	 * reads "全选", so the next tap selects everything.
	 */
	private boolean isAll = false;
	private Intent intent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentViewWithDefaultTitle(R.layout.activity_coaltype);
		intent = getIntent();
		loadData();
	}


	/**
	 * 加载煤种
	 */
	private void loadData() {
		ArrayList<Integer> parentIds = new ArrayList<Integer>();
		// The request asks only for the entries under parent id 66.
		parentIds.add(66);
		sendRequest(90009, new ParamsService().s90009(AppSettings.getTokenId(this), AppSettings.getTokenTel(this), parentIds),
				this, false);
	}

	@Override
	public void initView() {
		setTitleName("煤种");
		setLeftBg(R.drawable.btn_left, "", -1);
		setRightTextStyle("确定", Color.rgb(0, 216, 122));
		iv_coaltype = (ListView) findViewById(R.id.iv_coaltype);
		tv_quanxuan = (TextView) findViewById(R.id.tv_quanxuan);
		adapter = new CoaltypeAdapter(this);
		adapter.setListener(this);
		iv_coaltype.setAdapter(adapter);
		endl = new ArrayList<Dictionary>();
		allTypes = new ArrayList<Dictionary>();

	}

	@Override
	protected void initMonitor() {
		rightBtLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Saves endl as it stands, so the stored JSON carries each chosen item together
				// with its selected flag.
				result = JSON.toJSONString(endl);
				SharedPreferences mySharedPreferences = getSharedPreferences("coalType",
						Context.MODE_PRIVATE);
				// 实例化SharedPreferences.Editor对象
				SharedPreferences.Editor editor = mySharedPreferences.edit();
				editor.putString("coalType", result);
				editor.commit();
				
				setResult(RESULT_OK, intent);
				finish();
			}
		});

		tv_quanxuan.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (isAll == true) {
					isAll = false;
					tv_quanxuan.setText("全选");
					tv_quanxuan.setTextColor(getResources().getColor(
							R.color.isall));
					for (Dictionary info : allTypes) {
						info.setSelected(false);
					}
					endl.clear();
					adapter.upData(allTypes);
				} else {
					isAll = true;
					tv_quanxuan.setText("取消");
					tv_quanxuan.setTextColor(getResources().getColor(
							R.color.noall));
					for (Dictionary info : allTypes) {
						info.setSelected(true);
					}
					endl.clear();
					// After select-all, endl holds the very same objects as allTypes, so later
					// send callbacks act on the items the adapter shows.
					endl.addAll(allTypes);
					adapter.upData(allTypes);
				}
			}
		});

	}

	@Override
	protected void onPause() {
		super.onPause();
		UMENG_API.UMENG_onPause(this, "CoaltypeActivity");
	}

	@Override
	protected void onResume() {
		super.onResume();
		UMENG_API.UMENG_onResume(this, "CoaltypeActivity");
	}

	@Override
	public void send(Dictionary vo) {
		// An item already in endl is removed only when its flag is now false; an item not in endl
		// is added. For example, tapping item A once adds it, and tapping again after the adapter
		// clears its flag removes it.
		if (endl.contains(vo)) {
			if (vo.isSelected() == false) {
				endl.remove(vo);
			}
		} else {
			endl.add(vo);
		}

	}

	@Override
	public void setHandlerData(int connectionId, Object data)
			throws JSONException {
		// The reply is parsed once in generic form just to read the status g; 401 opens the
		// session dialog whatever the connection id.
		IParams<LinkedHashMap> iParams = JSON.parseObject(data.toString(),
				IParams.class);
		int status = iParams.getG();
		if (status == 401) {
			showInfoDialog("#401#", getStr(R.string._401),
					getStr(R.string._401_unusual), true);
		} else {
			JSON.toJSONString(iParams.getL());
			if (connectionId == 90009) {
				IParams<Dictionary> datas = JSON.parseObject(data.toString(),
						IParams.class);
				if (status == 1) {
					// The list of maps is turned into Dictionary objects by serializing it back to
					// a JSON string and parsing that string as a Dictionary array.
					List<Dictionary> type = JSON.parseArray(
							JSON.toJSONString(datas.getL()), Dictionary.class);
					setType(type);

				}
			}
		}
	}

	private void setType(List<Dictionary> list) {
		// Appends the items to any already held in allTypes.
		allTypes.addAll(list);
		sharedPreferences = getSharedPreferences("coalType",
				Context.MODE_PRIVATE);
		String coalType = sharedPreferences.getString("coalType", "");
		// No stored value means nothing has been chosen before, so every item is selected and the
		// full list is saved at once.
		if (StringUtil.isEmpty(coalType)) {
			for (Dictionary ocInfo : allTypes) {
				ocInfo.setSelected(true);
				isAll = true;
				tv_quanxuan.setText("取消");
			}
			// list holds the same objects as allTypes, so the saved JSON already includes the
			// selected flags set just above.
			result = JSON.toJSONString(list);
			sharedPreferences = getSharedPreferences("coalType",
					Context.MODE_PRIVATE);
			// 实例化SharedPreferences.Editor对象
			SharedPreferences.Editor editor = sharedPreferences.edit();
			editor.putString("coalType", result);
			editor.commit();
		} else {
			// The stored items are separate objects from allTypes, so selection is carried over by
			// matching ids with equals.
			endl = JSON.parseArray(coalType, Dictionary.class);
			if (endl != null) {
				for (Dictionary aVender : allTypes) {
					for (Dictionary ocInfo : endl) {
						if (aVender.getId().equals(ocInfo.getId())) {
							aVender.setSelected(true);
						}
					}
				}
			}

		}
		adapter.upData(allTypes);
		// endl is rebuilt from allTypes so that it refers to the shown objects. For example, if
		// ids 3 and 5 are stored and the server returns 1 to 5, endl ends up holding the server's
		// items 3 and 5.
		endl.clear();
		for (Dictionary oc : allTypes) {
			if (oc.isSelected()) {
				endl.add(oc);
			}
		}
	}
}

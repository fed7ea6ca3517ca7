/*
 * Lets the user pick address groups from a grid and hands the chosen AddressInfo entries back to
 * the calling screen. The group list comes from a JSON string cached in AppSettings or, when that
 * is empty, from request 900060, whose reply setHandlerData parses and caches. Both paths build a
 * FenZuAdapter seeded with the caller's preselected String array, and its TransView callback
 * stores the adapter's flag vector in datas and sets ischecked. The confirm button only closes the
 * screen until a tap has happened; after that initData returns the flagged groups with result code
 * 100.
 */
package com.telnotix.shipper.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;

import com.alibaba.fastjson.JSON;
import com.telnotix.okhttp.callback.HttpDataHandlerListener;
import com.telnotix.shipper.BaseActivity;
import com.telnotix.shipper.R;
import com.telnotix.shipper.adapter.FenZuAdapter;
import com.telnotix.shipper.constants.AppSettings;
import com.telnotix.shipper.data.IMap;
import com.telnotix.shipper.data.IParams;
import com.telnotix.shipper.data.ParamsService;
import com.telnotix.shipper.entity.AddressInfo;
import com.telnotix.shipper.utils.UMENG_API;
import com.telnotix.utils.StringUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Vector;

import org.json.JSONException;

public class FenZuActivity extends BaseActivity implements
		HttpDataHandlerListener {
	private GridView gv_fenzu;
	private int status;
	private List<AddressInfo> data;
	/**
	 * Check flags from the adapter, matched to fenzudata by index; each tap replaces this with the
	 * vector the adapter passes in.
	 */
	private Vector<Boolean> datas;
	private List<AddressInfo> fenzudata;
	private Intent intent;
	private FenZuAdapter adapter;
	/**
	 * Set true by the first tap and never reset; the confirm button uses it to choose between just
	 * closing and returning a result.
	 */
	private boolean ischecked = false;
	private String[] selected;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentViewWithDefaultTitle(R.layout.activity_fenzu);
		intent = getIntent();

		// The "fenzu" extra arrives as a String[], but initData writes a List under the same key
		// on the same intent.
		if (intent.hasExtra("fenzu")) {
			selected = (String[]) getIntent().getExtras().get("fenzu");
		} else {
			// Without the extra, an empty array gives the adapter no preselection.
			selected = new String[] {};
		}

		String jsonSeatch = AppSettings.getJsonFenzu(this);
		if (StringUtil.isEmpty(jsonSeatch)) {
			loadData();
		} else {
			// The cached path sends no request.
			fenzudata = JSON.parseArray(jsonSeatch, AddressInfo.class);
			adapter = new FenZuAdapter(this, fenzudata, selected, true);
			adapter.setTransView(new FenZuAdapter.TransView() {

				@Override
				public void transView(Vector<Boolean> info, int position) {
					datas = info;
					ischecked = true;
					adapter.changeState(position);
				}
			});
			// Uses gv_fenzu, which is only assigned in initView, so initView must have run before
			// this point.
			gv_fenzu.setAdapter(adapter);
		}

	}

	/**
	 * 初始化数据
	 * */
	private void loadData() {
		// 更新地址数据
		sendRequest(900060, new ParamsService().s90006(tokenId, tokenTel,
				1, 0), this, true);
	}

	@Override
	protected void initView() {
		setTitleName("选择分组");
		setLeftBg(R.drawable.btn_left, "", -1);
		setRightTextStyle("确定", Color.rgb(0, 216, 122));
		gv_fenzu = (GridView) findViewById(R.id.gv_fenzu);
		datas = new Vector<Boolean>();

		data = new ArrayList<AddressInfo>();
	}

	@Override
	protected void initMonitor() {
		rightBtLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!ischecked) {
					finish();
				} else {
					initData();
				}

			}

		});
	}

	/**
	 * Collects the groups whose flag is true; for example, flags [true, false, true] add fenzudata
	 * entries 0 and 2 to data.
	 */
	public void initData() {
		for (int j = 0; j < datas.size(); j++) {
			if (datas.get(j)) {
				data.add(fenzudata.get(j));
			}

		}

		// Reuses the launching intent, so the result keeps its other extras while "fenzu" now
		// holds the selected list.
		intent.putExtra("fenzu", (Serializable) data);
		setResult(100, intent);
		finish();

	}

	@Override
	public void setHandlerData(int connectionId, Object data)
			throws JSONException {

		// The list part of the reply is turned back into a JSON string so that one string both
		// fills fenzudata and becomes the cached copy.
		IParams<LinkedHashMap> iParams = IMap.jieXiResponse(data.toString());
		@SuppressWarnings("unchecked")
		String result = JSON.toJSONString(iParams.getL());

		fenzudata = JSON.parseArray(result, AddressInfo.class);

		status = IMap.getGFromResponse(iParams);
		if (status == 401) {

			showInfoDialog("#401#", getStr(R.string._401),
					getStr(R.string._401_unusual), true);
		} else if (status == 1) {
			// Only a loaded list is cached, so a failed load is asked for again next time.
			AppSettings.setJsonFenzu(this, result);
			adapter = new FenZuAdapter(this, fenzudata, selected, true);
			adapter.setTransView(new FenZuAdapter.TransView() {

				@Override
				public void transView(Vector<Boolean> info, int position) {
					datas = info;
					ischecked = true;
					adapter.changeState(position);
				}
			});
			gv_fenzu.setAdapter(adapter);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		UMENG_API.UMENG_onPause(this, "FenZuActivity");
	}

	@Override
	protected void onResume() {
		super.onResume();

		UMENG_API.UMENG_onResume(this, "FenZuActivity");
	}

}

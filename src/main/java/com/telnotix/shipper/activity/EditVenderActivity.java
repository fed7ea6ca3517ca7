/*
 * Renames a supplier company passed in through the "vender" extra. The new name goes to the server
 * as a single-field update. Blank or unchanged names are rejected before any request is sent. On
 * success the first-load flag is set and the screen closes with result code 556.
 */
package com.telnotix.shipper.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.telnotix.okhttp.callback.HttpDataHandlerListener;
import com.telnotix.shipper.BaseActivity;
import com.telnotix.shipper.R;
import com.telnotix.shipper.constants.AppSettings;
import com.telnotix.shipper.constants.UrlConstant;
import com.telnotix.shipper.data.IMap;
import com.telnotix.shipper.data.IParams;
import com.telnotix.shipper.data.ParamsService;
import com.telnotix.shipper.entity.OfferCompanyInfo;
import com.telnotix.shipper.utils.ToastUtils;
import com.telnotix.utils.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

import org.json.JSONException;

public class EditVenderActivity extends BaseActivity implements HttpDataHandlerListener {
	private EditText et_vender;
	private String vender = "";
	private Intent intent;
	private OfferCompanyInfo info;
	private int statusCode;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentViewWithDefaultTitle(R.layout.activity_addvender);
		intent = getIntent();
		if (intent.hasExtra("vender")) {
			info = (OfferCompanyInfo) intent.getExtras().get("vender");
			vender = info.getCompanyName();
			// et_vender must already be bound by initView at this point, or this line throws.
			et_vender.setText(info.getCompanyName());
			et_vender.setSelection(info.getCompanyName().length());
		}
	}
	

	@Override
	protected void initView() {
		setTitleName("编辑供货单位");
		setLeftBg(R.drawable.btn_left, "", -1);
		setRightTextStyle("保存", Color.rgb(0, 216, 122));
		et_vender = (EditText) findViewById(R.id.et_vender);
	}
	
	@Override
	protected void initMonitor() {
		rightBtLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				setData();
			}
		});
	}
	
	protected void setData() {
		if(StringUtil.isEmpty(et_vender.getText().toString())){
			ToastUtils.show(this, "请输入供货单位！");
		}else if (vender.equals(et_vender.getText().toString())) {
			ToastUtils.show(this, "供货单位重复,重新修改！");
		}else {
			ArrayList<String> fields = new ArrayList<String>();
			HashMap<String, Object> map = new HashMap<String, Object>();
			// Only the fields listed here are updated, and each needs a matching entry in the map.
			fields.add("companyName");
			map.put("companyName", et_vender.getText().toString());
			sendRequest(UrlConstant.update_vender, new ParamsService().s50020(tokenId, tokenTel, info.getId(), fields, map), this, true);
		}
	}

	@Override
	public void setHandlerData(int connectionId, Object data)
			throws JSONException {
		IParams<LinkedHashMap> result = IMap.jieXiResponse(data.toString());
		statusCode = IMap.getGFromResponse(result);
		if (statusCode == 401) {
			showInfoDialog("#401#", getStr(R.string._401), getStr(R.string._401_unusual), true);
		}else if (statusCode == 1) {
			AppSettings.setFirstLoad(EditVenderActivity.this, true);
			ToastUtils.show(EditVenderActivity.this, "修改成功！");
			// Hands back the same intent that started the screen, so the caller gets its original
			// extras with code 556.
			setResult(556, intent);
			finish();
		}else if (statusCode == 18) {
			ToastUtils.show(EditVenderActivity.this, "供货单位重复,重新修改！");
		}
	}
}

/*
 * Shows a QR code image loaded from a URL, along with a start and a destination, all read from the
 * launching intent together with a record id. The title's right button asks for confirmation in an
 * AllDialog. Confirming sends request 40081 with that id, and a reply with status 1 carries a new
 * URL that replaces the image and sets the ac_voice_refresh setting.
 */
package com.telnotix.shipper.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.telnotix.okhttp.callback.HttpDataHandlerListener;
import com.telnotix.shipper.BaseActivity;
import com.telnotix.shipper.R;
import com.telnotix.shipper.constants.AppSettings;
import com.telnotix.shipper.data.IMap;
import com.telnotix.shipper.data.IParams;
import com.telnotix.shipper.data.ParamsService;
import com.telnotix.shipper.utils.ToastUtils;
import com.telnotix.utils.StringUtil;
import com.squareup.picasso.Picasso;

import java.util.LinkedHashMap;

import org.json.JSONException;

public class ErWeiMaActivity extends BaseActivity implements
		HttpDataHandlerListener {
	private ImageView erweima;
	private String url;
	private TextView chufadi,mudidi;
	private String start,end;
	private long id;
	private AllDialog dialog;
	private int status;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentViewWithDefaultTitle(R.layout.activity_erweima);
		// getExtras() must be non-null. "ewm" is the image URL, and id falls back to 0 when the
		// extra is absent, which is Bundle.getLong's default.
		url = getIntent().getExtras().getString("ewm");
		start = getIntent().getExtras().getString("chufadi");
		end = getIntent().getExtras().getString("mudidi");
		id = getIntent().getExtras().getLong("id");
		setview();
	}
	private void setview() {
		if (url != null && !StringUtil.isEmpty(url))
			Picasso.with(ErWeiMaActivity.this).load(url).into(erweima);
		chufadi.setText(start);
		mudidi.setText(end);
	}

	@Override
	protected void initView() {
		setLeftBg(R.drawable.btn_left, "", -1);
		setTitleName("二维码");
		setRightTextStyle("换一换", Color.rgb(0, 216, 122));
		erweima = (ImageView) findViewById(R.id.erweima);
		chufadi = (TextView) findViewById(R.id.chufadi);
		mudidi = (TextView) findViewById(R.id.mudidi);
		// Created here so initMonitor can attach listeners to its btn_ok and btn_fangqi buttons.
		// This requires initView to have run before initMonitor.
		dialog = new AllDialog(this);
	}

	@Override
	protected void initMonitor() {
		rightBtLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.setContent("更换二维码会使当前二维码失效");
				dialog.show();
			}
		});
		dialog.btn_ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The dialog closes right after the request is sent. The result arrives later in
				// setHandlerData.
				sendRequest(40081, new ParamsService().s40081(tokenId, tokenTel, id), ErWeiMaActivity.this, true);
				dialog.dismiss();
			}
		});
		dialog.btn_fangqi.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
	}
	@Override
	public void setHandlerData(int connectionId, Object data)throws JSONException {
		IParams<LinkedHashMap> iParams = JSON.parseObject(data.toString(),IParams.class);
		status = IMap.getGFromResponse(iParams);
		if (status == 401) {
			showInfoDialog("#401#", getStr(R.string._401),
					getStr(R.string._401_unusual), true);
		} else if(status == 1){
			// A status of 1 with an empty URL keeps the old image and shows no message.
			url = IMap.getlFromResponse(iParams);
			if (url != null && !StringUtil.isEmpty(url)){
				ToastUtils.show(this, "更换成功");
				AppSettings.setAc_voice_refresh(this, true);
				Picasso.with(ErWeiMaActivity.this).load(url).into(erweima);
			}
		}else {
			ToastUtils.show(this, "刷新失败！");
		}
	}
}

/*
 * Collects free-text feedback and submits it from the title's right button as request 40048, with
 * the user id and token values. A reply with status 1 shows a toast and closes the screen, and 401
 * opens the session dialog. Any other status leaves the screen as it is. Umeng page calls with the
 * same page name are paired in onResume and onPause.
 */
package com.telnotix.shipper.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.telnotix.okhttp.callback.HttpDataHandlerListener;
import com.telnotix.shipper.BaseActivity;
import com.telnotix.shipper.R;
import com.telnotix.shipper.data.IParams;
import com.telnotix.shipper.data.ParamsService;
import com.telnotix.shipper.utils.ToastUtils;
import com.telnotix.shipper.utils.UMENG_API;
import com.telnotix.utils.StringUtil;

import java.util.LinkedHashMap;

import org.json.JSONException;

/** 意见反馈 */
public class FeedbackActivity extends BaseActivity implements
		HttpDataHandlerListener {
	private EditText et_feedback;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentViewWithDefaultTitle(R.layout.activity_feedback);
	}

	@Override
	public void initView() {
		setTitleName("意见反馈");
		setLeftBg(R.drawable.btn_left, "", -1);
		setRightBg(-1, "提交", r.getColor(R.color.top_title_color));
		et_feedback = (EditText) findViewById(R.id.et_feedback);
		et_feedback.requestFocus();
	}

	@Override
	public void initMonitor() {

		rightBtLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String content = et_feedback.getText().toString();
				// Whitespace-only text is rejected, but the untrimmed content is what gets sent.
				if (StringUtil.isEmpty(content.trim())) {
					ToastUtils.show(FeedbackActivity.this, "反馈的内容不能为空!");
				} else {
					sendRequest(40048, new ParamsService()
							.s40048(tokenId, tokenTel, userId, content),
							FeedbackActivity.this, true);
				}
			}
		});
	}

	@Override
	public void setHandlerData(int connectionId, Object data)
			throws JSONException {
		IParams<LinkedHashMap> iParams = JSON.parseObject(data.toString(),
				IParams.class);
		int status = iParams.getG();
		if (status == 401) {
			showInfoDialog("#401#", getStr(R.string._401),
					getStr(R.string._401_unusual), true);
		} else {
			if (status == 1) {
				ToastUtils.show(this, "反馈成功!");
				finish();
			}
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		UMENG_API.UMENG_onPause(this, "FeedbackActivity");
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		UMENG_API.UMENG_onResume(this, "FeedbackActivity");
	}
}

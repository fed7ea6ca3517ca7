/*
 * Form for adding one customer by name and phone. The save button validates both fields and sends
 * request 50004 with a single-element CustomerInfo list. setHandlerData shows a toast for each
 * known status. On success it finishes with result 222 when the activity was started with a "my"
 * extra, or with 186 and the first customer returned by the server. setupUI walks the layout tree
 * so that touching any non-EditText view hides the keyboard.
 */
package com.telnotix.shipper.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.telnotix.okhttp.callback.HttpDataHandlerListener;
import com.telnotix.shipper.BaseActivity;
import com.telnotix.shipper.R;
import com.telnotix.shipper.constants.AppSettings;
import com.telnotix.shipper.data.IMap;
import com.telnotix.shipper.data.IParams;
import com.telnotix.shipper.data.ParamsService;
import com.telnotix.shipper.entity.CustomerInfo;
import com.telnotix.shipper.utils.ToastUtils;
import com.telnotix.utils.StringUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONException;

public class CustomAddActivity extends BaseActivity implements
		HttpDataHandlerListener {
	private EditText et_name, et_phone;
	private int status;
	private LinearLayout ll_addunloading;
	private TextView tv_addUnloadingET;
	private EditText et_unloading;
	/**
	 * Set only by the presence of the "my" extra; its value is never read.
	 */
	private boolean my = false;
	private Intent intent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentViewWithDefaultTitle(R.layout.activity_custom_add);
		setupUI(findViewById(R.id.addcustom));
		setLeftBg(R.drawable.btn_left, "", -1);
		setTitleName("添加客户");
		setRightTextStyle("保存",Color.rgb(0, 216, 122));
		intent = getIntent();
		if(intent.hasExtra("my")){
			my = true;
		}
	}

	/**
	 * Does nothing when no view has focus, because there is then no window token to hide the
	 * keyboard from.
	 */
	public static void hideSoftKeyboard(Activity activity) {
        InputMethodManager inputMethodManager = 
            (InputMethodManager)  activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        View focused = activity.getCurrentFocus();
        if (focused == null) {
            return;
        }
        inputMethodManager.hideSoftInputFromWindow(
            focused.getWindowToken(), 0);
    }

	public void setupUI(View view) { // 点击editText以外的View达到软件盘消失的效果
	    // The listener returns false, so the touch still reaches the view's own handling after the
	    // keyboard is hidden.
	    if(!(view instanceof EditText)) {
	        view.setOnTouchListener(new View.OnTouchListener() {
	            @Override
	            public boolean onTouch(View v, MotionEvent event) {
	                hideSoftKeyboard(CustomAddActivity.this);
	                return false;
	            }
	        });
	    }
	    //If a layout container, iterate over children and seed recursion.
	    if (view instanceof ViewGroup) {
	        for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
	            View innerView = ((ViewGroup) view).getChildAt(i);
	            setupUI(innerView);
	        }
	    }
	}

	/**
	 * 添加新客户
	 */
	private void addCustoms() {
		ArrayList<CustomerInfo> beans = new ArrayList<CustomerInfo>();
		CustomerInfo bean = new CustomerInfo();

		ArrayList<String> deliverys = new ArrayList<String>();
		// The name is checked before the phone; the first failing check shows its toast and
		// returns without sending anything.
		if (TextUtils.isEmpty(et_name.getText().toString())) {
			ToastUtils.show(this, "请输入客户姓名！");
			return;
		}

		if (!StringUtil.isPhoneNumber(et_phone.getText().toString())) {
			ToastUtils.show(this, "请正确输入客户电话！");
			return;
		}
		bean.setName(et_name.getText().toString());
		bean.setTel(et_phone.getText().toString());

		beans.add(bean);
		// tokenId and tokenTel are inherited from BaseActivity; the server takes a list even
		// though only one customer is sent.
		sendRequest(50004, new ParamsService()
				.s50004(tokenId, tokenTel, beans), this, true);
	}

	@Override
	protected void initView() {
		et_name = (EditText) findViewById(R.id.et_name);
		et_phone = (EditText) findViewById(R.id.et_phone);
		ll_addunloading = (LinearLayout) findViewById(R.id.ll_addunloading);
		et_unloading = (EditText) findViewById(R.id.et_unloading);
		tv_addUnloadingET = (TextView) findViewById(R.id.tv_addUnloadingET);
		et_name.requestFocus();
		et_name.setInputType(InputType.TYPE_CLASS_TEXT);
	}

	@Override
	protected void initMonitor() {
		rightBtLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				addCustoms();
			}
		});
	}

	@Override
	public void setHandlerData(int connectionId, Object data)
			throws JSONException {

		// Statuses handled for 50004: 1 success, 2 failure, 19 duplicate. Any other status shows
		// nothing and leaves the form open.
		IParams<LinkedHashMap> iParams = IMap.jieXiResponse(data.toString());
		status = IMap.getGFromResponse(iParams);
		if (status == 401) {
			showInfoDialog("#401#", getStr(R.string._401),
					getStr(R.string._401_unusual), true);
		} else if (connectionId == 50004) {
			if (status == 2) {
				ToastUtils.show(this, "保存客户信息失败！");
			} else if (status == 1) {
				AppSettings.setFirstLoad(this, true);
				ToastUtils.show(this, "保存客户信息成功！");
				// The reply's list is converted to CustomerInfo through a JSON round trip. Without
				// "my", an empty list finishes the activity with no result set, while a non-empty
				// list returns element 0 under the "customer" key.
				List<CustomerInfo> l = JSON.parseArray(JSON.toJSONString(iParams.getL()), CustomerInfo.class);
				if(my){
					setResult(222, intent);
					finish();
				}else if(l.size()!=0){
					intent.putExtra("customer", l.get(0));
					setResult(186, intent);
					finish();
				}else{
					finish();
				}
			} else if (status == 19) {
				ToastUtils.show(this, "客户信息重复，请重新填写！");
			}
		}
	}

}

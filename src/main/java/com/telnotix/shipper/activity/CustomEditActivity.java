/*
 * Edits or deletes one customer, passed in through the "info" extra. onCreate reads that extra and
 * fills the name and phone fields with setView. Save sends request 50014 with the edited name and
 * phone and the original id, and delete sends request 50008 with that id. setHandlerData branches
 * on the connection id. A successful edit finishes with result 556, and a successful delete sets
 * NetworkUtils.isResh and finishes. setupUI hides the keyboard when any view other than an
 * EditText is touched.
 */
package com.telnotix.shipper.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.telnotix.okhttp.callback.HttpDataHandlerListener;
import com.telnotix.shipper.BaseActivity;
import com.telnotix.shipper.R;
import com.telnotix.shipper.constants.AppSettings;
import com.telnotix.shipper.data.IMap;
import com.telnotix.shipper.data.IParams;
import com.telnotix.shipper.data.ParamsService;
import com.telnotix.shipper.entity.CustomerInfo;
import com.telnotix.shipper.entity.CustomerVO;
import com.telnotix.shipper.utils.NetworkUtils;
import com.telnotix.shipper.utils.ToastUtils;
import com.telnotix.utils.StringUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import org.json.JSONException;

public class CustomEditActivity extends BaseActivity implements
		HttpDataHandlerListener {
	private EditText et_name,et_phone;
	private int status;
	private CustomerInfo info;
	private TextView tv_delete;
	private Intent intent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentViewWithDefaultTitle(R.layout.activity_custom_edit);
		setupUI(findViewById(R.id.editcustom));
		intent = getIntent();
		setLeftBg(R.drawable.btn_left, "", -1);
		setTitleName("编辑客户");
		setRightTextStyle("保存",Color.rgb(0, 216, 122));
		// Requires the "info" extra to be present and to be a CustomerInfo; getExtras() has no
		// fallback if the extra is missing.
		info = (CustomerInfo) getIntent().getExtras().get("info");
		// setView writes into et_name and et_phone, so initView must already have assigned them by
		// this point.
		setView();
	}
	
	public static void hideSoftKeyboard(Activity activity) {
        InputMethodManager inputMethodManager = 
            (InputMethodManager)  activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        // Returns early when nothing is focused, since there is no window token to hide the
        // keyboard from.
        View focused = activity.getCurrentFocus();
        if (focused == null) {
            return;
        }
        inputMethodManager.hideSoftInputFromWindow(
            focused.getWindowToken(), 0);
    }

	public void setupUI(View view) { // 点击editText以外的View达到软件盘消失的效果
	    // Returning false from the listener keeps the touched view's normal behaviour after the
	    // keyboard closes.
	    if(!(view instanceof EditText)) {
	        view.setOnTouchListener(new View.OnTouchListener() {
	            @Override
	            public boolean onTouch(View v, MotionEvent event) {
	                hideSoftKeyboard(CustomEditActivity.this);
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
	private void setView() {
		et_name.setText(info.getName());
		et_phone.setText(info.getTel());
		
		// Moves the cursor to the end of each field; both name and tel must be non-null here.
		et_name.setSelection(info.getName().length());
		et_phone.setSelection(info.getTel().length());
	}

	private void deleteCustom(Long id) {
		sendRequest(50008, new ParamsService()
				.s50008(tokenId, tokenTel, id), this, true);
	}

	@Override
	protected void initView() {
		et_name = (EditText) findViewById(R.id.et_name);
		et_phone = (EditText) findViewById(R.id.et_phone);
		tv_delete = (TextView) findViewById(R.id.tv_delete);
		
	}

	
	/**
	 * 修改客户信息
	 */
	private void updateCustoms() {
		// info's id picks the record.
		CustomerVO Vo = new CustomerVO();
		ArrayList<CustomerVO> beans = new ArrayList<CustomerVO>();
		
		if (TextUtils.isEmpty(et_name.getText().toString())) {
			ToastUtils.show(this, "名称为空！");
			return;
		}
		if (TextUtils.isEmpty(et_phone.getText().toString())) {
			ToastUtils.show(this, "电话号码为空！");
			return;
		}
		String tel = et_phone.getText().toString();
		if (StringUtil.isEmpty(tel)) {
			Vo.setTel("");
		} else {
			Vo.setTel(tel);
		}
		Vo.setName(et_name.getText().toString());
		// Only the name, the phone and this id are sent; no other field of info goes into the
		// update.
		Vo.setId(info.getId());
		beans.add(Vo);
		sendRequest(50014, new ParamsService()
				.s50014(tokenId, tokenTel, beans), this, true);
	}

	@Override
	protected void initMonitor() {
		rightBtLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				updateCustoms();
			}
		});
		tv_delete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The delete request is sent as soon as the text is tapped, using the id of the
				// customer that was passed in.
				deleteCustom(info.getId());
			}
		});
	}

	@Override
	public void setHandlerData(int connectionId, Object data)
			throws JSONException {
		IParams<LinkedHashMap> iParams = IMap
				.jieXiResponse(data.toString());
		status = IMap.getGFromResponse(iParams);
		if (status == 401) {
			showInfoDialog("#401#", getStr(R.string._401),
					getStr(R.string._401_unusual), true);
		} else if (connectionId == 50014) {
			if (status == 2) {
				ToastUtils.show(this, "修改客户信息失败！");
			} else if (status == 1) {
				// On edit, status 1 means success, 2 failure and 19 a duplicate; any other status
				// leaves the screen open with no message.
				AppSettings.setFirstLoad(this, true);
				ToastUtils.show(this, "修改客户信息成功！");
				setResult(556, intent);
				finish();
			} else if (status == 19) {
				ToastUtils.show(this, "客户信息重复！");
			}
		} else if (connectionId == 50008) {
			if (status == 2) {
				ToastUtils.show(this, "删除客户失败！");
			} else if (status == 1) {
				AppSettings.setFirstLoad(this, true);
				ToastUtils.show(this, "删除客户成功！");
			    // Delete success sets no result code; the static NetworkUtils.isResh flag is the
			    // only state left for other code to read.
			    NetworkUtils.isResh = true;
				finish();
			} else if (status == 23) {
				// Status 23 from the delete request shows that the record still has business
				// attached; any other status on delete is ignored.
				ToastUtils.show(this, "该条记录有业务！");
			}
		}
	}

}

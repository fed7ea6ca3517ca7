/*
 * Offers two choices, picking from a list or creating a new entry, and sends each to a driver
 * screen or, when the launching intent has a "from" extra, to a customer screen. isCusomer is set
 * once in onCreate and read by both click handlers. The back button returns RESULT_OK with the
 * launching intent as the result data.
 */
package com.telnotix.shipper.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telnotix.shipper.BaseActivity;
import com.telnotix.shipper.R;
import com.telnotix.shipper.utils.UMENG_API;

public class ChoseModeActivity extends BaseActivity {

	private RelativeLayout rl_addresslist,rl_newdriver;
	private TextView tv_name;
	private Intent intent;
	private boolean isCusomer = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentViewWithDefaultTitle(R.layout.activity_chosemode);
		intent = getIntent();
		// Only the presence of "from" matters, not its value. This line needs tv_name to be bound
		// by initView before it runs.
		if(intent.hasExtra("from")){
			tv_name.setText("新建一名客户");
			isCusomer = true;
		}
	}
	@Override
	protected void initView() {
		setTitleName("选择添加方式");
		setLeftBg(R.drawable.btn_left,"",-1);
		rl_addresslist = (RelativeLayout) findViewById(R.id.rl_addresslist);
		rl_newdriver = (RelativeLayout) findViewById(R.id.rl_newdriver);
		tv_name = (TextView) findViewById(R.id.tv_name);
	}

	@Override
	protected void initMonitor() {
		rl_addresslist.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(isCusomer){
					openActivity(AddCustomerListActivity.class);
				}else{
					openActivity(AddressListActivity.class);
				}
			}
		});
		rl_newdriver.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(isCusomer){
					openActivity(CustomAddActivity.class);
				}else{
					openActivity(AddDriverActivity.class);
				}
			}
		});
		leftBtLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The unchanged launching intent is sent back as the result data.
				setResult(RESULT_OK, intent);
				finish();
			}
		});
	}
	@Override
	protected void onPause() {
		super.onPause();
		UMENG_API.UMENG_onPause(this, "ChoseModeActivity");
	}
	@Override
	protected void onResume() {
		super.onResume();
		UMENG_API.UMENG_onResume(this, "ChoseModeActivity");
	}

}

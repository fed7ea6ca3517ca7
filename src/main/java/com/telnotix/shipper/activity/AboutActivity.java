/*
 * Shows a static about screen from its layout with a fixed title, and reports each pause and
 * resume to UMENG_API under the name "AboutActivity"; it wires no views or listeners of its own.
 */
package com.telnotix.shipper.activity;

import android.os.Bundle;

import com.telnotix.shipper.BaseActivity;
import com.telnotix.shipper.R;
import com.telnotix.shipper.utils.UMENG_API;

public class AboutActivity extends BaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentViewWithDefaultTitle(R.layout.activity_about);
		setTitleName("关于快运通");
	}

	@Override
	public void initView() {

	}

	@Override
	protected void initMonitor() {

	}

	@Override
	protected void onPause() {
		super.onPause();
		UMENG_API.UMENG_onPause(this,"AboutActivity");
	}

	@Override
	protected void onResume() {
		super.onResume();
		UMENG_API.UMENG_onResume(this,"AboutActivity");
	}

}

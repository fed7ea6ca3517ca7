/*
 * Shows a two-page pager, with a coal-lifting list and an open-pound list, kept in step with a
 * two-button radio group, and writes a count from request 50027 into the second button's label.
 * initView builds both fragments and hands them to MainPagerAdaper in page order, then sends the
 * count request. onActivityResult sends the same request again, so the label is refreshed after
 * any started activity returns. Checking a button moves the pager, and selecting a page checks the
 * matching button, so each listener drives the other.
 */
package com.telnotix.shipper.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.alibaba.fastjson.JSON;
import com.google.common.collect.Lists;
import com.telnotix.okhttp.callback.HttpDataHandlerListener;
import com.telnotix.shipper.BaseActivity;
import com.telnotix.shipper.R;
import com.telnotix.shipper.adapter.MainPagerAdaper;
import com.telnotix.shipper.data.IParams;
import com.telnotix.shipper.data.ParamsService;
import com.telnotix.shipper.fragment.BillingCoalLifting;
import com.telnotix.shipper.fragment.BillingOpenPound;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import org.json.JSONException;

public class BillingActivity extends BaseActivity implements HttpDataHandlerListener{
	private RadioGroup rg_group;
	private RadioButton rbtn_coal_lifting,rbtn_open_pound;
	private ViewPager viewPager; 
	private BillingCoalLifting coalLifting;
	private BillingOpenPound openPound;
	/**
	 * Static, so the last total count outlives this instance and is shared by every user of the
	 * class. It is updated on a status-1 reply and cleared on a status-4 (none waiting) reply.
	 */
	public static int num = 0;
	public static boolean isRenovate = false;
	 private FragmentManager fragmentManager; 

	 /**
	  * Page list whose index order must match the radio mapping below: 0 is coal lifting, 1 is
	  * open pound.
	  */
	 private ArrayList<Fragment> fms;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentViewWithDefaultTitle(R.layout.activity_billing_histroies);
	}

	@Override
	protected void initView() {
		setTitleName("提煤单");
		setLeftBg(R.drawable.btn_left,"",Color.WHITE);
		setRightTextStyle("装车记录", Color.rgb(0, 216, 122));
		
		rg_group = (RadioGroup) findViewById(R.id.rg_group);
		rbtn_coal_lifting = (RadioButton) findViewById(R.id.rbtn_coal_lifting);
		rbtn_open_pound = (RadioButton) findViewById(R.id.rbtn_open_pound);
		viewPager=(ViewPager) findViewById(R.id.vp_fragment); 
		
		fms=Lists.newArrayList();
		coalLifting = new BillingCoalLifting();
		openPound = new BillingOpenPound(rbtn_open_pound);
		
		fms.add(coalLifting);
		fms.add(openPound);

		fragmentManager = getSupportFragmentManager();   
		MainPagerAdaper adapter=new MainPagerAdaper(fragmentManager,fms);
	    // With only two pages, a limit of 2 keeps both fragments alive, so switching tabs does not
	    // recreate either one.
	    viewPager.setOffscreenPageLimit(2);
		viewPager.setAdapter(adapter);
		viewPager.setCurrentItem(0);
		
		sendRequest(50027, new ParamsService().s50027(tokenId,tokenTel,"1","","",1), this, true);
	}

	@Override
	protected void initMonitor() {
		rightBtLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				openActivity(AdornCarRrcordActivity.class);
			}
		});

		rg_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (checkedId) {
				case R.id.rbtn_coal_lifting:
					// Passing false jumps straight to the page without the scroll animation.
					viewPager.setCurrentItem(0, false);
					break;
				case R.id.rbtn_open_pound:
					viewPager.setCurrentItem(1, false);
					// This also runs when a swipe to page 1 checks this button through
					// onPageSelected, so the open-pound fragment is flagged and told to reload on
					// every entry to that tab.
					BillingOpenPound.checkedIsFirstLoad(true);
					openPound.Renovate();
					break;

				default:
					break;
				}
			}
		});
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int currentItem) {
				
				// Checking a button fires the radio listener above, which sets the page that is
				// already shown. With two pages, any page other than 0 is page 1.
				if (currentItem==0) {
					rbtn_coal_lifting.setChecked(true);
				}else{
					rbtn_open_pound.setChecked(true);
				}
			}
			
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				
			}
			
			@Override
			public void onPageScrollStateChanged(int state) {
				
			}
		});
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The count is requested again whatever requestCode and resultCode are.
		sendRequest(50027, new ParamsService().s50027(tokenId,tokenTel,"1","","",1), this, true);
	}
	@Override
	public void setHandlerData(int connectionId, Object data)
			throws JSONException {
		IParams<LinkedHashMap> iParams = JSON.parseObject(data.toString(), IParams.class);
		int status = iParams.getG();
		JSON.toJSONString(iParams.getL());
		if(connectionId==50027){
			// Status 1 reads totalCount from the getU map, and status 4 resets the count to 0; any
			// other status leaves num and the label unchanged. For example, status 1 with a
			// totalCount of 3 makes the label "录磅单(3)". The cast needs totalCount to arrive as an
			// Integer.
			if(status==1||status==4){
				num = status==1 ? (Integer) iParams.getU().get("totalCount") : 0;
				rbtn_open_pound.setText("录磅单("+num+")");
			}
		}
		
	}
}

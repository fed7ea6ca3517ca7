/*
 * Shows supply lists on three ViewPager pages kept in step with a radio group, and opens
 * FaHuoActivity from the header's right button. onCreate registers a receiver for the
 * SUPPLY_STATUS broadcast, and onDestroy unregisters it. initView builds the three fragments and
 * the pager, and initMonitor wires the listeners. The receiver calls the fragment fields directly,
 * so a broadcast arriving before initView has run would find them null.
 */
package com.telnotix.shipper.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.google.common.collect.Lists;
import com.telnotix.shipper.BaseActivity;
import com.telnotix.shipper.R;
import com.telnotix.shipper.adapter.MainPagerAdaper;
import com.telnotix.shipper.constants.CommonValue;
import com.telnotix.shipper.fragment.AlreadyClosed;
import com.telnotix.shipper.fragment.InDelivery;
import com.telnotix.shipper.fragment.PendingAudit;

import java.util.ArrayList;

/**
 * @Description:供货
 */
public class SupplyActivity extends BaseActivity {
	private RadioGroup rg_group;
	private RadioButton rbtn_supply_c,rbtn_supply_s,rbtn_supply_q;

	private ViewPager indexPager;

	private ArrayList<Fragment> fms;

	private FragmentManager fragmentManager;

	private InDelivery idFragment;
	private PendingAudit paFragment;
	private AlreadyClosed acFragment;
	/**
	 * Static, so the value is shared by every instance and outlives this activity.
	 */
	public static boolean isrecsh=false;
	public static String stop = "0";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentViewWithDefaultTitle(R.layout.activity_order);
		IntentFilter filter = new IntentFilter();
		// Priority only orders delivery of ordered broadcasts; receivers with a higher value get
		// them first.
		filter.setPriority(500);
		filter.addAction(CommonValue.SUPPLY_STATUS);
		registerReceiver(mReceiver, filter);
	}

	@Override
	protected void initView() {
		setTitleName("货源");
		setLeftBg(R.drawable.btn_left,"",-1);
		setRightBg(-1,"发货",r.getColor(R.color.fahuo));

		rg_group = (RadioGroup) findViewById(R.id.rg_group);

		rbtn_supply_c = (RadioButton) findViewById(R.id.rbtn_supply_c);

		rbtn_supply_s = (RadioButton) findViewById(R.id.rbtn_supply_s);

		rbtn_supply_q = (RadioButton) findViewById(R.id.rbtn_supply_q);

		indexPager = (ViewPager) findViewById(R.id.vp_fragment);

		fms = Lists.newArrayList();

		idFragment = new InDelivery();
		paFragment = new PendingAudit();
		acFragment = new AlreadyClosed();


		fms.add(idFragment);
		fms.add(paFragment);
		fms.add(acFragment);
		fragmentManager = getSupportFragmentManager();
		MainPagerAdaper adapter = new MainPagerAdaper(fragmentManager, fms);
		// With three pages, a limit of 2 keeps every fragment alive, so the receiver can refresh the
		// ones not on screen.
		indexPager.setOffscreenPageLimit(2);
		indexPager.setAdapter(adapter);
		// Passing false switches pages without the scroll animation.
		indexPager.setCurrentItem(0, false);

	}

	@Override
	protected void initMonitor() {
		indexPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override 
			public void onPageSelected(int position) {
				// Keeps the radio buttons in step with swipes; page 0 is the in-delivery list,
				// page 1 the pending-review list, page 2 the closed list.
				if (position == 0) {
					// setChecked fires the radio group listener, which asks the pager for the page
					// it already shows.
					rbtn_supply_c.setChecked(true);
				}  else if (position == 1) {
					rbtn_supply_s.setChecked(true);
				}  else if (position == 2) {
					rbtn_supply_q.setChecked(true);
				}
			}


			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});

		rg_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (checkedId) {
				case R.id.rbtn_supply_c:
					indexPager.setCurrentItem(0, false);					
					break;

				case R.id.rbtn_supply_s:
					indexPager.setCurrentItem(1, false);										
					break;

				case R.id.rbtn_supply_q:
					indexPager.setCurrentItem(2, false);										
					break;				

				default:
					break;
				}
			}
		});

		// rightBtLayout is the header button labelled "发货" by setRightBg in initView.
		rightBtLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i = new Intent(SupplyActivity.this,FaHuoActivity.class);
				// Request code 1 marks this launch in any result returned to the activity.
				startActivityForResult(i, 1);
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The null check and reset stop a second unregister, which Android rejects with
		// IllegalArgumentException.
		if (mReceiver != null) {
			unregisterReceiver(mReceiver);
			mReceiver = null;
		}
	}

	// Refreshes the supply lists when a supply's status changes
	private BroadcastReceiver mReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// The filter matched on the intent's action, SUPPLY_STATUS; the specific change is
			// carried in a string extra named "action", and unknown values are ignored.
			String action = intent.getStringExtra("action");
			if (CommonValue.IS_PAUSE_SUPPLIES.equals(action) || CommonValue.IS_SAVE_SUPPLIES.equals(action)
					||CommonValue.IS_DELETE_SUPPLIES.equals(action) || CommonValue.IS_FABU_SUPPLIES.equals(action)) {
				// Pause, save, delete and publish refresh the in-delivery and pending-review lists
				// only; the closed list is left as it was.
				idFragment.updateStatus(true);
				idFragment.lazyLoad();
				paFragment.updateStatus(true);
				paFragment.lazyLoad();
			}else if (CommonValue.IS_CLOSE_SUPPLIES.equals(action)) {
				// A close jumps to the closed tab, and setChecked then selects that same page
				// again through the radio listener. It refreshes the in-delivery and closed lists
				// but not the pending-review list.
				indexPager.setCurrentItem(2,false);
				rbtn_supply_q.setChecked(true);
				idFragment.updateStatus(true);
				idFragment.lazyLoad();

				acFragment.updateStatus(true);
				acFragment.lazyLoad();
			}
		}
	};
}

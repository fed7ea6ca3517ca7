/*
 * Shows stored notifications in two tabs held by a ViewPager: page 0 for type "1" rows and page 1
 * for type "2" rows, with a RadioGroup kept in step with the pager. Each tab's rows are read page
 * by page from DBHelper on a worker thread and handed to the main thread through mHandler. There
 * the tab's adapter is filled, its empty view toggled, and a background update is started that
 * sets is_read to "true". Pull-down resets, and pull-up advances, the page counter of whichever
 * tab's radio button is checked, then reruns that tab's query.
 */
package com.telnotix.shipper.fragment;

import android.content.ContentValues;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.RelativeLayout;

import com.google.common.collect.Lists;
import com.telnotix.pulltorefresh.PullToRefreshBase;
import com.telnotix.pulltorefresh.PullToRefreshBase.Mode;
import com.telnotix.pulltorefresh.PullToRefreshBase.OnRefreshListener2;
import com.telnotix.pulltorefresh.PullToRefreshListView;
import com.telnotix.shipper.BaseFragment;
import com.telnotix.shipper.R;
import com.telnotix.shipper.adapter.AdverisePageAdapter;
import com.telnotix.shipper.adapter.MessageSendcarAdapter;
import com.telnotix.shipper.data.DBHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class InformationFragment extends BaseFragment implements OnRefreshListener2<ListView> {

	private DBHelper dbHelper;
	private MessageSendcarAdapter mOthersAdapter, mSendCarAdapter;
	private PullToRefreshListView ptr_other_ListView, ptr_send_car_ListView;
	private ListView other_ListView, send_car_ListView;
	private ArrayList<HashMap<String, Object>> sc_datas;
	private ArrayList<HashMap<String, Object>> o_datas;
	private View scf;
	private RadioGroup radiogroup;
	private RadioButton rbtn_tupe, rbtn_mine;
	private ViewPager viewPager;
	private AdverisePageAdapter apAdapter;
	private List<View> mLists;
	private LayoutInflater inflater;
	private View oView, scView;
	/**
	 * Zero-based page numbers, one per tab; on 0 the adapter is cleared before new rows are added.
	 */
	private int other_page = 0, sendCar_page = 0;
	protected boolean isPrepared;
	/**
	 * Set to true in onCreateView and never cleared in this class, so each lazyLoad call made
	 * while prepared and visible reloads both tabs from page 0.
	 */
	private boolean isFirstLoad = false;
	private RelativeLayout oView_empty, scView_empty;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		scf = inflater.inflate(R.layout.fragment_information, null);
		// Kept because initView inflates the two tab pages separately from the fragment's own
		// layout.
		this.inflater = inflater;
		initView();
		initMonitor();
		isPrepared = true;
		isFirstLoad = true;
		lazyLoad();
		return scf;
	}

	@Override
	protected void initView() {

		radiogroup = (RadioGroup) scf.findViewById(R.id.radiogroup);
		rbtn_tupe = (RadioButton) scf.findViewById(R.id.rbtn_tupe);
		rbtn_mine = (RadioButton) scf.findViewById(R.id.rbtn_mine);
		viewPager = (ViewPager) scf.findViewById(R.id.view_pager);

		oView = inflater.inflate(R.layout.fragment_information_others, null);
		oView_empty = (RelativeLayout) oView.findViewById(R.id.oView_empty);
		ptr_other_ListView = (PullToRefreshListView) oView.findViewById(R.id.lv_message_sendcar_others);
		other_ListView = ptr_other_ListView.getRefreshableView();

		scView = inflater.inflate(R.layout.fragment_information_sendcar, null);
		scView_empty = (RelativeLayout) scView.findViewById(R.id.scView_empty);
		ptr_send_car_ListView = (PullToRefreshListView) scView.findViewById(R.id.lv_message_sendcar);
		send_car_ListView = ptr_send_car_ListView.getRefreshableView();

		// Checked before initMonitor adds the group listener, so no page change is triggered here;
		// the pager is set to page 0 directly below.
		rbtn_tupe.setChecked(true);
		dbHelper = DBHelper.getInstance(activity);
		mOthersAdapter = new MessageSendcarAdapter(activity);
		mSendCarAdapter = new MessageSendcarAdapter(activity);
		other_ListView.setAdapter(mOthersAdapter);
		send_car_ListView.setAdapter(mSendCarAdapter);

		apAdapter = new AdverisePageAdapter();

		// The order fixes the tab mapping: index 0 is the type "1" list matching rbtn_tupe, and
		// index 1 is the type "2" list matching rbtn_mine.
		mLists = Lists.newArrayList();
		mLists.add(scView);
		mLists.add(oView);

		apAdapter.setViews(mLists);
		viewPager.setAdapter(apAdapter);
		viewPager.setCurrentItem(0, false);
	}

	@Override
	protected void initMonitor() {

		ptr_send_car_ListView.setMode(Mode.BOTH);
		ptr_other_ListView.setMode(Mode.BOTH);
		ptr_send_car_ListView.setOnRefreshListener(this);
		ptr_other_ListView.setOnRefreshListener(this);

		// Moves the pager to the page of the checked button, while the page listener below checks
		// the button for the page swiped to.
		radiogroup.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (checkedId) {
				case R.id.rbtn_tupe:
					viewPager.setCurrentItem(0, false);
					break;
				case R.id.rbtn_mine:
					viewPager.setCurrentItem(1, false);
					break;
				default:

					break;
				}
			}
		});

		viewPager.setOnPageChangeListener(new OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				if (position == 0) {
					rbtn_tupe.setChecked(true);
				} else {
					rbtn_mine.setChecked(true);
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
	protected void lazyLoad() {
		if (isPrepared && isVisible && isFirstLoad) {
			sendCar_page = other_page = 0;
			queryScDatas();
			queryOtherDatas();
		}
	}

	private void loadOtherData() {

		// Ends the refresh indicator of both lists, not only this tab's.
		ptr_other_ListView.onRefreshComplete();
		ptr_send_car_ListView.onRefreshComplete();
		// The empty view is decided only on page 0, so an empty later page keeps the rows already
		// shown; for example, pulling up to page 3 with no more rows leaves the list visible.
		if (other_page == 0) {
			if (o_datas == null || o_datas.size() == 0) {
				ptr_other_ListView.setVisibility(View.GONE);
				oView_empty.setVisibility(View.VISIBLE);
			} else {
				ptr_other_ListView.setVisibility(View.VISIBLE);
				oView_empty.setVisibility(View.GONE);
			}
		}
		// When nothing came back, the completion call is repeated 500 ms later through the list's
		// message queue.
		if (o_datas == null || o_datas.size() == 0) {
			ptr_other_ListView.postDelayed(new Runnable() {
				@Override
				public void run() {
					ptr_other_ListView.onRefreshComplete();
				}
			}, 500);
		}
	}

	private void queryScDatas() {
		// The database query runs off the main thread. Case 2 below reads sc_datas, so the message
		// is sent once it is set.
		new Thread(new Runnable() {

			@Override
			public void run() {
				sc_datas = dbHelper.queryAllNotifications(activity, sendCar_page, "1", null, 0);
				mHandler.sendEmptyMessage(2);
			}
		}).start();
	}

	private void queryOtherDatas() {
		new Thread(new Runnable() {

			@Override
			public void run() {
				// Same pattern as queryScDatas for type "2" rows; message 3 is sent only after
				// o_datas is assigned.
				o_datas = dbHelper.queryAllNotifications(activity, other_page, "2", null, 0);
				mHandler.sendEmptyMessage(3);
			}
		}).start();
	}

	/**
	 * Bound to the looper of the thread that constructs the fragment, and the view updates in
	 * handleMessage rely on that being the main thread; case 2 serves the type "1" tab and case 3
	 * the type "2" tab.
	 */
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 2:
				if (sendCar_page == 0) {
					mSendCarAdapter.clear();
				}
				mSendCarAdapter.sort(sc_datas);
				loadSendCarData();
				// Every load of either tab ends in update(), so rows are marked read after each
				// query.
				update();
				break;
			case 3:
				// Page 0 replaces the rows; later pages are added to them.
				if (other_page == 0) {
					mOthersAdapter.clear();
				}
				mOthersAdapter.sort(o_datas);
				loadOtherData();
				update();
				break;
			default:
				break;
			}
		}

	};

	private void update() {
		new Thread(new Runnable() {

			@Override
			public void run() {
				// Builds is_read = "true" and passes it to DBHelper together with "false",
				// mHandler and what 1, all on a worker thread.
				ContentValues values = new ContentValues();
				values.put("is_read", "true");
				dbHelper.updateNotifications(activity, "false", values, mHandler, 1);
			}
		}).start();
	}

	private void loadSendCarData() {
		// Same steps as loadOtherData for the type "1" list, except that only this list's
		// indicator is ended.
		ptr_send_car_ListView.onRefreshComplete();
		if (sendCar_page == 0) {
			if (sc_datas == null || sc_datas.size() == 0) {
				ptr_send_car_ListView.setVisibility(View.GONE);
				scView_empty.setVisibility(View.VISIBLE);
			} else {
				ptr_send_car_ListView.setVisibility(View.VISIBLE);
				scView_empty.setVisibility(View.GONE);
			}
		}
		if (sc_datas == null || sc_datas.size() == 0) {
			ptr_send_car_ListView.postDelayed(new Runnable() {
				@Override
				public void run() {
					ptr_send_car_ListView.onRefreshComplete();
				}
			}, 500);
		}
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Both lists share this listener, so the checked radio button, not refreshView, decides
		// which tab reloads.
		if (rbtn_tupe.isChecked()) {
			sendCar_page = 0;
			queryScDatas();
		} else {
			other_page = 0;
			queryOtherDatas();
		}
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

		if (rbtn_tupe.isChecked()) {
			// For example, sendCar_page 2 becomes 3 and page 3 is queried; its rows are appended
			// because the page is not 0.
			sendCar_page = sendCar_page + 1;
			queryScDatas();
		} else {
			other_page = other_page + 1;
			queryOtherDatas();
		}
	}

}

/*
 * Fragment that shows three paged lists in a ViewPager (team members grouped by team, customers
 * and vendors) and keeps the pager and a radio group in step. Every list is fetched through
 * sendRequest with this fragment as the callback, and setHandlerData routes each reply by
 * connection id into the matching adapter. Team data needs two requests in order: 40072 fetches
 * the teams, then 40073 fetches all members, which are grouped under their team's name. Customer
 * and vendor lists page with pull-to-refresh and load-more, and the shared AppSettings first-load
 * flags decide when data is loaded on first visibility or reloaded on resume.
 */
package com.telnotix.shipper.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.telnotix.dialog.DialogInterface;
import com.telnotix.okhttp.callback.HttpDataHandlerListener;
import com.telnotix.refreshlistview.xlistview.XListView;
import com.telnotix.shipper.BaseFragment;
import com.telnotix.shipper.R;
import com.telnotix.shipper.activity.AddVenderActivity;
import com.telnotix.shipper.activity.ChoseModeActivity;
import com.telnotix.shipper.activity.CustomEditActivity;
import com.telnotix.shipper.activity.EditVenderActivity;
import com.telnotix.shipper.activity.HomeActivity;
import com.telnotix.shipper.activity.PeopleActivity;
import com.telnotix.shipper.activity.SearchActivity;
import com.telnotix.shipper.adapter.BookPageAdapter;
import com.telnotix.shipper.adapter.CustomerAdapter;
import com.telnotix.shipper.adapter.PinnedHeaderExpandableAdapter;
import com.telnotix.shipper.adapter.VenderAdapter;
import com.telnotix.shipper.constants.AppSettings;
import com.telnotix.shipper.constants.UrlConstant;
import com.telnotix.shipper.data.IMap;
import com.telnotix.shipper.data.IParams;
import com.telnotix.shipper.data.ParamsService;
import com.telnotix.shipper.entity.CustomerInfo;
import com.telnotix.shipper.entity.OfferCompanyInfo;
import com.telnotix.shipper.entity.TeamUserVO;
import com.telnotix.shipper.utils.LoadingDialog;
import com.telnotix.shipper.utils.ToastUtils;
import com.telnotix.utils.StringUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONException;

/**
 * Implements the click, HTTP-reply, adapter row-callback and XListView pull listeners itself, so
 * one instance receives every event and network reply for the three lists.
 */
public class AddressBook extends BaseFragment implements View.OnClickListener,
		HttpDataHandlerListener, PinnedHeaderExpandableAdapter.CitySupplyListener, CustomerAdapter.CustomerListener,
		VenderAdapter.VenderListener,XListView.IXListViewListener {
	private View root;
	private HomeActivity mActivity;
	private RadioGroup rg_group;
	private LinearLayout rl_search;
	private ViewPager vp;
	private RadioButton rbtn_myteam, rbtn_customer, rbtn_vender;
	private ExpandableListView elv;
	private XListView clv,vlv;
	private List<TeamUserVO> myteam, user;
	/**
	 * Maps a team name to that team's members and is rebuilt on each 40073 reply; because it is
	 * keyed by name, teams with equal names share one entry and the later put wins.
	 */
	private HashMap<String, List<TeamUserVO>> alldata;
	private PinnedHeaderExpandableAdapter adapter;
	private LinearLayout v_customer, v_vender;
	private BookPageAdapter pageAdapter;
	private ArrayList<View> lv;
	private LayoutInflater mInflater;
	private TextView add;
	private VenderAdapter vAdapter;
	private CustomerAdapter cAdapter;
	private LoadingDialog mDialog;
	/**
	 * Page counters are 1-based: refresh resets them to 1 and load-more increments them, and a
	 * page-1 reply replaces the list while later pages append.
	 */
	private int venderPage=1;
	private int cusomerPage=1;
	/**
	 * Accumulates vendor rows across pages and is handed whole to vAdapter; a successful delete
	 * removes the long-pressed entry from it.
	 */
	private List<OfferCompanyInfo> allvenders;
	/**
	 * Vendor picked by the last long-press, held until the delete reply arrives so it can be
	 * removed from allvenders.
	 */
	private OfferCompanyInfo venderinfo;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		this.mInflater = inflater;
		root = inflater.inflate(R.layout.fragment_address_book, null);
		initView();
		initMonitor();
		isPrepared = true;
		// Arming both flags lets lazyLoad fetch once now, while isFrist makes the first onResume
		// after creation only clear that flag instead of reloading a second time.
		AppSettings.setFirstLoad(mActivity, true);
		AppSettings.setFrist(mActivity, true);
		lazyLoad();
		return root;
	}

	private View abView;

	@Override
	public void onAttach(android.app.Activity activity) {
		super.onAttach(activity);
		if (activity instanceof HomeActivity) {
			mActivity = (HomeActivity) activity;
			// Index 2 of the host's views holds the "add" button that initView looks up, so this
			// must be set before onCreateView runs.
			abView = mActivity.getCurrentView(2);
		}
	};

	@Override
	protected void initView() {
		rg_group = (RadioGroup) root.findViewById(R.id.rg_group);
		rl_search = (LinearLayout) root.findViewById(R.id.rl_search);
		rbtn_myteam = (RadioButton) root.findViewById(R.id.rbtn_myteam);
		rbtn_customer = (RadioButton) root.findViewById(R.id.rbtn_customer);
		rbtn_vender = (RadioButton) root.findViewById(R.id.rbtn_vender);
		rbtn_myteam.setChecked(true);
		add = (TextView) abView.findViewById(R.id.add);
		vp = (ViewPager) root.findViewById(R.id.autoScrollViewPager1);
		alldata = new HashMap<String, List<TeamUserVO>>();
		allvenders=new ArrayList<OfferCompanyInfo>();
		// Page 0 is a plain ExpandableListView built in code, while pages 1 and 2 are inflated
		// layouts wrapping XListViews.
		elv =new ExpandableListView(mActivity);;
		elv.setOverScrollMode(View.OVER_SCROLL_NEVER);
		elv.setDividerHeight(0);
		v_customer = (LinearLayout) mInflater.inflate(
				R.layout.layout_address_book_customer, null);
		clv = (XListView) v_customer.findViewById(R.id.lv_customer);
		clv.setOverScrollMode(View.OVER_SCROLL_NEVER);
		v_vender = (LinearLayout) mInflater.inflate(
				R.layout.layout_address_book_vender, null);
		vlv = (XListView) v_vender.findViewById(R.id.lv_vender);
		vlv.setOverScrollMode(View.OVER_SCROLL_NEVER);
		// Insertion order fixes page indexes (0 team, 1 customer, 2 vendor), which onPageSelected,
		// onClick and lazyLoad all rely on.
		lv = new ArrayList<View>();
		lv.add(elv);
		lv.add(v_customer);
		lv.add(v_vender);
		pageAdapter = new BookPageAdapter();
		vp.setAdapter(pageAdapter);
		pageAdapter.setViews(lv);
		pageAdapter.notifyDataSetChanged();
		setAdapters();
	}

	private void setAdapters() {
		// Both adapters start with null data and are filled later by setHandlerData.
		cAdapter=new CustomerAdapter(mActivity, null);
		cAdapter.setListener(this);
		clv.setAdapter(cAdapter);
		vAdapter=new VenderAdapter(mActivity, null);
		vAdapter.setListener(this);
		vlv.setAdapter(vAdapter);
	}

	private boolean customer_isRefresh=false;
	private boolean vender_isRefresh=false;
	/**
	 * isSecl and isSeclv make only the first tap on the customer or vendor tab trigger a load;
	 * later taps just switch pages.
	 */
	private boolean isSecl=false;
	private boolean isSeclv=false;
	@Override
	public void onRefresh() {
		if (rbtn_customer.isChecked()) {
			customer_isRefresh=true;
			cusomerPage=1;
			loadData(1);
		} else {
			vender_isRefresh=true;
			venderPage=1;
			loadData(2);
		}
	}

	@Override
	public void onLoadMore() {
		if (rbtn_customer.isChecked()) {
			customer_isRefresh=true;
			// The counter is advanced before the request, so the reply sees a page above 1 and
			// appends rather than replaces.
			cusomerPage++;
			loadData(1);
		} else {
			vender_isRefresh=true;
			venderPage++;
			loadData(2);
		}
	}
	@Override
	protected void initMonitor() {
		vp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				// Mirrors swipes back onto the radio group so later checks of isChecked match the
				// visible page.
				if (position == 0)
					rbtn_myteam.setChecked(true);
				else if (position == 1)
					rbtn_customer.setChecked(true);
				else if (position == 2)
					rbtn_vender.setChecked(true);
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
		rl_search.setOnClickListener(this);
		rbtn_myteam.setOnClickListener(this);
		rbtn_customer.setOnClickListener(this);
		rbtn_vender.setOnClickListener(this);
		clv.setXListViewListener(this);
		clv.setPullLoadEnable(true);
		clv.setPullRefreshEnable(true);
		vlv.setXListViewListener(this);
		vlv.setPullLoadEnable(true);
		vlv.setPullRefreshEnable(true);
		// The button comes from the host's view and may be missing, so the listener is only
		// attached when it was found.
		if (add != null) {
			add.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Arming the flag before leaving makes the next onResume (with isFrist already
					// cleared) reload the current tab through statusController.
					AppSettings.setFirstLoad(mActivity, true);
					Intent intent = new Intent();
					if (rbtn_myteam.isChecked()) {
						startActivity(new Intent(mActivity,
								ChoseModeActivity.class));
					} else if (rbtn_customer.isChecked()) {
						// The customer path reuses ChoseModeActivity, telling it apart only by the
						// "from" extra.
						intent.putExtra("from", "custom");
						intent.setClass(mActivity,ChoseModeActivity.class);
						startActivity(intent);
					} else if (rbtn_vender.isChecked()) {
						startActivity(new Intent(mActivity,
								AddVenderActivity.class));
					}
				}
			});
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Reloads only when the first-load flag is armed; the very first resume after creation
		// just clears isFrist, since lazyLoad has already fetched.
		if (AppSettings.isFirstLoad(mActivity)) {
			if (AppSettings.isFrist(mActivity))
				AppSettings.setFrist(mActivity, false);
			else
				statusController();
		}
	}
	
	/**
	 * The team tab is reloaded directly, while the other tabs go through onRefresh so their page
	 * counter is reset to 1.
	 */
	private void statusController() {
		if (rbtn_myteam.isChecked())
			loadData(0);
		else
			onRefresh();
	}

	protected boolean isPrepared;

	@Override
	public void lazyLoad() {
		// Runs at most once per arming: it needs the view built, the fragment visible and the flag
		// set, and it clears the flag before fetching.
		if (!isPrepared || !isVisible || !AppSettings.isFirstLoad(mActivity))
			return;
		AppSettings.setFirstLoad(mActivity, false);
		// Team data is always fetched here whatever tab is checked; the pager is then moved to the
		// checked tab without animation.
		loadData(0);
		if (rbtn_myteam.isChecked())
			vp.setCurrentItem(0, false);
		else if (rbtn_customer.isChecked())
			vp.setCurrentItem(1, false);
		else if (rbtn_vender.isChecked())
			vp.setCurrentItem(2, false);
	}

	private void loadData(int i) {
		// One LoadingDialog is created lazily and reused; it is shown for every request and
		// dismissed by the reply handlers.
		if (mDialog == null) {
			mDialog = LoadingDialog.createDialog(mActivity);
			mDialog.show();
		} else
			mDialog.show();
		// 0 selects teams, 1 customers and 2 vendors; any other value shows the dialog and sends
		// nothing.
		switch(i){
		case 0:
			sendRequest(40072,
					new ParamsService().s40072(tokenTel, tokenId, userId),
					this, false);
			break;
		case 1:
			sendRequest(50001, new ParamsService().s50001(tokenId, tokenTel,cusomerPage), this,false);
			break;
		case 2:
			sendRequest(UrlConstant.search_vender, new ParamsService().s50018(tokenId, tokenTel, venderPage),
					this,false);
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_search:
			Intent intent = new Intent();
			intent.setClass(mActivity, SearchActivity.class);
			// The search screen is told which list to search through the "action" extra, derived
			// from the checked tab.
			if (rbtn_myteam.isChecked())
				intent.putExtra("action", "car_team_action");
			else if (rbtn_customer.isChecked())
				intent.putExtra("action", "list_customer_action");
			else if (rbtn_vender.isChecked()) 
				intent.putExtra("action", "list_vender_action");
			startActivity(intent);
			break;
		case R.id.rbtn_myteam:
			vp.setCurrentItem(0, false);
			break;
		case R.id.rbtn_customer:
			if(!isSecl){
				loadData(1);
				isSecl=true;
			}
			vp.setCurrentItem(1, false);
			break;
		case R.id.rbtn_vender:
			if(!isSeclv){
				loadData(2);
				isSeclv=true;
			}
			vp.setCurrentItem(2, false);
			break;
		}
	}

	@Override
	public void setHandlerData(int connectionId, Object data)
			throws JSONException {
		IParams<LinkedHashMap> datas = JSON.parseObject(data.toString(),
				IParams.class);
		// Status 1 is handled as success and 4 as no more data in the branches below.
		int status = datas.getG();
		if (connectionId == 40072) {
			// On status 4 the team list is left as it was; an empty team list skips the member
			// request and builds the adapter at once.
			if (status == 4) {
				ToastUtils.show(mActivity, "无更多数据！");
				mDialog.dismiss();
			} else {
				myteam = IMap.getLFromResponse(datas, TeamUserVO.class);
				if (myteam.size() != 0)
					setData();
				else
					setListView();
			}
		} else if (connectionId == 40073) {
			user = IMap.getLFromResponse(datas, TeamUserVO.class);
			alldata.clear();
			// Each team gets a fresh list filled by matching teamId against every member; e.g.
			// teams A(id 1) and B(id 2) with members of ids 1, 2, 1 give A two members and B one,
			// and a member matching no team is dropped.
			for (int i = 0; i < myteam.size(); i++) {
				List<TeamUserVO> users = new ArrayList<TeamUserVO>();
				for (int j = 0; j < user.size(); j++) {
					if (myteam.get(i).getTeamId()
							.equals(user.get(j).getTeamId())) {
						users.add(user.get(j));
					}
				}
				alldata.put(myteam.get(i).getName(), users);
			}
			setListView();
		} else if(connectionId == 50001){
			if (mDialog != null && mDialog.isShowing()) {
				mDialog.dismiss();
			}
			if(status == 1) {
				clv.stopLoadMore();
				clv.stopRefresh();
				List<CustomerInfo> list = IMap.getLFromResponse(datas, CustomerInfo.class);
				// The customer adapter is cleared on page 1 and appended to otherwise, whereas
				// vendors keep their own accumulated list below.
				if(cusomerPage == 1){
					cAdapter.clear();
					cAdapter.upData(list);
				}else 
					cAdapter.upData(list);
			} else if(status == 4){
				ToastUtils.show(mActivity, "无更多数据！");
				clv.stopLoadMore();
				clv.stopRefresh();
			}
		} else if(connectionId == UrlConstant.search_vender){
			if (mDialog != null && mDialog.isShowing()) {
				mDialog.dismiss();
			}
			if(status == 1) {
				vlv.stopLoadMore();
				vlv.stopRefresh();
				List<OfferCompanyInfo> venders = IMap.getLFromResponse(datas, OfferCompanyInfo.class);					
					if(venderPage == 1) {
						allvenders.clear();
						allvenders.addAll(venders);
					} else 
						allvenders.addAll(venders);
				vAdapter.upData(allvenders);
			} else if(status == 4){
				ToastUtils.show(mActivity, "无更多数据！");
				vlv.stopLoadMore();
				vlv.stopRefresh();
			}
		} else if(connectionId == UrlConstant.delete_vender){
			if (mDialog != null && mDialog.isShowing()) {
				mDialog.dismiss();
			}
			// Status 23 means the record is still in use; on 1 the long-pressed vendor is removed
			// locally without refetching; anything else reports failure.
			if(status == 23) {
				ToastUtils.show(mActivity, "不能删除，改条记录有业务！");
			} else if(status == 1){
				ToastUtils.show(mActivity, "删除成功！");
				allvenders.remove(venderinfo);
				vAdapter.upData(allvenders);
			} else {
				ToastUtils.show(mActivity, "删除失败，请重新操作！");
			}
		} 
	}

	/**
	 * Second step of the team chain; its 40073 reply fills alldata and then builds the list.
	 */
	private void setData() {
		sendRequest(40073, new ParamsService().s40073(tokenTel,
				tokenId, userId), this, false);
	}

	/**
	 * Ends the team loading chain: a new adapter is built from the current myteam and alldata each
	 * time, and the loading dialog is closed.
	 */
	private void setListView() {
		adapter = new PinnedHeaderExpandableAdapter(myteam, mActivity, elv,
				alldata);
		elv.setAdapter(adapter);
		adapter.setSupplyListener(this);
		if (mDialog != null && mDialog.isShowing()) {
			mDialog.dismiss();
		}
	}

	@Override
	public void send(TeamUserVO info) {
		List<TeamUserVO> l;
		List<TeamUserVO> list = new ArrayList<TeamUserVO>();
		Intent intent = new Intent();
		for (int i = 0; i < alldata.size(); i++) {
			if (myteam.get(i).getTeamId() == -1) {
				l = alldata.get("未分组");
			} else
				l = alldata.get(myteam.get(i).getName());
			for (int j = 0; j < l.size(); j++) {
				if (!StringUtil.isEmpty(l.get(j).getTel())) {
					if (l.get(j).getTel().equals(info.getTel()))
						list.add(l.get(j));
				} else if(!StringUtil.isEmpty(l.get(j).getNickname())){
					if (l.get(j).getNickname().equals(info.getNickname()))
						list.add(l.get(j));
				}
			}
		}
		for (int k = 0; k < list.size(); k++) {
			for (int m = 0; m < myteam.size(); m++) {
				if (myteam.get(m).getTeamId().equals(list.get(k).getTeamId()))
					list.get(k).setName(myteam.get(m).getName());
			}
		}
		intent.setClass(mActivity, PeopleActivity.class);
		intent.putExtra("people", (Serializable) list);
		startActivity(intent);
	}
	
	@Override
	public void customersend(View view, long id) {
	}

	@Override
	public void customeredit(CustomerInfo info) {
		Intent intent = new Intent(mActivity,CustomEditActivity.class);
		intent.putExtra("info", info);
		startActivity(intent);
	}

	@Override
	public void venderedit(View view, final OfferCompanyInfo info) {
		view.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent i = new Intent();
				i.putExtra("vender", info);
				i.setClass(mActivity, EditVenderActivity.class);
				startActivity(i);
			}
		});
	}

	@Override
	public void venderlong(View view, final OfferCompanyInfo info) {
		view.setOnLongClickListener(new View.OnLongClickListener() {
			
			@Override
			public boolean onLongClick(View v) {
				venderinfo = info;
				showDialog(info.getId());
				return true;
			}

		});
	}
	
	private void showDialog(final long id){
		// Its btn_edit button sends the delete for this id and closes the dialog.
		final DialogInterface dialogInfo = new DialogInterface(mActivity, R.style.dialog_style, R.layout.dialog_venders);
		View tv = dialogInfo.findChildById(R.id.btn_edit);
		tv.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				delete(id);
				dialogInfo.dismiss();
			}
		});
		dialogInfo.show();
	}
	
	/**
	 * The reply is handled in the delete_vender branch of setHandlerData; no loading dialog is
	 * shown for this request.
	 */
	protected void delete(long id) {
		sendRequest(UrlConstant.delete_vender, new ParamsService().s50019(tokenId, tokenTel, id), this, false);
	}
}

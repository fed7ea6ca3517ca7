/*
 * Shows the paged list of transferred-out coal records inside DetailActivity and lets the user
 * move a record to another state. lazyLoad fetches page 1 with request 50027 once the view is
 * prepared. Pull-to-refresh and load-more reset or advance page, and setHandlerData fills datas
 * and the adapter from each response. A long press stores the row in index and opens a dialog
 * whose buttons set one of the activity's target flags and send request 50028. On success the
 * record at index is handed to DetailActivity.detailCoal, removed from datas, and one unit moves
 * between the activity's counter labels.
 */
package com.telnotix.shipper.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telnotix.dialog.DialogInterface;
import com.telnotix.okhttp.callback.HttpDataHandlerListener;
import com.telnotix.refreshlistview.xlistview.XListView;
import com.telnotix.refreshlistview.xlistview.XListView.IXListViewListener;
import com.telnotix.shipper.BaseFragment;
import com.telnotix.shipper.R;
import com.telnotix.shipper.activity.AllDialog;
import com.telnotix.shipper.activity.CoaldetailActivity;
import com.telnotix.shipper.activity.DetailActivity;
import com.telnotix.shipper.adapter.DetailCoalVOAdapter;
import com.telnotix.shipper.adapter.DetailCoalVOAdapter.CityCoalListener;
import com.telnotix.shipper.data.IMap;
import com.telnotix.shipper.data.IParams;
import com.telnotix.shipper.data.ParamsService;
import com.telnotix.shipper.entity.DetailCoalVO;
import com.telnotix.shipper.utils.DetailUtils;
import com.telnotix.shipper.utils.ToastUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONException;

/**
 * 来煤单--已转出单
 *
 */
public class RolloutFragment extends BaseFragment implements CityCoalListener,HttpDataHandlerListener{
	private View root;//fragment的根控件
    protected boolean isPrepared;
    /**
     * Static, so it is shared by every instance; onCreateView sets it true and lazyLoad clears it,
     * so later visibility changes do not refetch unless some code sets it again.
     */
    public static boolean isFirstLoad;
    private int status;
    /**
     * 1-based page of the last request; refresh and the retry click reset it to 1, load-more
     * increments it before sending, and setHandlerData reads it to decide between replacing and
     * appending.
     */
    private int page = 1;
	private TextView tv_null;
	private DetailActivity mActivity;
	private AllDialog allDialog;
	private DetailCoalVOAdapter adapter;
	private XListView xListView;
	private RelativeLayout rl_null,rl_fail;
	/**
	 * Every record loaded so far, in list order; row click and long-press positions index into it.
	 */
	private	List<DetailCoalVO> datas = new ArrayList<>();
    private List<DetailCoalVO> pageRecords = new ArrayList<>();
    /**
     * Position of the last long-pressed row, read by the 50028 success branch to pick the record
     * to remove.
     */
    private int index;
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.fragment_indelivery, null);
        initView();
        initMonitor();
        
        isPrepared = true;
        isFirstLoad = true;
        // isPrepared must be set before this call, or lazyLoad's guard returns early.
        lazyLoad();
        return root;
    }
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		if (activity instanceof DetailActivity) {
			// A DetailActivity host is required: getDetailData reads mActivity.id and the dialogs
			// are built on mActivity.
			mActivity = (DetailActivity) activity;
		}
	}

    // 已转出单详情
	private void getDetailData(int page) {
		// Requests the given page of records for mActivity.id; the response returns to
		// setHandlerData under id 50027.
		sendRequest(50027, new ParamsService().s50027(tokenId, tokenTel,
				"5","", page,mActivity.id), this,true);
	}
	@Override
	public void setHandlerData(int connectionId, Object data) throws JSONException {
		// The status is parsed once before branching on connectionId and drives the handling of
		// both request kinds.
		IParams<LinkedHashMap> iParams = IMap.jieXiResponse(data.toString());
		status = IMap.getGFromResponse(iParams);
		if (connectionId == 50027) {
			// 访问网络失败
			if (status == 2) {
				// On status 2 the list is hidden and the failure layout shown; tapping that layout
				// resets page to 1 and fetches again.
				xListView.setVisibility(View.GONE);
				rl_fail.setVisibility(View.VISIBLE);
				xListView.setEmptyView(rl_fail);
				rl_fail.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						xListView.setRefreshTime(System.currentTimeMillis());
						xListView.stopRefresh();
						page = 1;
						getDetailData(page);
					}
				});
				// 暂无已转出单号
			} else if (page == 1 && status == 4) {
				// Status 4 counts as empty only on page 1; on a later page none of these branches
				// runs and the loaded rows stay.
				xListView.setVisibility(View.GONE);
				rl_null.setVisibility(View.VISIBLE);
				tv_null.setText("当前没有已转出单号");
			} else if (status == 1) {
				rl_null.setVisibility(View.GONE);
				xListView.setVisibility(View.VISIBLE);
				pageRecords = IMap.getLFromResponse(iParams, DetailCoalVO.class);
				// Page 1 replaces the list: a refresh after three loaded pages clears both the
				// adapter and datas before adding the new rows, while page 2 appends to them.
				if (page == 1) {
					adapter.clearList();
					datas.clear();
				}
				datas.addAll(pageRecords);
				// Only this page's records reach adapter.updateList, while datas keeps the running
				// total.
				setAdapter(pageRecords, "已转出");
			}
		} else if (connectionId == 50028) {
			if(status==1){
				ToastUtils.show(activity, "修改成功");
				// The record is published to DetailActivity.detailCoal before it is removed from
				// the loaded list.
				DetailActivity.detailCoal=datas.get(index);
				// The adapter then gets a fresh copy of datas, keeping row positions aligned with
				// datas for later clicks and long presses.
				datas.remove(index);
				adapter.setList(new ArrayList<DetailCoalVO>(datas));
				// 目标状态按钮加一，已转出按钮减一
				if (mActivity.rbtn_detail_unu) {
					updatecounet(mActivity.rbtn_detail_unus);
					mActivity.rbtn_detail_unu = false;
				} else if (mActivity.rbtn_detail_free) {
					updatecounet(mActivity.rbtn_detail_freez);
					mActivity.rbtn_detail_free = false;
				} else if (mActivity.rbtn_detail_canc) {
					updatecounet(mActivity.rbtn_detail_cance);
					mActivity.rbtn_detail_canc = false;
				} else if (mActivity.rbtn_detail_clo) {
					updatecounet(mActivity.rbtn_detail_clos);
					mActivity.rbtn_detail_clo = false;
				} else if (mActivity.rbtn_detail_aud) {
					updatecounet(mActivity.rbtn_detail_audi);
					mActivity.rbtn_detail_aud = false;
				}
			}else if(status==2){
				ToastUtils.show(activity, "修改失败");
				// On failure every target flag is cleared so a later success does not move a stale
				// counter.
				mActivity.rbtn_detail_unu = mActivity.rbtn_detail_free = mActivity.rbtn_detail_canc = mActivity.rbtn_detail_clo = mActivity.rbtn_detail_aud = false;
			}
		}

	}
	// 改变来煤单详情数量
	private void updatecounet(TextView uncount) {
		// Moves one record from the transferred-out counter to the target: with labels "7" and
		// "2", the rollout label becomes "6" and the target "3".
		String unscount=(Integer.valueOf(mActivity.rbtn_detail_rollou.getText().toString())-1)+"";
		String tt=(Integer.valueOf(uncount.getText().toString())+1)+"";
		uncount.setText(tt);
		mActivity.rbtn_detail_rollou.setText(unscount);
	}
	// 设置listView数据
		private void setAdapter(List<DetailCoalVO> data, String state) {
			// An empty first page shows the empty layout; the empty list still reaches updateList.
			if (page == 1 && data.size() == 0) {
				xListView.setVisibility(View.GONE);
				rl_null.setVisibility(View.VISIBLE);
				tv_null.setText("当前没有已转出单号");
			}
			adapter.updateList(data);
		}
		// 点击事件传值
		@Override
		public void send(View view, final long id,final int position) {
			// The record is looked up in datas when the click happens, so position must still
			// match datas at that time.
			view.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					String companyName = datas.get(position).getOfferCompanyInfo().getCompanyName();
					String coaltype = datas.get(position).getCoalType();
					long time = datas.get(position).getCreateTime();
					String offerNo=datas.get(position).getOfferNo();
					Intent intent = new Intent(mActivity, CoaldetailActivity.class);
					intent.putExtra("id", id);
					intent.putExtra("companyName", companyName);
					intent.putExtra("coaltype", coaltype);
					intent.putExtra("time", time);
					intent.putExtra("offerNo", offerNo);
					mActivity.startActivity(intent);
				}
			});
		}
	   @Override
		protected void lazyLoad() {
	    	// Fetches only when the view exists, the fragment is visible and the first-load flag
	    	// is set; clearing the flag makes this a one-time load.
	    	if (!isPrepared || !isVisible || !isFirstLoad) {
	    		return;
	    	}
			isFirstLoad=false;
			page = 1;
			getDetailData(page);
		}
		@Override
		protected void initView() {
			xListView = (XListView) root.findViewById(R.id.xListView);
			rl_null = (RelativeLayout) root.findViewById(R.id.rl_null);
			tv_null = (TextView) root.findViewById(R.id.tv_null);
			rl_fail = (RelativeLayout) root.findViewById(R.id.rl_fail);
			allDialog = new AllDialog(activity);
			// Starts with a null list; rows arrive through updateList after the first response.
			adapter = new DetailCoalVOAdapter(activity, null);
			adapter.setCityCoalListener(this);
			xListView.setAdapter(adapter);
		}
	
		@Override
		protected void initMonitor() {
			xListView.setPullLoadEnable(true);
			xListView.setPullRefreshEnable(true);
			xListView.setXListViewListener(new IXListViewListener() {
				@Override
				public void onRefresh() {
					// The refresh indicator is stopped at once, not when the response arrives.
					xListView.setRefreshTime(System.currentTimeMillis());
					xListView.stopRefresh();
					page = 1;
					getDetailData(page);
				}

				@Override
				public void onLoadMore() {
					xListView.setRefreshTime(System.currentTimeMillis());
					xListView.stopLoadMore();
					// page is advanced before the request, so setHandlerData sees the new page and
					// appends.
					page++;
					getDetailData(page);
				}
			});	
		}
		// 长按出现对话框
		@Override
		public void sendlong(View view, final long id, final int position) {
			// 长按事件
			view.setOnLongClickListener(new OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {
					// index must be set before the dialog opens, since the 50028 response reads
					// it.
					index=position;
					showDialog(id);
					// Returning true consumes the long press.
					return true;
				}
			});
			
		}
		private void showDialog(final long id) {
			final DialogInterface dialogInfo = new DialogInterface(mActivity, R.style.dialog_style,
					R.layout.dialog_detailcoal);
			// 已转出按钮不可视
			dialogInfo.findChildById(R.id.tvdia_detailcoal_rollout).setVisibility(View.GONE);
			// 查看报价单不可视
			dialogInfo.findChildById(R.id.tvdia_view_rollout).setVisibility(View.GONE);
			// 取消并删除
			dialogInfo.findChildById(R.id.tvdia_detailcoal_cancel).setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Sets that fragment's isFirstLoad, then raises canc so the success branch
					// moves the count to rbtn_detail_cance.
					new CancelFragment().isFirstLoad = true;
					mActivity.rbtn_detail_canc = true;
					sendRequest(50028, new ParamsService().s50028(tokenId,
							tokenTel, id,"","3"), RolloutFragment.this,true);
					dialogInfo.dismiss();
				}
			});
			// 无用
			dialogInfo.findChildById(R.id.tvdia_detailcoal_nouse).setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Same pattern for the unused option: raises unu so a success moves the count
					// to rbtn_detail_unus.
					new NouseFragment().isFirstLoad = true;
					mActivity.rbtn_detail_unu = true;
					sendRequest(50028, new ParamsService().s50028(tokenId,
							tokenTel, id,"","0"), RolloutFragment.this,true);
					dialogInfo.dismiss();
				}
			});
			// 丢失
			dialogInfo.findChildById(R.id.tvdia_detailcoal_lose).setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Sets FreezeFragment's static flag and raises free so a success moves the
					// count to rbtn_detail_freez.
					FreezeFragment.isFirstLoad = true;
					mActivity.rbtn_detail_free = true;
					sendRequest(50028, new ParamsService().s50028(tokenId,
							tokenTel, id,"","4"), RolloutFragment.this,true);
					dialogInfo.dismiss();
				}
			});
			dialogInfo.show();
		}
		/**
		 * Requires a remark before sending request 50028 with the given state; an empty remark
		 * only shows a toast and keeps the dialog open, and the cancel button passes state to
		 * DetailUtils.controlstate.
		 */
		private void showRemarkDia(final long id,final String state) {
			final DialogInterface dialogInfo = new DialogInterface(mActivity, R.style.dialog_style, R.layout.dialog_invoice_remark);
			dialogInfo.findChildById(R.id.bt_remark_ok).setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					String content=((EditText)dialogInfo.findChildById(R.id.tvdia_incoice_remark)).getText().toString();
					if(TextUtils.isEmpty(content)){
						com.telnotix.utils.T.showLong(activity, "备注不能为空");
					}else{
						sendRequest(50028, new ParamsService().s50028(tokenId, tokenTel, id,content,state), RolloutFragment.this,true);
						dialogInfo.dismiss();
					}
				}
			});
			dialogInfo.findChildById(R.id.bt_remark_no).setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					DetailUtils.controlstate(state, mActivity);
					dialogInfo.dismiss();
				}
			});
			dialogInfo.show();
		}
}

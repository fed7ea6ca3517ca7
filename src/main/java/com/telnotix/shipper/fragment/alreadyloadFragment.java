/*
 * Lists the loaded coal entries page by page for the owning DetailActivity and lets the user
 * change an entry's state. Request 50027 fetches a page, and pull-to-refresh, load-more or a retry
 * tap sends it again. Each response reaches setHandlerData, which branches on the connection id
 * and then on the result code. A long press stores the row position and opens a choice dialog;
 * each choice sets one flag on the activity and sends request 50028 with a state code. When 50028
 * succeeds, the row is removed and the flag that is set decides which activity counter gains one.
 */
package com.telnotix.shipper.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telnotix.dialog.DialogInterface;
import com.telnotix.okhttp.callback.HttpDataHandlerListener;
import com.telnotix.refreshlistview.xlistview.XListView;
import com.telnotix.shipper.BaseFragment;
import com.telnotix.shipper.R;
import com.telnotix.shipper.activity.AllDialog;
import com.telnotix.shipper.activity.CoaldetailActivity;
import com.telnotix.shipper.activity.DetailActivity;
import com.telnotix.shipper.adapter.DetailCoalVOAdapter;
import com.telnotix.shipper.data.IMap;
import com.telnotix.shipper.data.IParams;
import com.telnotix.shipper.data.ParamsService;
import com.telnotix.shipper.entity.DetailCoalVO;
import com.telnotix.shipper.utils.DetailUtils;
import com.telnotix.shipper.utils.InputTools;
import com.telnotix.shipper.utils.ToastUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONException;

public class alreadyloadFragment extends BaseFragment implements
		DetailCoalVOAdapter.CityCoalListener, HttpDataHandlerListener {
	private TextView tv_null;
	/**
	 * Page number sent with 50027; refresh and retry reset it to 1 and load-more increments it,
	 * and a page-1 response replaces the list instead of appending.
	 */
	private int page = 1;
	private XListView xListView;
	private DetailCoalVOAdapter adapter;
	private RelativeLayout rl_null;
	private RelativeLayout rl_fail;
	private AllDialog allDialog;
	/**
	 * Row position saved by the last long press, used when 50028 succeeds to pick the row to hand
	 * over and remove.
	 */
	private int index;
	/**
	 * Rows from every page loaded since the last page-1 response; the click handlers index into it
	 * by adapter position, so it must stay in step with the adapter.
	 */
	private List<DetailCoalVO> datas = new ArrayList<>();
	private List<DetailCoalVO> newItems = new ArrayList<DetailCoalVO>();
	/**
	 * Static, so one flag is shared by every instance; lazyLoad clears it, so only one fetch
	 * happens until onCreateView sets it again.
	 */
	public static boolean isFirstLoad;
	/** 视图是否已初始化 */
	protected boolean isPrepared;
	private View root;
	private DetailActivity mActivity;
	/**
	 * Result code of the latest response; setHandlerData compares it with 1, 2 and 4.
	 */
	private int resultCode;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		root = inflater.inflate(R.layout.fragment_indelivery, null);
		initView();
		initMonitor();
		// Both flags are set before lazyLoad so that an already visible fragment fetches page 1
		// immediately.
		isPrepared = true;
		isFirstLoad = true;
		lazyLoad();
		return root;

	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// 将fragment的所有者赋值给mActivity
		if (activity instanceof DetailActivity) {
			mActivity = (DetailActivity) activity;
		}
	}

	/*******
	 * 获取详情数据
	 */
	private void getDetailData(int page) {
		// The reply comes back to setHandlerData because this fragment is passed as the listener.
		sendRequest(50027, new ParamsService().s50027(
				tokenId, tokenTel, "2", "", page, mActivity.id), this, true);
	}
	@Override
	public void setHandlerData(int connectionId, Object data)
			throws JSONException {
		// Both request ids are parsed the same way before the branch on connectionId.
		IParams<LinkedHashMap> iParams = IMap.jieXiResponse(data.toString());
		resultCode = IMap.getGFromResponse(iParams);
		if (connectionId == 50027) {
			// Code 2 swaps the list for the retry panel, and tapping that panel reloads page 1.
			if (resultCode == 2) {
				xListView.setVisibility(View.GONE);
				rl_fail.setVisibility(View.VISIBLE);
				xListView.setEmptyView(rl_fail);
				rl_fail.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						xListView.setRefreshTime(System.currentTimeMillis());
						xListView.stopRefresh();
						page = 1;
						getDetailData(page);
					}
				});
			} else if (page == 1 && resultCode == 4) {
				xListView.setVisibility(View.GONE);
				rl_null.setVisibility(View.VISIBLE);
				tv_null.setText("当前没有已装车单号");

			}else if(resultCode==1){
				rl_null.setVisibility(View.GONE);
				xListView.setVisibility(View.VISIBLE);
				newItems = IMap.getLFromResponse(iParams,
						(Class<DetailCoalVO>) DetailCoalVO.class);
				// On page 1 the old rows are dropped, so a refresh after loading two pages of 10
				// leaves only the 10 new rows.
				if (page == 1) {
					adapter.clearList();
					datas.clear();
				}
				datas.addAll(newItems);
				setAdapter(newItems, "已装车");
			}
			
		} else if (connectionId == 50028) {
			if (resultCode == 1) {
				ToastUtils.show(activity, "修改成功");
				// The changed entry is handed to the activity before it is removed from datas, which
				// holds every loaded page; index is the position saved by the long press.
				mActivity.detailCoal=datas.get(index);
				datas.remove(index);
				// The adapter gets its own copy of the remaining rows, so the list and datas now
				// hold the same entries.
				adapter.setList(new ArrayList<DetailCoalVO>(datas));
				//detail的状态控制
				if(mActivity.rbtn_detail_rollo){
					updatecounet(mActivity.rbtn_detail_rollou);
					mActivity.rbtn_detail_rollo=false;
				}else if(mActivity.rbtn_detail_free){
					updatecounet(mActivity.rbtn_detail_freez);
					mActivity.rbtn_detail_free=false;
				}else if(mActivity.rbtn_detail_canc){
					updatecounet(mActivity.rbtn_detail_cance);
					mActivity.rbtn_detail_canc=false;
				}else if(mActivity.rbtn_detail_unu){
					updatecounet(mActivity.rbtn_detail_unus);
					mActivity.rbtn_detail_unu=false;
				}else if(mActivity.rbtn_detail_aud){
					updatecounet(mActivity.rbtn_detail_audi);
					mActivity.rbtn_detail_aud=false;
				}
			} else if (resultCode == 2) {
				ToastUtils.show(activity, "修改失败");
				// On failure these flags are cleared, so the next success does not move a counter
				// for a choice that was rejected.
				mActivity.rbtn_detail_rollo = mActivity.rbtn_detail_free = mActivity.rbtn_detail_canc = mActivity.rbtn_detail_unu = false;
			}
		}
	}
	/**
	 * Moves one count from the rbtn_detail_clos label to the given label, for example "5" and "2"
	 * become "4" and "3"; Integer.valueOf throws if either text is not a whole number.
	 */
	private void updatecounet(TextView view){
		String coun=(Integer.valueOf(mActivity.rbtn_detail_clos.getText().toString())-1)+"";
		String count=(Integer.valueOf(view.getText().toString())+1)+"";
		view.setText(count);
		mActivity.rbtn_detail_clos.setText(coun);
	}
	private void setAdapter(List<DetailCoalVO> data, String sta) {
		// An empty first page shows the empty panel, but the adapter is still updated with the
		// empty list.
		if (page == 1 && data.size() == 0) {
			xListView.setVisibility(View.GONE);
			rl_null.setVisibility(View.VISIBLE);
			tv_null.setText("当前没有已装车单号");
		}
		// Only the new page goes to the adapter; datas already holds the full set.
		adapter.updateList(data);
	}

	@Override
	public void send(View view, final long id, final int position) {
		View.OnClickListener onClickListener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String companyName = datas.get(position).getOfferCompanyInfo()
						.getCompanyName();
				String coaltype = datas.get(position).getCoalType();
				long time = datas.get(position).getCreateTime();
				String offerNo = datas.get(position).getOfferNo();
				Intent intent = new Intent(mActivity, CoaldetailActivity.class);
				intent.putExtra("id", id);
				intent.putExtra("companyName", companyName);
				intent.putExtra("coaltype", coaltype);
				intent.putExtra("time", time);
				intent.putExtra("offerNo", offerNo);
				mActivity.startActivity(intent);
			}
		};
		view.setOnClickListener(onClickListener);
	}

	@Override
	protected void lazyLoad() {
		// Fetches only once the view exists, the fragment is visible and a first load is still
		// pending.
		if (!isPrepared || !isVisible || !isFirstLoad) {
			return;
		}
		isFirstLoad = false;
		page = 1;
		getDetailData(page);
	}

	@Override
	protected void initView() {
		// 得到控件
		xListView = (XListView) root.findViewById(R.id.xListView);
		rl_null = (RelativeLayout) root.findViewById(R.id.rl_null);
		tv_null = (TextView) root.findViewById(R.id.tv_null);
		rl_fail = (RelativeLayout) root.findViewById(R.id.rl_fail);
		// 给适配器传递数据
		allDialog = new AllDialog(activity);
		adapter = new DetailCoalVOAdapter(activity, null);
		adapter.setCityCoalListener(this);
		xListView.setAdapter(adapter);

	}

	@Override
	protected void initMonitor() {
		xListView.setPullLoadEnable(true);
		xListView.setPullRefreshEnable(true);
		xListView.setXListViewListener(new XListView.IXListViewListener() {
			@Override
			public void onRefresh() {
				// The spinner is stopped right away instead of when the response arrives.
				xListView.setRefreshTime(System.currentTimeMillis());
				xListView.stopRefresh();
				page = 1;
				getDetailData(page);
			}

			@Override
			public void onLoadMore() {
				xListView.setRefreshTime(System.currentTimeMillis());
				xListView.stopLoadMore();
				// The page is advanced before the request and is not stepped back if that page
				// fails.
				page++;
				getDetailData(page);
			}
		});

	}

	@Override
	public void sendlong(View view, final long id, final int position) {
		View.OnLongClickListener listener = new View.OnLongClickListener() {

			@Override
			public boolean onLongClick(View v) {
				index = position;
				showDialog(id);
				// Returning true consumes the long press.
				return true;
			}
		};
		view.setOnLongClickListener(listener);
	}

	private void showDialog(final long id) {
		final DialogInterface dialogInfo = new DialogInterface(mActivity,
				R.style.dialog_style, R.layout.dialog_detailcoal);
		dialogInfo.findChildById(R.id.tvdia_detailcoal_cancel)
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Marks the target list's fragment for a reload the next time it becomes
						// visible.
						CancelFragment.isFirstLoad = true;
						mActivity.rbtn_detail_canc=true;
						sendRequest(50028, new ParamsService()
								.s50028(tokenId, tokenTel, id, "",
										"3"), alreadyloadFragment.this, true);
						dialogInfo.dismiss();
					}
				});
		dialogInfo.findChildById(R.id.tvdia_detailcoal_rollout)
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// This choice asks for a remark and sends state "5"; the other choices
						// send an empty remark straight away.
						RolloutFragment.isFirstLoad = true;
						mActivity.rbtn_detail_rollo=true;
						showRemarkDia(id, "5");
						dialogInfo.dismiss();
					}
				});
		dialogInfo.findChildById(R.id.tvdia_detailcoal_lose)
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						FreezeFragment.isFirstLoad = true;
						mActivity.rbtn_detail_free=true;
						sendRequest(50028, new ParamsService()
								.s50028(tokenId, tokenTel, id, "",
										"4"), alreadyloadFragment.this, true);
						dialogInfo.dismiss();
					}
				});
		dialogInfo.findChildById(R.id.tvdia_detailcoal_nouse)
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						NouseFragment.isFirstLoad = true;
						mActivity.rbtn_detail_unu=true;
						sendRequest(50028, new ParamsService()
								.s50028(tokenId, tokenTel, id, "",
										"0"), alreadyloadFragment.this, true);
						dialogInfo.dismiss();
					}
				});
		dialogInfo.show();

	}

	/**
	 * An empty remark shows a toast and keeps the dialog open; cancelling hands the state to
	 * DetailUtils.controlstate along with the activity.
	 */
	private void showRemarkDia(final long id, final String state) {
		final DialogInterface dialogInfo = new DialogInterface(mActivity,
				R.style.dialog_style, R.layout.dialog_invoice_remark);
		final EditText tvdia_incoice_remark = (EditText) dialogInfo
				.findChildById(R.id.tvdia_incoice_remark);
		dialogInfo.findChildById(R.id.bt_remark_ok).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						String content = tvdia_incoice_remark.getText()
								.toString();
						if (TextUtils.isEmpty(content)) {
							com.telnotix.utils.T.showLong(activity, "备注不能为空");
						} else {
							sendRequest(50028, new ParamsService()
									.s50028(tokenId, tokenTel, id,
											content, state),
									alreadyloadFragment.this, true);
							dialogInfo.dismiss();
						}
					}
				});
		dialogInfo.findChildById(R.id.bt_remark_no).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						DetailUtils.controlstate(state, mActivity);
						dialogInfo.dismiss();
					}
				});
		dialogInfo.show();
		// Opens the soft keyboard on the remark field as the dialog appears.
		InputTools.showkeyBoard(tvdia_incoice_remark, "open");
	}

}

/*
 * Shows the paged list of records marked as voided inside DetailActivity and lets the user move
 * one of them into another state. Loading starts in lazyLoad and goes out as request 50027 with
 * the current page. It comes back through setHandlerData, which fills datas and the adapter
 * together so that row positions index into datas. A long press stores the row in index and opens
 * an action dialog. Each action sets a flag on DetailActivity and sends request 50028. A
 * successful 50028 response removes datas[index] and uses that flag to move one from the cancel
 * counter to the chosen tab's counter.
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
import com.telnotix.utils.T;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONException;

public class CancelFragment extends BaseFragment implements DetailCoalVOAdapter.CityCoalListener,
		HttpDataHandlerListener {

	private View root;
	private int page = 1;
	private DetailActivity mActivity;
	private XListView xListView;
	private TextView tv_null;
	private RelativeLayout rl_null, rl_fail;
	/**
	 * Every row loaded since the last page-1 response, in adapter order; the positions given to
	 * send and sendlong, and index, all point into this list.
	 */
	private List<DetailCoalVO> datas = new ArrayList<DetailCoalVO>();
	private DetailCoalVOAdapter adapter;
	private AllDialog allDialog;
	/**
	 * index is the row chosen by the last long press and is read when the 50028 response arrives;
	 * status holds the code parsed from the latest response.
	 */
	private int index, status;
	/**
	 * Holds only the rows of the most recent 50027 page.
	 */
	private List<DetailCoalVO> items = new ArrayList<DetailCoalVO>();
	/**
	 * Static, so it is shared by every instance; onCreateView sets it and lazyLoad clears it,
	 * allowing one automatic load per view creation.
	 */
	public static boolean isFirstLoad = false;
	protected boolean isPrepared;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		root = inflater.inflate(R.layout.fragment_indelivery, null);
		initView();
		initMonitor();
		// lazyLoad sends the first request only when both flags are true and isVisible is also
		// true.
		isPrepared = true;
		isFirstLoad = true;
		lazyLoad();
		return root;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// mActivity stays null under any other host, and getDetailData reads mActivity.id.
		if (activity instanceof DetailActivity) {
			mActivity = (DetailActivity) activity;
		}
	}

	/**
	 * Requests one page for the detail id held by DetailActivity; the answer returns to
	 * setHandlerData with connection id 50027.
	 */
	private void getDetailData(int page) {
		sendRequest(
				50027,
				new ParamsService().s50027(tokenId, tokenTel, "3", "", page,
						mActivity.id), this, true);
	}

	@Override
	public void setHandlerData(int connectionId, Object data)
			throws JSONException {
		IParams<LinkedHashMap> iParams = IMap.jieXiResponse(data.toString());
		status = IMap.getGFromResponse(iParams);
		// Status 2 shows the retry panel, status 4 on page 1 shows the empty message, and status 1
		// loads rows; status 4 on a later page matches no branch, so the list keeps what it had.
		if (connectionId == 50027) {
			if (status == 2) {
				xListView.setVisibility(View.GONE);
				rl_fail.setVisibility(View.VISIBLE);
				xListView.setEmptyView(rl_fail);
				// Tapping the failure panel restarts loading from page 1.
				rl_fail.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						xListView.setRefreshTime(System.currentTimeMillis());
						xListView.stopRefresh();
						page = 1;
						getDetailData(page);
					}
				});
			} else if (page == 1 && status == 4) {
				xListView.setVisibility(View.GONE);
				rl_null.setVisibility(View.VISIBLE);
				tv_null.setText("当前没有已作废单号");
			} else if (status == 1) {
				rl_null.setVisibility(View.GONE);
				xListView.setVisibility(View.VISIBLE);
				items = IMap.getLFromResponse(iParams, DetailCoalVO.class);
				// A page-1 response replaces everything; the adapter and datas are cleared
				// together so positions stay aligned.
				if (page == 1) {
					adapter.clearList();
					datas.clear();
				}
				datas.addAll(items);
				setAdapter(items, "已作废");
			}
		} else if (connectionId == 50028) {
			if (status == 1) {
				ToastUtils.show(activity, "修改成功");
				// index comes from sendlong; the row is published on DetailActivity.detailCoal
				// before it is removed, and the adapter receives a copy of the shortened list.
				DetailActivity.detailCoal = datas.get(index);
				datas.remove(index);
				adapter.setList(new ArrayList<DetailCoalVO>(datas));
				// The flag set by the dialog action chooses which tab counter gains the record;
				// only the first flag found set is handled, and then it is cleared.
				if (mActivity.rbtn_detail_rollo) {
					updatecounet(mActivity.rbtn_detail_rollou);
					mActivity.rbtn_detail_rollo = false;
				} else if (mActivity.rbtn_detail_free) {
					updatecounet(mActivity.rbtn_detail_freez);
					mActivity.rbtn_detail_free = false;
				} else if (mActivity.rbtn_detail_unu) {
					updatecounet(mActivity.rbtn_detail_unus);
					mActivity.rbtn_detail_unu = false;
				} else if (mActivity.rbtn_detail_clo) {
					updatecounet(mActivity.rbtn_detail_clos);
					mActivity.rbtn_detail_clo = false;
				} else if (mActivity.rbtn_detail_aud) {
					updatecounet(mActivity.rbtn_detail_audi);
					mActivity.rbtn_detail_aud = false;
				}
			} else if (status == 2) {
				ToastUtils.show(activity, "修改失败");
				mActivity.rbtn_detail_rollo = mActivity.rbtn_detail_free = mActivity.rbtn_detail_unu = false;
			}
		}
	}

	/**
	 * Moves one from the cancel counter to view by parsing both texts as integers, so non-numeric
	 * text throws NumberFormatException; for example, a cancel count of 3 and a target of 5 become
	 * 2 and 6.
	 */
	private void updatecounet(TextView view) {
		String coun = (Integer.valueOf(mActivity.rbtn_detail_cance.getText()
				.toString()) - 1) + "";
		String count = (Integer.valueOf(view.getText().toString()) + 1) + "";
		view.setText(count);
		mActivity.rbtn_detail_cance.setText(coun);
	}

	private void setAdapter(List<DetailCoalVO> data, String sta) {
		// An empty first page swaps the list for the empty panel; an empty later page just adds
		// nothing.
		if (page == 1 && data.size() == 0) {
			xListView.setVisibility(View.GONE);
			rl_null.setVisibility(View.VISIBLE);
			tv_null.setText("当前没有已作废单号");
		}
		adapter.updateList(data);
	}

	@Override
	public void send(View view, final long id, final int position) {
		// The listener reads datas when the click happens, so position must still match the
		// current list at that time.
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String companyName = datas.get(position).getOfferCompanyInfo()
						.getCompanyName();
				String coaltype = datas.get(position).getCoalType();
				long time = datas.get(position).getCreateTime();
				String offerNo = datas.get(position).getOfferNo();
				Intent intent = new Intent(mActivity, CoaldetailActivity.class)
						.putExtra("id", id);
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
		// Runs at most once per onCreateView, and only when the view exists and the fragment is
		// visible.
		if (!isPrepared || !isVisible || !isFirstLoad) {
			return;
		}
		isFirstLoad = false;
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
				// The refresh spinner is stopped before the request is sent, not when the response
				// arrives.
				xListView.setRefreshTime(System.currentTimeMillis());
				xListView.stopRefresh();
				page = 1;
				getDetailData(page);
			}

			@Override
			public void onLoadMore() {
				xListView.setRefreshTime(System.currentTimeMillis());
				xListView.stopLoadMore();
				// page is advanced before the response and stays advanced even if the request
				// fails.
				page++;
				getDetailData(page);
			}
		});
	}

	@Override
	public void sendlong(View view, final long id, final int position) {
		view.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				// Saved so that the 50028 response knows which row in datas to remove.
				index = position;
				showDialog(id);
				return true;
			}
		});
	}

	private void showDialog(final long id) {
		final com.telnotix.dialog.DialogInterface dialogInfo = new com.telnotix.dialog.DialogInterface(
				mActivity, R.style.dialog_style, R.layout.dialog_detailcoal);
		// Hides two of the dialog's options; each of the remaining three sends a new state for
		// this id.
		dialogInfo.findChildById(R.id.tvdia_detailcoal_cancel).setVisibility(
				View.GONE);
		dialogInfo.findChildById(R.id.tvdia_view_cancel).setVisibility(
				View.GONE);
		dialogInfo.findChildById(R.id.tvdia_detailcoal_nouse).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						new NouseFragment();
						// Sets the target tab's static isFirstLoad, the same kind of flag lazyLoad
						// checks, and flags DetailActivity so the response moves the counter to
						// the matching tab.
						NouseFragment.isFirstLoad = true;
						mActivity.rbtn_detail_unu = true;
						sendRequest(
								50028,
								new ParamsService().s50028(tokenId, tokenTel,
										id, "", "0"), CancelFragment.this,
								true);
						dialogInfo.dismiss();
					}
				});
		dialogInfo.findChildById(R.id.tvdia_detailcoal_rollout)
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						new RolloutFragment();
						RolloutFragment.isFirstLoad = true;
						mActivity.rbtn_detail_rollo = true;
						// This action needs a remark, so its request is sent from showRemarkDia
						// rather than here.
						showRemarkDia(id, "5");
						dialogInfo.dismiss();
					}
				});
		dialogInfo.findChildById(R.id.tvdia_detailcoal_lose).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						new FreezeFragment();
						FreezeFragment.isFirstLoad = true;
						mActivity.rbtn_detail_free = true;
						sendRequest(
								50028,
								new ParamsService().s50028(tokenId, tokenTel,
										id, "", "4"), CancelFragment.this,
								true);
						dialogInfo.dismiss();
					}
				});
		dialogInfo.show();
	}

	private void showRemarkDia(final long id, final String state) {
		final com.telnotix.dialog.DialogInterface dialogInfo = new com.telnotix.dialog.DialogInterface(
				mActivity, R.style.dialog_style, R.layout.dialog_invoice_remark);
		final EditText tvdia_incoice_remark = (EditText) dialogInfo
				.findChildById(R.id.tvdia_incoice_remark);
		dialogInfo.findChildById(R.id.bt_remark_ok).setOnClickListener(
				new android.view.View.OnClickListener() {
					@Override
					public void onClick(View v) {
						String content = tvdia_incoice_remark.getText()
								.toString();
						// An empty remark shows a message and leaves the dialog open.
						if (TextUtils.isEmpty(content)) {
							T.showLong(activity, "备注不能为空");
						} else {
							sendRequest(
									50028,
									new ParamsService().s50028(tokenId,
											tokenTel, id, content, state),
									CancelFragment.this, true);
							dialogInfo.dismiss();
						}
					}
				});
		dialogInfo.findChildById(R.id.bt_remark_no).setOnClickListener(
				new android.view.View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Passes the state and the activity to DetailUtils.controlstate, then
						// closes without sending a request.
						DetailUtils.controlstate(state, mActivity);
						dialogInfo.dismiss();
					}
				});
		dialogInfo.show();
		// Opens the soft keyboard on the remark field once the dialog is shown.
		InputTools.showkeyBoard(tvdia_incoice_remark, "open");
	}
}

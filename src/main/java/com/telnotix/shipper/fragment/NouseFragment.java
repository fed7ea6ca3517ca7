/*
 * Shows a paged, pull-to-refresh list of unused items for the id held by the host DetailActivity,
 * and lets a long press move one item to another state. Loading runs from lazyLoad or the list
 * gestures through getDetailData, which sends connection 50027. Responses come back to
 * setHandlerData, which switches between the list, an empty view and a retry view. A long press
 * stores the row position in index and opens a dialog whose choices send connection 50028, either
 * directly or after a remark dialog. Before sending, the choice sets a flag on the activity, so
 * that a successful response knows which counter to raise, and sets the target fragment's static
 * isFirstLoad so that fragment reloads when next shown.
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
import com.telnotix.shipper.utils.InputTools;
import com.telnotix.shipper.utils.ToastUtils;
import com.telnotix.utils.T;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONException;

/**
 * 未使用的单号
 */
public class NouseFragment extends BaseFragment implements CityCoalListener,
		HttpDataHandlerListener {
	private View root;
	protected boolean isPrepared; // 判断当前布局是否准备就绪
	/**
	 * Static, so it is shared by every instance and can be set without one, in the way this class
	 * sets CancelFragment.isFirstLoad.
	 */
	public static boolean isFirstLoad; // 判断页面数据是否已经加载过了

	/**
	 * Stays null unless the host is a DetailActivity; getDetailData, initView and the dialogs all
	 * use it.
	 */
	private DetailActivity mActivity;
	private RelativeLayout rl_null, rl_fail;
	private TextView tv_null;
	private XListView xListView;
	/**
	 * Starts at 1; a refresh or a retry tap resets it to 1, and load more adds 1 before the
	 * request is sent.
	 */
	private int page = 1;
	/**
	 * Rows of every loaded page, in display order; the positions passed to send and sendlong, and
	 * index, are read against this list.
	 */
	private List<DetailCoalVO> datas = new ArrayList<DetailCoalVO>();
	/**
	 * Holds only the rows of the most recent response.
	 */
	private List<DetailCoalVO> unusedCoals = new ArrayList<DetailCoalVO>();
	private DetailCoalVOAdapter adapter;
	private int status;
	private AllDialog allDialog;
	/**
	 * Position of the last long-pressed row; a successful 50028 response removes the row at this
	 * position.
	 */
	private int index;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// initView must run before initMonitor, because the listeners are set on the xListView it
		// finds. isPrepared and isFirstLoad are set before lazyLoad so that a fragment created
		// while visible fetches page 1 at once.
		root = inflater.inflate(R.layout.fragment_indelivery, null);
		initView();
		initMonitor();
		isPrepared = true;
		isFirstLoad = true;
		lazyLoad();
		return root;

	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		if (activity instanceof DetailActivity) {
			this.mActivity = (DetailActivity) activity;
		}
	}

	/**
	 * 网络请求
	 */
	private void getDetailData(int page) {

		// Sends "0", an empty string, the page and the activity's id; the reply comes back to
		// setHandlerData on this fragment.
		sendRequest(50027, new ParamsService().s50027(
				tokenId, tokenTel, "0", "", page, mActivity.id), this, true);
	}

	@Override
	public void setHandlerData(int connectionId, Object data)
			throws JSONException {

		IParams<LinkedHashMap> iParams = IMap.jieXiResponse(data.toString());

		status = IMap.getGFromResponse(iParams);

		if (connectionId == 50027) {
			// Status 2 hides the list and shows the retry view; tapping it reloads from page 1.
			if (status == 2) {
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

			} else {
				// Status 4 shows the empty message only on page 1; on a later page it falls
				// through to the else branch and the response is read as a list.
				if (page == 1 && status == 4) {
					xListView.setVisibility(View.GONE);
					rl_null.setVisibility(View.VISIBLE);
					tv_null.setText("当前没有未使用单号");
				} else {
					rl_null.setVisibility(View.GONE);
					xListView.setVisibility(View.VISIBLE);
					unusedCoals = IMap.getLFromResponse(iParams,
							DetailCoalVO.class);
					System.out.println("dat===" + unusedCoals);
					// A first page replaces the earlier rows instead of appending to them.
					if (page == 1) {
						adapter.clearList();
						datas.clear();
					}
					datas.addAll(unusedCoals);
					// Only the new page goes to the adapter, while datas keeps every page.
					setAdapter(unusedCoals, "未使用");
				}
			}
		} else if (connectionId == 50028) {
			if (status == 1) {
				ToastUtils.show(activity, "修改成功");
				// The removed row is handed to the activity as detailCoal before it is taken out.
				// The adapter then gets a new copy of datas, so later changes to datas do not
				// reach the list the adapter holds.
				mActivity.detailCoal = datas.get(index);
				datas.remove(index);
				adapter.setList(new ArrayList<DetailCoalVO>(datas));
				// Only the first set flag is used, and it is then cleared. This way one successful
				// request raises exactly one counter.
				if (mActivity.rbtn_detail_rollo) {
					updatecounet(mActivity.rbtn_detail_rollou);
					mActivity.rbtn_detail_rollo = false;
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
			} else if (status == 2) {
				// On failure every flag is cleared, so a later success cannot raise a counter for
				// this request.
				ToastUtils.show(activity, "修改失败");
				mActivity.rbtn_detail_rollo = false;
				mActivity.rbtn_detail_free = false;
				mActivity.rbtn_detail_canc = false;
				mActivity.rbtn_detail_clo = false;
				mActivity.rbtn_detail_aud = false;
			}
		}
	}

	/**
	 * Moves one from the activity's unused counter to the given counter; for example, unused "5"
	 * and target "2" become "4" and "3". Integer.valueOf throws NumberFormatException if either
	 * text is not an integer.
	 */
	private void updatecounet(TextView view) {
		String coun = "" + (Integer.valueOf(mActivity.rbtn_detail_unus.getText().toString()) - 1);
		String count = "" + (Integer.valueOf(view.getText().toString()) + 1);
		view.setText(count);
		mActivity.rbtn_detail_unus.setText(coun);
	}

	/**
	 * 设置adapter
	 * 
	 */
	private void setAdapter(List<DetailCoalVO> data, String sta) {

		// An empty first page shows the empty message, but updateList is still called with the
		// empty list.
		if (page == 1 && data.size() == 0) {
			xListView.setVisibility(View.GONE);
			rl_null.setVisibility(View.VISIBLE);
			tv_null.setText("当前没有未使用单号");
		}
		adapter.updateList(data);
	}

	/**
	 * 发货单的点击回调
	 * 
	 */
	@Override
	public void send(View view, final long id, final int position) {
		// The click reads datas at the position given when the row was bound, so that position
		// must still be in range of datas.
		view.setOnClickListener(new OnClickListener() {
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
		});
	}

	@Override
	protected void lazyLoad() {
		// Fetches only when the view exists, the fragment is visible and no load has happened
		// since isFirstLoad was last set.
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
		allDialog = new AllDialog(mActivity);
		// Built with no list; rows arrive through updateList and setList.
		adapter = new DetailCoalVOAdapter(mActivity, null);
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

				// The refresh indicator is stopped before the request is sent, not when the
				// response arrives.
				xListView.setRefreshTime(System.currentTimeMillis());
				xListView.stopRefresh();
				page = 1;
				getDetailData(page);
			}

			@Override
			public void onLoadMore() {
				xListView.setRefreshTime(System.currentTimeMillis());
				xListView.stopLoadMore();
				page += 1;
				getDetailData(page);
			}
		});
	}

	@Override
	public void sendlong(View view, final long id, final int position) {
		view.setOnLongClickListener(new OnLongClickListener() {

			@Override
			public boolean onLongClick(View v) {
				index = position;
				showDialog(id);
				// Returning true consumes the long press.
				return true;
			}
		});
	}

	/**
	 * Hides two of the dialog's options, leaving cancel, roll-out and lose.
	 */
	private void showDialog(final long id) {

		final DialogInterface dialogInfo = new DialogInterface(mActivity,
				R.style.dialog_style, R.layout.dialog_detailcoal);

		dialogInfo.findChildById(R.id.tvdia_detailcoal_nouse).setVisibility(
				View.GONE);
		dialogInfo.findChildById(R.id.tvdia_view_lose)
				.setVisibility(View.GONE);

		dialogInfo.findChildById(R.id.tvdia_detailcoal_cancel)
				.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						// Cancel sends state "3" at once, with an empty remark.
						CancelFragment.isFirstLoad = true;
						mActivity.rbtn_detail_canc = true;
						sendRequest(50028,
								new ParamsService().s50028(
										tokenId, tokenTel,id,"", "3"),
								NouseFragment.this, true);
						dialogInfo.dismiss();
					}
				});
		dialogInfo.findChildById(R.id.tvdia_detailcoal_rollout)
				.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						RolloutFragment.isFirstLoad = true;
						mActivity.rbtn_detail_rollo = true;
						// Roll-out needs a remark, so it sends state "5" only from the remark
						// dialog.
						showRemarkDia(id, "5");
						dialogInfo.dismiss();
					}
				});
		dialogInfo.findChildById(R.id.tvdia_detailcoal_lose)
				.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						// Lose sends state "4" at once, with an empty remark.
						FreezeFragment.isFirstLoad = true;
						mActivity.rbtn_detail_free = true;

						sendRequest(50028,
								new ParamsService().s50028(
										tokenId, tokenTel,id,"", "4"),
								NouseFragment.this, true);
						dialogInfo.dismiss();
					}
				});
		dialogInfo.show();
	}

	private void showRemarkDia(final long id, final String state) {
		final DialogInterface dialogInfo = new DialogInterface(mActivity,
				R.style.dialog_style, R.layout.dialog_invoice_remark);
		final EditText tvdia_incoice_remark = (EditText) dialogInfo
				.findChildById(R.id.tvdia_incoice_remark);
		dialogInfo.findChildById(R.id.bt_remark_ok).setOnClickListener(
				new OnClickListener() {

					@Override
					public void onClick(View v) {
						String content = tvdia_incoice_remark.getText()
								.toString();
						// An empty remark shows a message and leaves the dialog open without
						// sending.
						if (TextUtils.isEmpty(content)) {
							T.showLong(activity, "备注不能为空");
						} else {
							sendRequest(
									50028,
									new ParamsService().s50028(
											tokenId, tokenTel,id, content, state),
									NouseFragment.this, true);
							dialogInfo.dismiss();
						}
					}
				});
		dialogInfo.findChildById(R.id.bt_remark_no).setOnClickListener(
				new OnClickListener() {

					@Override
					public void onClick(View v) {
						// Dismissing without a remark sends no request; the state and the activity
						// are passed to DetailUtils.controlstate.
						DetailUtils.controlstate(state, mActivity);
						dialogInfo.dismiss();
					}
				});
		dialogInfo.show();
		// Opens the soft keyboard on the remark field once the dialog is shown.
		InputTools.showkeyBoard(tvdia_incoice_remark, "open");
	}
}

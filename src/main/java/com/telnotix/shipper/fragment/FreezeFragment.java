/*
 * Shows the detail items fetched with request 50027 and the "4" argument, page by page, and lets a
 * long press move one item to another state with request 50028. Pull-to-refresh and the retry view
 * reset page to 1, load-more advances it, and setHandlerData replaces or extends datas depending
 * on that page. A long press records the row in index and the chosen action sets a flag on
 * DetailActivity before sending. The 50028 reply then removes that row, moves one from the
 * rbtn_detail_freez counter to the counter matching the flag, and clears the flag. The static
 * isFirstLoad flags of this and sibling fragments make each reload the next time it is shown.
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

public class FreezeFragment extends BaseFragment implements DetailCoalVOAdapter.CityCoalListener,
        HttpDataHandlerListener {

    /**
     * 1-based page of the request in flight; the reply handler reads it to decide between
     * replacing and appending, so it must not change between request and reply.
     */
    private int page = 1;
    private XListView xListView;

    private DetailCoalVOAdapter adapter;

    private RelativeLayout rl_null, rl_fail;
    private TextView tv_null;
    /**
     * Every row loaded so far across pages; positions passed to send and sendlong index into it,
     * so it must keep the same order as the adapter's rows.
     */
    private List<DetailCoalVO> datas = new ArrayList<DetailCoalVO>();
    /**
     * Rows of the most recent page only, which are what setAdapter hands to the adapter.
     */
    private List<DetailCoalVO> pageData = new ArrayList<DetailCoalVO>();
    /**
     * Position of the long-pressed row, set before the action dialog opens and read when the 50028
     * reply arrives.
     */
    private int index;
    private View root;
    private AllDialog allDialog;

    // 标志位
    protected boolean isPrepared;
    /**
     * Static, so it is shared by every instance; setting it true from elsewhere makes the next
     * lazyLoad fetch again.
     */
    public static boolean isFirstLoad;
    private DetailActivity mActivity;
    private int resultCode;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The views must exist before initMonitor wires listeners and before lazyLoad can send.
        // isFirstLoad is reset to true so that each new view loads once it becomes visible.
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
            mActivity = (DetailActivity) activity;
        }
    }

    /**
     * 获取数据
     */
    private void getDetailData(int page) {
        // Reads mActivity.id, so the fragment must be attached to a DetailActivity before any
        // load.
        sendRequest(50027, new ParamsService().s50027(tokenId, tokenTel, "4", "", page, mActivity.id),
                this, true);
    }

    @Override
    public void setHandlerData(int connectionId, Object data) throws JSONException {
        // The same result code drives both request types; what each code does depends on
        // connectionId below.
        IParams<LinkedHashMap> iParams = IMap.jieXiResponse(data.toString());
        resultCode = IMap.getGFromResponse(iParams);
        if (connectionId == 50027) {
            // Code 2 swaps in the failure view, and tapping it restarts from page 1.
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
                tv_null.setText("当前没有已丢失单号");
            } else if (resultCode == 1) {
                rl_null.setVisibility(View.GONE);
                xListView.setVisibility(View.VISIBLE);
                pageData = IMap.getLFromResponse(iParams, DetailCoalVO.class);
                // Page 1 replaces the list, both in the adapter and in datas, so refresh does not
                // duplicate rows.
                if (page == 1) {
                    adapter.clearList();
                    datas.clear();
                }
                datas.addAll(pageData);
                setAdapter(pageData, "已丢失");

            }
        } else if (connectionId == 50028) {
            if (resultCode == 1) {
                ToastUtils.show(activity, "修改成功");
                // The row is handed to the activity before removal, and the adapter gets a copy of
                // datas so both keep the same positions.
                mActivity.detailCoal = datas.get(index);
                datas.remove(index);
                adapter.setList(new ArrayList<DetailCoalVO>(datas));
                // Only the first set flag is counted, checked in the order rollo, unu, canc, clo,
                // aud, and it is cleared so the next reply is not counted twice.
                if (mActivity.rbtn_detail_rollo) {
                    updatecounet(mActivity.rbtn_detail_rollou);
                    mActivity.rbtn_detail_rollo = false;
                } else if (mActivity.rbtn_detail_unu) {
                    updatecounet(mActivity.rbtn_detail_unus);
                    mActivity.rbtn_detail_unu = false;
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

            } else if (resultCode == 2) {
                // On failure every flag is cleared, so a stale flag cannot be counted against a
                // later success.
                ToastUtils.show(activity, "修改失败");
                mActivity.rbtn_detail_rollo = false;
                mActivity.rbtn_detail_unu = false;
                mActivity.rbtn_detail_canc = false;
                mActivity.rbtn_detail_clo = false;
                mActivity.rbtn_detail_aud = false;
            }

        }
    }

    /**
     * 更新数量
     */
    private void updatecounet(TextView view) {
        // Takes one from the rbtn_detail_freez counter and adds one to the given counter: with "5"
        // and "2" they become "4" and "3". Both texts must parse as integers, or Integer.valueOf
        // throws.
        String coun = (Integer.valueOf(mActivity.rbtn_detail_freez.getText().toString()) - 1) + "";
        String count = (Integer.valueOf(view.getText().toString()) + 1) + "";
        view.setText(count);
        mActivity.rbtn_detail_freez.setText(coun);
    }

    private void setAdapter(List<DetailCoalVO> data, String sta) {
        // An empty first page shows the empty message; the adapter is still updated with the empty
        // list.
        if (page == 1 && data.size() == 0) {
            xListView.setVisibility(View.GONE);
            rl_null.setVisibility(View.VISIBLE);
            tv_null.setText("当前没有已丢失单号");
        }
        adapter.updateList(data);

    }

    @Override
    public void send(View view, final long id, final int position) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String companyName = datas.get(position).getOfferCompanyInfo().getCompanyName();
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
        // Loads only when the view is built, the fragment is visible and no load has run since the
        // flag was last set.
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
                xListView.setRefreshTime(System.currentTimeMillis());
                // The spinner is stopped at once instead of when the reply arrives.
                xListView.stopRefresh();
                page = 1;
                getDetailData(page);
            }

            @Override
            public void onLoadMore() {
                xListView.setRefreshTime(System.currentTimeMillis());
                xListView.stopLoadMore();
                // Advances before sending; the handler then appends because page is no longer 1.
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
                // Stored for the 50028 reply, which removes the row at this position.
                index = position;
                showDialog(id);
                // Returning true consumes the long press, so the click set up in send() is not
                // delivered as well.
                return true;
            }
        });
    }

    private void showDialog(final long id) {
        // Two options of the shared dialog layout are hidden. Each remaining action marks its
        // sibling fragment for reload and sets its DetailActivity flag before the state change is
        // sent.
        final DialogInterface dialogInfo = new DialogInterface(mActivity, R.style.dialog_style, R.layout.dialog_detailcoal);
        dialogInfo.findChildById(R.id.tvdia_detailcoal_lose).setVisibility(View.GONE);
        dialogInfo.findChildById(R.id.tvdia_view_lose).setVisibility(View.GONE);
        dialogInfo.findChildById(R.id.tvdia_detailcoal_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CancelFragment fragment = new CancelFragment();
                CancelFragment.isFirstLoad = true;
                mActivity.rbtn_detail_canc = true;
                // Sent directly with state "3" and an empty remark.
                sendRequest(50028,
                        new ParamsService().s50028(tokenId, tokenTel, id, "", "3"),
                        FreezeFragment.this, true);
                dialogInfo.dismiss();
            }
        });
        dialogInfo.findChildById(R.id.tvdia_detailcoal_rollout).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                RolloutFragment fragment = new RolloutFragment();
                RolloutFragment.isFirstLoad = true;
                mActivity.rbtn_detail_rollo = true;
                // This action needs a remark, so the request is deferred to the remark dialog with
                // state "5".
                showRemarkDia(id, "5");
                dialogInfo.dismiss();
            }
        });
        dialogInfo.findChildById(R.id.tvdia_detailcoal_nouse).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NouseFragment fragment = new NouseFragment();
                NouseFragment.isFirstLoad = true;
                mActivity.rbtn_detail_unu = true;
                // Sent directly with state "0" and an empty remark.
                sendRequest(50028,
                        new ParamsService().s50028(tokenId, tokenTel, id, "", "0"),
                        FreezeFragment.this, true);
                dialogInfo.dismiss();
            }
        });
        dialogInfo.show();
    }

    private void showRemarkDia(final long id, final String state) {
        final DialogInterface dialogInfo = new DialogInterface(mActivity, R.style.dialog_style,
                R.layout.dialog_invoice_remark);
        final EditText tvdia_incoice_remark = (EditText) dialogInfo.findChildById(R.id.tvdia_incoice_remark);
        dialogInfo.findChildById(R.id.bt_remark_ok).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String content = tvdia_incoice_remark.getText().toString();
                // An empty remark shows a message and leaves the dialog open, so nothing is sent.
                if (TextUtils.isEmpty(content)) {
                    T.showLong(activity, "备注不能为空");
                    return;
                }
                sendRequest(50028, new ParamsService().s50028(tokenId, tokenTel, id, content, state),
                        FreezeFragment.this, true);
                dialogInfo.dismiss();
            }
        });
        dialogInfo.findChildById(R.id.bt_remark_no).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Passes the state to DetailUtils.controlstate when the remark is declined.
                DetailUtils.controlstate(state, mActivity);
                dialogInfo.dismiss();
            }
        });
        dialogInfo.show();
        // The keyboard is opened after show so the remark field can take input at once.
        InputTools.showkeyBoard(tvdia_incoice_remark, "open");
    }

}

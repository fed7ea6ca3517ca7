/*
 * Shows a paged list of BookCoalVO records for invoice management and lets the user open, delete,
 * cancel or transfer each one. Every server reply arrives in setHandlerData, which branches first
 * on the request id (list 50025, delete 50023, status change 50030) and then on the result code g
 * parsed from the reply. The adapter callbacks send and sendonlong attach row handlers that store
 * the touched position in inde or index. showDialog and showRemarkDia store the requested state in
 * sta, and the reply handlers read these fields, so each reply is applied to whatever row was
 * selected last. Pull-to-refresh, load-more, the retry view and onResume all reload through
 * initData.
 */
package com.telnotix.shipper.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.telnotix.dialog.DialogInterface;
import com.telnotix.okhttp.callback.HttpDataHandlerListener;
import com.telnotix.refreshlistview.xlistview.XListView;
import com.telnotix.shipper.BaseActivity;
import com.telnotix.shipper.R;
import com.telnotix.shipper.adapter.InvoiceAdapter;
import com.telnotix.shipper.data.IMap;
import com.telnotix.shipper.data.IParams;
import com.telnotix.shipper.data.ParamsService;
import com.telnotix.shipper.entity.BookCoalVO;
import com.telnotix.shipper.entity.OfferCoalNumVO;
import com.telnotix.shipper.utils.InputTools;
import com.telnotix.shipper.utils.ToastUtils;
import com.telnotix.utils.T;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONException;

/**
 * 开票管理
 */
public class InvoicemanageActivity extends BaseActivity implements HttpDataHandlerListener, InvoiceAdapter.CityInvoiceListener {
    /**
     * List with pull-to-refresh and load-more; the list reply switches its empty view between
     * rl_fail and rl_null.
     */
    private XListView xListView;
    private InvoiceAdapter adapter;
    /**
     * Public static flag read and cleared in onResume; while it is true, the next resume reloads
     * page 1.
     */
    public static boolean isRresh = false;
    /**
     * Page sent with the list request; page 1 replaces the rows, and higher pages append to them.
     */
    private int page = 1;
    private RelativeLayout rl_null, rl_fail;
    private Context activity;
    /**
     * Rows shown by the adapter; setList is called with this same list after each change, and
     * index and inde are positions into it.
     */
    private List<BookCoalVO> alldatas = new ArrayList<>();
    private int g;
    /**
     * Position of the last long-pressed row; the delete and status replies act on whatever
     * position is stored here when they arrive.
     */
    private int index;// 记录标记
    /**
     * State sent with the last status change, passed to adapter.upList when that reply reports
     * success.
     */
    private String sta;// 状态
    /**
     * Position of the last tapped row, used by onActivityResult to patch that row.
     */
    private int inde;//首次被点击的条目的位置

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewWithDefaultTitle(R.layout.activity_invoicemanage);
        activity = this;
        initData(page);
    }

    /**
     * Sends list request 50025 for the given page; the reply is handled in setHandlerData under
     * connectionId 50025.
     */
    private void initData(int page) {
        sendRequest(50025, new ParamsService().s50025(tokenId, tokenTel, page, 1), this, true);
    }

    @Override
    protected void initView() {
        /** title **/
        setTitleName("开票管理");
        setLeftBg(R.drawable.btn_left, "", -1);
        setRightTextStyle("领用", Color.rgb(0, 216, 122));
        /** 内容 **/
        xListView = (XListView) findViewById(R.id.xListView);
        rl_null = (RelativeLayout) findViewById(R.id.rl_null);
        rl_fail = (RelativeLayout) findViewById(R.id.rl_fail);
        // The adapter starts with no list; setList fills it when the first list reply arrives.
        adapter = new InvoiceAdapter(this, null);
        xListView.setAdapter(adapter);
        xListView.setPullLoadEnable(true);
        xListView.setPullRefreshEnable(true);
    }

    @Override
    protected void initMonitor() {
        xListView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                xListView.setRefreshTime(System.currentTimeMillis());
                xListView.stopRefresh();
                // The header is stopped at once rather than when the reply arrives; restarting at
                // page 1 makes the reply replace alldatas.
                page = 1;
                initData(page);
            }

            @Override
            public void onLoadMore() {
                xListView.setRefreshTime(System.currentTimeMillis());
                xListView.stopLoadMore();
                // Advancing the page makes the reply append; for example, after page 1, one
                // load-more requests page 2 and its rows go after the page 1 rows.
                page++;
                initData(page);
            }
        });
        /** title 点击事件 **/
        rightBtLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openActivity(UseBillActivity.class);
            }
        });
    }

    @Override
    public void setHandlerData(int connectionId, Object data) throws JSONException {
        // The raw reply is parsed once, and both the result code and the row list are read from
        // iParams.
        IParams<LinkedHashMap> iParams = IMap.jieXiResponse(data.toString());
        g = IMap.getGFromResponse(iParams);
        // A 401 result code shows the dialog for any request id, and no other branch runs.
        if (g == 401) {
            showInfoDialog("#401#", getStr(R.string._401), getStr(R.string._401_unusual), true);
        } else if (connectionId == 50025) {
            // Result code 2 on the list request shows rl_fail as the empty view; tapping it
            // retries from page 1.
            if (g == 2) {
                rl_fail.setVisibility(View.VISIBLE);
                xListView.setEmptyView(rl_fail);
                rl_fail.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        xListView.setRefreshTime(System.currentTimeMillis());
                        xListView.stopRefresh();
                        page = 1;
                        initData(page);
                    }
                });
            } else if (g == 4) {
                // Result code 4 clears the rows only on page 1; on a later page the loaded rows
                // stay, and rl_null is still made visible.
                if (page == 1) {
                    alldatas.clear();
                    adapter.setList(alldatas);
                }
                rl_null.setVisibility(View.VISIBLE);
                xListView.setEmptyView(rl_null);
            } else {
                //解析总list
                List<BookCoalVO> datas_tatal = IMap.getLFromResponse(iParams, BookCoalVO.class);
                // The listener is attached on each successful list reply, so the adapter's send
                // and sendonlong callbacks reach this activity.
                adapter.setCityInvoiceListener(this);
                // With 10 rows loaded, a page 2 reply of 10 rows leaves 20 in alldatas; a page 1
                // reply of 10 leaves 10.
                if (page == 1) {
                    alldatas.clear();
                    alldatas.addAll(datas_tatal);
                } else {
                    alldatas.addAll(datas_tatal);
                }
                adapter.setList(alldatas);
            }
        } else if (connectionId == 50023) {
            // Result code 21 on delete shows a message and leaves the rows unchanged.
            if (g == 21) {
                ToastUtils.show(activity, "该条记录有业务！");
            } else if (g == 1) {
                ToastUtils.show(activity, "删除成功");
                //更新本地数据
                alldatas.remove(index);
                adapter.setList(alldatas);
                // When the last row is deleted, page 1 is requested again so the list is fetched
                // afresh.
                if (alldatas.size() == 0) {
                    page = 1;
                    initData(page);
                }
            } else if (g == 2) {
                ToastUtils.show(activity, "删除失败");
            }
        } else if (connectionId == 50030) {
            // On success, the adapter sets the row at index to the state that was stored in sta
            // when the request was sent.
            if (g == 1) {
                adapter.upList(sta, index);
                ToastUtils.show(activity, "修改成功");
            } else if (g == 2) {
                ToastUtils.show(activity, "修改失败");
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 0 with RESULT_OK is handled; that is the code send uses to start
        // DetailActivity.
        if (requestCode == 0 && resultCode == Activity.RESULT_OK) {
            //接收修改状态的条目
            OfferCoalNumVO coalNumVO = (OfferCoalNumVO) data.getSerializableExtra("coalNumVO");
            // Replaces the last tapped row (inde) with the OfferCoalNumVO returned in the result.
            adapter.updateList(inde, coalNumVO);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads page 1 when the static flag is set, then clears it so later resumes do not
        // reload.
        if (isRresh) {
            page = 1;
            initData(page);
        }
        isRresh = false;
    }

    @Override
    public void send(View view, final long id, final int position) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is stored for onActivityResult, then DetailActivity opens with the
                // row id and coal type under request code 0.
                inde = position;
                Intent intent = new Intent(InvoicemanageActivity.this, DetailActivity.class);
                intent.putExtra("EQ_id", id);
                intent.putExtra("coalType", alldatas.get(position).getCoalType());
                startActivityForResult(intent, 0);
            }
        });
    }

    @Override
    public void sendonlong(View view, final long id, final int position) {
        view.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View arg0) {
                // The position is stored for the delete and status replies; returning true
                // consumes the long press.
                index = position;
                // 条目的长按
                showDialog(id);
                return true;
            }
        });
    }

    /**
     * Action dialog for one record: delete sends 50023, cancel sends 50030 with state 3 and an
     * empty remark, and transfer opens the remark dialog with state 5.
     */
    private void showDialog(final long id) {
        final DialogInterface dialogInfo = new DialogInterface(this, R.style.dialog_style, R.layout.dialog_invoice);
        // 删除
        dialogInfo.findChildById(R.id.tvdia_incoice_dete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendRequest(50023, new ParamsService().s50023(tokenId, tokenTel, id), InvoicemanageActivity.this, true);
                dialogInfo.dismiss();
            }
        });
        // 状态改为3
        dialogInfo.findChildById(R.id.tvdia_incoice_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // sta is set before sending so that the 50030 reply can pass it to adapter.upList.
                sta = "3";
                sendRequest(50030, new ParamsService().s50030(tokenId, tokenTel, id, "", "3"), InvoicemanageActivity.this, true);
                dialogInfo.dismiss();
            }
        });
        // 转出
        dialogInfo.findChildById(R.id.tvdia_incoice_rollout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Transfer needs a remark, so its request is sent from showRemarkDia.
                showRemarkDia(id, "5");
                dialogInfo.dismiss();
            }
        });
        dialogInfo.show();
    }

    private void showRemarkDia(final long id, final String state) {
        final DialogInterface dialogInfo = new DialogInterface(this, R.style.dialog_style, R.layout.dialog_invoice_remark);
        final EditText tvdia_incoice_remark = (EditText) dialogInfo.findChildById(R.id.tvdia_incoice_remark);
        // 确定
        dialogInfo.findChildById(R.id.bt_remark_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = tvdia_incoice_remark.getText().toString();
                // An empty remark only shows a message; the dialog stays open and nothing is sent.
                if (TextUtils.isEmpty(content)) {
                    T.showLong(activity, "备注不能为空");
                } else {
                    // The state is stored before sending so that the 50030 reply can apply it to
                    // the row at index.
                    InvoicemanageActivity.this.sta = state;
                    sendRequest(50030, new ParamsService().s50030(tokenId, tokenTel, id, content, state), InvoicemanageActivity.this, true);
                    dialogInfo.dismiss();
                }
            }
        });
        // 取消
        dialogInfo.findChildById(R.id.bt_remark_no).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogInfo.dismiss();
            }
        });
        // 弹出键盘
        InputTools.showkeyBoard(tvdia_incoice_remark, "open");
        dialogInfo.show();
    }
}

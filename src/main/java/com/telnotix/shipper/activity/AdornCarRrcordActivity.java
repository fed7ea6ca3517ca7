/*
 * Shows the loading records as a paged list, with an optional weigh-number search, and lets the
 * user delete a record or correct its net weight. initView sends the first page request.
 * onRefresh, onLoadMore and the search button set currentPage, and they choose the plain request
 * or the search request by whether the search box is empty. The adapter is given mHandler; a
 * message from it stores the record's id in mId and opens a choice dialog, and the delete and edit
 * requests both act on mId. Every reply comes back to setHandlerData, which branches on
 * connectionId and updates the adapter's rows in place.
 */
package com.telnotix.shipper.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;
import com.google.common.collect.Lists;
import com.telnotix.dialog.DialogInterface;
import com.telnotix.okhttp.callback.HttpDataHandlerListener;
import com.telnotix.refreshlistview.xlistview.XListView;
import com.telnotix.shipper.BaseActivity;
import com.telnotix.shipper.R;
import com.telnotix.shipper.adapter.AdornCarRrcordAdapter;
import com.telnotix.shipper.constants.UrlConstant;
import com.telnotix.shipper.data.IParams;
import com.telnotix.shipper.data.ParamsService;
import com.telnotix.shipper.entity.DetailCoalVO;
import com.telnotix.shipper.utils.InputTools;
import com.telnotix.shipper.utils.ToastUtils;
import com.telnotix.shipper.view.KeyboardSoftUtils;
import com.telnotix.utils.StringUtil;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONException;

/**
 * 装车记录
 *
 */
public class AdornCarRrcordActivity extends BaseActivity implements HttpDataHandlerListener, XListView.IXListViewListener {
    private AdornCarRrcordAdapter lhAdapter;
    private List<DetailCoalVO> mLists;
    private XListView xListView;
    /**
     * Page count from the last list reply; onLoadMore stops once currentPage reaches it.
     */
    private int totalPage;
    /**
     * 1-based page number sent with every list request.
     */
    private int currentPage = 1;
    /**
     * Id of the record picked through mHandler. The delete and net-weight requests and the
     * handling of their replies all use it.
     */
    private long mId;
    private EditText et_search;
    private RelativeLayout rl_search;
    private RelativeLayout billing_has_data;
    /**
     * Net weight text from the last confirm, read again when the edit reply arrives so the row can
     * be updated.
     */
    private String netWeight;
    EditText tv_input;
    /**
     * Both dialogs are built on first use and then reused.
     */
    DialogInterface dialogInput;
    DialogInterface dialogInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewWithDefaultTitle(R.layout.activity_entry_histroies_list);

    }

    /**
     * Searches by weigh number on page currentPage, which the search button and onRefresh set to
     * 1 and onLoadMore moves forward. onRefresh and onLoadMore fall back to this whenever the
     * search box is not empty.
     */
    private void muhuchaxun() {
        String weighNo = et_search.getText().toString();
        sendRequest(UrlConstant.getDetailCoals,
                new ParamsService().s50027(currentPage, tokenId, tokenTel, weighNo),
                this,true);

    }

    /**
     * Plain listing of page currentPage, used when the search box is empty.
     */
    private void onLedgerHistroiesRequest() {
        sendRequest(UrlConstant.getDetailCoals,
                new ParamsService().s50027(tokenId, tokenTel, "2", "", "", currentPage),
                this, true);
    }

    @Override
    protected void initView() {
        setTitleName("装车记录");
        setLeftBg(R.drawable.btn_left, "", -1);

        xListView = (XListView) findViewById(R.id.ptrl_list);
        et_search = (EditText) findViewById(R.id.et_search);
        rl_search = (RelativeLayout) findViewById(R.id.rl_search);
        billing_has_data = (RelativeLayout) findViewById(R.id.billing_has_data);
        mLists = Lists.newArrayList();
        lhAdapter = new AdornCarRrcordAdapter(this, mHandler);
        xListView.setAdapter(lhAdapter);
        // Loads page 1 as soon as the views exist.
        onLedgerHistroiesRequest();

    }


    @Override
    protected void initMonitor() {
        // Pull-to-refresh starts off, and the first successful list reply switches it on.
        xListView.setPullLoadEnable(true);
        xListView.setPullRefreshEnable(false);
        xListView.setXListViewListener(this);
        rl_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new search always starts again from page 1, and that reply replaces the rows.
                currentPage = 1;
                muhuchaxun();
            }
        });

    }

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // msg.what is not checked: every message is treated as a record pick and must carry a
            // DetailCoalVO in obj.
            DetailCoalVO info = (DetailCoalVO) msg.obj;
            mId = info.getId();
            showDialog(info);
        }
    };

    private void showDialog(final DetailCoalVO info) {
        // The listeners are bound once to the info from the first call, so both buttons depend on
        // mId, which mHandler sets before each show, to act on the current record.
        if (dialogInfo == null) {
            dialogInfo = new DialogInterface(this, R.style.dialog_style, R.layout.dialog_vender);
            dialogInfo.findChildById(R.id.btn_selector).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    selector(info.getId());
                    dialogInfo.dismiss();
                }
            });
            dialogInfo.findChildById(R.id.btn_edit).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialogInfo.dismiss();
                    showInputDialog(info);
                }
            });
        }
        dialogInfo.show();
    }

    private void showInputDialog(final DetailCoalVO vo) {
        if (dialogInput == null) {
            dialogInput = new DialogInterface(AdornCarRrcordActivity.this, R.style.dialog_style, R.layout.dialog_car_record);
            dialogInput.findChildById(R.id.tv_cancle).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialogInput.dismiss();
                }

            });
            // The soft-keyboard helper and the watcher below are attached once, together with the
            // dialog.
            tv_input = (EditText) dialogInput.findChildById(R.id.tv_input);
            KeyboardSoftUtils ksUtils = new KeyboardSoftUtils(this);
            ksUtils.addTextChangeListener(tv_input, false);
            tv_input.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // A lone dot as the whole text is cleared. Clearing re-enters this method with
                    // an empty string, which passes every check.
                    if (".".equals(tv_input.getText().toString())) {
                        ToastUtils.show(AdornCarRrcordActivity.this, "不能以小数点开头！");
                        tv_input.setText("");
                    }
                    String i = tv_input.getText().toString();
                    // More than two digits after the dot: "12.345" loses its last digit and
                    // becomes "12.34".
                    if (i.contains(".") && i.length() - i.indexOf(".") > 3) {
                        ToastUtils.show(AdornCarRrcordActivity.this, "只能录入2位小数！");
                        String j = i.substring(0, i.length() - 1);
                        tv_input.setText(j);
                        tv_input.setSelection(j.length());
                    } else if ("00".equals(tv_input.getText().toString())) {
                        ToastUtils.show(AdornCarRrcordActivity.this, "不能00开头！");
                        tv_input.setText("");
                    }
                }
            });
            dialogInput.findChildById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    netWeight = tv_input.getText().toString();
                    // Rechecked on confirm. For "1.234" the dot is at index 1 and the length is 5,
                    // so 5 - 1 = 4 > 3 and the value is refused.
                    if (netWeight.contains(".") && netWeight.length() - netWeight.indexOf(".") > 3) {
                        ToastUtils.show(AdornCarRrcordActivity.this, "只能录入2位小数！");
                    } else {
                        HashMap<String, Object> list = new HashMap<>();
                        String fields = "netWeight";
                        if (StringUtil.isEmpty(netWeight)) {
                            ToastUtils.show(AdornCarRrcordActivity.this, "请输入净重！");
                        } else {
                            Double d;
                            try {
                                d = Double.parseDouble(netWeight);
                                // Weights of 55 or more are refused. Accepted values are sent with
                                // exactly two decimals, so "12.5" goes out as "12.50".
                                if (d < 55) {
                                    list.put("netWeight", new DecimalFormat("######0.00").format(d));
                                } else {
                                    ToastUtils.show(AdornCarRrcordActivity.this, getStr(R.string.bill_maxjz));
                                    return;
                                }
                            } catch (Exception e) {
                                // A text that does not parse as a number shows the input error and
                                // keeps the dialog open.
                                ToastUtils.show(AdornCarRrcordActivity.this, getStr(R.string.input_wrong));
                                return;
                            }
                            // the listener is created only once, so use the currently selected record id
                            sendRequest(UrlConstant.entry_list,
                                    new ParamsService().s50022(tokenId, tokenTel, mId, fields, list), AdornCarRrcordActivity.this, true);
                            dialogInput.dismiss();
                        }
                    }
                }
            });
        }
        // Each opening starts with an empty box and raises the keyboard.
        tv_input.setText("");
        dialogInput.show();
        InputTools.showkeyBoard(tv_input, "open");
    }

    protected void selector(long id) {
        // Deletion request under connection id 50013; the record id it carries is mId.
        sendRequest(50013,
                new ParamsService().s50013(tokenTel, tokenId, mId),
                this, true);

    }

    @Override
    public void setHandlerData(int connectionId, Object data) throws JSONException {
        // Both loading indicators are stopped for every reply, whichever request it answers.
        xListView.stopLoadMore();
        xListView.stopRefresh();
        IParams<LinkedHashMap> iParams = JSON.parseObject(data.toString(), IParams.class);
        int status = iParams.getG();
        // A 401 status shows the session dialog and skips all further handling.
        if (status == 401) {
            showInfoDialog("#401#", getStr(R.string._401), getStr(R.string._401_unusual), true);
        } else {
            String result = JSON.toJSONString(iParams.getL());
            if (connectionId == UrlConstant.getDetailCoals) {
                if (status == 1) {
                    xListView.setPullRefreshEnable(true);
                    xListView.setPullLoadEnable(true);
                    billing_has_data.setVisibility(View.GONE);
                    // When totalPage is absent, the previous value is kept. A page-1 reply
                    // replaces the adapter's rows; later pages go through update.
                    if (iParams.getU().containsKey("totalPage")) {
                        totalPage = Integer.parseInt(String.valueOf(iParams.getU().get("totalPage")));
                    }
                    mLists = JSON.parseArray(result, DetailCoalVO.class);
                    if (currentPage == 1) {
                        lhAdapter.reset(mLists);
                    } else {
                        lhAdapter.update(mLists);
                    }
                } else if (status == 4) {
                    // Status 4 turns paging off, shows the empty view and empties the adapter, and
                    // it does so even when it answers a later page.
                    xListView.setPullLoadEnable(false);
                    xListView.setPullRefreshEnable(false);
                    billing_has_data.setVisibility(View.VISIBLE);
                    lhAdapter.clear();
                    ToastUtils.show(this, getStr(R.string._4));
                }
            } else if (connectionId == 50013) {
                if (status == 1) {
                    ToastUtils.show(this, getStr(R.string._1_delete));
                    // After a delete, the shared counter goes up and a broadcast limited to this
                    // app's package announces the change; result code 152 goes back to the caller.
                    BillingActivity.num += 1;
                    Intent intent = new Intent();
                    intent.setPackage(getPackageName());
                    intent.setAction("BillingOpenPoundUpdate");
                    sendBroadcast(intent);
                    setResult(152);
                    //update local data
                    List<DetailCoalVO> lists = lhAdapter.query();
                    // Removes the first row whose id equals mId. The loop ends right after the
                    // removal, so the for-each does not go on over the changed list.
                    for (DetailCoalVO dcVO : lists) {
                        if (dcVO.getId().equals(mId)) {
                            lhAdapter.query().remove(dcVO);
                            lhAdapter.notifyDataSetChanged();
                            break;
                        }
                    }
                    // When the last row is gone, the screen switches to the same empty state as a
                    // status 4 list reply.
                    if (lists.size() == 0) {
                        xListView.setPullLoadEnable(false);
                        xListView.setPullRefreshEnable(false);
                        billing_has_data.setVisibility(View.VISIBLE);
                        lhAdapter.clear();
                        ToastUtils.show(this, getStr(R.string._4));
                    }
                } else {
                    ToastUtils.show(this, getStr(R.string._2_delete) + status);
                }
            } else if (connectionId == UrlConstant.entry_list) {
                if (status == 1) {
                    ToastUtils.show(this, getStr(R.string._1_revise));
                    List<DetailCoalVO> lists = lhAdapter.query();
                    for (DetailCoalVO dcVO : lists) {
                        if (dcVO.getId().equals(mId)) {
                            // The row gets the raw typed value, so "12.5" is stored as 12.5 while
                            // the server received "12.50".
                            if (StringUtil.isEmpty(netWeight)) {
                                netWeight = "0.0";
                            }
                            Double d = Double.valueOf(netWeight);
                            dcVO.setNetWeight(d);
                            lhAdapter.notifyDataSetChanged();
                            break;
                        }
                    }
                } else {
                    ToastUtils.show(this, getStr(R.string._2_revise) + status);
                }
            }
        }
    }

    @Override
    public void onRefresh() {
        currentPage = 1;
        if (StringUtil.isEmpty(et_search.getText().toString())) {
            onLedgerHistroiesRequest();
        } else {
            muhuchaxun();
        }
    }

    @Override
    public void onLoadMore() {
        // With currentPage already at totalPage, no request is sent and the list just stops
        // loading.
        if (currentPage == totalPage) {
            xListView.stopLoadMore();
            ToastUtils.show(this, getStr(R.string._4));
        } else {
            // The page is advanced before the request. Its reply is appended through update,
            // because currentPage is no longer 1.
            currentPage++;
            if (StringUtil.isEmpty(et_search.getText().toString())) {
                onLedgerHistroiesRequest();
            } else {
                muhuchaxun();
            }
        }

    }
}

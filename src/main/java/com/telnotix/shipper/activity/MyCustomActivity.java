/*
 * Lets the user pick customers from a paged list fetched with request 50001, then returns the
 * picked ones to the caller. Each pull-up loads the next page into alldatas. m_updateListView
 * preselects entries whose ids appear in the JSON list stored through AppSettings, or selects all
 * of them when nothing is stored, and then rebuilds enddatas from the selected flags. The adapter
 * reports single taps through send, and the select-all label toggles every loaded entry at once.
 * setOK writes enddatas both into the result intent and into AppSettings, so the next visit starts
 * with the same selection.
 */
package com.telnotix.shipper.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.telnotix.okhttp.callback.HttpDataHandlerListener;
import com.telnotix.pulltorefresh.PullToRefreshBase;
import com.telnotix.pulltorefresh.PullToRefreshListView;
import com.telnotix.shipper.BaseActivity;
import com.telnotix.shipper.R;
import com.telnotix.shipper.adapter.CustomAdapter;
import com.telnotix.shipper.constants.AppSettings;
import com.telnotix.shipper.data.IMap;
import com.telnotix.shipper.data.IParams;
import com.telnotix.shipper.data.ParamsService;
import com.telnotix.shipper.entity.CustomerInfo;
import com.telnotix.shipper.utils.ToastUtils;
import com.telnotix.utils.StringUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONException;

public class MyCustomActivity extends BaseActivity implements HttpDataHandlerListener,
        CustomAdapter.Listener {
    private PullToRefreshListView refreshListView;
    private ListView listView;
    private CustomAdapter adapter;
    private Intent intent;
    /**
     * One-based page number sent with each request. Pull-up increments it, and the failure view's
     * retry resets it to 1.
     */
    private int page = 1;
    /**
     * Page count taken from each 50001 reply and compared against page in judgement.
     */
    private int totalpage;
    private RelativeLayout rl_null;
    private RelativeLayout rl_fail;
    private TextView tv_null, tv_quanxuan;
    private int status;
    /**
     * Every customer loaded so far, in load order across pages; the adapter is handed this same
     * list through upData.
     */
    private List<CustomerInfo> alldatas;
    /**
     * The selected subset that setOK returns. m_updateListView rebuilds it, select-all clears or
     * refills it, and send adds or removes single entries.
     */
    private List<CustomerInfo> enddatas;
    /**
     * Tracks the state of the select-all label and decides which branch its next tap takes.
     */
    private boolean isAll = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewWithDefaultTitle(R.layout.activity_mycustom);
        // Kept so that setOK puts its result extras on the same intent this activity was started
        // with.
        intent = getIntent();
        loadCustom();
    }

    @Override
    protected void initView() {
        setLeftBg(R.drawable.btn_left, "", -1);
        setTitleName("我的客户");
        setRightBg(-1, "确定",
                r.getColor(R.color.fahuo));
        rl_null = (RelativeLayout) findViewById(R.id.rl_null);
        tv_null = (TextView) findViewById(R.id.tv_null);
        tv_quanxuan = (TextView) findViewById(R.id.tv_quanxuan);
        rl_fail = (RelativeLayout) findViewById(R.id.rl_fail);
        refreshListView = (PullToRefreshListView) findViewById(R.id.lv_supply);
        // Only pulling from the end is enabled, so the empty pull-down callback below is not
        // triggered while this mode holds.
        refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        listView = refreshListView.getRefreshableView();
        refreshListView.getLoadingLayoutProxy(true, false).setLastUpdatedLabel("");
        refreshListView.getLoadingLayoutProxy(true, false).setRefreshingLabel("正在刷新");
        refreshListView.getLoadingLayoutProxy(true, false).setReleaseLabel("松手可刷新");
        refreshListView.getLoadingLayoutProxy(false, true).setLastUpdatedLabel("");
        refreshListView.getLoadingLayoutProxy(false, true).setPullLabel("");
        refreshListView.getLoadingLayoutProxy(false, true).setRefreshingLabel("正在加载...");
        refreshListView.getLoadingLayoutProxy(false, true).setReleaseLabel("放开以加载");
        adapter = new CustomAdapter(this);
        adapter.setListener(this);
        listView.setAdapter(adapter);
        alldatas = new ArrayList<CustomerInfo>();
        enddatas = new ArrayList<CustomerInfo>();
    }

    @Override
    protected void initMonitor() {
        refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // page advances before the request is sent, so m_updateListView sees page > 1 and
                // appends instead of replacing.
                page++;
                loadCustom();
            }
        });
        rightBtLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setOK();
            }
        });
        tv_quanxuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Works only on entries loaded so far. When isAll is set, every flag and enddatas
                // are cleared; otherwise every entry is flagged and enddatas becomes a copy of
                // alldatas. In both cases the adapter is refreshed with alldatas.
                if (isAll) {
                    isAll = false;
                    tv_quanxuan.setText("\u5168\u9009");
                    tv_quanxuan.setTextColor(getResources().getColor(R.color.isall));
                    for (CustomerInfo aVender : alldatas) {
                        aVender.setSelected(false);
                    }
                    enddatas.clear();
                    adapter.upData(alldatas);
                } else {
                    isAll = true;
                    tv_quanxuan.setText("\u53d6\u6d88");
                    tv_quanxuan.setTextColor(getResources().getColor(R.color.noall));
                    for (CustomerInfo aVender : alldatas) {
                        aVender.setSelected(true);
                    }
                    enddatas.clear();
                    enddatas.addAll(alldatas);
                    adapter.upData(alldatas);
                }
            }
        });
    }

    protected void setOK() {
        // The cast selects the Serializable overload of putExtra. The same list is also saved as
        // JSON, which m_updateListView reads on a later visit to preselect entries.
        intent.putExtra("customerInfo", (Serializable) enddatas);
        AppSettings.setJsonCustome(this, JSON.toJSONString(enddatas));
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void setHandlerData(int connectionId, Object data) throws JSONException {
        // Stops the refresh indicator before any branching, so it stops for every reply, including
        // 401 and failures.
        refreshListView.onRefreshComplete();
        IParams<LinkedHashMap> iParams = IMap.jieXiResponse(data.toString());
        status = IMap.getGFromResponse(iParams);
        // Status 401 shows the dialog and skips everything else, including judgement, so the pull
        // mode is left as it was.
        if (status == 401) {
            showInfoDialog("#401#", getStr(R.string._401), getStr(R.string._401_unusual), true);
        } else {
            // Status 2 makes the failure view the list's empty view; tapping it restarts loading
            // from page 1.
            if (status == 2) {
                rl_fail.setVisibility(View.VISIBLE);
                listView.setEmptyView(rl_fail);
                rl_fail.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        page = 1;
                        loadCustom();
                    }
                });
            } else {
                if (connectionId == 50001) {
                    totalpage = IMap.getUFromResponse(iParams);
                    List<CustomerInfo> datas_custom = IMap.getLFromResponse(iParams,
                            CustomerInfo.class);
                    // An empty first page shows the "no customer data" view. An empty later page,
                    // say page 3, shows a toast and returns before judgement, leaving pull-up as
                    // it was.
                    boolean noCustomers = datas_custom.size() == 0 && page == 1;
                    if (noCustomers) {
                        rl_null.setVisibility(View.VISIBLE);
                        adapter.notifyDataSetChanged();
                        tv_null.setText("当前没有客户数据");
                        listView.setEmptyView(rl_null);
                    } else {
                        rl_null.setVisibility(View.GONE);
                        rl_fail.setVisibility(View.GONE);
                        if (datas_custom.size() == 0 || datas_custom == null) {
                            ToastUtils.show(this, "没有更多数据！");
                            return;
                        }
                        m_updateListView(datas_custom);
                    }
                    // Reached after a non-empty page or an empty first page, so the pull mode
                    // follows the latest totalpage.
                    judgement();
                }
            }
        }

    }

    /**
     * With totalpage 3, replies for pages 1 and 2 keep pull-up enabled and the reply for page 3
     * disables it; a totalpage of 0 disables it on the first page.
     */
    public void judgement() {
        // Pull-up is disabled once page reaches or passes totalpage.
        if (page >= totalpage) {
            refreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
        } else {
            refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        }
    }

    public void m_updateListView(List<CustomerInfo> list) {
        // Page 1 replaces the loaded list, which also drops the items from earlier pages after a
        // retry; later pages append.
        if (page == 1) {
            alldatas.clear();
            alldatas.addAll(list);
        } else {
            alldatas.addAll(list);
        }
        // JSON saved by an earlier setOK; entries are matched to it by equal getId values.
        String jsonVender = AppSettings.getCustomeJson(this);
        if (!StringUtil.isEmpty(jsonVender)) {
            List<CustomerInfo> ocInfos = JSON.parseArray(jsonVender, CustomerInfo.class);
            boolean allSaved = true;
            if (ocInfos != null) {
                // Each loaded entry is compared with every saved entry, and allSaved stays true
                // only if each loaded entry found a match. Example: saved ids {A,B} and loaded
                // {A,B} select both and pass the size check 2 == 2; loaded {A,B,C} leaves C
                // unmatched, so isAll is not set.
                for (CustomerInfo aVender : alldatas) {
                    boolean saved = false;
                    for (CustomerInfo ocInfo : ocInfos) {
                        if (aVender.getId().equals(ocInfo.getId())) {
                            aVender.setSelected(true);
                            saved = true;
                        }
                    }
                    allSaved &= saved;
                }
            }
            // isAll and the "取消" label are set only when every loaded id is in the saved list.
            if (ocInfos.size() == alldatas.size() && allSaved) {
                isAll = true;
                tv_quanxuan.setText("取消");
            }
        } else {
            // With nothing saved, every loaded entry starts selected and the label switches to its
            // all-selected state; an empty page leaves both unchanged.
            for (CustomerInfo ocInfo : alldatas) {
                ocInfo.setSelected(true);
                isAll = true;
                tv_quanxuan.setText("取消");
            }
        }
        adapter.upData(alldatas);
        // enddatas is rebuilt from the flags of all loaded entries, so it covers selections on
        // earlier pages as well as the preselection just applied.
        enddatas.clear();
        for (CustomerInfo oc : alldatas) {
            if (oc.isSelected()) {
                enddatas.add(oc);
            }
        }

    }

    private void loadCustom() {
        // This activity is the listener, so the reply arrives in setHandlerData with connection id
        // 50001 and is tied to the current page value.
        sendRequest(50001, new ParamsService().s50001(tokenId,
                tokenTel, page), this, true);
    }

    @Override
    public void send(CustomerInfo info) {
        if (enddatas.contains(info)) {
            if (!info.isSelected()) {
                enddatas.remove(info);
            }
        } else {
            enddatas.add(info);
        }
    }
}

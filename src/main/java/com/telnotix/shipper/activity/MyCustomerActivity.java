/*
 * Shows the user's customers in a paged pull-up list and hands a tapped customer back to the
 * caller. loadData requests 50001 for the current page. setHandlerData parses the reply, stores
 * the page count and passes the list to m_updateListView, which replaces the adapter's contents on
 * page 1 and appends after that. The adapter reports a tap by sending message 100 to mHandler,
 * which puts the customer into the starting intent and finishes with RESULT_OK. The add button
 * opens CustomAddActivity, and returning from it reloads from page 1.
 */
package com.telnotix.shipper.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ListView;

import com.telnotix.okhttp.callback.HttpDataHandlerListener;
import com.telnotix.pulltorefresh.PullToRefreshBase;
import com.telnotix.pulltorefresh.PullToRefreshListView;
import com.telnotix.shipper.BaseActivity;
import com.telnotix.shipper.R;
import com.telnotix.shipper.adapter.MyCustomerAdapter;
import com.telnotix.shipper.data.IMap;
import com.telnotix.shipper.data.IParams;
import com.telnotix.shipper.data.ParamsService;
import com.telnotix.shipper.entity.CustomerInfo;
import com.telnotix.utils.TimeUtils;

import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONException;

public class MyCustomerActivity extends BaseActivity implements HttpDataHandlerListener {
    private MyCustomerAdapter adapter;
    private PullToRefreshListView refreshListView;
    private ListView listView;
    private int page = 1;
    private CustomerInfo customerInfo;
    private int totalpage;
    private int status;
    private Intent intent;
    private ListView lv_xiehuodi;
    /**
     * Read once from the ACTION extra and only compared with ACTION_LEDGER, where it picks the key
     * the result is stored under.
     */
    private String action;
    /**
     * Extra key and value that a caller sets to receive the chosen customer under "info" instead
     * of "customerInfo".
     */
    public static String ACTION = "action";
    public static String ACTION_LEDGER = "action_ledger";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewWithDefaultTitle(R.layout.activity_my_customer);
        intent = getIntent();
        // Without the extra, action stays null; ACTION_LEDGER.equals(null) is false, so the
        // "customerInfo" key is used.
        if (intent.hasExtra(ACTION)) action = intent.getStringExtra(ACTION);
        loadData();
    }

    private void loadData() {
        sendRequest(50001, new ParamsService().s50001(tokenId, tokenTel, page),
                this, true);
    }

    @Override
    protected void initView() {
        setTitleName("我的客户");
        setLeftBg(R.drawable.btn_left, "", -1);
        setRightTextStyle("添加", Color.rgb(0, 216, 122));
        refreshListView = (PullToRefreshListView) findViewById(R.id.xListView);
        refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        listView = refreshListView.getRefreshableView();
        refreshListView.getLoadingLayoutProxy(true, false).setLastUpdatedLabel("");
        refreshListView.getLoadingLayoutProxy(true, false).setRefreshingLabel("正在刷新");
        refreshListView.getLoadingLayoutProxy(true, false).setReleaseLabel("松手可刷新");
        refreshListView.getLoadingLayoutProxy(false, true).setLastUpdatedLabel("");
        refreshListView.getLoadingLayoutProxy(false, true).setPullLabel("");
        refreshListView.getLoadingLayoutProxy(false, true).setRefreshingLabel("正在加载...");
        refreshListView.getLoadingLayoutProxy(false, true).setReleaseLabel("放开以加载");
        // mHandler is an instance field initializer and runs at construction, so it already exists
        // here. Row taps reach it as messages handled on the main thread.
        adapter = new MyCustomerAdapter(this, mHandler);
        listView.setAdapter(adapter);
    }

    @Override
    protected void initMonitor() {
        rightBtLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent();
                i.setClass(MyCustomerActivity.this, CustomAddActivity.class);
                i.putExtra("my", "");
                // Whatever CustomAddActivity returns, onActivityResult reloads the list.
                startActivityForResult(i, 273);
            }
        });
        refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                page++;
                loadData();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads from the first page for any request code and any result, including a cancel.
        page = 1;
        loadData();
    }

    /**
     * Only message 100 is handled; any other what value is ignored. Both branches return the same
     * customer and differ only in the bundle key: "info" for ledger callers, "customerInfo"
     * otherwise.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 100:
                    customerInfo = (CustomerInfo) msg.obj;
                    if (ACTION_LEDGER.equals(action)) {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("info", customerInfo);
                        intent.putExtras(bundle);
                        setResult(RESULT_OK, intent);
                        finish();
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("customerInfo", customerInfo);
                        intent.putExtras(bundle);
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                    break;
            }
        }
    };

    public void m_updateListView(List<CustomerInfo> list) {
        // Page 1 clears the adapter before adding, so a reload after adding a customer does not
        // duplicate rows; later pages only add.
        if (page == 1) {
            adapter.clear();
            adapter.update(list);
        } else {
            adapter.update(list);
        }
        // The current time, as month, day, hour and minute, goes on the footer label after a later
        // page and on the header label after page 1.
        if (page > 1) {
            refreshListView.getLoadingLayoutProxy(false, true).setLastUpdatedLabel(
                    TimeUtils.getSureTime("MM月dd日   HH:mm", System.currentTimeMillis()));
        } else if (page == 1) {
            refreshListView.getLoadingLayoutProxy(true, false).setLastUpdatedLabel(
                    TimeUtils.getSureTime("MM月dd日   HH:mm", System.currentTimeMillis()));
        }
        refreshListView.onRefreshComplete();
    }

    @Override
    public void setHandlerData(int connectionId, Object data) throws JSONException {
        // Stops the refresh indicator for every reply before the status is examined.
        refreshListView.onRefreshComplete();
        IParams<LinkedHashMap> iParams = IMap.jieXiResponse(data.toString());
        Log.v("返回值", data.toString());
        status = IMap.getGFromResponse(iParams);
        if (status == 401) {
            showInfoDialog("#401#", getStr(R.string._401), getStr(R.string._401_unusual),
                    true);
        } else {
            // Only status 1 for connection 50001 touches the list. Any other non-401 status still
            // reaches judgement with the previous totalpage; if the first reply fails, totalpage
            // is still 0 and page 1 >= 0 disables pull-up.
            if (status == 1) {
                if (connectionId == 50001) {
                    // lv_xiehuodi is never bound to a view in this screen
                    if (lv_xiehuodi != null) {
                        lv_xiehuodi.setVisibility(View.GONE);
                    }
                    refreshListView.setVisibility(View.VISIBLE);
                    // Taken before the list is applied so judgement, run right after, compares
                    // against this reply's page count.
                    totalpage = IMap.getUFromResponse(iParams);
                    List<CustomerInfo> list = IMap.getLFromResponse(iParams,
                            CustomerInfo.class);
                    m_updateListView(list);
                }
            }
            judgement();
        }

    }

    /**
     * Example: with totalpage 2, page 1 keeps pull-up enabled, and the reply for page 2 disables
     * it.
     */
    public void judgement() {
        // Pull-up is disabled once page reaches or passes totalpage.
        if (page >= totalpage) {
            refreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
        } else {
            refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        }
    }
}

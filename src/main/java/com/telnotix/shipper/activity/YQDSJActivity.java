/*
 * Displays a pull-to-refresh list of DrvierOrderVO records, loaded page by page, for the id passed
 * in the launching intent. loadDatas sends the request with the current page. The response comes
 * back through setHandlerData, which shows an info dialog on code 401 and otherwise hands the
 * parsed list to m_updateListView. The shared page field decides both what is requested and
 * whether the results replace the list (page 1) or are appended to it. Pull-down resets page to 1,
 * pull-up increments it, and both reload after a 500 ms delay; send styles a button when
 * GrabSingleAdapter calls back.
 */
package com.telnotix.shipper.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.telnotix.okhttp.callback.HttpDataHandlerListener;
import com.telnotix.pulltorefresh.PullToRefreshBase;
import com.telnotix.pulltorefresh.PullToRefreshListView;
import com.telnotix.shipper.BaseActivity;
import com.telnotix.shipper.R;
import com.telnotix.shipper.adapter.GrabSingleAdapter;
import com.telnotix.shipper.data.IMap;
import com.telnotix.shipper.data.IParams;
import com.telnotix.shipper.data.ParamsService;
import com.telnotix.shipper.entity.DrvierOrderVO;
import com.telnotix.shipper.utils.UMENG_API;
import com.telnotix.utils.TimeUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONException;

/**
 * 已抢单司机
 */
public class YQDSJActivity extends BaseActivity implements HttpDataHandlerListener,GrabSingleAdapter.ZCheListener {
    /**
     * Holds the list parsed from the latest 40053 response until it is passed to m_updateListView.
     */
    private List<DrvierOrderVO> datas_yjdsj;//已抢单司机数据
    private TextView btn_zche;
    private int resultCode;
    private boolean isYZC;
    private GrabSingleAdapter gsadapter;
    private ListView listView;
    /**
     * 1-based page number sent with each request; m_updateListView reads it again when the
     * response arrives to choose between replacing the rows and appending to them.
     */
    private int page = 1;
    private ArrayList<DrvierOrderVO> datas2;


    /**
     * Backing list handed to GrabSingleAdapter in initView; rows are then changed through the
     * adapter's clearListView and upateList calls.
     */
    private ArrayList<DrvierOrderVO> datas;
    private PullToRefreshBase<ListView> refreshListView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewWithDefaultTitle(R.layout.activity_yqdsj);
        setLeftBg(R.drawable.btn_left, "", -1);
        setTitleName("已抢单司机");
        // The first load runs with page at its initial value of 1, so its response fills an empty
        // list.
        loadDatas();
    }

    private void loadDatas() {
        // 40053 is also the connection id that setHandlerData switches on, so both must change
        // together. The supply is the one the details screen passed as "id".
        sendRequest(40053, new ParamsService().s40053(tokenId, tokenTel, getIntent().getLongExtra("id", 0), 10, page), this, true);
    }

    @Override
    protected void initView() {
        refreshListView = (PullToRefreshListView) findViewById(R.id.plv_yqdsj);
        // 设置过拉模式
        refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        listView = refreshListView.getRefreshableView();
        // getLoadingLayoutProxy(true, false) addresses the pull-down header and
        // getLoadingLayoutProxy(false, true) the pull-up footer; the footer's pull label is left
        // blank.
        refreshListView.getLoadingLayoutProxy(true, false).setLastUpdatedLabel("");
        refreshListView.getLoadingLayoutProxy(true, false).setRefreshingLabel("正在刷新");
        refreshListView.getLoadingLayoutProxy(true, false).setReleaseLabel("松手可刷新");

        refreshListView.getLoadingLayoutProxy(false, true).setLastUpdatedLabel("");
        refreshListView.getLoadingLayoutProxy(false, true).setPullLabel("");
        refreshListView.getLoadingLayoutProxy(false, true).setRefreshingLabel("正在加载...");
        refreshListView.getLoadingLayoutProxy(false, true).setReleaseLabel("放开以加载");

        datas = new ArrayList<>();
        datas2 = new ArrayList<>();
        // The adapter has to exist before any response arrives, because m_updateListView writes to
        // it without checking.
        gsadapter = new GrabSingleAdapter(this, datas);
        listView.setAdapter(gsadapter);
    }

    @Override
    protected void initMonitor() {
        refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase refreshView) {
                // Reset before the delayed reload, so the request asks for the first page and
                // m_updateListView clears the old rows.
                page = 1;
                // After 500 ms the spinner is stopped and the reload is sent; m_updateListView
                // calls onRefreshComplete again once the response arrives.
                refreshListView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshListView.onRefreshComplete();
                        loadDatas();
                        // Stamps the current time on the footer label while a later page is in
                        // play and on the header label for page 1; page is read when the runnable
                        // runs, so this reflects any change made after the post.
                        if (page > 1) {
                            refreshListView.getLoadingLayoutProxy(false, true).setLastUpdatedLabel(TimeUtils.getSureTime("MM月dd日   HH:mm", System.currentTimeMillis()));
                        } else if (page == 1) {
                            refreshListView.getLoadingLayoutProxy(true, false).setLastUpdatedLabel(TimeUtils.getSureTime("MM月dd日   HH:mm", System.currentTimeMillis()));
                        }
                    }
                }, 500);
            }
            @Override
            public void onPullUpToRefresh(PullToRefreshBase refreshView) {
                // Advancing first means that, for example, moving from page 1 to page 2 requests
                // page 2, and its rows are appended below the existing ones.
                page++;
                refreshListView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshListView.onRefreshComplete();
                        loadDatas();
                        if (page > 1) {
                            refreshListView.getLoadingLayoutProxy(false, true).setLastUpdatedLabel(TimeUtils.getSureTime("MM月dd日   HH:mm", System.currentTimeMillis()));
                        } else if (page == 1) {
                            refreshListView.getLoadingLayoutProxy(true, false).setLastUpdatedLabel(TimeUtils.getSureTime("MM月dd日   HH:mm", System.currentTimeMillis()));
                        }
                    }
                }, 500);
            }
        });
    }

    /**
     * Called from setHandlerData with the parsed list. Page 1 clears the adapter before adding,
     * and any later page adds to the end. The matching label then gets the current time and the
     * refresh indicator is closed.
     */
    public void m_updateListView(List<DrvierOrderVO> datas) {
        if(page==1) {
            gsadapter.clearListView();
            gsadapter.upateList(datas);
        }
        else {
            gsadapter.upateList(datas);
        }
        if (page > 1) {
            refreshListView.getLoadingLayoutProxy(false, true).setLastUpdatedLabel(TimeUtils.getSureTime("MM月dd日   HH:mm", System.currentTimeMillis()));
        } else if (page == 1) {
            refreshListView.getLoadingLayoutProxy(true, false).setLastUpdatedLabel(TimeUtils.getSureTime("MM月dd日   HH:mm", System.currentTimeMillis()));
        }
        // Ends the refresh animation now that the rows have been applied.
        refreshListView.onRefreshComplete();
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Reports the pause through UMENG_API under the same page name that onResume uses.
        UMENG_API.UMENG_onPause(this, "YQDSJActivity");
    }

    @Override
    protected void onResume() {
        super.onResume();
        UMENG_API.UMENG_onResume(this, "YQDSJActivity");
    }

    @Override
    public void setHandlerData(int connectionId, Object result) throws JSONException {
        // fastjson parses the raw response text into IParams; IMap.getGFromResponse then pulls the
        // result code out of it.
        IParams<LinkedHashMap> entity = JSON.parseObject(result.toString(), IParams.class);
        resultCode = IMap.getGFromResponse(entity);
        // A 401 code shows the info dialog and leaves the list untouched.
        if (resultCode == 401) {
            showInfoDialog("#401#", getStr(R.string._401), getStr(R.string._401_unusual), true);
        } else {
            // Only connection 40053 is handled; any other id falls through with no effect.
            switch (connectionId) {
                case 40053:
                    // IMap.getLFromResponse converts the payload entries into DrvierOrderVO
                    // objects.
                    datas_yjdsj = IMap.getLFromResponse(entity, DrvierOrderVO.class);
                    m_updateListView(datas_yjdsj);
                    break;
            }
        }
    }
    /**
     * Callback from GrabSingleAdapter. true gives the button the verify_normal background with
     * white text; false gives it the disabled background with #008C4F text.
     */
    @Override
    public void send(TextView btn_zche,boolean isYZC){
        if(isYZC){
            btn_zche.setBackgroundResource(R.drawable.btn_goods_details_verify_normal);
            btn_zche.setTextColor(Color.parseColor("#FFFFFF"));
        }else{
            btn_zche.setBackgroundResource(R.drawable.btn_goods_details_verify_disabled);
            btn_zche.setTextColor(Color.parseColor("#008C4F"));
        }
    }
}

/*
 * Shows the operating analysis in an ExpandableListView inside a pull-to-refresh layout, loaded
 * page by page through request 40078. initView attaches the adapter and asks for page 1.
 * setHandlerData passes each successful page to the adapter, re-expands every group and ends the
 * refresh animation through the handler. Load-more advances currentPage up to the totalPage from
 * the last reply, and a failed reply steps currentPage back so the next pull asks for that page
 * again. Groups stay expanded because group clicks are consumed.
 */
package com.telnotix.shipper.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ExpandableListView;

import com.alibaba.fastjson.JSON;
import com.telnotix.okhttp.callback.HttpDataHandlerListener;
import com.telnotix.pulltorefresh.PullToRefreshLayout;
import com.telnotix.shipper.BaseActivity;
import com.telnotix.shipper.R;
import com.telnotix.shipper.adapter.ManageAnalyseAdapter;
import com.telnotix.shipper.data.IParams;
import com.telnotix.shipper.data.ParamsService;
import com.telnotix.shipper.entity.OperateStatisticsVO;
import com.telnotix.shipper.utils.ToastUtils;
import com.telnotix.shipper.utils.UMENG_API;

import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONException;

/**
 * 经营分析
 *
 */
public class ManageAnalyseActivity extends BaseActivity implements
        PullToRefreshLayout.OnRefreshListener, HttpDataHandlerListener {
    private PullToRefreshLayout pullToRefreshLayout;
    private ExpandableListView expandListView;
    private ManageAnalyseAdapter analyseAdapter;
    /**
     * Page to request next, starting at 1; totalPage is 0 until a successful reply sets it.
     */
    private int currentPage = 1;
    private int totalPage;
    /**
     * Message 0 ends the layout's refresh or load-more animation by passing 0 to refreshFinish.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    pullToRefreshLayout.refreshFinish(0);
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewWithDefaultTitle(R.layout.activity_manage_analyse);
    }

    @Override
    protected void initView() {
        setTitleName("经营分析");

        setLeftBg(R.drawable.btn_left, "", -1);
        pullToRefreshLayout = (PullToRefreshLayout) findViewById(R.id.refresh_view);
        expandListView = (ExpandableListView) findViewById(R.id.lv_manage_analyse);

        pullToRefreshLayout.setOnRefreshListener(this);
        expandListView.setGroupIndicator(null);
        analyseAdapter = new ManageAnalyseAdapter(this);
        expandListView.setAdapter(analyseAdapter);
        // Expands whatever groups the adapter has before any data arrives.
        updateGroup(analyseAdapter.getGroupCount());
        request();
    }

    private void updateGroup(int totalCount) {
        for (int i = 0; i < totalCount; i++) {
            expandListView.expandGroup(i);
        }
    }

    /**
     * 获取页面数据
     **/
    private void request() {
        sendRequest(40078, new ParamsService().s40078(currentPage, tokenId, tokenTel), this, true);
    }

    @Override
    protected void initMonitor() {
        expandListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v,
                                        int groupPosition, long id) {
                // Returning true consumes the click, so tapping a header never collapses or
                // expands it.
                return true;
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        UMENG_API.UMENG_onPause(this, "ManageAnalyseActivity");
    }

    @Override
    protected void onResume() {
        super.onResume();
        UMENG_API.UMENG_onResume(this, "ManageAnalyseActivity");
    }

    @Override
    public void setHandlerData(int connectionId, Object data)
            throws JSONException {
        IParams<LinkedHashMap> datas = JSON.parseObject(data.toString(), IParams.class);
        int status = datas.getG();

        if (status == 401) {// 展示 401界面
            showInfoDialog("#401#", getStr(R.string._401),
                    getStr(R.string._401_unusual), true);
        } else if (40078 == connectionId) {
            if (status == 1) {// 获取页面数据成功
                List<OperateStatisticsVO> list = JSON.parseArray(
                        JSON.toJSONString(datas.getL()),
                        OperateStatisticsVO.class);
                // totalPage comes from the "totalPage" entry of getU; a value that is not a number
                // makes parseInt throw NumberFormatException.
                totalPage = Integer.parseInt(String.valueOf(datas.getU().get(
                        "totalPage")));
                analyseAdapter.update_data(list);
                // The adapter is set again and then every group is expanded, because setAdapter
                // leaves the groups collapsed.
                expandListView.setAdapter(analyseAdapter);
                analyseAdapter.notifyDataSetChanged();
                updateGroup(analyseAdapter.getGroupCount());
                handler.sendEmptyMessage(0);
            }
        }
        // Any non-success reply for 40078, including 401, moves the page back by one (never below
        // 1) so the next load-more asks for the same page, and still ends the animation.
        if (40078 == connectionId && status != 1) {
            if (currentPage > 1) {
                currentPage -= 1;
            }
            handler.sendEmptyMessage(0);
        }
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
    }

    @Override
    public void onLoadMore(final PullToRefreshLayout pullToRefreshLayout) {
        currentPage += 1;// 当前页面
        // Example: with totalPage 3 and currentPage 3, a pull sets currentPage to 4, fails this
        // check and shows the no-more-data toast without sending a request.
        if (currentPage <= totalPage) {// 获取页面数据（加载更多）
            sendRequest(40078, new ParamsService().s40078(currentPage, tokenId, tokenTel), this, false);
        } else {
            handler.sendEmptyMessage(0);
            ToastUtils.show(this, "没有更多数据");
        }

    }
}

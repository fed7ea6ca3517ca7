/*
 * A fragment that shows a paged, pull-to-refresh list fetched with request 50027, filtered by the
 * search box text and a selected coal type code. Every list response also fires request 50032,
 * whose per-code counts build or refresh the type popup in choseType. Picking a popup entry sets
 * the type, resets to page 1 and reloads. The fields page, type and totalPage are shared state:
 * boundOpenRequest sends the current page and type, and setHandlerData uses page to decide between
 * replacing and appending rows.
 */
package com.telnotix.shipper.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListPopupWindow;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.telnotix.okhttp.callback.HttpDataHandlerListener;
import com.telnotix.pulltorefresh.PullToRefreshBase;
import com.telnotix.pulltorefresh.PullToRefreshListView;
import com.telnotix.shipper.BaseFragment;
import com.telnotix.shipper.R;
import com.telnotix.shipper.activity.BillingActivity;
import com.telnotix.shipper.activity.EntryListActivity;
import com.telnotix.shipper.adapter.ListPopupWindowAdapter;
import com.telnotix.shipper.adapter.OpenPoundAdapter;
import com.telnotix.shipper.data.IParams;
import com.telnotix.shipper.data.ParamsService;
import com.telnotix.shipper.entity.DetailCoalVO;
import com.telnotix.shipper.entity.SearchCoalBean;
import com.telnotix.shipper.utils.ToastUtils;
import com.telnotix.shipper.utils.TypeUtil;
import com.telnotix.utils.StringUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONException;

public class BillingOpenPound extends BaseFragment implements HttpDataHandlerListener, PullToRefreshBase.OnRefreshListener2<ListView> {

    private View root;
    private PullToRefreshListView lv_billing_has;
    private OpenPoundAdapter bhAdapter;
    private RelativeLayout billing_has_data;
    private ListView mListView;
    private RelativeLayout rl_search;
    private TextView btn_type;
    private EditText et_search;
    /**
     * Static, so checkedIsFirstLoad can set it from outside and it is shared by every instance;
     * lazyLoad consumes it once.
     */
    protected static boolean isFirstLoad;// 是否需要加载数据(true:是)
    protected boolean isPrepared;
    private ListPopupWindow mListPopupWindow;
    private ListPopupWindowAdapter mListPopupWindowAdapter;
    private RelativeLayout pl_popup;
    /**
     * 1-based page sent with each list request; it is reset to 1 before every full reload, so that
     * response replaces the adapter contents instead of appending.
     */
    private int page = 1;
    /**
     * Set from the chosen popup entry, from the total when the popup is first built, and zeroed on
     * a status-4 response.
     */
    int s_num;//当前选中类型的车数
    private TextView tv_order_empty_data;
    private RadioButton rb;
    private FrameLayout.LayoutParams params;
    String coalName;
    /**
     * Taken from the "totalPage" entry of the last status-1 list response; it stays 0 until one
     * arrives, so pull-up loads nothing before that.
     */
    private int totalPage;
    /**
     * An empty string sends no type filter; it is set back to empty when the "-1" popup entry is
     * picked.
     */
    private String type = "";
    private boolean isFrist = true;

    /**
     * rb receives the count label whenever a list response arrives in setHandlerData.
     */
    public BillingOpenPound(RadioButton rb) {this.rb = rb;}

    public BillingOpenPound() {}

    public static void checkedIsFirstLoad(boolean val) {
        isFirstLoad = val;
    }

    //需要刷新时重新加载数据
    public void Renovate() {
        // The flag is cleared after the request is sent, so repeated calls do nothing until
        // BillingActivity sets it again; the current page is reused, not reset.
        if (BillingActivity.isRenovate) {
            boundOpenRequest();
            BillingActivity.isRenovate = false;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.fragment_open_pound, null);
        initView();
        initMonitor();
        isPrepared = true;
        // Set here so that lazyLoad below can run once for this newly created view, as long as
        // BaseFragment reports the fragment visible.
        isFirstLoad = true;
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("BillingOpenPoundUpdate");
        // Registered on each view creation and unregistered in onDestroy.
        getActivity().registerReceiver(updateBroadcast, intentFilter);
        btn_type.setText(coalName + "(" + BillingActivity.num + "车" + ")");
        et_search.setText("");
        lazyLoad();
        return root;
    }

    @Override
    protected void initView() {
        lv_billing_has = (PullToRefreshListView) root.findViewById(R.id.lv_billing_has);
        rl_search = (RelativeLayout) root.findViewById(R.id.rl_search);
        mListView = lv_billing_has.getRefreshableView();
        billing_has_data = (RelativeLayout) root.findViewById(R.id.billing_has_data);
        pl_popup = (RelativeLayout) root.findViewById(R.id.pl_popup);
        et_search = (EditText) root.findViewById(R.id.et_search);
        btn_type = (TextView) root.findViewById(R.id.btn_type);
        tv_order_empty_data = (TextView) root.findViewById(R.id.tv_order_empty_data);
        // The adapter gets mHandler so rows can post message 1 (open the detail screen) and
        // message 2.
        bhAdapter = new OpenPoundAdapter(activity, mHandler);
        mListView.setAdapter(bhAdapter);
        // One shared params object; the search watcher changes only its bottomMargin and reapplies
        // it.
        params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
    }

    @Override
    protected void initMonitor() {
        // BOTH enables the two callbacks below: pull-down reloads page 1, pull-up requests the
        // next page.
        lv_billing_has.setMode(PullToRefreshBase.Mode.BOTH);
        lv_billing_has.setOnRefreshListener(this);
        rl_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                page = 1;
                boundOpenRequest();
            }
        });
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // When the box becomes empty, the unfiltered list reloads from page 1, the popup
                // bar reappears and the list gets a 50 bottom margin. Non-empty text only hides
                // the bar and drops the margin; the search request waits for a tap on rl_search.
                if (StringUtil.isEmpty(et_search.getText().toString())) {
                    page = 1;
                    boundOpenRequest();
                    pl_popup.setVisibility(View.VISIBLE);
                    params.bottomMargin = 50;
                    lv_billing_has.setLayoutParams(params);
                } else {
                    //有内容的情况，popup隐藏
                    pl_popup.setVisibility(View.GONE);
                    params.bottomMargin = 0;
                    lv_billing_has.setLayoutParams(params);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    //煤炭类型的popup
    protected void choseType(List<HashMap> list) {
        // Only the first map is read; each key is a type code and each value its count. An empty
        // list throws IndexOutOfBoundsException, and a non-numeric count throws
        // NumberFormatException.
        HashMap map = list.get(0);
        Iterator iter = map.keySet().iterator();
        List<SearchCoalBean> data = new ArrayList<>();
        int totalNum = 0;
        while (iter.hasNext()) {
            SearchCoalBean searchCoalBean = new SearchCoalBean();
            String code = iter.next().toString();
            searchCoalBean.setCode(code);
            int num = Integer.parseInt(map.get(code).toString());
            totalNum = totalNum + num;
            searchCoalBean.setNum(num);
            searchCoalBean.setSelected(false);
            data.add(searchCoalBean);
        }
        // A synthetic "-1" entry holding the sum goes first. Example: counts A=3, B=5 give entries
        // -1:8, A:3, B:5, with A and B in the map's iteration order.
        SearchCoalBean scBean = new SearchCoalBean();
        scBean.setCode("-1");
        scBean.setNum(totalNum);
        data.add(0, scBean);
        // The popup and its listeners are built only on the first call, which also selects the
        // total; later calls just redraw the label and swap the adapter data.
        if (mListPopupWindow == null) {
            mListPopupWindow = new ListPopupWindow(activity);
            mListPopupWindowAdapter = new ListPopupWindowAdapter(activity, data);
            mListPopupWindow.setAdapter(mListPopupWindowAdapter);
            mListPopupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
            mListPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            mListPopupWindow.setModal(true);
            mListPopupWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> arg0, View arg1, int index, long arg3) {
                    mListPopupWindow.dismiss();
                    SearchCoalBean bean = mListPopupWindowAdapter.getItem(index);
                    String code = bean.getCode();
                    // "-1" maps back to an empty type, so the next request drops the type filter.
                    if ("-1".equals(code)) {
                        type = "";
                        coalName = TypeUtil.getCoalName("-1");
                    } else {
                        type = code;
                        coalName = TypeUtil.getCoalName(type);
                    }
                    s_num = bean.getNum();
                    btn_type.setText(coalName + "(" + s_num + "车" + ")");
                    page = 1;
                    boundOpenRequest();
                }
            });
            mListPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // Restores the count label that was replaced with the cancel text when the
                    // popup opened.
                    btn_type.setText(coalName + "(" + s_num + "车" + ")");
                }
            });
            btn_type.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListPopupWindow.setAnchorView(v);
                    if (mListPopupWindow.isShowing()) {
                        mListPopupWindow.dismiss();
                    } else {
                        mListPopupWindow.show();
                        btn_type.setText("取消");
                    }
                }
            });
            s_num = totalNum;
            coalName = TypeUtil.getCoalName("-1");
            btn_type.setText(coalName + "(" + s_num + "车" + ")");
        }
        // On later calls the label keeps the stored selection and s_num, while the popup rows get
        // the fresh counts.
        btn_type.setText(coalName + "(" + s_num + "车" + ")");
        mListPopupWindowAdapter.setList(data);
    }

    //录磅单info
    private void boundOpenRequest() {
        String offerNo = et_search.getText().toString();
        // The current search text, type and page go into every list request, so all reload paths
        // reuse the present filter.
        sendRequest(50027, new ParamsService().s50027(tokenId, tokenTel, "1", offerNo, type, page), this, true);
    }

    //煤炭类型列表
    private void getCoalType() {
        sendRequest(50032, new ParamsService().s50032(tokenId, tokenTel), this, false);

    }

    @Override
    protected void lazyLoad() {
        // Runs only when the view is built, the fragment is visible and the flag is set. Clearing
        // the flag stops later visibility changes from reloading until checkedIsFirstLoad(true) is
        // called.
        if (!isPrepared || !isVisible || !isFirstLoad) {
            return;
        }
        isFirstLoad = false;
        et_search.setText("");
        isFrist = true;
        {
            boundOpenRequest();
        }
    }

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    Intent intent = new Intent();
                    intent.setClass(activity, EntryListActivity.class);
                    // msg.obj must be Serializable for this cast; request code 111 is matched in
                    // onActivityResult to reload.
                    intent.putExtra("dcInfo", (Serializable) msg.obj);
                    startActivityForResult(intent, 111);
                    break;
                case 2:
                    // Ends the refresh animation; onPullUpToRefresh sends this when no further
                    // page exists.
                    lv_billing_has.onRefreshComplete();
                    break;
                default:
                    break;
            }
        }

    };

    private BroadcastReceiver updateBroadcast = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // An external "BillingOpenPoundUpdate" broadcast reloads the list with the current
            // search text and type, from page 1.
            page = 1;
            boundOpenRequest();
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        getActivity().unregisterReceiver(updateBroadcast);
    }

    @Override
    public void setHandlerData(int tag, Object data) throws JSONException {
        IParams<LinkedHashMap> iParams;
        // The refresh indicator is stopped for every response, whatever its tag or status.
        lv_billing_has.onRefreshComplete();
        List<DetailCoalVO> dcInfos;
        Log.e("OnSuccess", data.toString() + "   " + tag);
        // g holds the status, l the row list and u the extra map read for totalPage.
        iParams = JSON.parseObject(data.toString(), IParams.class);
        int status = iParams.getG();
        String jsonArray = JSON.toJSONString(iParams.getL());
        //录磅单列表回调
        if (tag == 50027) {
            // Every list response, whatever its status, re-requests the type counts so the popup
            // follows the list.
            getCoalType();
            if (status == 1) {
                rb.setText("录磅单(" + BillingActivity.num + ")");
                billing_has_data.setVisibility(View.GONE);
                dcInfos = JSON.parseArray(jsonArray, DetailCoalVO.class);
                if (dcInfos != null) {
                    // Page 1 replaces the rows, while later pages append to what is already shown.
                    if (page == 1) {
                        bhAdapter.clear();
                        bhAdapter.update(dcInfos);
                    } else {
                        bhAdapter.update(dcInfos);
                    }
                }
                // A missing "totalPage" becomes the string "null" and throws
                // NumberFormatException.
                totalPage = Integer.parseInt(String.valueOf(iParams.getU().get("totalPage")));
            } else if (status == 4) {
                // Status 4 clears the rows and zeroes s_num on any page, but shows the empty view
                // only for page 1. Its text depends on whether a search term is present.
                bhAdapter.clear();
                s_num = 0;
                if (page == 1) rb.setText("录磅单(" + BillingActivity.num + ")");
                if (page == 1) billing_has_data.setVisibility(View.VISIBLE);
                if (!StringUtil.isEmpty(et_search.getText().toString())) {
                    tv_order_empty_data.setText("当前条件查询不到数据");
                } else {
                    tv_order_empty_data.setText("当前列表为空");
                }
            }

        } else if (tag == 50032) {
            //煤炭类型列表
            if (status == 1) {
                // Each element becomes a code-to-count map, and choseType reads only the first.
                List<HashMap> jsonArrays = JSON.parseArray(jsonArray, HashMap.class);
                choseType(jsonArrays);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 111:
                // Any result of the detail screen reloads page 1, whatever resultCode it returns.
                page = 1;
                boundOpenRequest();
                break;
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        page = 1;
        boundOpenRequest();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Example: with totalPage 3, page 2 requests page 3, but page 3 sends no request; instead
        // message 2 ends the refresh and a toast reports no more data.
        if (page + 1 <= totalPage) {
            page++;
            boundOpenRequest();
        } else {
            mHandler.sendEmptyMessage(2);
            ToastUtils.show(activity, "没有更多数据");
        }
    }
}

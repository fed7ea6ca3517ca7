/*
 * Shows a paged list of integral records under a list header that holds the balance passed in by
 * the intent. The first page is requested on creation. Pulling up at the end of the list requests
 * the next page while it stays within the totalPage reported by the server, and each successful
 * response is handed to the adapter. page, requestedPage and totalPage together make the page
 * counter advance only after a page arrives. The right title button opens a web page with an
 * explanation.
 */
package com.telnotix.shipper.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import com.telnotix.shipper.adapter.IntegralAdapter;
import com.telnotix.shipper.data.IMap;
import com.telnotix.shipper.data.IParams;
import com.telnotix.shipper.data.ParamsService;
import com.telnotix.shipper.entity.IntegralInfo;
import com.telnotix.shipper.utils.ToastUtils;
import com.telnotix.shipper.utils.UMENG_API;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONException;

public class IntegralActivity extends BaseActivity implements HttpDataHandlerListener, PullToRefreshBase.OnRefreshListener2<ListView>, View.OnClickListener
{
    private PullToRefreshListView ptrListView;
    private ListView mListView;
    private ArrayList<IntegralInfo> list;
    private IntegralAdapter jfAdapter;

    /**
     * totalPage stays 0 until the first successful response, so pulling up before that reports no
     * more data.
     */
    private int page = 1, totalPage;

    /**
     * Page sent in the latest request; page takes this value once that request succeeds.
     */
    private int requestedPage = 1;

    private TextView tv_jifen_balance;
    private RelativeLayout rl_jifen_empty_data;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentViewWithDefaultTitle(R.layout.activity_integral);
        loadData();
    }

    /**
     * Reads tv_jifen_balance and rl_jifen_empty_data, so it relies on initView having assigned
     * them.
     */
    private void loadData()
    {
        Intent intent = getIntent();
        if (intent.hasExtra(IMap.INTEGRAL))
        {
            Bundle pBundle = getIntent().getExtras();
            // Concatenating with an empty string turns the int balance into its text.
            tv_jifen_balance.setText("" + pBundle.getInt(IMap.INTEGRAL));
        }

        sendRequest(40008, new ParamsService().s40008(page, tokenId, tokenTel, userId), this, true);
        // The empty-data panel is hidden for any balance text other than "0". Without the extra,
        // the text is whatever the header layout holds.
        if (!tv_jifen_balance.getText().equals("0"))
        {
            rl_jifen_empty_data.setVisibility(View.GONE);
        }
    }

    @Override
    public void initView()
    {
        setTitleName("积分");
        setLeftBg(R.drawable.btn_left, "", -1);
        setRightBg(-1, "说明", r.getColor(R.color.top_title_color));

        ptrListView = (PullToRefreshListView) findViewById(R.id.lv_jifen);
        mListView = ptrListView.getRefreshableView();
        rl_jifen_empty_data = (RelativeLayout) findViewById(R.id.rl_jifen_empty_data);

        // The header is added before setAdapter, which older ListView versions require.
        View headView = mInflater.inflate(R.layout.integral_head, null);
        mListView.addHeaderView(headView);
        tv_jifen_balance = (TextView) headView.findViewById(R.id.tv_jifen_balance);

        list = new ArrayList<IntegralInfo>();
        jfAdapter = new IntegralAdapter(this, list);
        mListView.setAdapter(jfAdapter);
    }

    @Override
    public void setHandlerData(int connectionId, Object data) throws JSONException
    {
        // The refresh indicator is stopped for every response, including 401 and failed statuses.
        ptrListView.onRefreshComplete();

        IParams<LinkedHashMap> iParams = JSON.parseObject(data.toString(), IParams.class);
        int status = iParams.getG();
        if (status == 401)
        {
            showInfoDialog("#401#", getStr(R.string._401), getStr(R.string._401_unusual), true);
        } else
        {
            JSON.toJSONString(String.valueOf(iParams.getL()));
            List<IntegralInfo> list;
            if (connectionId == 40008 && status == 1)
            {
                list = IMap.getLFromResponse(iParams, IntegralInfo.class);
                jfAdapter.update_list(list);
                // page advances only on success. Example: page 2 and a pull sets requestedPage to
                // 3. If the status is not 1, page stays 2 and the next pull asks for page 3 again.
                page = requestedPage;
                // totalPage is read from the "totalPage" entry of the u map in each successful
                // response.
                totalPage = Integer.parseInt(String.valueOf(iParams.getU().get("totalPage")));
            }
        }
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
        case R.id.ll_rightBt:
            Intent intent = new Intent(IntegralActivity.this, WebBrowserActivity.class);
            intent.putExtra("action_key", "action_key_integral");
            intent.putExtra(WebBrowserActivity.URL, "http://files.example/adnroid_shipper/integral.html");
            startActivity(intent);
            break;

        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView)
    {

    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView)
    {
        // The next page is requested only while it is within totalPage; page advances when that
        // page arrives. Example: with totalPage 3 and page 3, count is 4 and no request is sent.
        int count = page + 1;
        if (count <= totalPage)
        {
            requestedPage = count;
            sendRequest(40008, new ParamsService().s40008(count, tokenId, tokenTel, userId), this, false);
        } else
        {
            // Completion is posted through the handler, so it runs after this callback returns.
            handler.sendEmptyMessage(0);
            ToastUtils.show(this, "没有更多数据");
        }

    }

    @Override
    protected void initMonitor()
    {
        rightBtLayout.setOnClickListener(this);
        ptrListView.setOnRefreshListener(this);// pulltorefreshview监听器，上拉下拉刷新
        // Only pulling from the end is enabled, so the empty pull-down handler is not reached
        // through this mode.
        ptrListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);

    }

    @Override
    protected void onPause()
    {
        super.onPause();
        UMENG_API.UMENG_onPause(this, "IntegralActivity");
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        UMENG_API.UMENG_onResume(this, "IntegralActivity");
    }

    /**
     * Message 0 ends the pull-up refresh indicator when there is no further page.
     */
    private Handler handler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            switch (msg.what)
            {
            case 0:
                ptrListView.onRefreshComplete();
                break;
            }
        }
    };
}

/*
 * Looks up freight prices between two cities over 7, 30 or 60 days and charts them. The start and
 * end fields open CitySeclectActivity, and onActivityResult stores the chosen city ids and fills
 * the fields. The field text, tracked through onTextChanged, only decides whether searching is
 * allowed; the request itself sends the ids. send issues request 40065, and setHandlerData shows
 * the route and passes the returned list to updateData, which draws the line chart and shows the
 * average price.
 */
package com.telnotix.shipper.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.telnotix.okhttp.callback.HttpDataHandlerListener;
import com.telnotix.shipper.BaseActivity;
import com.telnotix.shipper.R;
import com.telnotix.shipper.constants.AppSettings;
import com.telnotix.shipper.data.IParams;
import com.telnotix.shipper.data.ParamsService;
import com.telnotix.shipper.entity.FreighttatisticsInfo;
import com.telnotix.shipper.listener.TextWatcher;
import com.telnotix.shipper.listener.TextWatcherListener;
import com.telnotix.shipper.utils.ToastUtils;
import com.telnotix.shipper.utils.UMENG_API;
import com.telnotix.shipper.view.LineView;
import com.telnotix.utils.StringUtil;
import com.telnotix.view.LineCharView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONException;

/**
 * 运价查询页面
 */
public class PriceTransportActivity extends BaseActivity
        implements View.OnClickListener, TextWatcherListener, HttpDataHandlerListener {

    private EditText it_start_address, it_end_address;
    private TextView tv_start_address, tv_end_address, tv_priceshipping_money;
    private RadioGroup rg_s;
    private Button search;
    private LineCharView lcv1,lcv2,lcv3;
    private int showCount; // 要显示的天数
    /**
     * Current text of the two city fields; both must be non-empty to enable search and to let a
     * period change resend.
     */
    private String startAddress, endAddress;
    /**
     * City ids returned by CitySeclectActivity, which, not the typed text, go into the request;
     * they stay 0 until a city is picked.
     */
    private long startCityId, endCityId;
    private LinearLayout ll_info;


    private HorizontalScrollView hsv;
    private LineView lineView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewWithDefaultTitle(R.layout.activity_price_shipping);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled, and its extras must be present; request 100 fills the start
        // and 200 the end. Setting the text fires the TextWatcher, which updates the search
        // button.
        if (resultCode == Activity.RESULT_OK) {
            Bundle bundle = data.getExtras();
            String cityName = bundle.getString("cityName");
            switch (requestCode) {
                case 100:
                    startCityId = bundle.getLong("cityId");
                    it_start_address.setText(cityName);
                    break;
                case 200:
                    it_end_address.setText(cityName);
                    endCityId = bundle.getLong("cityId");
                    break;
            }
        }
    }

    /**
     * 发送请求
     */
    private void send(int showCount) {
        // Request 40065 carries token id, token tel, both city ids and the day count; the reply
        // arrives in setHandlerData.
        sendRequest(40065,
                new ParamsService().s40065(
                        AppSettings.getTokenId(this), AppSettings.getTokenTel(this),
                        startCityId, endCityId, showCount),
                this, true);
    }

    @Override
    protected void initView() {
        setTitleName("查运价");
        setLeftBg(R.drawable.btn_left, "", -1);
        showCount = 7; // 默认要展示的天数为7天
        search = (Button) findViewById(R.id.search);
        it_start_address = (EditText) findViewById(R.id.it_start_address);
        tv_start_address = (TextView) findViewById(R.id.tv_start_address);
        it_end_address = (EditText) findViewById(R.id.it_end_address);
        tv_end_address = (TextView) findViewById(R.id.tv_end_address);
        tv_priceshipping_money = (TextView) findViewById(R.id.tv_priceshipping_money);
        rg_s = (RadioGroup) findViewById(R.id.rg_s);
        lineView = new LineView(this);
        hsv = (HorizontalScrollView)findViewById(R.id.hsv);
        ll_info = (LinearLayout) findViewById(R.id.ll_info);

        it_start_address.clearFocus();
        it_end_address.clearFocus();

        lcv1 = new LineCharView(this);
        lcv2 = new LineCharView(this);
        lcv3 = new LineCharView(this);

        // Starts with the inactive background; onTextChanged swaps in the green one once both
        // fields have text.
        search.setBackground(getResources().getDrawable(R.drawable.btn_price_up_color));
    }

    /**
     * 设置运价折线图的数据
     */
    private void updateData(List<FreighttatisticsInfo> infos){
        // Builds one x-axis label and one y value per returned record, in list order.
        ArrayList<String> bottomTextList = new ArrayList<String>();
        ArrayList<Integer> dataList = new ArrayList<Integer>(); // 放所有的Y轴数据
        double sum = 0;
        // 将运价数据加到折线图中
        for (FreighttatisticsInfo bean : infos) {
            String snapshoot = bean.getSnapshoot();
            // Characters 4–5 of the snapshot are read as the month and the rest as the day. Only
            // day 1 gets a month label: month "03" with day "01" gives "3月", while day "15" is
            // shown as "15".
            String targetMonth = snapshoot.substring(4, 6);
            String targetDay = snapshoot.substring(6);
            int targetMonth_i = Integer.parseInt(targetMonth);
            int targetDay_i = Integer.parseInt(targetDay);
            if (targetDay_i == 1) {
                targetMonth = targetMonth_i + "月";
                bottomTextList.add(targetMonth);
            } else {
                bottomTextList.add(targetDay);
            }
            // sum adds up the prices. For example, prices 100.5 and 200 give a sum of 300.5 and an
            // average of 150.25. Each chart point is truncated to an int, so 100.5 is plotted as 100.
            sum += bean.getAvgTransportPrice();
            dataList.add((int) bean.getAvgTransportPrice());

        }
        int size = dataList.size();
        double avg = 0;
        // An empty list gives an average of 0 instead of dividing by zero.
        if (size == 0) {
            avg = 0;
        } else {
            avg = sum / size;
        }
        // The chart's y maximum is the truncated average, so 150.25 becomes 150.
        lineView.setYMax((int) avg);
        lineView.setBottomTextList(bottomTextList);
        lineView.setDataList(dataList);
        // The old chart is removed before the same LineView is added again, since a view can have
        // only one parent.
        hsv.removeAllViews();
        hsv.addView(lineView);
        // 显示平均值
        BigDecimal bd = new BigDecimal(avg);
        // Rounded half up to two places for display, so 123.456 shows as 123.46.
        double avgMoney = bd.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        tv_priceshipping_money.setText(String.valueOf(avgMoney));

    }


    @Override
    protected void initMonitor() {
        it_start_address.setOnClickListener(this);
        it_end_address.setOnClickListener(this);
        search.setOnClickListener(this);
        it_start_address.addTextChangedListener(new TextWatcher(it_start_address, this));
        it_end_address.addTextChangedListener(new TextWatcher(it_end_address, this));
        rg_s.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_priceshipping_seven:
                        showCount = 7;
                        break;
                    case R.id.rb_priceshipping_thirty:
                        showCount = 30;
                        break;
                    case R.id.rb_priceshipping_sixty:
                        showCount = 60;
                        break;
                }
                // A period change resends only when both fields have text; otherwise the new count
                // waits for the next search.
                if (!StringUtil.isEmpty(startAddress) && !StringUtil.isEmpty(endAddress)) {
                    send(showCount);
                }

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.search:
                send(showCount);
                break;
            case R.id.it_start_address:
                // The extra "requestCode" 1 or 2 tells the picker which end it serves; the result
                // returns under 100 or 200.
                Intent intent = new Intent(this, CitySeclectActivity.class);
                intent.putExtra("title", "选择出发地");
                intent.putExtra("requestCode", 1);
                startActivityForResult(intent, 100);
                break;
            case R.id.it_end_address:
                Intent intent2 = new Intent(this, CitySeclectActivity.class);
                intent2.putExtra("title", "选择目的地");
                intent2.putExtra("requestCode", 2);
                startActivityForResult(intent2, 200);
                break;
        }
    }

    @Override
    public void onTextChanged(CharSequence s, TextView tv) {
        switch (tv.getId()) {
            case R.id.it_start_address:
                startAddress = String.valueOf(s);
                break;
            case R.id.it_end_address:
                endAddress = String.valueOf(s);
                break;
        }
        // The button is enabled and turned green only while both fields are non-empty, and reverts
        // as soon as either is cleared.
        if (!StringUtil.isEmpty(startAddress) && !StringUtil.isEmpty(endAddress)) {
            search.setEnabled(true);
            search.setBackground(getResources().getDrawable(R.drawable.btn_green));
        } else {
            search.setEnabled(false);
            search.setBackground(getResources().getDrawable(R.drawable.btn_price_up_color));
        }
    }

    @Override
    public void setHandlerData(int connectionId, Object data) throws JSONException {
        // Parses the reply into IParams. Status 401 shows the re-login dialog; on request 40065,
        // status 1 shows the data and any other status clears the route, average and chart.
        IParams<LinkedHashMap> iParams = JSON.parseObject(data.toString(),IParams.class);
        int status = iParams.getG();

        // 判断登陆状态
        if (status == 401) {
            showInfoDialog("#401#", getStr(R.string._401), getStr(R.string._401_unusual), true);
        } else {
            String result = JSON.toJSONString(iParams.getL());
            // 查运价返回查询的路线和 List<FreighttatisticsInfo>
            if (connectionId == 40065) {
                if (status == 1) {
                    // Field a holds a JSON object whose optional "start" and "end" keys name the
                    // route; without it the route panel is hidden.
                    String a = iParams.getA();
                    if (!StringUtil.isEmpty(a)) {
                        JSONObject obj = JSON.parseObject(a);
                        if (obj.containsKey("start")) {
                            String start = String.valueOf(obj.get("start"));
                            tv_start_address.setText("‘‘" + start + "”");
                        }
                        if (obj.containsKey("end")) {
                            String end = String.valueOf(obj.get("end"));
                            tv_end_address.setText("‘‘" + end + "”");
                        }
                        ll_info.setVisibility(View.VISIBLE);
                    } else {
                        ll_info.setVisibility(View.GONE);
                    }
                    // Field l, re-serialised to JSON, is parsed as a list of FreighttatisticsInfo
                    // for the chart; a null list leaves the previous chart in place.
                    List<FreighttatisticsInfo> frs = JSON.parseArray(result, FreighttatisticsInfo.class);
                    if (frs != null) {
                        updateData(frs);
                    }
                } else {
                    ll_info.setVisibility(View.GONE);
                    tv_priceshipping_money.setText("");
                    hsv.removeAllViews();
                    ToastUtils.show(PriceTransportActivity.this, "没有数据");
                }
            }

        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        // The analytics calls are tagged with this screen's class name.
        UMENG_API.UMENG_onPause(this, "PriceTransportActivity");
    }

    @Override
    protected void onResume() {
        super.onResume();
        UMENG_API.UMENG_onResume(this, "PriceTransportActivity");
    }
}

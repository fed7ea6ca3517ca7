/*
 * Provides one search screen reused to pick or edit bills, drivers, customers and suppliers, with
 * the mode chosen by the ACTION extra. Each edit stores the text in curStr, and a background
 * thread polls it every 800 ms. On a change the thread posts the mode's message code to mHandler,
 * which sends the matching request. Replies arrive in setHandlerData keyed by connection id and
 * are stored in the per-mode list fields. The form methods turn those lists into SearchAdapter
 * rows. A row click indexes the same list, so each list and the adapter rows must stay aligned;
 * the click either returns a result through setResult or opens an edit screen.
 */
package com.telnotix.shipper.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.google.common.collect.Lists;
import com.telnotix.okhttp.callback.HttpDataHandlerListener;
import com.telnotix.shipper.BaseActivity;
import com.telnotix.shipper.R;
import com.telnotix.shipper.adapter.SearchAdapter;
import com.telnotix.shipper.constants.AppSettings;
import com.telnotix.shipper.constants.UrlConstant;
import com.telnotix.shipper.data.IMap;
import com.telnotix.shipper.data.IParams;
import com.telnotix.shipper.data.ParamsService;
import com.telnotix.shipper.entity.BookCoalVO;
import com.telnotix.shipper.entity.CustomerInfo;
import com.telnotix.shipper.entity.DetailCoalVO;
import com.telnotix.shipper.entity.OfferCompanyInfo;
import com.telnotix.shipper.entity.SearchResult;
import com.telnotix.shipper.entity.TeamUserVO;
import com.telnotix.shipper.utils.ToastUtils;
import com.telnotix.shipper.utils.TypeUtil;
import com.telnotix.utils.StringUtil;
import com.telnotix.utils.TimeUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONException;

/**
 * Also receives network replies through setHandlerData and timer callbacks, both of which it
 * leaves empty.
 */
public class SearchActivity extends BaseActivity implements
        HttpDataHandlerListener, TimeUtils.OnTimeFinshListener {

    /**
     * Intent extra key whose string value selects the mode; the constants below are its accepted
     * values, and every mode branch in this class compares against them.
     */
    public static final String ACTION = "action";

    public static final String COAL_NO_ACTION = "coal_no_action";

    public static final String CAR_TEAM_ACTION = "car_team_action";

    public static final String DRIVER_ACTION = "driver_action";

    public static final String CUSTOMER_ACTION = "customer_action";

    public static final String VENDER_ACTION = "vender_action";

    public static final String LIST_CUSTOMER_ACTION = "list_customer_action";

    public static final String LIST_VENDER_ACTION = "list_vender_action";

    private EditText et_search;

    private ListView mLv;

    private SearchAdapter sAdapter;

    /**
     * Mode read from the ACTION extra; it stays null when the extra is absent, so none of the
     * if-chains take a branch.
     */
    private String action_key;

    /**
     * Launching intent, reused as result data by several setResult calls, so the caller gets its
     * own extras back along with the added one.
     */
    private Intent intent;

    /**
     * Bills for COAL_NO_ACTION; adapter row positions index into this list, so it is replaced
     * whenever the rows are rebuilt.
     */
    private List<DetailCoalVO> dcVOs;

    /**
     * Carriers for the driver and car-team modes, filled from query_carrier replies.
     */
    private List<TeamUserVO> myteam;

    private List<OfferCompanyInfo> vender;

    /**
     * Network customer results; while empty, the rows shown come from the history in searchList,
     * and the item listener uses this to decide which list to index.
     */
    private List<CustomerInfo> customer = new ArrayList<CustomerInfo>();
    
    /**
     * Set during a customer pick when the chosen phone number already appears in the history, so
     * no duplicate is prepended.
     */
    private boolean isclick = false;

    /**
     * Recent customer picks kept newest first, loaded from and written back to AppSettings as
     * JSON.
     */
    private List<CustomerInfo> searchList = new ArrayList<CustomerInfo>();

    private ImageView left_btn;

    private RelativeLayout rl_add;

    private TextView tv;

    /**
     * Message code the polling thread sends; it is chosen per mode in afterTextChanged and decoded
     * in handleMessage.
     */
    private int what;

    private Button search;

    /**
     * Built on the main thread while the activity is constructed, so messages from the polling
     * thread are handled on the UI thread, where views can be touched and requests started.
     */
    private Handler mHandler = new Handler() {
        private String content;

        // Dispatch values must match those chosen in afterTextChanged. An empty field only clears
        // the list and never sends a request.
        @Override
        public void handleMessage(Message msg) {
            // Reads the live field rather than the polled snapshot, so the message carries only
            // the mode and the newest text is used even if the user kept typing after the poll.
            content = et_search.getText().toString();
            if (StringUtil.isEmpty(content)) {
                sAdapter.clear();
            } else {
                switch (msg.what) {
                    case 1:
                        billCoalSearch(content);
                        break;
                    case 2:
                        myteam(content);
                        break;
                    case 3:// 客户页面搜索
                        customer(content);
                        break;
                    case 4:
                        vender(content);
                        break;
                    case 5:
                        sAdapter.clear();
                        break;
                    case 6:
                        myteamforBill(content);
                        break;
                }
            }
        }

    };

    @Override
    public void onTick(long millisUntilFinished) {

    }

    @Override
    public void onFinish() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDefaultContentView(R.layout.activity_search);

        // Kept in a field because later branches put result extras on this same object.
        intent = getIntent();
        if (intent.hasExtra(ACTION)) {
            action_key = intent.getStringExtra(ACTION);
        }
        // Relies on initView having already bound the views, since every branch touches et_search,
        // tv or rl_add.
        initData();
    }

    private void initData() {
        if (COAL_NO_ACTION.equals(action_key)) {
            et_search.setInputType(InputType.TYPE_CLASS_NUMBER);
            // Bill mode preloads a first list of bills with connection 50025 before anything is
            // typed; the reply is rendered by fristBill.
            sendRequest(50025,
                    new ParamsService().s50025(tokenId, tokenTel, 1,
                            30), this, false);
        } else if (CUSTOMER_ACTION.equals(action_key)) {
            et_search.setInputType(InputType.TYPE_CLASS_NUMBER);
            tv.setText("添加一名新客户···");
            rl_add.setVisibility(View.VISIBLE);
            // Customer mode shows the saved pick history until a search returns, with each entry
            // turned into a name and phone row.
            String jsonSeatch = AppSettings.getJsonSearch(this);
            
            if (!StringUtil.isEmpty(jsonSeatch)) {
                searchList = JSON.parseArray(jsonSeatch,
                        CustomerInfo.class);
                if (searchList != null) {
                    List<SearchResult> results = Lists.newArrayList();
                    for (CustomerInfo info : searchList) {
                        SearchResult sr = new SearchResult();
                        sr.setName(info.getName());
                        sr.setContent(info.getTel());
                        results.add(sr);
                    }
                    sAdapter.clear();
                    sAdapter.update(results);
                }

            }
        } else if (DRIVER_ACTION.equals(action_key)) {
            tv.setText("添加一名新司机···");
            rl_add.setVisibility(View.VISIBLE);
            et_search.setInputType(InputType.TYPE_CLASS_NUMBER);
            // Driver mode loads carriers at once with an empty query; the reply fills myteam
            // through formMyteam.
            myteamforBill("");
        } else if (CAR_TEAM_ACTION.equals(action_key)) {
            tv.setText("添加一名新司机···");
            rl_add.setVisibility(View.VISIBLE);
            et_search.setInputType(InputType.TYPE_CLASS_NUMBER);
        } else if (VENDER_ACTION.equals(action_key)) {
            rl_add.setVisibility(View.VISIBLE);
            tv.setText("添加新供货单位···");
            // Supplier mode likewise loads suppliers with an empty query; the reply goes through
            // formVender.
            vender("");
        } else if (LIST_CUSTOMER_ACTION.equals(action_key)) {
            et_search.setInputType(InputType.TYPE_CLASS_NUMBER);
            tv.setText("添加一名新客户···");
            rl_add.setVisibility(View.VISIBLE);
        } else if (LIST_VENDER_ACTION.equals(action_key)) {
            rl_add.setVisibility(View.VISIBLE);
            tv.setText("添加新供货单位···");
        }

        et_search.requestFocus();

    }

    @Override
    protected void initView() {
        et_search = (EditText) findViewById(R.id.et_search);
        mLv = (ListView) findViewById(R.id.lv);
        left_btn = (ImageView) findViewById(R.id.left_btn);
        rl_add = (RelativeLayout) findViewById(R.id.rl_add);
        tv = (TextView) findViewById(R.id.tv_add);
        search = (Button) findViewById(R.id.search);
        et_search.setFocusable(true);
        sAdapter = new SearchAdapter(this);
        mLv.setAdapter(sAdapter);
        // Starts the polling thread only after the adapter exists, because a message it sends can
        // clear the adapter.
        thread.start();
    }

    @Override
    protected void initMonitor() {
        et_search.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // Clears the rows on every edit, so stale results cannot be clicked while the next
                // request is pending.
                sAdapter.clear();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // 设置参数

                if (COAL_NO_ACTION.equals(action_key)) {
                    // Codes are 1 for bill search, 2 for car team, 6 for driver, 3 for customer
                    // and 4 for supplier; the list modes reuse the customer and supplier codes.
                    what = 1;
                } else if (CAR_TEAM_ACTION.equals(action_key)) {
                    what = 2;
                } else if (DRIVER_ACTION.equals(action_key)) {
                    what = 6;
                } else if (CUSTOMER_ACTION.equals(action_key)) {
                    what = 3;
                } else if (VENDER_ACTION.equals(action_key)) {
                    what = 4;
                } else if (LIST_CUSTOMER_ACTION.equals(action_key)) {
                    what = 3;
                } else if (LIST_VENDER_ACTION.equals(action_key)) {
                    what = 4;
                }
                // Nothing is requested here; publishing the text through the volatile curStr lets
                // the polling thread notice the change on its next pass.
                curStr = s.toString();

            }
        });

        search.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The button skips the 800 ms wait and sends the text directly. Unlike the
                // handler, it still sends an empty query, as initData does for drivers and
                // suppliers.
                String s = et_search.getText().toString();
                if (s == null) {
                    s = "";
                }

                if (COAL_NO_ACTION.equals(action_key)) {
                    billCoalSearch(s);
                } else if (CAR_TEAM_ACTION.equals(action_key)) {
                    myteam(s);
                } else if (DRIVER_ACTION.equals(action_key)) {
                    myteamforBill(s);
                } else if (CUSTOMER_ACTION.equals(action_key)) {
                    customer(s);
                } else if (VENDER_ACTION.equals(action_key)) {
                    vender(s);
                } else if (LIST_CUSTOMER_ACTION.equals(action_key)) {
                    customer(s);
                } else if (LIST_VENDER_ACTION.equals(action_key)) {
                    vender(s);
                }

            }
        });

        left_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();

            }
        });

        mLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Each case indexes the list that produced the current rows, so position must
                // correspond to the last form call for this mode.
                switch (action_key) {
                    case COAL_NO_ACTION:
                        Intent i = new Intent();
                        i.putExtra("info",
                                dcVOs.get(position));
                        // The chosen bill goes back to the caller with RESULT_OK under the key
                        // info.
                        setResult(Activity.RESULT_OK, i);
                        finish();
                        break;
                    case CAR_TEAM_ACTION:
                        Intent it = new Intent(SearchActivity.this,
                                EditPeopleActivity.class);
                        // Car-team mode edits the selected member in EditPeopleActivity and closes
                        // this screen instead of returning a result.
                        it.putExtra("phone", myteam.get(position));
                        startActivity(it);
                        finish();
                        break;
                    case DRIVER_ACTION:
                        // 跳到添加司机
                        if (StringUtil.isEmpty(myteam.get(position).getCarNo())) {

                            Intent intent = new Intent();
                            intent.setClass(SearchActivity.this, AddDriverActivity.class);
                            intent.putExtra("from", "search");
                            intent.putExtra("myteam", myteam.get(position));
                            startActivityForResult(intent, 555);
                        } else {
                            // Otherwise the carrier is returned at once under result code 165, the
                            // same code used after adding a driver.
                            SearchActivity.this.intent.putExtra("info",
                                    myteam.get(position));
                            SearchActivity.this.setResult(165,
                                    SearchActivity.this.intent);
                            finish();
                        }
                        break;
                    case CUSTOMER_ACTION:
                        // 比较两个list看是否有相同的客户

                        if (searchList != null && customer != null && customer.size() != 0) {

                            // With 7 history entries, the one at index 5 is removed, which leaves
                            // 6 before the new pick is added at the front.
                            if (searchList.size() > 6) {
                                searchList.remove(5);
                            }
                        }

                        // No network results means the rows came from the history loaded in
                        // initData, so position indexes searchList.
                        if (customer == null || customer.size() == 0) {
                            // 如果点击的是本地历史记录查询
                            intent.putExtra("customerInfo",
                                    searchList.get(position));
                        } else {
                            // 否则点击的是网络查询
                            isclick = false;
                            if (searchList.size() != 0 || searchList != null) {
                                // Scans the whole history by phone number; a match leaves the
                                // history order unchanged, otherwise the pick is prepended.
                                for (int x = 0; x < searchList.size(); x++) {
                                    if (searchList.get(x).getTel()
                                            .equals(customer.get(position).getTel())) {
                                        isclick = true;
                                    }

                                }
                            } else {
                                searchList.add(0, customer.get(position));
                            }
                            if (!isclick) {
                                searchList.add(0, customer.get(position));
                            }
                            // Saves the updated history as JSON so the next customer-mode search
                            // can show it.
                            AppSettings.setJsonSearch(SearchActivity.this,
                                    JSON.toJSONString(searchList));
                            intent.putExtra("customerInfo",
                                    customer.get(position));
                        }
                        // Customer picks are returned with result code 155, the same code used
                        // after adding a new customer.
                        setResult(155, intent);
                        finish();
                        break;
                    case VENDER_ACTION:
                        intent.putExtra("vender",
                                vender.get(position));
                        // The chosen supplier is returned under the key vender with RESULT_OK.
                        setResult(Activity.RESULT_OK, intent);
                        finish();

                        break;
                    case LIST_CUSTOMER_ACTION:
                        // 跳到编辑页面
                        Intent ic = new Intent(SearchActivity.this,
                                CustomEditActivity.class);
                        // List-customer mode opens the editor for the selected customer and closes
                        // this screen.
                        ic.putExtra("info",
                                customer.get(position));
                        startActivity(ic);
                        finish();
                        break;
                    case LIST_VENDER_ACTION:
                        Intent iv = new Intent();
                        iv.setClass(SearchActivity.this, EditVenderActivity.class);
                        // List-supplier mode opens the supplier editor and closes this screen.
                        iv.putExtra("vender", vender.get(position));
                        startActivity(iv);
                        finish();
                        break;

                }

            }
        });

        rl_add.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // Picker modes open the add screen for a result (555 for a driver, 556 for a
                // customer, 557 for a supplier) so the new record can be passed back. The list
                // modes start the add screen and close this one.
                if (CAR_TEAM_ACTION.equals(action_key)) {
                    intent.setClass(SearchActivity.this, AddDriverActivity.class);
                    intent.putExtra("from", "search");
                    startActivityForResult(intent, 555);
                } else if (CUSTOMER_ACTION.equals(action_key)) {
                    intent.setClass(SearchActivity.this, CustomAddActivity.class);
                    intent.putExtra("from", "search");
                    startActivityForResult(intent, 556);
                } else if (VENDER_ACTION.equals(action_key)) {
                    intent.setClass(SearchActivity.this, AddVenderActivity.class);
                    startActivityForResult(intent, 557);
                } else if (DRIVER_ACTION.equals(action_key)) {
                    intent.setClass(SearchActivity.this, AddDriverActivity.class);
                    intent.putExtra("from", "search");
                    startActivityForResult(intent, 555);
                } else if (LIST_CUSTOMER_ACTION.equals(action_key)) {
                    intent.setClass(SearchActivity.this, CustomAddActivity.class);
                    startActivity(intent);
                    finish();
                } else if (LIST_VENDER_ACTION.equals(action_key)) {
                    intent.setClass(SearchActivity.this, AddVenderActivity.class);
                    startActivity(intent);
                    finish();
                }

            }
        });

    }

    // 每 800 毫秒检查输入是否变化，变化时按当前 what 发起搜索
    private Thread thread = new Thread() {
        @Override
        public void run() {
            // Loops until onDestroy clears run. Both strings start empty, so nothing is sent
            // before the first edit.
            while (run) {
                String cur = curStr;
                if (!cur.equals(oldStr)) {

                    // If 1, 3 and 5 are typed within one 800 ms window, a single message is sent
                    // and the handler reads 135 from the field.
                    mHandler.sendEmptyMessage(what);
                    // oldStr is read and written only on this thread, so only curStr needs to be
                    // volatile.
                    oldStr = cur;
                }

                try {
                    Thread.sleep(800);
                } catch (InterruptedException e) {
                    // An interrupt from onDestroy lands here, and the loop then checks run again.
                    e.printStackTrace();
                }
            }

        }
    };

    private String oldStr = "";

    private volatile String curStr = "";

    private boolean run = true;

    @Override
    protected void onDestroy() {
        // Clears run before interrupting, so the woken thread leaves the loop at its next check.
        run = false;

        thread.interrupt();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results without data are ignored, so a cancelled add screen leaves this one open.
        if (data != null) {
            switch (requestCode) {
                case 555:
                    // A new or completed driver comes back as user and is passed on under result
                    // code 165.
                    if (data.hasExtra("user")) {
                        TeamUserVO userVO = (TeamUserVO) data
                                .getSerializableExtra("user");
                        intent.putExtra("info", userVO);
                        setResult(165, intent);
                        finish();
                    }
                    break;
                case 556:
                    // Only result code 186 from the add-customer screen counts; the customer is
                    // then returned under 155, like a list pick.
                    if (resultCode == 186
                            && data.hasExtra("customer")) {
                        CustomerInfo info = (CustomerInfo) data
                                .getSerializableExtra("customer");
                        intent.putExtra("customerInfo", info);
                        setResult(155, intent);
                        finish();
                    }
                    break;
                case 557:
                    // The add-supplier screen must answer with result code 556 for its supplier to
                    // be forwarded with RESULT_OK.
                    if (resultCode == 556
                            && data.hasExtra("vender")) {
                        OfferCompanyInfo info = (OfferCompanyInfo) data.getExtras()
                                .get("vender");
                        intent.putExtra("vender", info);
                        setResult(Activity.RESULT_OK, intent);
                        finish();
                    }
                    break;
            }
        }
    }

    /**
     * 查询供货单位信息
     */
    protected void vender(String content) {
        // Supplier search; the reply is handled in the search_vender branch of setHandlerData.
        sendRequest(UrlConstant.search_vender, new ParamsService()
                .s50018(tokenId, tokenTel, content), this, false);
    }

    /**
     * 查询客户信息
     */
    protected void customer(String content) {
        // Customer search on connection 50001; the reply fills customer and is rendered by
        // formCustomer.
        sendRequest(50001, new ParamsService()
                .s50001(tokenId, tokenTel, content), this, false);
    }

    /**
     * 查询司机信息
     */
    protected void myteam(String content) {
        // Carrier search on query_carrier, using the session fields inherited from the base
        // activity.
        sendRequest(UrlConstant.query_carrier, new ParamsService().s50003(
                tokenTel, tokenId, userId, content), this, false);
    }

    /**
     * 添加运单时获取司机列表
     */
    protected void myteamforBill(String content) {

        // Sends the same carrier query as myteam, so both replies land in the query_carrier
        // branch.
        sendRequest(UrlConstant.query_carrier, new ParamsService().s50003(
                tokenTel, tokenId, userId, content), this, false);
    }

    @Override
    public void setHandlerData(int connectionId, Object data)
            throws JSONException {
        // Each reply is parsed into IParams; getG gives the status and getL the payload list.
        IParams<LinkedHashMap> iParams = JSON.parseObject(data.toString(),
                IParams.class);

        int status = iParams.getG();
        // Status 401 shows the session dialog and skips every connection branch.
        if (status == 401) {
            showInfoDialog("#401#", getStr(R.string._401), getStr(R.string._401_unusual),
                    true);
        } else {
            // The payload is serialized back to JSON so each branch can parse it into its own
            // typed list; status 1 means rows came back and 4 means no match, as the toasts show.
            String result = JSON.toJSONString(iParams.getL());
            if (connectionId == 50027) {
                if (status == 1) {
                    // A bill search reply replaces dcVOs, and formResults then rebuilds the rows.
                    dcVOs = JSON.parseArray(result, DetailCoalVO.class);
                    formResults();
                } else if (status == 4) {
                    ToastUtils.show(this, "没有查到该提煤单！");
                    sAdapter.clear();
                }
            } else if (connectionId == 50001) {// 客户列表
                if (status == 1) {
                    customer = JSON.parseArray(result, CustomerInfo.class);
                    tv.setText("添加一名新客户");
                    formCustomer();
                } else if (status == 4) {
                    ToastUtils.show(this, "没有查到该客户，可以添加为新客户！");
                    tv.setText("添加一名新客户");
                    sAdapter.clear();
                }
            } else if (connectionId == UrlConstant.query_carrier) {// 司机列表
                if (status == 1) {
                    myteam = JSON.parseArray(result, TeamUserVO.class);
                    tv.setText("添加一名新司机");
                    formMyteam();
                } else if (status == 4) {
                    ToastUtils.show(this, "没有查到该司机，可以添加为新司机！");
                    tv.setText("添加一名新司机");
                    sAdapter.clear();
                }
            } else if (connectionId == UrlConstant.search_vender) {// 供货单位列表
                if (status == 1) {
                    vender = JSON.parseArray(result, OfferCompanyInfo.class);
                    formVender();
                } else if (status == 4) {
                    ToastUtils.show(this, "没有查到该供货单位！");
                    // When no supplier matches, the add row is shown so one can be created.
                    rl_add.setVisibility(View.VISIBLE);
                    tv.setText("添加一个新供货单位");
                    sAdapter.clear();
                }
            } else if (connectionId == 50025) {
                if (status == 1) {
                    // The first-page bill reply is read through IMap rather than the re-serialized
                    // payload, then converted by fristBill.
                    List<BookCoalVO> datas_tatal = IMap.getLFromResponse(
                            iParams, BookCoalVO.class);
                    fristBill(datas_tatal);
                } else if (status == 4) {
                    ToastUtils.show(this, "没有查到提煤单！");
                    sAdapter.clear();
                } else if (status == 2) {
                    ToastUtils.show(this, "请求失败！");
                }
            }
        }
    }

    /**
     * Converts first-page bills into dcVOs, skipping any whose offer number is -1, so row
     * positions count only the bills that were kept.
     */
    private void fristBill(List<BookCoalVO> datas_tatal) {
        dcVOs = new ArrayList<DetailCoalVO>();

        for (BookCoalVO vo : datas_tatal) {
            DetailCoalVO v = new DetailCoalVO();
            v.setOfferCompanyInfo(vo.getOfferCompanyInfo());
            v.setCoalType(vo.getCoalType());
            if (!"-1".equals(vo.getOfferNo())) {
                v.setId(vo.getOfferId());
                v.setOfferNo(vo.getOfferNo());
                dcVOs.add(v);
            }
        }

        List<SearchResult> results = Lists.newArrayList();
        for (DetailCoalVO dcVO : dcVOs) {
            SearchResult sr = new SearchResult();
            String type = dcVO.getCoalType();
            String coalName = TypeUtil.getCoalName(type);
            // The label is the company name followed by the coal type name from TypeUtil in
            // parentheses; the offer number is the row content.
            String name = dcVO.getOfferCompanyInfo().getCompanyName() + "  ("
                    + coalName + ")";
            sr.setName(name);
            sr.setContent(dcVO.getOfferNo());
            results.add(sr);
        }
        sAdapter.clear();
        sAdapter.update(results);
    }

    /**
     * Shows each supplier by company name with empty content. A null list is replaced by an empty
     * one, and the adapter is left as it was.
     */
    private void formVender() {
        if (vender != null) {
            List<SearchResult> results = Lists.newArrayList();
            for (OfferCompanyInfo info : vender) {
                SearchResult sr = new SearchResult();
                sr.setName(info.getCompanyName());
                sr.setContent("");
                results.add(sr);
            }
            sAdapter.clear();
            sAdapter.update(results);
        } else {
            vender = Lists.newArrayList();
        }
    }

    private void formMyteam() {
        if (myteam != null) {
            List<SearchResult> results = Lists.newArrayList();
            for (TeamUserVO vo : myteam) {
                SearchResult sr = new SearchResult();
                // With vehicle number A1 and nickname N, the label becomes "A1 (N)", and the phone
                // number is the content.
                sr.setName(vo.getCarNo() + " (" + vo.getNickname() + ")");
                sr.setContent(vo.getTel());
                results.add(sr);
            }
            sAdapter.clear();
            sAdapter.update(results);
        } else {
            myteam = Lists.newArrayList();
        }
    }

    /**
     * Shows customers as name and phone rows; a null list is replaced by an empty one without
     * touching the adapter.
     */
    private void formCustomer() {
        if (customer != null) {
            List<SearchResult> results = Lists.newArrayList();
            for (CustomerInfo info : customer) {
                SearchResult sr = new SearchResult();
                sr.setName(info.getName());
                sr.setContent(info.getTel());
                results.add(sr);
            }
            sAdapter.clear();
            sAdapter.update(results);
        } else {
            customer = Lists.newArrayList();
        }
    }

    /**
     * Renders bill search results with the same label format as fristBill, but without filtering
     * on offer number.
     */
    private void formResults() {
        if (dcVOs != null) {
            List<SearchResult> results = Lists.newArrayList();
            for (DetailCoalVO dcVO : dcVOs) {
                SearchResult sr = new SearchResult();
                String type = dcVO.getCoalType();
                String coalName = TypeUtil.getCoalName(type);
                String name = dcVO.getOfferCompanyInfo().getCompanyName()
                        + "  (" + coalName + ")";
                sr.setName(name);
                sr.setContent(dcVO.getOfferNo());
                results.add(sr);
            }
            sAdapter.clear();
            sAdapter.update(results);
        } else {
            dcVOs = Lists.newArrayList();
        }
    }

    /**
     * Searches bills by offer number on connection 50027, with the remaining arguments passed as
     * shown; the reply is rendered by formResults.
     */
    private void billCoalSearch(String offerNo) {
        sendRequest(50027, new ParamsService()
                .s50027(tokenId, tokenTel, offerNo, "offNo", "-1"), this, false);
    }

}

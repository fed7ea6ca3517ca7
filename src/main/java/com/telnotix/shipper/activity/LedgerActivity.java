/*
 * Collects a ledger query on one screen and opens its result page. The query is a start and end
 * time from date-time pickers, optional customers and carriers picked in other screens, and coal
 * types ticked in a grid. Coal types come from the coalType preference when it holds a JSON array,
 * otherwise from request 90009. setType and send keep types (name to ticked) and endlists (the
 * ticked entries) in step for onLedgerRequest. onLedgerRequest sends request 50031, and
 * setHandlerData opens WebBrowserActivity with the returned url. onActivityResult takes picker
 * results by request codes 17 and 18, and code 19 reloads the types.
 */
package com.telnotix.shipper.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.telnotix.okhttp.callback.HttpDataHandlerListener;
import com.telnotix.shipper.BaseActivity;
import com.telnotix.shipper.R;
import com.telnotix.shipper.adapter.LedgerBillAdapter;
import com.telnotix.shipper.constants.AppSettings;
import com.telnotix.shipper.data.IParams;
import com.telnotix.shipper.data.ParamsService;
import com.telnotix.shipper.entity.CustomerInfo;
import com.telnotix.shipper.entity.Dictionary;
import com.telnotix.shipper.entity.OfferCompanyInfo;
import com.telnotix.shipper.utils.ToastUtils;
import com.telnotix.shipper.view.CustomGridView;
import com.telnotix.shipper.view.DateTimePickerDialog;
import com.telnotix.utils.StringUtil;
import com.telnotix.utils.TimeUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONException;

public class LedgerActivity extends BaseActivity implements
		HttpDataHandlerListener, LedgerBillAdapter.UseBillListener{

	private RelativeLayout rl_starttime, rl_endtime,rl_customer;
	private TextView tv_starttime, tv_endtime,tv_customer;
    private Button search;
    private Intent intent;
    private RelativeLayout rl_vender;
    private TextView tv_vender;
    private List<CustomerInfo> endCustomerInfo; //客户专用
    private List<OfferCompanyInfo> endOfferCompanyInfo; //承运商专用
    private String endCustomerInfos = "";//客户专用
    private String endOfferCompanyInfos = "";//承运商专用
    /**
     * Comma-joined ids of the picked customers, sent as cid; a later pick that yields no ids
     * leaves the earlier string in place.
     */
    private String endCustomerInfoId = "";//客户专用
    private String endOfferCompanyInfoId = "";//承运商专用
    /**
     * st and et hold the picked times in epoch milliseconds; 0 means not yet picked, which
     * onLedgerRequest rejects.
     */
    private long st = 0;
    private long et = 0;
	private CustomGridView gv_type;
    private LedgerBillAdapter adapter;
    /**
     * Maps each coal type name to whether it is ticked; setType rebuilds it and passes it to send.
     */
    private HashMap<String, Boolean> types = new HashMap<>();
    /**
     * Coal types as last loaded, from the cached preference or from request 90009.
     */
    private List<Dictionary> lists;
    /**
     * Subset of lists whose names are ticked, rebuilt by send; onLedgerRequest builds the type
     * parameter from it.
     */
    private List<Dictionary> endlists = new ArrayList<>();
    private SharedPreferences sharedPreferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewWithDefaultTitle(R.layout.activity_ledger);
        loadData();
    }

    private void loadData() {
        // Reads the JSON array cached under key coalType in the coalType preferences file. The
        // server is asked only when that value is empty, and its reply reaches setType through
        // setHandlerData. This also runs again when CoaltypeActivity returns.
        sharedPreferences = getSharedPreferences("coalType", Context.MODE_PRIVATE);
        String coalType = sharedPreferences.getString("coalType", "");
        if (!StringUtil.isEmpty(coalType)){
            lists = JSON.parseArray(coalType, Dictionary.class);
            setType(lists);
        } else {
            loadtype();
        }
	}

	@Override
	protected void initView() {
		setTitleName("台账");
        setLeftBg(R.drawable.btn_left, "", -1);
        setRightBg(-1, "", r.getColor(R.color.top_title_color));

        rl_starttime = (RelativeLayout) findViewById(R.id.rl_starttime);
        rl_endtime = (RelativeLayout) findViewById(R.id.rl_endtime);
        rl_customer = (RelativeLayout) findViewById(R.id.rl_customer);
        rl_vender = (RelativeLayout) findViewById(R.id.rl_vender);
        tv_starttime = (TextView) findViewById(R.id.tv_starttime);
        tv_endtime = (TextView) findViewById(R.id.tv_endtime);
        tv_customer = (TextView) findViewById(R.id.tv_customer);
        tv_vender = (TextView) findViewById(R.id.tv_vender);

        search = (Button) findViewById(R.id.search);
		gv_type =(CustomGridView) findViewById(R.id.gv_type);
        adapter = new LedgerBillAdapter(this);
        // Registers this activity as UseBillListener, so the grid can call send and add below.
        adapter.setListener(this);
        gv_type.setAdapter(adapter);

        // One Intent is shared by both picker launches, so the from extra put for the customer
        // picker is still on it when the carrier picker opens.
        intent = new Intent();

        //设置查询按钮可用状态为false
        search.setEnabled(false);
        search.setBackground(getResources().getDrawable(R.drawable.btn_price_up_color));
    }

	@Override
	protected void initMonitor() {
        // Both watchers apply the same rule after every change to either time field: search is
        // enabled and turned green only while both fields are non-empty.
        tv_starttime.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void afterTextChanged(Editable s) {
                String starttime = tv_starttime.getText().toString();
                String endtime = tv_endtime.getText().toString();
                if(!StringUtil.isEmpty(starttime)&&!StringUtil.isEmpty(endtime)){
                    search.setEnabled(true);
                    search.setBackground(getResources().getDrawable(R.drawable.btn_green));
                }else{
                    search.setEnabled(false);
                    search.setBackground(getResources().getDrawable(R.drawable.btn_price_up_color));
                }
            }
        });
        tv_endtime.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void afterTextChanged(Editable s) {
                String starttime = tv_starttime.getText().toString();
                String endtime = tv_endtime.getText().toString();
                if(!StringUtil.isEmpty(starttime)&&!StringUtil.isEmpty(endtime)){
                    search.setEnabled(true);
                    search.setBackground(getResources().getDrawable(R.drawable.btn_green));
                }else{
                    search.setEnabled(false);
                	search.setBackground(getResources().getDrawable(R.drawable.btn_price_up_color));
                }
            }
        });

        search.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onLedgerRequest();
            }
        });
        rl_starttime.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker opens at the current time. The field shows the choice to the minute,
                // while st keeps the full millisecond value that is sent.
                DateTimePickerDialog dialog = new DateTimePickerDialog(LedgerActivity.this, System.currentTimeMillis());
                dialog.setOnDateTimeSetListener(new DateTimePickerDialog.OnDateTimeSetListener() {
                    @Override
                    public void OnDateTimeSet(AlertDialog dialog, long date) {
                        tv_starttime.setText(TimeUtils.getSureTime("yyyy-MM-dd HH:mm", date));
                        st = date;
                    }
                });
                dialog.show();
            }
        });
        rl_endtime.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            	DateTimePickerDialog dialog = new DateTimePickerDialog(LedgerActivity.this, System.currentTimeMillis());
            	dialog.setOnDateTimeSetListener(new DateTimePickerDialog.OnDateTimeSetListener() {
					
					@Override
					public void OnDateTimeSet(AlertDialog dialog, long date) {
                        tv_endtime.setText(TimeUtils.getSureTime("yyyy-MM-dd HH:mm", date));
                        et =date;
					}
				});
            	dialog.show();
            }
        });

        rl_customer.setOnClickListener(new OnClickListener() {//客户专用
            @Override
            public void onClick(View v) {
                intent.putExtra("from", "");
                intent.setClass(LedgerActivity.this, MyCustomActivity.class);
                // Request code 17 is matched in onActivityResult, which reads the picked customers
                // from the customerInfo extra.
                startActivityForResult(intent, 17);
            }

        });
        rl_vender.setOnClickListener(new OnClickListener() {//承运商专用
            @Override
            public void onClick(View v) {
                intent.setClass(LedgerActivity.this, VenderSActivity.class);
                // Request code 18 is matched in onActivityResult, which reads the picked carriers
                // from the vender extra.
                startActivityForResult(intent, 18);
            }

        });

    }

	@Override
	public void setHandlerData(int connectionId, Object data)
			throws JSONException {
		// Parses the reply envelope and reads g as the status; 401 shows a dialog and skips all
		// other handling.
		IParams<LinkedHashMap> iParams = JSON.parseObject(data.toString(), IParams.class);
        int status = iParams.getG();
        if (status == 401) {
            showInfoDialog("#401#", getStr(R.string._401), getStr(R.string._401_unusual), true);
        } else {
            // The l payload is turned back into JSON so each branch can parse it into the shape
            // its request returns.
            String result = JSON.toJSONString(iParams.getL());
            if (connectionId == 50031) {
                if (status == 1) {
                    Intent intent = new Intent(LedgerActivity.this,
                            WebBrowserActivity.class);
                    // The page address comes from the m map of the reply, not from the list
                    // payload.
                    String url = (String) iParams.getM().get("url");

                    List<LinkedHashMap> maps = JSON
                            .parseArray(result, LinkedHashMap.class);
                    // Only the first row of the payload is read; its st and et, when present, are
                    // forwarded as extras to WebBrowserActivity.
                    if (maps != null && maps.size() > 0) {
                        LinkedHashMap<String, Long> map = maps
                                .get(0);
                        if (map.containsKey("st")) {
                            Long st = map.get("st");
                            intent.putExtra("st", st);
                        }
                        if (map.containsKey("et")) {
                            Long et = map.get("et");
                            intent.putExtra("et", et);
                        }
                    }
                    intent.putExtra("action_key", "action_key_ledger");
                    intent.putExtra(WebBrowserActivity.URL, url);

                    startActivity(intent);

                }
            } else if (connectionId == 90009) {
                // The coal type reply is parsed as Dictionary rows. On status 1 it replaces lists
                // and rebuilds the grid through setType; it is not written back to the coalType
                // preference here.
                IParams<Dictionary> datas = JSON.parseObject(data.toString(), IParams.class);
                if (status == 1) {
                    lists = JSON.parseArray(JSON.toJSONString(datas.getL()), Dictionary.class);
                    setType(lists);
                }
            }
        }
	}

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results count only when the called screen returned RESULT_OK with data; a cancel leaves
        // the previous picks in place.
        if (data != null && resultCode == RESULT_OK) {
            if (requestCode == 17) {
                if (data.hasExtra("customerInfo")) {
                    endCustomerInfo = (List<CustomerInfo>) data.getExtras().get(
                            "customerInfo");
                    if (endCustomerInfo != null) {
                        String customername = "";
                        String customerid = "";
                        // Each name and id is followed by a comma, then the last comma is cut;
                        // e.g. customers A (id 3) and B (id 7) give "A,B" and "3,7". An empty list
                        // clears the label; the old id string stays but is not sent, since
                        // onLedgerRequest checks the list size.
                        for (int i = 0; i < endCustomerInfo.size(); i++) {
                            customername += endCustomerInfo.get(i).getName() + ",";
                            customerid += endCustomerInfo.get(i).getId() + ",";
                        }

                        if (!StringUtil.isEmpty(customername)) {
                             endCustomerInfos = customername.substring(0,
                                    customername.length() - 1);

                            tv_customer.setText(endCustomerInfos);

                        } else {
                            tv_customer.setText("");

                        }
                        if (!StringUtil.isEmpty(customerid)) {
                            endCustomerInfoId = customerid.substring(0,
                                    customerid.length() - 1);

                        }
                    }
                }
            } else if (requestCode == 18) {
                if (data.hasExtra("vender")) {
                    endOfferCompanyInfo = (List<OfferCompanyInfo>) data.getExtras().get(
                            "vender");
                    if (endOfferCompanyInfo != null) {
                        String offercompanyname = "";
                        String offercompanyId = "";
                        // Same joining as for customers, using company names for the carrier label
                        // and ids for ocid.
                        for (int i = 0; i < endOfferCompanyInfo.size(); i++) {
                            offercompanyname += endOfferCompanyInfo.get(i).getCompanyName()
                                    + ",";
                            offercompanyId += endOfferCompanyInfo.get(i).getId() + ",";
                        }
                        if (!StringUtil.isEmpty(offercompanyname)) {
                            endOfferCompanyInfos = offercompanyname.substring(0,
                                    offercompanyname.length() - 1);

                            tv_vender.setText(endOfferCompanyInfos);

                        } else {
                            tv_vender.setText("");
                        }
                        if (!StringUtil.isEmpty(offercompanyId)) {
                            endOfferCompanyInfoId = offercompanyId
                                    .substring(0, offercompanyId.length() - 1);

                        }
                    }
                }
            } else if (requestCode == 19) {
                // Code 19 comes back from CoaltypeActivity, launched by add. The grid is rebuilt
                // from the preference, or from the server if the preference is empty.
                loadData();
            }
        }
    }

    private void onLedgerRequest() {
        System.out.println();
        // field names the parameters sent; it starts as st,et and gains cid, ocid and type as each
        // applies.
        String field = "st,et";

        // Checks run in order and only the first failure is shown: both times picked (non-zero),
        // start not after end, end not later than now.
        if (st == 0) {
            ToastUtils.show(this, "请选择起始时间！");
            return;
        }
        if (et == 0) {
            ToastUtils.show(this, "请选择结束时间！");
            return;
        }
        if (st > et) {
            ToastUtils.show(this, "起始时间不能超过结束时间！");
            return;
        }
        if (et > System.currentTimeMillis()) {
            ToastUtils.show(this, "结束时间不能超过当前时间！");
            return;
        }
        HashMap<String, Object> params = new HashMap<>();

        params.put("st", st);
        params.put("et", et);
        // cid and ocid are added only when the last pick returned a non-empty list.
        if (endCustomerInfo != null && endCustomerInfo.size() != 0) {
            field += ",cid";
            params.put("cid", endCustomerInfoId);
        }
        if (endOfferCompanyInfo != null && endOfferCompanyInfo.size() != 0) {
            field += ",ocid";
            params.put("ocid", endOfferCompanyInfoId);
        }
        // Each entry in endlists is checked again against types, and its source is collected. The
        // sources are joined with commas, and the trailing comma is cut; e.g. sources 1 and 8 give
        // "1,8".
        if (endlists.size() != 0) {
            List<String> type = new ArrayList<>();
            for (int i = 0; i < endlists.size(); i++) {
                if (types.get(endlists.get(i).getName()))
                    type.add(endlists.get(i).getSource());
            }
            String typeNames = "";
            for (int j = 0; j < type.size(); j++) {
                typeNames += type.get(j) + ",";
            }
            field+=",type";
            String typeStr = typeNames.substring(0, typeNames.length() - 1);
            params.put("type", typeStr);
        }
        // Uses the tokenId and tokenTel fields; the reply returns to setHandlerData under the same
        // id 50031.
        ParamsService paramsService = new ParamsService();
        sendRequest(
                50031,
                paramsService.s50031(tokenId, tokenTel,
                        field, params), this, true);
    }

    /**
     * 设置煤种的信息
     */
    private void setType(List<Dictionary> list) {
        // The "+" entry is appended to the list passed in, so the list in lists also ends with it.
        // It maps to false, and the types ticked before a reload stay ticked.
        HashMap<String, Boolean> ticked = new HashMap<>(types);
        types.clear();
        Dictionary defaultItem = new Dictionary();
        defaultItem.setName("+");
        list.add(defaultItem);
        for (int i = 0; i < list.size(); i++) {
            // Boolean.TRUE.equals turns a missing or false entry into false, so names not seen
            // before start unticked.
            types.put(list.get(i).getName(), Boolean.TRUE.equals(ticked.get(list.get(i).getName())));
        }
        // send runs before the adapter update so endlists matches the rebuilt types. After a
        // reload, only names that were ticked and still exist stay in endlists.
        send(types);
        adapter.upData(types, list);
    }

    /**
     * 加载煤种的信息
     */
    private void loadtype() {
        // Asks for the dictionary entries under parent id 66. Tokens are read from AppSettings
        // here rather than from the tokenId and tokenTel fields used by onLedgerRequest.
        ArrayList<Integer> parentIds = new ArrayList<>();
        parentIds.add(66);
        sendRequest(90009, new ParamsService().s90009(AppSettings.getTokenId(LedgerActivity.this),
                AppSettings.getTokenTel(LedgerActivity.this), parentIds), this, false);
    }

    @Override
    public void send(HashMap<String, Boolean> type) {
        // Rebuilds endlists from lists, keeping each entry whose name maps to true in the given
        // map; lists must already be loaded.
        endlists.clear();
        for (int i = 0; i < lists.size(); i++) {
            if (type.get(lists.get(i).getName())) {
                endlists.add(lists.get(i));
            }
        }
    }

    @Override
    public void add() {
        // Opens CoaltypeActivity; its result under code 19 makes onActivityResult reload the
        // types.
        Intent intent = new Intent();
        intent.setClass(this, CoaltypeActivity.class);
        startActivityForResult(intent, 19);
    }
}

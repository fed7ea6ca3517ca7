/*
 * Drives a form for issuing a coal-lifting order against an existing lifting bill. Picker rows
 * open SearchActivity for a result: request 175 returns the bill, 155 the customer and 165 the
 * driver. onActivityResult copies each returned object into a field and shows it in a TextView,
 * and three text watchers enable the confirm button from those texts. setOK sends request 50022,
 * and setHandlerData answers with a dialog that either continues with the next bill in the
 * returned list (onceMore) or resets the form (again). Coal types come from a SharedPreferences
 * cache or request 90009 and feed the grid adapter, whose callbacks set coalType or open
 * CoaltypeActivity (request 19) to reload them.
 */
package com.telnotix.shipper.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.telnotix.dialog.DialogInterface;
import com.telnotix.okhttp.callback.HttpDataHandlerListener;
import com.telnotix.shipper.BaseFragment;
import com.telnotix.shipper.R;
import com.telnotix.shipper.activity.BillingActivity;
import com.telnotix.shipper.activity.CoaltypeActivity;
import com.telnotix.shipper.activity.SearchActivity;
import com.telnotix.shipper.adapter.UseBillAdapter;
import com.telnotix.shipper.constants.AppSettings;
import com.telnotix.shipper.data.IParams;
import com.telnotix.shipper.data.ParamsService;
import com.telnotix.shipper.entity.CustomerInfo;
import com.telnotix.shipper.entity.DetailCoalVO;
import com.telnotix.shipper.entity.Dictionary;
import com.telnotix.shipper.entity.TeamUserVO;
import com.telnotix.shipper.utils.ToastUtils;
import com.telnotix.shipper.utils.TypeUtil;
import com.telnotix.shipper.view.CustomGridView;
import com.telnotix.utils.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONException;

/**
 * 提煤单开单
 */
public class BillingCoalLifting extends BaseFragment implements HttpDataHandlerListener, UseBillAdapter.UseBillListener {
    private View root;
    // 选择矿源
    private RelativeLayout rl_bill;
    // 提煤单
    private RelativeLayout ll_detial;
    // 请选择煤矿或用提煤单开单
    private TextView tv_hint;
    // 客户信息选择
    private RelativeLayout rl_customer;
    private TextView tv_customer;
    // 提煤单
    private TextView tv_num;
    // 矿源单位
    private TextView tv_vender;
    // 车型
    private TextView tv_cartype;
    // 司机姓名
    private TextView tv_driver;
    // 联系电话
    private TextView tv_tel;
    // 确定
    private TextView btn_ok;
    private RelativeLayout rl_chose, rl_drivermessage;
    // 提煤单类型
    private TextView tv_type;
    // 煤种
    private CustomGridView gv_type;
    private UseBillAdapter adapter;
    private SharedPreferences sharedPreferences;
    // 煤种数据
    private List<Dictionary> lists;
    /**
     * coalVO is the bill picked through request 175; nextVO is the first bill in the last 50022
     * success reply, or null when that list was null or empty.
     */
    private DetailCoalVO coalVO, nextVO;
    /**
     * Server id of the bill the next 50022 request applies to, passed as offerNo in
     * openBillRequest; set from coalVO or nextVO and reset to 0 once the bills run out.
     */
    private long id;
    /**
     * Source value of the last coal type picked in the grid; setOK sends it only while the grid is
     * shown, and neither again nor onceMore clears it.
     */
    private String coalType = "";
    // 下一张提煤单
    private List<DetailCoalVO> detailList;
    /**
     * Driver from request 165; setOK dereferences it, which relies on tv_driver only being filled
     * in the same branch that assigns it.
     */
    private TeamUserVO userVO;
    private DialogInterface dialogInfo;
    private CustomerInfo customerInfo;
    /**
     * 是否是第一次加载
     */
    protected boolean isFirstLoad;
    /**
     * Set once the views exist, so lazyLoad does nothing if visibility changes before onCreateView
     * has run.
     */
    protected boolean isPrepared;

    public BillingCoalLifting() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated without a parent, so the fragment container is only used by the
        // framework when it attaches the returned view.
        root = inflater.inflate(R.layout.fragment_coal_lifting, null);

        // initView must run before initMonitor, because the listeners are attached to the views it
        // looks up.
        initView();
        initMonitor();

        isPrepared = true;
        isFirstLoad = true;

        // Runs lazyLoad once here as well as on visibility changes, so a fragment that is already
        // visible when created still gets its first load.
        lazyLoad();

        return root;
    }

    // 用提煤单开单
    private void openBillRequest(String field, long offerNo, HashMap<String, Object> list) {
        // Submits the order for the bill with this offerNo: field names the keys of list to
        // update, and the reply comes back to setHandlerData under connection id 50022.
        sendRequest(50022, new ParamsService().s50022(tokenId, tokenTel, offerNo, field, list), this, true);
    }

    // 初始化控件
    @Override
    protected void initView() {
        rl_customer = (RelativeLayout) root.findViewById(R.id.rl_customer);
        rl_bill = (RelativeLayout) root.findViewById(R.id.rl_bill);
        rl_chose = (RelativeLayout) root.findViewById(R.id.rl_chose);
        ll_detial = (RelativeLayout) root.findViewById(R.id.ll_detial);
        gv_type = (CustomGridView) root.findViewById(R.id.gv_type);
        // The coal-type grid and its row stay hidden until a bill without its own coal type is
        // chosen.
        gv_type.setVisibility(View.GONE);
        rl_chose.setVisibility(View.GONE);
        rl_drivermessage = (RelativeLayout) root.findViewById(R.id.rl_drivermessage);
        tv_customer = (TextView) root.findViewById(R.id.tv_customer);
        tv_num = (TextView) root.findViewById(R.id.tv_num);
        tv_tel = (TextView) root.findViewById(R.id.tv_tel);
        tv_hint = (TextView) root.findViewById(R.id.tv_hint);
        tv_type = (TextView) root.findViewById(R.id.tv_type);
        tv_cartype = (TextView) root.findViewById(R.id.tv_cartype);
        tv_vender = (TextView) root.findViewById(R.id.tv_vender);
        tv_driver = (TextView) root.findViewById(R.id.tv_driver);
        btn_ok = (TextView) root.findViewById(R.id.btn_ok);
        // The fragment is the adapter's listener, so picking a grid item calls send and the add
        // action calls add.
        adapter = new UseBillAdapter(activity);
        adapter.setListener(this);
        gv_type.setAdapter(adapter);
        // Loads coal types as soon as the adapter exists, because setType fills the adapter
        // directly.
        loadData();
        btn_ok.setEnabled(false);
        // The button starts disabled and grey; only the text watchers turn it green.
        btn_ok.setBackground(getResources().getDrawable(R.drawable.btn_price_up_color));

    }

    private void initData() {
    }

    // 确认提交
    protected void setOK() {
        HashMap<String, Object> list = new HashMap<String, Object>();
        String num = tv_num.getText().toString();
        String customer = tv_customer.getText().toString();
        String driver = tv_driver.getText().toString();
        // Checks run in a fixed order (bill, then customer, then driver) and only the first
        // missing item is reported.
        if (StringUtil.isEmpty(num)) {
            ToastUtils.show(activity, "请选择提煤单！");
        } else if (StringUtil.isEmpty(customer)) {
            ToastUtils.show(activity, "请选择客户信息！");
        } else if (StringUtil.isEmpty(driver)) {
            ToastUtils.show(activity, "请选择司机信息！");
        } else {
            String fields = "carNo,tel,nickname,carType,customerInfo,state";
            // Coal type becomes required, and is added to the field list, only when the grid is on
            // screen, which happens when the chosen bill had no coal type.
            if (gv_type.isShown()) {
                if (StringUtil.isEmpty(coalType)) {
                    ToastUtils.show(activity, "请选择煤种！");
                    return;
                }
                fields = "carNo,tel,nickname,carType,customerInfo,state,coalType";
                list.put("coalType", coalType);
            }
            list.put("carNo", userVO.getCarNo());
            list.put("tel", userVO.getTel());
            list.put("nickname", userVO.getNickname());
            list.put("carType", userVO.getCarType());
            list.put("state", "1");
            // customerInfo is the object from request 155; onceMore keeps it, so a customer
            // carries over to the next bill.
            list.put("customerInfo", customerInfo);
            // The field string must name every key put in list, and state is always sent as "1".
            openBillRequest(fields, id, list);
        }
    }

    // 初始化点击事件
    @Override
    protected void initMonitor() {
        // The three watchers share one rule: the button is enabled only while bill number,
        // customer and phone are all non-empty. Each re-reads all three texts, so any change keeps
        // the button in line with the whole form; for example, onceMore clearing tv_tel disables
        // it.
        tv_num.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String tn = tv_num.getText().toString();
                String tc = tv_customer.getText().toString();
                String tt = tv_tel.getText().toString();
                if (!StringUtil.isEmpty(tn) && !StringUtil.isEmpty(tc)
                        && !StringUtil.isEmpty(tt)) {
                    btn_ok.setEnabled(true);
                    btn_ok.setBackground(getResources().getDrawable(
                            R.drawable.btn_green));
                } else {
                    btn_ok.setEnabled(false);
                    btn_ok.setBackground(getResources().getDrawable(
                            R.drawable.btn_price_up_color));
                }
            }
        });
        tv_customer.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String tn = tv_num.getText().toString();
                String tc = tv_customer.getText().toString();
                String tt = tv_tel.getText().toString();
                if (!StringUtil.isEmpty(tn) && !StringUtil.isEmpty(tc)
                        && !StringUtil.isEmpty(tt)) {
                    btn_ok.setEnabled(true);
                    btn_ok.setBackground(getResources().getDrawable(
                            R.drawable.btn_green));
                } else {
                    btn_ok.setEnabled(false);
                    btn_ok.setBackground(getResources().getDrawable(
                            R.drawable.btn_price_up_color));
                }
            }
        });
        tv_tel.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String tn = tv_num.getText().toString();
                String tc = tv_customer.getText().toString();
                String tt = tv_tel.getText().toString();
                if (!StringUtil.isEmpty(tn) && !StringUtil.isEmpty(tc)
                        && !StringUtil.isEmpty(tt)) {
                    btn_ok.setEnabled(true);
                    btn_ok.setBackground(getResources().getDrawable(
                            R.drawable.btn_green));
                } else {
                    btn_ok.setEnabled(false);
                    btn_ok.setBackground(getResources().getDrawable(
                            R.drawable.btn_price_up_color));
                }
            }
        });
        // The empty picker row and the bill detail row both open the same search, so a chosen bill
        // can be replaced by tapping its details.
        rl_bill.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Intent intent = new Intent(activity, SearchActivity.class);
                        intent.putExtra("action", "coal_no_action");
                        startActivityForResult(intent, 175);

                    }
                });
        ll_detial.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(activity, SearchActivity.class);
                intent.putExtra("action", "coal_no_action");
                startActivityForResult(intent, 175);

            }
        });
        // The customer search result comes back to onActivityResult under request 155.
        rl_customer.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                Intent intent = new Intent(activity, SearchActivity.class);
                intent.putExtra("action", "customer_action");
                startActivityForResult(intent, 155);
            }
        });
        // The driver search result comes back under request 165.
        rl_drivermessage.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                Intent intent = new Intent(activity, SearchActivity.class);
                intent.putExtra("action", "driver_action");
                startActivityForResult(intent, 165);
            }
        });
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setOK();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // 获取客户信息
            case 155:
                if (data != null && data.hasExtra("customerInfo")) {
                    customerInfo = (CustomerInfo) data.getSerializableExtra("customerInfo");
                    tv_customer.setText(customerInfo.getName());
                }
                break;
            // 重新加载煤种数据
            case 19:
                loadData();
                break;
            case 175:
                // A cancelled bill search shows the picker row only when no vendor is on screen;
                // otherwise the bill already shown stays.
                if (data == null) {
                    if (StringUtil.isEmpty(tv_vender.getText().toString())) {
                        rl_bill.setVisibility(View.VISIBLE);
                        ll_detial.setVisibility(View.GONE);
                    }

                } else {
                    if (data.hasExtra("info")) {
                        // 得到提煤单
                        coalVO = (DetailCoalVO) data.getSerializableExtra("info");
                        id = coalVO.getId();
                        tv_num.setText(coalVO.getOfferNo());
                        String type = coalVO.getCoalType();
                        // A bill with no coal type is shown as the general type (通用) and opens the
                        // grid so the user must pick one; a bill with a coal type shows its name
                        // and hides the grid.
                        if (StringUtil.isEmpty(type)) {
                            rl_chose.setVisibility(View.VISIBLE);
                            gv_type.setVisibility(View.VISIBLE);
                            tv_type.setText("通用");
                        } else {
                            rl_chose.setVisibility(View.GONE);
                            gv_type.setVisibility(View.GONE);
                            tv_type.setText(TypeUtil.getCoalName(type));
                        }
                        tv_vender.setText(coalVO.getOfferCompanyInfo()
                                .getCompanyName());
                        rl_bill.setVisibility(View.GONE);
                        ll_detial.setVisibility(View.VISIBLE);
                    }
                }

                break;
            // Driver text shows the car number, and the prefix shows semi-trailer (半挂) when
            // carType is "1" and tipper (翻斗) for any other value.
            case 165:// 获取司机信息
                if (data != null && data.hasExtra("info")) {
                    tv_hint.setVisibility(View.GONE);
                    userVO = (TeamUserVO) data.getSerializableExtra("info");
                    if ("1".equals(userVO.getCarType()))
                        tv_cartype.setText("(半挂) -  ");
                    else
                        tv_cartype.setText("(翻斗) -  ");
                    tv_tel.setText(userVO.getTel());
                    tv_driver.setText(userVO.getCarNo());
                }
                break;
        }
    }

    // 加载煤种数据
    private void loadData() {
        sharedPreferences = activity.getSharedPreferences("coalType",
                Context.MODE_PRIVATE);
        // cachedTypes is the cached JSON list of coal types. If the cache is empty, the list is
        // requested from the server (90009) instead.
        String cachedTypes = sharedPreferences.getString("coalType", "");
        // An empty cache triggers a network request whose reply is handled in setHandlerData;
        // otherwise the cached JSON is parsed and shown right away.
        if (StringUtil.isEmpty(cachedTypes)) {
            loadtype();
        } else {
            lists = JSON.parseArray(cachedTypes, Dictionary.class);
            setType(lists);
        }
    }

    @Override
    protected void lazyLoad() {
        // Waits until both the view exists and the fragment is visible; isFirstLoad then makes
        // initData run once per created view, because onCreateView sets it back to true.
        if (!isPrepared || !isVisible) {
            return;
        }
        if (isFirstLoad) {
            isFirstLoad = false;
            initData();
        }
    }

    // 请求煤种数据
    private void loadtype() {
        // Asks for the dictionary entries under parent id 66; the reply is handled under
        // connection id 90009.
        ArrayList<Integer> parentIds = new ArrayList<Integer>();
        parentIds.add(66);
        sendRequest(90009, new ParamsService().s90009(AppSettings.getTokenId(activity), AppSettings.getTokenTel(activity), parentIds), this, false);
    }

    @Override
    public void setHandlerData(int connectionId, Object data) throws JSONException {
        // Every reply is an IParams envelope: getG gives the status and getL gives the payload,
        // which is turned back into a JSON string and then parsed into the type that each
        // connection id expects.
        IParams<LinkedHashMap> iParams = JSON.parseObject(data.toString(),
                IParams.class);
        int status = iParams.getG();
        String result = JSON.toJSONString(iParams.getL());
        if (connectionId == 50022) {
            // On success the returned list supplies the next bill for onceMore, and the static
            // BillingActivity counters are updated before the dialog is used. Status 2 and 17 show
            // messages; any other status is ignored.
            if (status == 1) {
                nextVO = null;
                detailList = JSON.parseArray(result, DetailCoalVO.class);
                if (detailList != null && detailList.size() != 0) {
                    nextVO = detailList.get(0);
                }
                showDialog();
                BillingActivity.isRenovate = true;
                BillingActivity.num++;
            } else if (status == 2) {
                ToastUtils.show(activity, "操作失败，请重新操作！");
            } else if (status == 17) {
                ToastUtils.show(activity, "该司机已开具提煤单，请重新操作！");
            }
        }
        // A failed 90009 reply changes nothing, so the grid keeps whatever it held before.
        if (connectionId == 90009) {
            if (status == 1) {
                lists = JSON.parseArray(result, Dictionary.class);
                setType(lists);
            }
        }
    }

    // 添加煤种，设置至adapter
    private void setType(List<Dictionary> list) {
        // Appends an entry named "+" to the list it is given and clears every item's selected
        // flag. The list is changed in place, so the lists field holds the extra entry as well.
        Dictionary d = new Dictionary();
        d.setName("+");
        list.add(d);
        for (Dictionary dictionary : list) {
            dictionary.setSelected(false);
        }
        adapter.upData(list);
    }

    @Override
    public void send(Dictionary d) {
        // Only the source of the picked entry is kept; nothing is sent until setOK.
        coalType = d.getSource();
    }

    @Override
    public void add() {
        // Request 19 brings control back to onActivityResult, which reloads the types.
        startActivityForResult(new Intent(activity, CoaltypeActivity.class), 19);
    }

    // 用提煤单开单提示框
    private void showDialog() {
        // The dialog and its listeners are built only once and reused for later successes;
        // touching outside does not close it, so one of the two buttons must be used.
        if (dialogInfo == null) {
            dialogInfo = new DialogInterface(activity, R.style.dialog_style, R.layout.dialog_bill_coal);
            dialogInfo.setCanceledOnTouchOutside(false);
            dialogInfo.findChildById(R.id.tv_ckhe).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    again();
                    dialogInfo.dismiss();
                }
            });
            dialogInfo.findChildById(R.id.tv_continue).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onceMore();
                    dialogInfo.dismiss();
                }
            });
        }
        dialogInfo.show();
    }

    protected void onceMore() {
        // With no next bill the form is cleared and id becomes 0, so the user has to pick a new
        // bill before submitting again.
        if (nextVO == null) {
            id = 0;
            ToastUtils.show(activity, "该本提煤单已用完，请重新选择！");
            gv_type.setVisibility(View.GONE);
            rl_chose.setVisibility(View.GONE);
            rl_bill.setVisibility(View.VISIBLE);
            ll_detial.setVisibility(View.GONE);
            tv_hint.setVisibility(View.VISIBLE);
            tv_cartype.setText("");
            tv_driver.setText("");
            tv_customer.setText("");
            tv_tel.setText("");
            tv_num.setText("");
        } else {
            // Moves on to the next bill from the last reply and applies the same coal-type rule as
            // request 175. The driver fields are cleared, but customer and customerInfo stay for
            // the next order.
            id = nextVO.getId();
            String offerNo = nextVO.getOfferNo();
            tv_num.setText(offerNo);
            String type = nextVO.getCoalType();
            if (StringUtil.isEmpty(type)) {
                tv_type.setText("通用");
                rl_chose.setVisibility(View.VISIBLE);
                gv_type.setVisibility(View.VISIBLE);
            } else {
                rl_chose.setVisibility(View.GONE);
                gv_type.setVisibility(View.GONE);
                tv_type.setText(TypeUtil.getCoalName(type));
            }
            tv_vender.setText(nextVO.getOfferCompanyInfo().getCompanyName());
            rl_bill.setVisibility(View.GONE);
            ll_detial.setVisibility(View.VISIBLE);
            tv_driver.setText("");
            tv_hint.setVisibility(View.VISIBLE);
            tv_cartype.setText("");
            tv_tel.setText("");
        }
    }

    /**
     * Starts over: clears bill, customer and driver texts and hides the grid, but leaves id,
     * coalType, tv_vender and the stored objects as they are.
     */
    protected void again() {
        rl_bill.setVisibility(View.VISIBLE);
        ll_detial.setVisibility(View.GONE);
        tv_driver.setText("");
        tv_customer.setText("");
        tv_cartype.setText("");
        tv_tel.setText("");
        tv_num.setText("");
        gv_type.setVisibility(View.GONE);
        rl_chose.setVisibility(View.GONE);
    }
}

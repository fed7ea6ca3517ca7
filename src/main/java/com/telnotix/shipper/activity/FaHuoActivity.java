/*
 * Lets a shipper fill in and publish one supply listing: origin and destination come back from
 * XZMuDiDiActivity, coal type and settlement method are picked from dictionary popups, and a
 * history popup can prefill the whole form from an earlier listing. All of these write into the
 * one shared ProduceVO pvo, and the submit button validates the fields in a fixed order before
 * sending pvo. Every server reply comes back through setHandlerData, which branches on the
 * connection id given to sendRequest (10009 publish, 900091 coal types, 900092 settlement methods,
 * 40053 history). initMonitor uses the fields that initView creates, so initView must run first.
 */
package com.telnotix.shipper.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.google.common.collect.Lists;
import com.telnotix.okhttp.callback.HttpDataHandlerListener;
import com.telnotix.refreshlistview.xlistview.XListView;
import com.telnotix.shipper.BaseActivity;
import com.telnotix.shipper.R;
import com.telnotix.shipper.adapter.CLSFuZhiAdapter;
import com.telnotix.shipper.constants.CommonValue;
import com.telnotix.shipper.data.IMap;
import com.telnotix.shipper.data.IParams;
import com.telnotix.shipper.data.ParamsService;
import com.telnotix.shipper.entity.Dictionary;
import com.telnotix.shipper.entity.ProduceVO;
import com.telnotix.shipper.entity.ShipperInfo;
import com.telnotix.shipper.entity.StationInfo;
import com.telnotix.shipper.entity.User;
import com.telnotix.shipper.listener.TextWatcherIsOK;
import com.telnotix.shipper.listener.TextWatcherListener;
import com.telnotix.shipper.utils.ToastUtils;
import com.telnotix.shipper.utils.TypeUtil;
import com.telnotix.shipper.utils.UMENG_API;
import com.telnotix.shipper.view.KeyboardSoftUtils;
import com.telnotix.utils.DensityUtils;
import com.telnotix.utils.LogUtil;
import com.telnotix.utils.StringUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONException;

/**
 * Implements three callbacks: HttpDataHandlerListener for network replies, SeclectedListener for
 * taps in the history list, and TextWatcherListener, which recomputes the submit button's colour.
 */
public class FaHuoActivity extends BaseActivity implements HttpDataHandlerListener, CLSFuZhiAdapter.SeclectedListener, TextWatcherListener {
    private Button bt_fabuhuoyuan;
    private TextView et_chufadi, et_mudidi, et_meitanleixing, et_jiesuanfangshi;
    private EditText et_yun, et_butie, et_editgoods_zhuang, et_editgoods_xie, et_beizhu, et_zhuangcheshu;
    private TextView tv_editgoods_zhuang, tv_duishu, tv_editgoods_xie;
    private CheckBox cb_editgoods_zhuang, cb_editgoods_xie;
    /**
     * onTextChanged scans these fields. The button turns green only when none of them is empty;
     * the remarks field is not included, so it is optional.
     */
    private ArrayList<TextView> views; // 必填项控件的集合
    /**
     * mWindow holds the history list; mWindow_mtlx and mWindow_jsfs are the coal-type and
     * settlement pickers. Each is inflated once and shown again on every reply.
     */
    private PopupWindow mWindow, mWindow_mtlx, mWindow_jsfs;  //弹出框
    private int totalPage;
    private XListView lv_clsfuzhi;
    private ListView lv_mtlx, lv_jsfs;
    private CLSFuZhiAdapter adapter;
    /**
     * page starts at 1. m_updateListView replaces the history list when it is 1 and appends
     * otherwise. responseCode keeps the code of the latest reply.
     */
    private int page = 1, responseCode;
    private List datas_supply; // 历史复制服务器返回来数据
    /**
     * The single listing being built. Activity results, popup picks and history copies set parts
     * of it, and submit fills in the rest before sending it.
     */
    private ProduceVO pvo;
    private StationInfo sinfo, einfo;  //出发地，目的地实体
    /**
     * The publish request takes a list, so submit clears this and adds pvo, sending exactly one
     * listing.
     */
    private ArrayList<ProduceVO> list_fbhy; //存放货源对象（这里只有一个）
    private View view, view_mtlx, view_jsfs;
    private KeyboardSoftUtils ksUtils, ksUtils1, ksUtils2, ksUtils3, ksUtils4;
    private View decorView;
    /**
     * datas_mtlxing holds the raw dictionary reply. datas_66 keeps only entries with parent id 66
     * (coal types) and datas_85 only those with parent id 84 (settlement methods).
     */
    private List<Dictionary> datas_mtlxing, datas_85, datas_66;
    private ArrayAdapter<String> adapter_mtlx, adapter_jsfs;
    /**
     * Built in the same order as datas_66 and datas_85, so a popup row position indexes both the
     * name array and its Dictionary.
     */
    private String[] datas_66_name, datas_85_name;
    private DecimalFormat df = new DecimalFormat("######0.00");
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Uses the layout with the default title bar and a back drawable on the left. The right
        // title button's text reads "复制历史"; initMonitor makes rightBtLayout load the history.
        super.onCreate(savedInstanceState);
        setContentViewWithDefaultTitle(R.layout.activity_deliver_goods);
        setLeftBg(R.drawable.btn_left, "", -1);
        setTitleName("发货");
        setRightBg(-1, "复制历史", -1);
    }

    @Override
    protected void initView() {
        // The model objects are created before any listener or activity result writes into them,
        // so those callbacks can set values without null checks.
        list_fbhy = new ArrayList<>();
        pvo = new ProduceVO();
        sinfo = new StationInfo();
        einfo = new StationInfo();


        bt_fabuhuoyuan = (Button) findViewById(R.id.bt_fabuhuoyuan);
        et_yun = (EditText) findViewById(R.id.et_yun);
        et_chufadi = (TextView) findViewById(R.id.et_chufadi);
        et_mudidi = (TextView) findViewById(R.id.et_mudidi);
        cb_editgoods_zhuang = (CheckBox) findViewById(R.id.cb_editgoods_zhuang);  // 装车checkBox
        cb_editgoods_xie = (CheckBox) findViewById(R.id.cb_editgoods_xie);  // 卸车checkBox
        et_editgoods_zhuang = (EditText) findViewById(R.id.et_editgoods_zhuang); // 装车费
        et_editgoods_xie = (EditText) findViewById(R.id.et_editgoods_xie); // 卸车费
        tv_editgoods_zhuang = (TextView) findViewById(R.id.tv_editgoods_zhuang);//装车
        tv_editgoods_xie = (TextView) findViewById(R.id.tv_editgoods_xie);//卸车
        et_meitanleixing = (TextView) findViewById(R.id.et_meitanleixing);  //煤炭类型
        et_jiesuanfangshi = (TextView) findViewById(R.id.et_jiesuanfangshi);   //结算方式
        et_butie = (EditText) findViewById(R.id.et_butie); //司机补贴
        et_beizhu = (EditText) findViewById(R.id.et_beizhu); //备注
        et_zhuangcheshu = (EditText) findViewById(R.id.et_zhuangcheshu); // 需装车数量
        tv_duishu = (TextView) findViewById(R.id.tv_duishu); // 吨数
        // The history popup spans the full width and wraps its content. Its XListView is looked up
        // inside the inflated view, not the activity layout.
        view = LayoutInflater.from(this).inflate(R.layout.ppw_layout, null);
        mWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lv_clsfuzhi = (XListView) view.findViewById(R.id.lv_clsfuzhi); // 历史复制popuWindow里面的listView

        view_mtlx = LayoutInflater.from(this).inflate(R.layout.ppw_layout_mtlx, null);
        // The picker popups are a fixed fraction of the screen width reported by
        // DensityUtils.getWidth, truncated to int.
        mWindow_mtlx = new PopupWindow(view_mtlx, (int) (DensityUtils.getWidth(this) * 0.47099794), ViewGroup.LayoutParams.WRAP_CONTENT);
        lv_mtlx = (ListView) view_mtlx.findViewById(R.id.lv_mtlx); // 煤炭类型的

        view_jsfs = LayoutInflater.from(this).inflate(R.layout.ppw_layout_jsfs, null);
        mWindow_jsfs = new PopupWindow(view_jsfs, (int) (DensityUtils.getWidth(this) * 0.47099794), ViewGroup.LayoutParams.WRAP_CONTENT);
        lv_jsfs = (ListView) view_jsfs.findViewById(R.id.lv_jsfs); // 结算方式

        // The adapter starts with no data; m_updateListView fills it when a history reply arrives.
        adapter = new CLSFuZhiAdapter(this, null);
        lv_clsfuzhi.setAdapter(adapter);
        // Only pull-to-refresh is enabled, and a refresh reloads page 1. judgement restores these
        // same flags after each history reply.
        lv_clsfuzhi.setPullLoadEnable(false);
        lv_clsfuzhi.setPullRefreshEnable(true);
        adapter.setSeclectedListener(this);

        views = new ArrayList<>();  //必填项控件的集合
        views.add(et_chufadi);
        views.add(et_mudidi);
        views.add(et_yun);
        views.add(et_butie);
        views.add(et_editgoods_zhuang);  // 装车费
        views.add(et_editgoods_xie);
        views.add(et_meitanleixing);
        views.add(et_jiesuanfangshi);
        views.add(et_zhuangcheshu);  //需装车数量
        decorView = getWindow().getDecorView();
        // The button starts in the non-green state; it turns green only after every required field
        // has text.
        bt_fabuhuoyuan.setBackground(getResources().getDrawable(R.drawable.btn_price_up_color));

    }

    /**
     * 复制历史
     */
    private void loadSupply() {
        // Always asks s10004 for page 1 with the user's token. Connection id 40053 routes the
        // reply to the history branch of setHandlerData.
        sendRequest(40053, new ParamsService().s10004(tokenId, tokenTel, 1), this, true);
    }

    @Override
    protected void initMonitor() {
        views.add(et_chufadi);
        views.add(et_mudidi);
        views.add(et_yun);
        views.add(et_butie);
        views.add(et_editgoods_zhuang);  // 装车费
        views.add(et_editgoods_xie);
        views.add(et_meitanleixing);
        views.add(et_jiesuanfangshi);
        views.add(et_zhuangcheshu);

        // Each required field gets a TextWatcherIsOK with this activity as its listener, so an
        // edit to any of them re-runs onTextChanged and recolours the button.
        et_chufadi.addTextChangedListener(new TextWatcherIsOK(et_chufadi, this));
        et_mudidi.addTextChangedListener(new TextWatcherIsOK(et_mudidi, this));
        et_yun.addTextChangedListener(new TextWatcherIsOK(et_yun, this));
        et_butie.addTextChangedListener(new TextWatcherIsOK(et_butie, this));
        et_editgoods_zhuang.addTextChangedListener(new TextWatcherIsOK(et_editgoods_zhuang, this));
        et_editgoods_xie.addTextChangedListener(new TextWatcherIsOK(et_editgoods_xie, this));
        et_meitanleixing.addTextChangedListener(new TextWatcherIsOK(et_meitanleixing, this));
        et_jiesuanfangshi.addTextChangedListener(new TextWatcherIsOK(et_jiesuanfangshi, this));
        et_zhuangcheshu.addTextChangedListener(new TextWatcherIsOK(et_zhuangcheshu, this));


        // The refresh spinner is stopped right away rather than when the reply arrives, and the
        // reload then fills the list. onLoadMore stays empty because load-more is disabled.
        lv_clsfuzhi.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                lv_clsfuzhi.setRefreshTime(System.currentTimeMillis());
                lv_clsfuzhi.stopRefresh();
                loadSupply();

            }

            @Override
            public void onLoadMore() {

            }
        });

        // 复制历史
        rightBtLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadSupply();
            }
        });

        // 发布货源
        bt_fabuhuoyuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in this order: origin, destination, freight, subsidy, loading fee,
                // unloading fee, coal type, settlement, truck count. The first failure shows a
                // toast and stops, so nothing is sent until all of them pass.
                if (TextUtils.isEmpty(et_chufadi.getText().toString())) {
                    ToastUtils.show(FaHuoActivity.this, "出发地为空！");
                } else if (TextUtils.isEmpty(et_mudidi.getText().toString())) {
                    ToastUtils.show(FaHuoActivity.this, "目的地为空！");
                } else {
                    //运费
                    String yun = et_yun.getText().toString();
                    if (TextUtils.isEmpty(yun)) {
                        ToastUtils.show(FaHuoActivity.this, "运费为空！");
                    } else {
                        // 判定运费
                        Double i;
                        try {
                            // Freight must parse as a double greater than zero. For example, "0"
                            // fails the check and "abc" is caught by the catch below; both stop
                            // the submit.
                            i = Double.valueOf(yun);
                            if (i <= 0) {
                                ToastUtils.show(FaHuoActivity.this, "请正确填写运费！");
                                return;
                            }
                        } catch (Exception e) {
                            ToastUtils.show(FaHuoActivity.this, "运费有误，请重新输入！");
                            return;
                        }

                        //补贴
                        String butie = et_butie.getText().toString();
                        if (TextUtils.isEmpty(butie)) {
                            ToastUtils.show(FaHuoActivity.this, "补贴为空！");
                        } else {
                            // 判定补贴
                            Double b_r;
                            try {
                                // Subsidy is tested on its int value, so "-3" is rejected while
                                // "0" and "12.5" pass.
                                b_r = Double.valueOf(butie);
                                if (b_r.intValue() < 0) {
                                    ToastUtils.show(FaHuoActivity.this, "请正确填写补贴！");
                                    return;
                                }
                            } catch (Exception e) {
                                ToastUtils.show(FaHuoActivity.this, "补贴有误，请重新输入！");
                                return;
                            }

                            //装车费
                            String zhuang = et_editgoods_zhuang.getText().toString();
                            // This only checks for empty text. When the "normal" checkbox is
                            // ticked the field holds "正常", so it passes here and the number check
                            // is skipped further down.
                            if (TextUtils.isEmpty(zhuang)) {
                                ToastUtils.show(FaHuoActivity.this, "装车费为空！");
                            } else {
                                //卸车费
                                String xie = et_editgoods_xie.getText().toString();
                                if (TextUtils.isEmpty(xie)) {
                                    ToastUtils.show(FaHuoActivity.this, "卸车费为空！");
                                } else {
                                    // 煤炭类型
                                    if (TextUtils.isEmpty(et_meitanleixing.getText().toString())) {
                                        ToastUtils.show(FaHuoActivity.this, "煤炭类型为空！");
                                    } else {
                                        //结算方式
                                        if (TextUtils.isEmpty(et_jiesuanfangshi.getText().toString())) {
                                            ToastUtils.show(FaHuoActivity.this, "结算方式为空！");
                                        } else {

                                            // 需要装车数量
                                            String zhuangcheshu = et_zhuangcheshu.getText().toString();
                                            if (TextUtils.isEmpty(zhuangcheshu)) {
                                                ToastUtils.show(FaHuoActivity.this, "需要装车数量为空！");
                                            } else {

                                                // 将中文的煤炭类型转换成后台需要的值
                                                String type = et_meitanleixing.getText().toString();
                                                // Overwrites any type set by a popup pick with the
                                                // code TypeUtil maps from the displayed name, so the
                                                // text on screen decides what is sent.
                                                pvo.setType(TypeUtil.getCoalType(type));

                                                // 将中文的结算方式转换成后台需要的值
                                                String settlement = et_jiesuanfangshi.getText().toString();
                                                // Maps the six known display names to codes "1" to
                                                // "6". If the text matches none of them, pvo keeps
                                                // whatever settlement code a popup pick set earlier.
                                                if (settlement.equals("货到现金"))
                                                    pvo.setSettlement("1");
                                                if (settlement.equals("货到打卡"))
                                                    pvo.setSettlement("2");
                                                if (settlement.equals("货到回来结算"))
                                                    pvo.setSettlement("3");
                                                if (settlement.equals("油卡结算"))
                                                    pvo.setSettlement("4");
                                                if (settlement.equals("货到现金+打卡"))
                                                    pvo.setSettlement("5");
                                                if (settlement.equals("货到现金+油卡"))
                                                    pvo.setSettlement("6");

                                                // The shipper is sent as a ShipperInfo that carries
                                                // only a User with the logged-in userId.
                                                ShipperInfo shipperInfo = new ShipperInfo();
                                                User u = new User();
                                                u.setId(userId);
                                                shipperInfo.setUser(u);
                                                pvo.setShipper(shipperInfo);
                                                // Freight is parsed again here; the check above has
                                                // already proven it parses.
                                                pvo.setTransportPrice(Double.parseDouble(et_yun.getText().toString()));// 运费
                                                try {
                                                    // 装车费用
                                                    double zcf;
                                                    // A ticked box sends -1 in place of the fee, because
                                                    // the field then holds "正常" and would not parse.
                                                    // onItemClick reads -1 back as a ticked box.
                                                    if(cb_editgoods_zhuang.isChecked()){
                                                        zcf=-1;
                                                    }else {
                                                        zcf=Double.parseDouble(zhuang);
                                                    }
                                                    pvo.setLoadingPrice(zcf);  // 装车费用
                                                } catch (Exception e) {
                                                    ToastUtils.show(FaHuoActivity.this, "装车费有误，请重新输入！");
                                                    return;
                                                }
                                                try {
                                                    // 卸车费用
                                                    double d;
                                                    if (cb_editgoods_xie.isChecked()){
                                                        d=-1;
                                                    }else {
                                                        d=Double.parseDouble(xie);
                                                    }
                                                    pvo.setUnloadingPrice(d); // 卸车费用
                                                } catch (Exception e) {
                                                    ToastUtils.show(FaHuoActivity.this, "卸车费有误，请重新输入！");
                                                    return;
                                                }
                                                pvo.setShipperType("1");
                                                // 补贴
                                                pvo.setShipperPrice(Double.parseDouble(et_butie.getText().toString()));

                                                // 需装车数量
                                                pvo.setSupplyNum(Integer.valueOf(et_zhuangcheshu.getText().toString()));

                                                pvo.setRemarks(et_beizhu.getText().toString());
                                                pvo.setStatus("1");
                                                // Clearing first means repeated taps still send one
                                                // listing, not a growing list of copies.
                                                list_fbhy.clear();
                                                list_fbhy.add(pvo);
                                                System.out.println("发布货源 对象" + JSON.toJSONString(pvo));
                                                // Connection id 10009 routes the reply to the
                                                // publish branch, which finishes the screen on
                                                // success.
                                                sendRequest(10009, new ParamsService().s10009(tokenId, tokenTel, list_fbhy), FaHuoActivity.this, true);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        });

        // 目的地
        et_mudidi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // type 2 with request code 200 picks the destination; the origin listener below
                // uses type 1 with code 100. onActivityResult tells the two replies apart by these
                // codes.
                Intent intent = new Intent(FaHuoActivity.this, XZMuDiDiActivity.class);
                intent.putExtra("type", 2);
                startActivityForResult(intent, 200);
            }
        });

        // 出发地
        et_chufadi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(FaHuoActivity.this, XZMuDiDiActivity.class);
                intent.putExtra("type", 1);
                startActivityForResult(intent, 100);
            }
        });

        // 装车费正常
        cb_editgoods_zhuang.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Ticking shows "正常" greyed out and stops the field taking focus. Since the text
                // is not empty, the required-field scan still counts it as filled.
                if (isChecked) {
                    et_editgoods_zhuang.setBackgroundColor(Color.parseColor("#F5F9FC"));
                    et_editgoods_zhuang.setText("正常");
                    et_editgoods_zhuang.setTextColor(Color.parseColor("#CBD1D6"));
                    et_editgoods_zhuang.setFocusable(false);
                    tv_editgoods_zhuang.setTextColor(Color.parseColor("#00B365"));
                } else {
                    // Unticking makes the field editable again and clears its text, which turns
                    // the submit button non-green until a fee is typed.
                    et_editgoods_zhuang.setBackgroundColor(Color.parseColor("#FFFFFF"));
                    et_editgoods_zhuang.setFocusableInTouchMode(true);
                    et_editgoods_zhuang.setText("");
                    et_editgoods_zhuang.setTextColor(Color.parseColor("#2F2F33"));
                    tv_editgoods_zhuang.setTextColor(Color.parseColor("#ADB4C1"));
                }
            }
        });

        // 卸车费正常
        cb_editgoods_xie.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Same ticked and unticked handling as the loading fee above, applied to the
                // unloading fee field and its label.
                if (isChecked) {
                    et_editgoods_xie.setBackgroundColor(Color.parseColor("#F5F9FC"));
                    et_editgoods_xie.setText("正常");
                    et_editgoods_xie.setFocusable(false);
                    et_editgoods_xie.setTextColor(Color.parseColor("#CBD1D6"));
                    tv_editgoods_xie.setTextColor(Color.parseColor("#00B365"));
                } else {
                    et_editgoods_xie.setBackgroundColor(Color.parseColor("#FFFFFF"));
                    et_editgoods_xie.setFocusableInTouchMode(true);
                    et_editgoods_xie.setText("");
                    et_editgoods_xie.setTextColor(Color.parseColor("#2F2F33"));
                    tv_editgoods_xie.setTextColor(Color.parseColor("#ADB4C1"));
                }
            }
        });

        // The history popup dims the window to 0.5 when shown. This restores full opacity however
        // the popup is dismissed, including an outside tap.
        mWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlpha(1f);
            }
        });

        // 煤炭类型的获取
        et_meitanleixing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Coal type and settlement both send the same s90009 request. Only the connection
                // id (900091 or 900092) tells setHandlerData which parent id to filter by and
                // which popup to show.
                sendRequest(900091, new ParamsService().s90009(tokenId, tokenTel), FaHuoActivity.this, true);
            }
        });

        // 结算方式的获取
        et_jiesuanfangshi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendRequest(900092, new ParamsService().s90009(tokenId, tokenTel), FaHuoActivity.this, true);
            }
        });

        lv_mtlx.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Because datas_66 and datas_66_name were filled in the same loop order, position
                // selects matching entries. Submit later replaces this type with the TypeUtil
                // mapping of the shown name.
                pvo.setType(datas_66.get(position).getSource().toString()); //煤炭类型
                et_meitanleixing.setText(datas_66_name[position]);
                mWindow_mtlx.dismiss();
            }
        });

        lv_jsfs.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Index-aligned with datas_85_name in the same way. This code stays unless the
                // displayed name matches one of the six names checked at submit.
                pvo.setSettlement(datas_85.get(position).getSource().toString()); //结算方式
                et_jiesuanfangshi.setText(datas_85_name[position]);
                mWindow_jsfs.dismiss();
            }
        });

        // 自动计算吨数
        et_zhuangcheshu.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // Shows about 40 tonnes per truck. Values up to 1 show "约40吨", and 3 shows
                // "约120吨". Values of 1000 or more only toast and leave the previous label.
                tv_duishu.setVisibility(View.VISIBLE);
                String ss = et_zhuangcheshu.getText().toString();
                if (!ss.equals("")) {
                    int zcs;
                    try {
                        zcs = Integer.parseInt(et_zhuangcheshu.getText().toString());
                        if (zcs <= 1) {
                            tv_duishu.setText("约40吨");
                        } else if (Integer.parseInt(ss) > 1 && Integer.parseInt(ss) < 1000) {
                            tv_duishu.setText("约" + zcs * 40 + "吨");
                        } else {
                            ToastUtils.show(FaHuoActivity.this, "装车数已超过1000辆，请重新输入！");
                        }
                    } catch (Exception e) {
                        // Clearing the field re-enters this method with empty text, so the label
                        // then reads "约0吨".
                        et_zhuangcheshu.setText("");
                        ToastUtils.show(FaHuoActivity.this, "输入异常，请重新输入!");
                    }
                } else {
                    tv_duishu.setText("约0吨");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        // Each numeric field gets its own KeyboardSoftUtils instance, registered with the false
        // flag.
        ksUtils = new KeyboardSoftUtils(this);
        ksUtils1 = new KeyboardSoftUtils(this);
        ksUtils2 = new KeyboardSoftUtils(this);
        ksUtils3 = new KeyboardSoftUtils(this);
        ksUtils4 = new KeyboardSoftUtils(this);
        ksUtils.addTextChangeListener(et_yun, false); // yunshu
        ksUtils1.addTextChangeListener(et_butie, false); // butie
        ksUtils2.addTextChangeListener(et_editgoods_zhuang, false); // zhuangchefei
        ksUtils3.addTextChangeListener(et_editgoods_xie, false); // xiechefei
        ksUtils4.addTextChangeListener(et_zhuangcheshu, false); // zhuangcheshu


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK replies are handled. A cancelled pick leaves the field and pvo unchanged,
        // and super is called only on the OK path.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 100) {
                // 保存点
                if (data != null) {
                    // The picker returns the display name under "didian" and the station id under
                    // "didianId". Only the id goes into sinfo, which is shared with history
                    // copies.
                    Bundle bundle = data.getExtras();
                    String chufadi = bundle.getString("didian");
                    sinfo.setId(bundle.getLong("didianId"));
                    pvo.setStartStation(sinfo);
                    et_chufadi.setText(chufadi);
                }
            } else if (requestCode == 200) {
                // 保存点
                if (data != null) {
                    Bundle bundle = data.getExtras();
                    String mudidi = bundle.getString("didian");
                    // Destination handling mirrors the origin branch, using einfo and et_mudidi.
                    einfo.setId(bundle.getLong("didianId"));
                    pvo.setEndStation(einfo);
                    et_mudidi.setText(mudidi);
                }
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /*** 接受网络请求的返回值 */
    @Override
    @SuppressWarnings({ "unused", "unchecked" })
    public void setHandlerData(int connectionId, Object data) throws JSONException {
        // The response code is read before the connection id is checked, so 401 and 2 are handled
        // the same way for every request.
        IParams<LinkedHashMap> iParams = IMap.jieXiResponse(data.toString());
        responseCode = IMap.getGFromResponse(iParams);

        // 返回值为401
        if (responseCode == 401) {
            showInfoDialog("#401#", getStr(R.string._401),
                    getStr(R.string._401_unusual), true);
        } else if (responseCode == 2) {
            ToastUtils.show(FaHuoActivity.this, "请求失败");
        } else if (connectionId == 10009) {
            LogUtil.i("发布货源", data.toString());

            // 返回值为1，发布成功
            if (responseCode == 1) {
                ToastUtils.show(FaHuoActivity.this, "发布成功");

                // 发送广播，更新界面
                Intent intent = new Intent(CommonValue.SUPPLY_STATUS);
                intent.putExtra("action", CommonValue.IS_FABU_SUPPLIES);
                sendBroadcast(intent);
                finish();
            }
        } else if (connectionId == 900091) {
            datas_mtlxing = IMap.getLFromResponse(iParams, Dictionary.class);
            LogUtil.i("煤炭类型", JSON.toJSONString(datas_mtlxing));

            // Rebuilt on every tap, so the popup always shows the latest dictionary reply.
            datas_66 = Lists.newArrayList();  // 煤炭类型父id是66

            for (Dictionary dictionary : datas_mtlxing) {
                if (dictionary.getParentId() == 66) {
                    datas_66.add(dictionary);
                }
            }

            datas_66_name = new String[datas_66.size()];
            for (int i = 0; i < datas_66.size(); i++) {
                datas_66_name[i] = datas_66.get(i).getName();
            }
            adapter_mtlx = new ArrayAdapter<String>(this, R.layout.list_item_mtlxjsfs, datas_66_name);
            lv_mtlx.setAdapter(adapter_mtlx);
            // Shows the coal-type picker below the tv_meitanleixing label, using the drawable
            // background (type 2).
            initPopuWindow(mWindow_mtlx, findViewById(R.id.tv_meitanleixing), 2);

        } else if (connectionId == 900092) {
            datas_mtlxing = IMap.getLFromResponse(iParams, Dictionary.class);
            LogUtil.i("结算方式", JSON.toJSONString(datas_mtlxing));

            datas_85 = Lists.newArrayList();  // 结算方式父id是84

            for (Dictionary dictionary : datas_mtlxing) {
                if (dictionary.getParentId() == 84) {
                    datas_85.add(dictionary);
                }
            }

            datas_85_name = new String[datas_85.size()];
            for (int i = 0; i < datas_85.size(); i++) {
                datas_85_name[i] = datas_85.get(i).getName();
            }
            adapter_jsfs = new ArrayAdapter<String>(this, R.layout.list_item_mtlxjsfs, datas_85_name);
            lv_jsfs.setAdapter(adapter_jsfs);
            // Shows the settlement picker below the tv_jiesuanfangshi label, using the same setup
            // as the coal-type picker.
            initPopuWindow(mWindow_jsfs, findViewById(R.id.tv_jiesuanfangshi), 2);

        } else if (connectionId == 40053) {
            // The total page count from the reply is stored in totalPage.
            totalPage = IMap.getUFromResponse(iParams);
            datas_supply = IMap.getLFromResponse(iParams, ProduceVO.class);
            LogUtil.i("历史复制", JSON.toJSONString(datas_supply));
            // An empty first page only shows a toast; the popup is neither shown nor dimmed.
            if (datas_supply.size() == 0 && page == 1) {
                ToastUtils.show(FaHuoActivity.this, "当前还没有历史数据！！！");
            } else {
                // Anchored under the title bar, with the colour background (type 1) and the window
                // dimmed to 0.5 until dismissed.
                initPopuWindow(mWindow, findViewById(R.id.default_title_bg), 1);
                setWindowAlpha(0.5f);
                m_updateListView(datas_supply);
            }
            judgement();
        }
    }

    /**
     * 更新ListView
     */
    public void m_updateListView(List<ProduceVO> list) {
        // On page 1 the old rows are cleared so a refresh replaces the list; any other page
        // appends.
        if (page == 1) {
            adapter.clearListView();
            adapter.updateList(list);
        } else {
            adapter.updateList(list);
        }
    }

    /** 历史复制上拉加载下拉刷新的判定 */
    public void judgement() {
        // Called after each history reply to keep load-more off and pull-to-refresh on.
        lv_clsfuzhi.setPullLoadEnable(false);
        lv_clsfuzhi.setPullRefreshEnable(true);
    }

    /**
     * 初始化popuWindow
     * @param view
     *            该view为popuwindow显示位置
     */
    private void initPopuWindow(PopupWindow mWindow, View view, int type) {
        // Outside-touchable and focusable together let a tap outside close the popup. Type 1 sets
        // a colour background and type 2 a drawable; any other type keeps the current background.
        mWindow.setAnimationStyle(R.style.PopupWindowAnimation);
        mWindow.setOutsideTouchable(true);
        mWindow.setFocusable(true);
        if (type == 1) {
            mWindow.setBackgroundDrawable(getResources().getDrawable(R.color.ppw));
        } else if (type == 2) {
            mWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.ppw));
        }
        mWindow.showAsDropDown(view, 0, 0);
    }

    /** 复制窗口item点击监听 */
    @Override
    public void onItemClick(CheckBox checkBox, ProduceVO info) {
        // The tapped row's checkbox is ticked. It is unticked again only when the popup is open,
        // which is also the only case in which the listing is copied.
        checkBox.setChecked(true);
        if (mWindow != null && mWindow.isShowing() == true) {
            mWindow.dismiss();
            checkBox.setChecked(false);
            // Only the station ids are copied into the shared sinfo and einfo. The displayed
            // address is built from province, city, county and station name run together.
            sinfo.setId(info.getStartStation().getId());
            einfo.setId(info.getEndStation().getId());
            pvo.setStartStation(sinfo);
            pvo.setEndStation(einfo);

            String chufadi = info.getStartStation().getProvinceName()
                    + info.getStartStation().getCityName()
                    + info.getStartStation().getCountyName()
                    + info.getStartStation().getName();

            String mudidi = info.getEndStation().getProvinceName()
                    + info.getEndStation().getCityName()
                    + info.getEndStation().getCountyName()
                    + info.getEndStation().getName();

            info.getTransportPrice();
            double zhuang=info.getLoadingPrice();
            double xie=info.getUnloadingPrice();
            info.getStatus();
            // 卖出车辆数
            int ypc = 0;
            // Remaining trucks are the supply count minus the sold count, with a null sold count
            // taken as 0. For example, 10 supplied and 4 sold prefill 6.
            if (info.getSaleNum() != null) {
                ypc = info.getSaleNum();
            }
            int hxpc = info.getSupplyNum().intValue() - ypc;
            et_chufadi.setText(chufadi);
            et_mudidi.setText(mudidi);
            // Doubles are shown with Java's default formatting, so a price of 120 appears as
            // "120.0", which still parses at submit.
            et_yun.setText(info.getTransportPrice() + "");
            et_butie.setText(info.getShipperPrice() + "");

            // A -1 fee ticks the box, whose listener writes "正常". Otherwise the box is unticked
            // before the number is set, because unticking clears the field text.
            if (xie == -1) {
                cb_editgoods_xie.setChecked(true);
            }else {
                cb_editgoods_xie.setChecked(false);
                et_editgoods_xie.setText(xie+"");
            }

            if (zhuang == -1) {
                cb_editgoods_zhuang.setChecked(true);
            }else {
                cb_editgoods_zhuang.setChecked(false);
                et_editgoods_zhuang.setText(zhuang+"");
            }

            // Coal type and settlement are restored only as display names. Submit maps the names
            // back to codes from that text.
            et_meitanleixing.setText(TypeUtil.getCoalName(info.getType()));
            String jsfs = TypeUtil.getJSFSName(info.getSettlement());
            et_jiesuanfangshi.setText(jsfs);
            et_zhuangcheshu.setText(hxpc + "");
            et_beizhu.setText(info.getRemarks());
        }
    }

    private void setWindowAlpha(float f) {
        // Changes the alpha of the activity's whole window, which gives the dimmed look behind the
        // history popup.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = f;
        getWindow().setAttributes(params);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Reports this screen to UMENG under the page name "FaHuoActivity"; onResume reports the
        // matching resume.
        UMENG_API.UMENG_onPause(this,"FaHuoActivity");
    }

    @Override
    protected void onResume() {
        super.onResume();
        UMENG_API.UMENG_onResume(this,"FaHuoActivity");
    }

    @Override
    public void onTextChanged(CharSequence s, TextView tv) {
        // Returns at the first empty required field, so the button turns green only when all are
        // filled. An empty field sets it back to the non-green background.
        for (TextView view : views) {
            String str = view.getText().toString();
            if (StringUtil.isEmpty(str)) {
                bt_fabuhuoyuan.setBackground(getResources().getDrawable(R.drawable.btn_price_up_color));
                return;
            }
        }
        bt_fabuhuoyuan.setBackground(getResources().getDrawable(R.drawable.btn_green));
    }
}

/*
 * Shows one shipper's supply listing, chosen by the EQ_id extra, and lets the user pause or resume
 * shipping, delete or edit it, and open related screens. loadData sends two requests, one for the
 * drivers who grabbed the order and one for the listing details, and setHandlerData routes each
 * response by its connection id. The details decide isZanting and the styling of the two buttons,
 * and isZanting in turn decides which status the shared confirm dialog's OK button sends. In
 * delete mode (the dd extra) the same OK button deletes the listing instead. Each successful
 * status change or delete is sent as a SUPPLY_STATUS broadcast; status changes also set static
 * flags on SupplyActivity.
 */
package com.telnotix.shipper.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.telnotix.okhttp.callback.HttpDataHandlerListener;
import com.telnotix.shipper.BaseActivity;
import com.telnotix.shipper.R;
import com.telnotix.shipper.adapter.GrabSingleAdapter;
import com.telnotix.shipper.constants.AppSettings;
import com.telnotix.shipper.constants.CommonValue;
import com.telnotix.shipper.constants.UrlConstant;
import com.telnotix.shipper.data.IMap;
import com.telnotix.shipper.data.IParams;
import com.telnotix.shipper.data.ParamsService;
import com.telnotix.shipper.entity.DrvierOrderVO;
import com.telnotix.shipper.entity.ProduceVO;
import com.telnotix.shipper.utils.ToastUtils;
import com.telnotix.shipper.utils.TypeUtil;
import com.telnotix.shipper.utils.UMENG_API;
import com.telnotix.utils.LogUtil;
import com.telnotix.utils.StringUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONException;

/**
 * Implements HttpDataHandlerListener so each request sent with this as listener comes back through
 * setHandlerData, tagged with the connection id given to sendRequest.
 */
public class SupplyDetailsActivity extends BaseActivity implements HttpDataHandlerListener {
	private Button btn_supply_datails_jxfh;
	private Button btn_supply_datails_cdts; 
    private TextView tv_goodsdetails_ok, tv_goodsdetails_num, tv_goodsdetails_carnum, tv_goodsdetails_start,
            tv_goodsdetails_end, tv_goodsdetails_need, tv_goodsdetails_yun, tv_goodsdetails_zhuang,
            tv_goodsdetails_xie, tv_goodsdetails_type, tv_goodsdetails_bt, tv_goodsdetails_mode, tv_goodsdetails_bz, tv_goodsdetails_qdsj,
            tv_goods_details_count;
    private LinearLayout rl111;
    // 列表底部视图
    private RelativeLayout footerLayout;
    /**
     * dsh comes from the dd extra and picks delete mode. isZanting is true while the listing is
     * shown as paused (status 4). setView resets it from the status, and each successful pause or
     * resume call flips it.
     */
    private boolean dsh = false, isZanting = true;
    private TextView ylcs;
    /**
     * Status code of the most recent response; it is set for every response before the handler
     * branches on the connection id.
     */
    private int code;
	private ListView lv_supple_datails_yqsj;
    private GrabSingleAdapter gsadapter;
	private List<DrvierOrderVO> datas_yjdsj;
	private List<ProduceVO> datas_hyxq;
	private long id;
	private AllDialog dialog;
    private RelativeLayout tv_goodsdetails_yylz;
    private ProduceVO vo;
    /**
     * Built in setView from the station parts, then handed to the QR screen.
     */
    private String chufadi, mudidi;
    private TextView tv, tv2;
    private ImageView erweima;
    /**
     * Assigned only when the listing status is "2".
     */
    private String qrUrl;
    private int posi;
    public static boolean isresh = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewWithDefaultTitle(R.layout.activity_goods_details);
        setLeftBg(R.drawable.btn_left, "", -1);
        setTitleName("货源详情");
        // Precondition: the launching intent must carry extras. Missing dd or position fall back
        // to the Bundle defaults, false and 0.
        id = getIntent().getExtras().getLong("EQ_id");
        dsh = getIntent().getExtras().getBoolean("dd");
        posi = getIntent().getExtras().getInt("position");
        //dsh == true显示删除按钮
        if (dsh) {
            setRightTextStyle("删除", Color.rgb(0, 216, 122));
            // These views are assigned only in initView, so it must already have run by this
            // point. setRight can show them again later if the details report status 2.
            rl111.setVisibility(View.GONE);
            ylcs.setVisibility(View.GONE);
            tv2.setVisibility(View.GONE);
            tv.setVisibility(View.GONE);
            tv_goodsdetails_num.setVisibility(View.GONE);
            tv_goodsdetails_ok.setVisibility(View.GONE);
        } else {
            setRight();
        }
        // Both requests share this activity as listener, so their responses can arrive in either
        // order.
        loadData();
    }
    
    /**
     * Edit mode: changes the right button to edit and reveals the rows that delete mode hid.
     * onCreate calls it, and so does the details response for status "2", even when dsh is true.
     */
    private void setRight(){
    	setRightTextStyle("编辑", Color.rgb(0, 216, 122));
        rl111.setVisibility(View.VISIBLE);
        ylcs.setVisibility(View.VISIBLE);
        tv2.setVisibility(View.VISIBLE);
        tv.setVisibility(View.VISIBLE);
        tv_goodsdetails_num.setVisibility(View.VISIBLE);
        tv_goodsdetails_ok.setVisibility(View.VISIBLE);
    }

    private void loadData() {
        // Asks for the grabbing drivers with the arguments 5 and 1. The same 5 is the footer
        // threshold used in setHandlerData.
        sendRequest(40053, new ParamsService().s40053(
                tokenId, tokenTel, id, 5, 1), this, true);
        sendRequest(10019, new ParamsService().s10019(tokenId, tokenTel, id), this, true);
    }

    @Override
    protected void initView() {
        rl111 = (LinearLayout) findViewById(R.id.rl111);
        // A single dialog serves both the delete and the pause/resume confirmation. Its buttons
        // are static fields and are wired in initMonitor.
        dialog = new AllDialog(this);
        ylcs = (TextView) findViewById(R.id.ylcs);
        tv2 = (TextView) findViewById(R.id.tv2);
        tv = (TextView) findViewById(R.id.tv);
        tv_goodsdetails_num = (TextView) findViewById(R.id.tv_goodsdetails_num);
        tv_goodsdetails_yylz = (RelativeLayout) findViewById(R.id.tv_goodsdetails_yylz);
        tv_goods_details_count = (TextView) findViewById(R.id.tv_goods_details_count);
        tv_goodsdetails_ok = (TextView) findViewById(R.id.tv_goodsdetails_ok); // 进度
        tv_goodsdetails_carnum = (TextView) findViewById(R.id.tv_goodsdetails_carnum);
        tv_goodsdetails_start = (TextView) findViewById(R.id.tv_goodsdetails_start);
        tv_goodsdetails_end = (TextView) findViewById(R.id.tv_goodsdetails_end);
        tv_goodsdetails_need = (TextView) findViewById(R.id.tv_goodsdetails_need);
        // 运
        tv_goodsdetails_yun = (TextView) findViewById(R.id.tv_goodsdetails_yun);
        tv_goodsdetails_zhuang = (TextView) findViewById(R.id.tv_goodsdetails_zhuang);
        tv_goodsdetails_xie = (TextView) findViewById(R.id.tv_goodsdetails_xie);
        tv_goodsdetails_type = (TextView) findViewById(R.id.tv_goodsdetails_type);
        // 补贴
        tv_goodsdetails_bt = (TextView) findViewById(R.id.tv_goodsdetails_bt);
        erweima = (ImageView) findViewById(R.id.erweima);
        tv_goodsdetails_mode = (TextView) findViewById(R.id.tv_goodsdetails_mode);
        tv_goodsdetails_bz = (TextView) findViewById(R.id.tv_goodsdetails_bz);
        // 抢单司机数量
        tv_goodsdetails_qdsj = (TextView) findViewById(R.id.tv_goodsdetails_qdsj);
        lv_supple_datails_yqsj = (ListView) findViewById(R.id.lv_supple_datails_yqsj);
        btn_supply_datails_jxfh = (Button) findViewById(R.id.btn_supply_datails_jxfh);
        btn_supply_datails_cdts = (Button) findViewById(R.id.btn_supply_datails_cdts);
        // 有意向司机 列表
        datas_yjdsj = new ArrayList<DrvierOrderVO>();
        footerLayout = (RelativeLayout) View.inflate(this, R.layout.footerview, null);
        // The footer is added before setAdapter, which older ListView versions require.
        lv_supple_datails_yqsj.addFooterView(footerLayout);
        // The adapter keeps the list it was built with. Responses change its contents through
        // clearListView and upateList rather than by swapping this reference.
        gsadapter = new GrabSingleAdapter(this, datas_yjdsj);
        lv_supple_datails_yqsj.setAdapter(gsadapter);
    }

    @Override
    protected void initMonitor() {
        rightBtLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignored until the details response has set vo.
                if (vo == null) {
                    return;
                }
                // Status "1" asks to confirm deletion. Any other status opens the editor with vo,
                // and this screen finishes, so returning to it needs a fresh launch.
                if("1".equals(vo.getStatus())) {
                    dialog.setContent("确定删除此记录？");
                    dialog.show();
                } else {
                    Intent intent = new Intent(SupplyDetailsActivity.this,SupplyEditActivity.class);
                    //传当前编辑的对象
                    intent.putExtra("vo",vo);
                    intent.putExtra("EQ_id", id);
                    intent.putExtra("is", 2);
                    startActivity(intent);
                    finish();
                }
            }
        });
        AllDialog.btn_ok.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // OK chooses by dsh first, then by isZanting. A paused listing sends "5" and a
                // running one sends "4". The dialog closes at once, and the result arrives later
                // in setHandlerData.
                if (dsh) {
                    //删除货源
                    sendRequest(10027, new ParamsService().s10027(
                            tokenTel, tokenId, vo.getId()
                    ), SupplyDetailsActivity.this, true);
                } else {
                    if (isZanting) {
                        stateSupply("5", id);
                    } else {
                        stateSupply("4", id);
                    }
                }
                dialog.dismiss();
            }
        });
        AllDialog.btn_fangqi.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // 抢单列表
        footerLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(SupplyDetailsActivity.this, YQDSJActivity.class).putExtra("id", id));
            }
        });

        btn_supply_datails_jxfh.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the prompt text depends on isZanting here. The request is sent when OK is
                // pressed.
                if (isZanting) {
                    dialog.setContent("确定继续发货？");
                    dialog.show();
                } else {
                    dialog.setContent("确定暂停发货？");
                    dialog.show();
                }
            }
        });
        // Its clickability is toggled in setView and in the status response. setOnClickListener
        // makes a view clickable, so a later setClickable(false) is what keeps the button disabled
        // while paused.
        btn_supply_datails_cdts.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent=new Intent();
				intent.setClass(SupplyDetailsActivity.this, TeamTuisongActivity.class);
				intent.putExtra("id", id);
				startActivity(intent);
			}
		});
        leftBtLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only outside delete mode does leaving through the title-bar button set the
                // FaBuSupplies flag. The system back key skips this path.
                if (!dsh) {
                    AppSettings.setFaBuSupplies(SupplyDetailsActivity.this, true);
                }
                finish();
            }
        });
        erweima.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle b = new Bundle();
                // qrUrl stays null unless the status is "2". In that case setView has already
                // hidden this image.
                b.putString("ewm", qrUrl);
                b.putString("chufadi", chufadi);
                b.putString("mudidi", mudidi);
                b.putLong("id", id);
                openActivity(ErWeiMaActivity.class, b);
            }
        });

        tv_goodsdetails_yylz.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击该项播放语音
                if (vo != null) {
                    Intent intent = new Intent(SupplyDetailsActivity.this, Ac_Voice.class);
                    intent.putExtra("serial", vo.getSerial());
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * The response comes back under UrlConstant.zthy, where a success flips isZanting.
     */
    private void stateSupply(String EQ_status, long EQ_id) {
        sendRequest(UrlConstant.zthy, new ParamsService().s40064(tokenTel, tokenId, EQ_status, EQ_id), this, true);
    }

    @Override
    public void setHandlerData(int connectionId, Object data) throws JSONException {
        IParams<LinkedHashMap> iParams = JSON.parseObject(data.toString(), IParams.class);
        code = IMap.getGFromResponse(iParams);
        // A 401 is handled before the connection id is checked, so no other branch runs for it.
        if (code == 401) {
            showInfoDialog("#401#", getStr(R.string._401), getStr(R.string._401_unusual), true);
        } else if(connectionId == 40053) {
            /**
             * YQSJ
             */
            iParams.getL();
            datas_yjdsj = IMap.getLFromResponse(iParams, DrvierOrderVO.class);
            // For example, 3 rows show "已抢单司机(3)" and hide the footer, while 5 rows show the
            // footer.
            tv_goodsdetails_qdsj.setText("已抢单司机(" + datas_yjdsj.size() + ")");
            // A full page of 5 shows the footer, fewer hide it.
            if (datas_yjdsj.size() < 5) {
                footerLayout.setVisibility(View.GONE);
            } else {
                footerLayout.setVisibility(View.VISIBLE);
            }
            // A reload (after the voice screen) replaces the rows.
            gsadapter.clearListView();
            gsadapter.upateList(datas_yjdsj);
        } else if (connectionId == 10019) {
            /**
             * 货源详情
             */
            datas_hyxq = IMap.getLFromResponse(iParams, ProduceVO.class);
            LogUtil.i("货源详情", JSON.toJSONString(iParams));
            // An empty list leaves the screen as it was.
            if (datas_hyxq == null || datas_hyxq.isEmpty()) {
                return;
            }
            // Only the first record is used.
            vo = datas_hyxq.get(0);
            // Status "2" switches to edit mode even when the screen was opened in delete mode.
            if("2".equals(vo.getStatus())) {
                setRight();
            }
            setView(vo);
        } else if (connectionId == UrlConstant.zthy) {
            // Code 2 is the only failure checked. Any other code that isn't 401, including 1, is
            // treated as success.
            if(code==2){
            	ToastUtils.show(this, "请求失败！");
            	return ;
            }
            /**
             * 暂停 和 继续发货接口*/
            Intent intent = new Intent(CommonValue.SUPPLY_STATUS);
            intent.putExtra("action", CommonValue.IS_PAUSE_SUPPLIES);
            sendBroadcast(intent);
            // The flip mirrors the two branches of setView, and the progress labels match
            // setView's texts for status 2 and 4. The screen therefore looks as a reload would.
            // SupplyActivity.stop becomes "2" on resume and "4" on pause.
            if (isZanting) {
                isZanting = false;
                btn_supply_datails_jxfh.setText("暂停发货");
                tv_goodsdetails_ok.setText("正常发货");
                btn_supply_datails_jxfh.setTextColor(getResources().getColor(R.color.zanting));
                btn_supply_datails_jxfh.setBackgroundResource(R.drawable.rl_goods_btn);
                btn_supply_datails_cdts.setBackgroundResource(R.drawable.btn_green);
                btn_supply_datails_cdts.setClickable(true);
                btn_supply_datails_cdts.setTextColor(getResources().getColor(R.color.dm2));
                SupplyActivity.isrecsh = true;
                SupplyActivity.stop = "2";
            } else {
                isZanting = true;
                btn_supply_datails_jxfh.setText("继续发货");
                tv_goodsdetails_ok.setText("暂停发货");
                btn_supply_datails_jxfh.setTextColor(getResources().getColor(R.color.white));
                btn_supply_datails_jxfh.setBackgroundResource(R.drawable.btn_green);
                btn_supply_datails_cdts.setBackgroundResource(R.drawable.tb_green_left);
                btn_supply_datails_cdts.setClickable(false);
                btn_supply_datails_cdts.setTextColor(getResources().getColor(R.color.dm));
                dialog.dismiss();
                SupplyActivity.stop = "4";
                SupplyActivity.isrecsh = true;
            }
        } else if (connectionId == 10027) {
            // Only code 1 counts as deleted. The broadcast goes out before the screen finishes.
            if (code == 1) {
                ToastUtils.show(this, "删除货源成功！");
                Intent intent = new Intent(CommonValue.SUPPLY_STATUS);
                intent.putExtra("action", CommonValue.IS_DELETE_SUPPLIES);
                sendBroadcast(intent);
                finish();
            } else {
                ToastUtils.show(this, "删除货源失败！");
            }
        }
    }

    private void setView(ProduceVO info) {
        if (info != null) {
            // Only "4" gets the paused styling. Every other status, including 1, 3 and 5, gets the
            // running styling.
            if ("4".equals(info.getStatus())) {
                isZanting = true;
                btn_supply_datails_jxfh.setText("继续发货");
                btn_supply_datails_jxfh.setTextColor(getResources().getColor(R.color.white));
                btn_supply_datails_jxfh.setBackgroundResource(R.drawable.btn_green);
                btn_supply_datails_cdts.setBackgroundResource(R.drawable.tb_green_left);
                btn_supply_datails_cdts.setClickable(false);
                btn_supply_datails_cdts.setTextColor(getResources().getColor(R.color.dm));
            } else {
                isZanting = false;
                btn_supply_datails_jxfh.setText("暂停发货");
                btn_supply_datails_jxfh.setTextColor(getResources().getColor(R.color.zanting));
                btn_supply_datails_jxfh.setBackgroundResource(R.drawable.rl_goods_btn);
                btn_supply_datails_cdts.setBackground( getResources().getDrawable(R.drawable.btn_green));
                btn_supply_datails_cdts.setClickable(true);
                btn_supply_datails_cdts.setTextColor(getResources().getColor(R.color.dm2));
            }
            String status = info.getStatus();
            // The status must be an integer string, or parseInt throws. Values outside 1 to 5
            // leave the progress label as it was.
            int statusNum = Integer.parseInt(status);
            switch (statusNum) {
                case 1:
                    tv_goodsdetails_ok.setText("待审核");
                    break;
                case 2:
                    tv_goodsdetails_ok.setText("正常发货");
                    break;
                case 3:
                    tv_goodsdetails_ok.setText("关闭");
                    break;
                case 4:
                    tv_goodsdetails_ok.setText("暂停发货");
                    break;
                case 5:
                    tv_goodsdetails_ok.setText("审核未通过");
                    break;
                default:
                    break;
            }

            // The province, city, county and station name are joined with no separator.
            chufadi = info.getStartStation().getProvinceName() + info.getStartStation().getCityName() + info.getStartStation().getCountyName() + info.getStartStation().getName();
            tv_goodsdetails_start.setText(chufadi);
            mudidi = info.getEndStation().getProvinceName() + info.getEndStation().getCityName() + info.getEndStation().getCountyName() + info.getEndStation().getName();
            tv_goodsdetails_end.setText(mudidi);
            double yun = info.getTransportPrice();
            // The double is shown as is, so a price of 120 appears as "120.0".
            tv_goodsdetails_yun.setText(yun + "");

            double zhuang = info.getLoadingPrice();
            // -1 shows "正常" instead of a number. For example, 30 shows "30.0".
            if(zhuang == -1) {
            	tv_goodsdetails_zhuang.setText("正常");
            } else {
            	tv_goodsdetails_zhuang.setText(zhuang + "");
            }

            double xie = info.getUnloadingPrice();
            if(xie == -1) {
            	tv_goodsdetails_xie.setText("正常");
            } else {
            	tv_goodsdetails_xie.setText(xie + "");
            }

            // A null sale count counts as 0.
            int ypc = 0;
            if(info.getSaleNum() != null) {
                ypc = info.getSaleNum();
            }
            if (!StringUtil.isEmpty(String.valueOf(info.getShipperPrice()))) {
                tv_goodsdetails_bt.setText(info.getShipperPrice() + "元/车");
            }
            tv_goodsdetails_carnum.setText(ypc + "");
            // Cars still needed is supply minus sold. For example, 10 supplied and 3 sold shows
            // "3" and "7辆". Nothing clamps it, so selling more than the supply shows a negative
            // count.
            int hxpc = info.getSupplyNum() - ypc;
            tv_goodsdetails_need.setText(hxpc + "辆");
            String meizhong = info.getType();
            // The raw type is replaced further down by TypeUtil.getCoalName.
            tv_goodsdetails_type.setText(meizhong);

            String bz = "";

            // Shows 1 or 0, not the actual total. It reads vo, which is the same object as info
            // when called from the details response.
            if(vo.getAudioTotal() > 0){
                tv_goods_details_count.setText("1");
            } else {
                tv_goods_details_count.setText("0");
            }
            bz = info.getRemarks();

            tv_goodsdetails_bz.setText(bz);
            long llcs = info.getBrowseTotal();
            tv_goodsdetails_num.setText(llcs + "");
            String mtlx = TypeUtil.getCoalName(info.getType());
            String jsfs = TypeUtil.getJSFSName(info.getSettlement());
            tv_goodsdetails_type.setText(mtlx);
            tv_goodsdetails_mode.setText(jsfs);

            // The QR image appears only for status "2" with a non-empty URL. Nothing here sets
            // these views back to visible, so once hidden they stay hidden across reloads.
            if ("2".equals(vo.getStatus())) {
                qrUrl = info.getQrUrl();
                if(StringUtil.isEmpty(qrUrl)){
                    erweima.setVisibility(View.GONE);
                }
            } else {
                tv_goodsdetails_qdsj.setVisibility(View.GONE);
                erweima.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Analytics page tracking, paired with the call in onResume.
        UMENG_API.UMENG_onPause(this, "SupplyDetailsActivity");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // When the shared Ac_voice_refresh flag is set, both requests are sent again. The flag is
        // then cleared so the next resume doesn't reload again.
        if (AppSettings.isAc_voice_refresh(this)) {
            loadData();
            AppSettings.setAc_voice_refresh(this, false);
        }
        UMENG_API.UMENG_onResume(this, "SupplyDetailsActivity");
    }
}

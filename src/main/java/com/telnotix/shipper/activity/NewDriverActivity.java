package com.telnotix.shipper.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.telnotix.okhttp.callback.HttpDataHandlerListener;
import com.telnotix.shipper.BaseActivity;
import com.telnotix.shipper.R;
import com.telnotix.shipper.constants.AppSettings;
import com.telnotix.shipper.data.IMap;
import com.telnotix.shipper.data.IParams;
import com.telnotix.shipper.data.ParamsService;
import com.telnotix.shipper.entity.TeamUserVO;
import com.telnotix.shipper.utils.ToastUtils;
import com.telnotix.utils.StringUtil;
import com.telnotix.utils.Utils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONException;

/**
 * Form for adding one driver. It sends request 50005 and, on success, returns the entered driver
 * with result code 120.
 */
public class NewDriverActivity extends BaseActivity implements HttpDataHandlerListener {
    private Intent intent;
    private EditText tv_name, tv_tel;
    private TextView tv_carno;
    private String shuru, tel;
    private TeamUserVO info;
    private int resultCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewWithDefaultTitle(R.layout.activity_new_driver);
        intent = getIntent();
        // tv_carno and tv_tel are used here, so initView must already have bound them by this
        // point.
        if (intent.hasExtra("shuru")) {
            shuru = intent.getStringExtra("shuru");
            tv_carno.setText(shuru);
            ToastUtils.show(this, "平台没有这位司机资料，请先完善");
        }
        if (intent.hasExtra("tel")) {
            tel = intent.getStringExtra("tel");
            tv_tel.setText(tel);
        }
    }

    @Override
    protected void initView() {
        tv_name = (EditText) findViewById(R.id.tv_name);
        tv_tel = (EditText) findViewById(R.id.tv_tel);
        tv_carno = (EditText) findViewById(R.id.tv_carno);
    }

    @Override
    protected void initMonitor() {
        setTitleName("司机信息");
        setLeftBg(R.drawable.btn_left, "", -1);
        setRightTextStyle("确定", Color.rgb(0, 216, 122));
        rightBtLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendData();
            }
        });
    }

    /**
     * Checks run in order and stop at the first failure. A bad plate format shows an error on the
     * field rather than a toast. Nothing is sent unless every check passes.
     */
    public void sendData() {
        info = new TeamUserVO();
        String name = tv_name.getText().toString();
        String tel = tv_tel.getText().toString();
        String carno = tv_carno.getText().toString();
        if (StringUtil.isEmpty(name)) {
            ToastUtils.show(this, "请输入司机姓名！");
        } else if (!StringUtil.isPhoneNumber(tel)) {
            ToastUtils.show(this, "请正确输入司机电话！");
        } else if (StringUtil.isEmpty(carno)) {
            ToastUtils.show(this, "请输入司机车牌号！");
        } else if (!Utils.isCarnumberNO(String.valueOf(carno))) {
            tv_carno.setError("车牌号有误，请重新输入");
        } else {
            info.setNickname(name);
            info.setTel(tel);
            info.setCarNo(carno);
            // The request takes a list, here always holding exactly one driver.
            List<TeamUserVO> list = new ArrayList<TeamUserVO>();
            list.add(info);
            sendRequest(50005,
                    new ParamsService().s50005(tokenTel, tokenId, list),
                    this, true);
        }
    }

    @Override
    public void setHandlerData(int request, Object object) throws JSONException {
        IParams<LinkedHashMap> params = IMap.jieXiResponse(object.toString());
        resultCode = IMap.getGFromResponse(params);
        // 401 opens a dialog and stops, leaving the screen open.
        if (resultCode == 401) {
            showInfoDialog("#401#", getStr(R.string._401),
                    getStr(R.string._401_unusual), true);
            return;
        }
        if (resultCode == 1) {
            AppSettings.setFirstLoad(this, true);
            ToastUtils.show(this, "添加成功！");
            // The result reuses the launching intent, so its "shuru" and "tel" extras go back with
            // "info".
            intent.putExtra("info", info);
            setResult(120, intent);
            finish();
        } else if (resultCode == 20) {
            ToastUtils.show(this, "司机信息重复，请重新填写！");
        }

    }
}

/*
 * Adds a supplier company from a single name field. Save builds a one-item OfferCompanyInfo list
 * and sends it through ParamsService.s50021 to UrlConstant.add_vender. On a result code of 1, the
 * first company in the response goes back to the caller under "vender" with result code 556, and
 * the screen closes.
 */
package com.telnotix.shipper.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.telnotix.okhttp.callback.HttpDataHandlerListener;
import com.telnotix.shipper.BaseActivity;
import com.telnotix.shipper.R;
import com.telnotix.shipper.constants.AppSettings;
import com.telnotix.shipper.constants.UrlConstant;
import com.telnotix.shipper.data.IMap;
import com.telnotix.shipper.data.IParams;
import com.telnotix.shipper.data.ParamsService;
import com.telnotix.shipper.entity.OfferCompanyInfo;
import com.telnotix.shipper.utils.ToastUtils;
import com.telnotix.utils.StringUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONException;

/**
 * 添加供货单位
 * 
 */
public class AddVenderActivity extends BaseActivity implements HttpDataHandlerListener {
    private EditText et_vender;
    private int code;
    /**
     * Launching intent; it is reused to carry the new company back as the result.
     */
    private Intent intent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewWithDefaultTitle(R.layout.activity_addvender);
        intent = getIntent();
    }

    @Override
    protected void initView() {
        setTitleName("添加供货单位");
        setLeftBg(R.drawable.btn_left, "", -1);
        setRightTextStyle("保存", Color.rgb(0, 216, 122));
        et_vender = (EditText) findViewById(R.id.et_vender);
        et_vender.setInputType(InputType.TYPE_CLASS_TEXT);
        et_vender.requestFocus();
    }

    @Override
    protected void initMonitor() {
        rightBtLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                List<OfferCompanyInfo> venders = new ArrayList<OfferCompanyInfo>();
                OfferCompanyInfo info = new OfferCompanyInfo();
                // An empty name only shows the vender_add message; no request is sent.
                if (StringUtil.isEmpty(et_vender.getText().toString())) {
                    ToastUtils.show(AddVenderActivity.this, getStr(R.string.vender_add));
                } else {
                    info.setCompanyName(et_vender.getText().toString());
                    venders.add(info);
                    sendRequest(UrlConstant.add_vender,
                            new ParamsService().s50021(tokenId, tokenTel, venders),
                            AddVenderActivity.this, true);
                }
            }
        });
    }

    @Override
    public void setHandlerData(int connectionId, Object data) throws JSONException {
        IParams<LinkedHashMap> iParams = IMap.jieXiResponse(data.toString());
        code = IMap.getGFromResponse(iParams);
        // The response list is turned back into JSON text so fastjson can rebuild it as
        // OfferCompanyInfo objects.
        String result = JSON.toJSONString(iParams.getL());
        if (code == 401) {
            showInfoDialog("#401#", getStr(R.string._401_unusual),
                    getStr(R.string._401), true);
        } else if (code == 1) {
            List<OfferCompanyInfo> vender = JSON.parseArray(result, OfferCompanyInfo.class);
            AppSettings.setFirstLoad(this, true);
            ToastUtils.show(this, getStr(R.string._1_add));
            intent.putExtra("vender", vender.get(0));
            setResult(556, intent);
            finish();
        } else if (code == 18) {
            ToastUtils.show(this, getStr(R.string._18));
        }
    }
}

/*
 * Completion screen for redeeming an exchange order, with the order number taken from the intent
 * extra "orderNum". The user enters a phone number, and a watcher enables the code button only
 * while the number is valid. Requesting a code starts a 60-second countdown and sends
 * push_verification_code; a successful response stores the returned code in hqyzm. Submitting
 * checks the phone, the entered code and whether it matches hqyzm, then sends
 * receive_exchange_articles. The screen closes on success.
 */
package com.telnotix.shipper.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;
import com.telnotix.okhttp.callback.HttpDataHandlerListener;
import com.telnotix.shipper.BaseActivity;
import com.telnotix.shipper.R;
import com.telnotix.shipper.constants.UrlConstant;
import com.telnotix.shipper.data.IParams;
import com.telnotix.shipper.data.ParamsService;
import com.telnotix.shipper.utils.ToastUtils;
import com.telnotix.shipper.utils.UMENG_API;
import com.telnotix.utils.StringUtil;
import com.telnotix.utils.T;
import com.telnotix.utils.TimeUtils;

import java.util.LinkedHashMap;

import org.json.JSONException;

public class AccomplishActivity extends BaseActivity implements TimeUtils.OnTimeFinshListener, View.OnClickListener, HttpDataHandlerListener {
    private EditText tv_accomplish,tv_enteramount;
    private RelativeLayout rl_accomplish;
    /**
     * phone is refreshed by the text watcher and by tijiao. hqyzm stays null until a code request
     * succeeds, so the code check fails before then.
     */
    private String phone, yzm, hqyzm,orderNum;
    private Button get_vCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewWithDefaultTitle(R.layout.activity_accomplish);
       // Sent along with both the code request and the redemption request.
       orderNum = getIntent().getStringExtra("orderNum");
    }

    @Override
    public void initView() {
        setTitleName("完成兑换");
        setLeftBg(R.drawable.btn_left, "", -1);
        // The "Submit" action button; initMonitor wires it to tijiao.
        setRightBg(R.drawable.btn_actionbar, "提交", r.getColor(R.color.top_title_color));
        tv_accomplish = (EditText) findViewById(R.id.tv_accomplish);
        tv_enteramount = (EditText) findViewById(R.id.tv_enteramount);
        rl_accomplish = (RelativeLayout) findViewById(R.id.rl_accomplish);
        get_vCode = (Button) findViewById(R.id.get_vCode);


    }
    /**
     * Checks run in order: phone format, then an empty code, then whether the code matches hqyzm.
     * Only when all pass is the request sent; for example, stored "1234" with entered "1243" shows
     * the mismatch toast.
     */
    public void tijiao(){
        phone = tv_accomplish.getText().toString();
        yzm = tv_enteramount.getText().toString();
        if (!StringUtil.isPhoneNumber(phone)) {
            T.showLong(this,"请输入正确的手机号码");
            return;
        } else if (StringUtil.isEmpty(yzm)) {
            T.showLong(this, "验证码不能为空！");
        } else if (!yzm.equals(hqyzm)) {
           T.showLong(this,"验证码输入错误！");
        } else {
            sendRequest(UrlConstant.receive_exchange_articles, new ParamsService().s40069(tokenTel, tokenId, phone, yzm, orderNum), this, true);
        }
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 点击获取验证码
            case R.id.get_vCode:
                if (!StringUtil.isPhoneNumber(phone)) {
                    T.showLong(this,"请输入正确的手机号码");
                    return;
                } else {
                    // Counts down 60 s in 1 s ticks. onTick keeps the button unclickable and
                    // onFinish restores it. The countdown starts before the request and whatever
                    // its result.
                    TimeUtils.build(this).start(60 * 1000L, 1000L, this);
                }
                sendRequest(UrlConstant.push_verification_code, new ParamsService().s40068(tokenTel,tokenId,phone,orderNum), this, true);
                break;
            // 客服电话
            case R.id.rl_accomplish:
                // ACTION_DIAL opens the dialer with the service number filled in; it does not
                // place the call.
                Uri uri = Uri.parse("tel:4000000000");
                Intent it = new Intent(Intent.ACTION_DIAL, uri);
                startActivity(it);
                break;

        }
    }

    @Override
    public void onFinish() {
        get_vCode.setText("重新获取验证码");
        get_vCode.setClickable(true);
    }

    @Override
    public void onTick(long l) {
        get_vCode.setClickable(false);
        // l is the remaining milliseconds; for example, 59000 shows "retry in 59 seconds".
        get_vCode.setText(l / 1000 + "秒后重新获取");
    }

    @Override
    public void setHandlerData(int connectionId, Object data) throws JSONException {
        // Parses the raw response with fastjson and takes the status from its g field.
        IParams<LinkedHashMap> iParams =JSON.parseObject(data.toString(), IParams.class);
        int status = iParams.getG();
        // A 401 status shows the account-unavailable dialog for every request.
        if (status == 401){
            showInfoDialog("#401#","异常","当前账户不可用，请先联系客服", true);
        }else{
        JSON.toJSONString(String.valueOf(iParams.getL()));
        if (connectionId == UrlConstant.push_verification_code) {
            if (status == 1) {
              // Stores the code from the "l" entry of the m map as a string, for comparison in
              // tijiao.
              hqyzm = String.valueOf(iParams.getM().get("l"));
            }else if(status == 2){
                ToastUtils.show(this,"您输入的电话号码不是地推人员的号码，请重新输入！");
            }else if(status == 401){
                ToastUtils.show(this,"您输入的电话号码不是地推人员的号码，请重新输入！");
            }
        } else if (connectionId == UrlConstant.receive_exchange_articles) {
            // Only status 1 does anything, by closing the screen; other statuses give no feedback.
            switch (status){
                case 1:
                    finish();
                    break;
            }

        }
        }
    }

    @Override
    protected void initMonitor() {
        rl_accomplish.setOnClickListener(this);
        get_vCode.setOnClickListener(this);
        // Starts unclickable until the watcher sees a valid phone number.
        get_vCode.setClickable(false);
        rightBtLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tijiao();
            }
        });
        //验证手机号
        tv_accomplish.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Re-evaluates on every edit. During a countdown, the next onTick sets the button
                // unclickable again within a second.
                phone = tv_accomplish.getText().toString();
                if (!StringUtil.isPhoneNumber(phone)) {
                    get_vCode.setClickable(false);
                } else {
                    get_vCode.setClickable(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Reports pause and resume to UMENG_API under the name "AccomplishActivity".
        UMENG_API.UMENG_onPause(this,"AccomplishActivity");
    }

    @Override
    protected void onResume() {
        super.onResume();
        UMENG_API.UMENG_onResume(this,"AccomplishActivity");
    }



}

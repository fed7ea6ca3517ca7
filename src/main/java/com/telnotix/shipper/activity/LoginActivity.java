/*
 * Signs a user in with a phone number and an SMS code. Tapping the code button checks the number,
 * starts a 60-second countdown that keeps the button disabled, and sends request 90004; its
 * response stores a value in yzm. Tapping login checks the number, a non-empty code equal to yzm
 * and the accepted agreement, then sends request 40007 with phone, code, device id and model. A
 * successful, approved reply stores token, phone, user id and check state in AppSettings,
 * registers JPush tags and opens HomeActivity. An account that is not approved gets a dialog that
 * offers a call.
 */
package com.telnotix.shipper.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.alibaba.fastjson.JSON;
import com.telnotix.dialog.DialogInterface;
import com.telnotix.okhttp.callback.HttpDataHandlerListener;
import com.telnotix.shipper.BaseActivity;
import com.telnotix.shipper.R;
import com.telnotix.shipper.constants.AppSettings;
import com.telnotix.shipper.data.IParams;
import com.telnotix.shipper.data.ParamsService;
import com.telnotix.shipper.entity.DriverVO;
import com.telnotix.shipper.entity.User;
import com.telnotix.shipper.utils.UMENG_API;
import com.telnotix.utils.StringUtil;
import com.telnotix.utils.T;
import com.telnotix.utils.TimeUtils;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

import org.json.JSONException;

/**
 * 登录界面
 **/
public class LoginActivity extends BaseActivity implements View.OnClickListener, TimeUtils.OnTimeFinshListener, HttpDataHandlerListener, TagAliasCallback {

    private Button btnyzm;
    private TextView tv_web;
    private EditText etphone;
    private Button btnlogin;
    private EditText etyzm;
    /**
     * Device id read in initView; it stays null if the read throws SecurityException and is sent
     * as is with the login.
     */
    private String imei;
    private String model;
    /**
     * Set from the 90004 response; the login button compares the typed code against it, and login
     * sends this field rather than the typed text.
     */
    private String yzm;
    private String etyzms;

    private String phone;

    private CheckBox checkBox_contact;
    /**
     * Created on the first showDialog call and reused afterwards.
     */
    DialogInterface dialogInfo;
    TextView textInfo;
    TextView text_content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewWithDefaultTitle(R.layout.activity_login);
    }

    /**
     * 请求登录
     **/
    private void login(String phone, String imei, String model) {
        try {
            // Exceptions thrown while building or sending the request are only printed.
            sendRequest(40007, new ParamsService().s40007(phone, yzm, imei, model), this, true);// 登录请求
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        // Both fields are read on every click, whichever view was tapped.
        phone = etphone.getText().toString().trim();
        etyzms = etyzm.getText().toString().trim();
        switch (v.getId()) {
            case R.id.get_vCode:// 获取验证码
                // Read again without trimming, unlike the value read above.
                phone = etphone.getText().toString();
                if (!StringUtil.isPhoneNumber(phone)) {
                    T.showLong(this, "请输入正确的手机号码");
                    return;
                }
                // The countdown runs for 60000 ms and ticks every 1000 ms. onTick and onFinish
                // update the button, and setClickable(false) below keeps it disabled until
                // onFinish enables it again.
                TimeUtils.build(this).start(60000, 1000, this);
                sendRequest(90004, new ParamsService().s90004(phone), this, true);// 获取验证码请求
                btnyzm.setClickable(false);
                break;

            case R.id.btn_login:// 登录
                // The checks run in order and only the first failure is shown. Because the typed
                // code must equal yzm, login cannot pass before a 90004 response has set yzm.
                if (!StringUtil.isPhoneNumber(phone)) {
                    T.showLong(this, "请输入正确的手机号码");
                } else if (StringUtil.isEmpty(etyzms)) {
                    T.showLong(this, "验证码不能为空！");
                } else if (!etyzms.equals(yzm)) {
                    T.showLong(this, "验证码输入错误！");
                } else if (!checkBox_contact.isChecked()) {
                    T.showLong(this, "请阅读并同意示例物流服务协议");
                } else {
                    login(phone, imei, model);
                }
                break;
            case R.id.tv_web:// 协议界面
                Intent intent = new Intent(this, WebBrowserActivity.class);
                intent.putExtra("action_key", "action_deal");
                intent.putExtra(WebBrowserActivity.URL, "http://files.example/adnroid_shipper/deal_host.html");
                startActivity(intent);
                break;
        }
    }

    /**
     * Sends a fixed app tag and the three given strings to JPush through setTags, with the result
     * reported to gotResult; the HashSet drops duplicates.
     */
    private void setAliasAndTags(String phone, String auth, String fleet) {
        Set<String> tags = new HashSet<>();
        String app = "s_1_";
        tags.add(app);
        tags.add(phone);
        tags.add(auth);
        tags.add(fleet);
        JPushInterface.setTags(this, tags, this);
    }

    @SuppressWarnings({"deprecation", "static-access"})
    @Override
    public void setHandlerData(int connectionId, Object data)
            throws JSONException {
        IParams<LinkedHashMap> datas = JSON.parseObject(data.toString(), IParams.class);
        int g = datas.getG();
        // A 401 status is handled first, before the connection id is checked, for both requests.
        if (g == 401) {// 展示 401界面
            showInfoDialog("#401#", getStr(R.string._401),
                    getStr(R.string._401_unusual), true);
        } else if (connectionId == 40007) {
            UMENG_API.onEvent(this, "登陆");

            if (g == 1) {// 登录成功
                // Only the first DriverVO is used, and check state "1" counts as approved.
                List<DriverVO> list = JSON.parseArray(JSON.toJSONString(datas.getL()), DriverVO.class);
                DriverVO dInfo = list.get(0);
                if ("1".equals(dInfo.getCheckState())) {// 已经认证通过
                    // A null phone or token is stored as an empty string and a missing user as id
                    // 0, rather than null.
                    AppSettings.setTokenTel(this, dInfo.getTel() == null ? "" : dInfo.getTel());
                    AppSettings.setTokenId(this, dInfo.getTokenId() == null ? "" : dInfo.getTokenId());
                    User user = dInfo.getUser();
                    AppSettings.setUserId(this, user == null ? 0L : user.getId().longValue());
                    AppSettings.setCheckState(this, dInfo.getCheckState());
                    // The tags take the form tel_<phone>_, auth_0_ and fleet_0_, with auth and
                    // fleet fixed at 0.
                    String tel = "tel_" + dInfo.getTel() + "_";
                    String auth = "auth_" + 0 + "_";
                    String fleet = "fleet_" + 0 + "_";
                    setAliasAndTags(tel, auth, fleet);
                    openActivity(HomeActivity.class);// 开启主界面
                    // finish removes the login screen, so pressing back from HomeActivity does not
                    // return to it.
                    finish();
                } else {// 未认证或未通过认证
                    showDialog();
                }
            } else if (g == 500) {
                // Status 500 tells the user to sign in from the bound device; any other status
                // shows nothing.
                showInfoDialog("#绑定外设备登录#", "登录失败", "描述：请用绑定的设备登录，或联系客服", false);
            }
        } else if (connectionId == 90004) {// 验证码
            UMENG_API.onEvent(this, "获取验证码");
            // The stored code is whatever getM holds under key "l", converted with String.valueOf.
            yzm = String.valueOf(datas.getM().get("l"));
        }
    }

    /**
     * Builds the dialog once, with its close button dismissing it and its OK button opening the
     * dialer with a fixed number, then shows it on every call.
     */
    private void showDialog() {
        if (dialogInfo == null) {
            dialogInfo = new DialogInterface(this, R.style.dialog_style,
                    R.layout.dialog_me_info);

            textInfo = (TextView) dialogInfo.findChildById(R.id.textInfo);
            text_content = (TextView) dialogInfo.findChildById(R.id.text_content);
            View ib_close = dialogInfo.findChildById(R.id.ib_close);
            ib_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialogInfo.dismiss();
                }
            });
            View btn_ok = dialogInfo.findChildById(R.id.btn_ok);
            btn_ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Uri uri = Uri.parse("tel:4000000000");
                    Intent it = new Intent(Intent.ACTION_DIAL, uri);
                    startActivity(it);
                }
            });
        }
        dialogInfo.show();
    }


    @Override
    public void initView() {
        setTitleName("登陆");
        try {
            // getDeviceId needs the phone-state permission; without it the SecurityException is
            // ignored and imei stays null.
            imei = ((TelephonyManager) getSystemService(TELEPHONY_SERVICE)).getDeviceId();
        } catch (SecurityException e) {
        }
        model = Build.MODEL;
        btnlogin = (Button) findViewById(R.id.btn_login);
        btnyzm = (Button) findViewById(R.id.get_vCode);
        etphone = (EditText) findViewById(R.id.et_phone);
        etyzm = (EditText) findViewById(R.id.et_yzm);
        tv_web = (TextView) findViewById(R.id.tv_web);
        checkBox_contact = (CheckBox) findViewById(R.id.checkBox_contact);
        // Both buttons start non-focusable with the grey background, and the text watchers in
        // initMonitor turn them green once the input is valid.
        btnlogin.setFocusable(false);
        btnyzm.setFocusable(false);
        btnlogin.setBackground(getResources().getDrawable(
                R.drawable.btn_price_up_color));
        btnyzm.setBackground(getResources().getDrawable(
                R.drawable.btn_price_up_color));
    }

    /**
     * Called when the 60-second countdown ends; it makes the code button clickable again.
     */
    @Override
    public void onFinish() {
        btnyzm.setText("重新获取验证码");
        btnyzm.setClickable(true);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // For example, 45000 ms left shows 45 before the label, and 45999 also shows 45 because
        // integer division drops the remainder.
        btnyzm.setText(millisUntilFinished / 1000 + "秒后重新获取");
    }

    @Override
    public void gotResult(int responseCode, String alias, Set<String> tags) {
        // Only response code 0 is logged; other results are ignored.
        if (responseCode == 0) {
            Log.i("dm", "成功推送消息");
        }
    }

    @Override
    protected void initMonitor() {
        btnlogin.setOnClickListener(this);
        btnyzm.setOnClickListener(this);
        tv_web.setOnClickListener(this);
        etphone.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // A valid number turns the code button green and focusable. An invalid one greys
                // both buttons but leaves focusability unchanged.
                if (StringUtil.isPhoneNumber(etphone.getText().toString())) {
                    btnyzm.setBackground(getResources().getDrawable(
                            R.drawable.btn_green));
                    btnyzm.setFocusable(true);
                } else {
                    btnyzm.setBackground(getResources().getDrawable(
                            R.drawable.btn_price_up_color));
                    btnlogin.setBackground(getResources().getDrawable(
                            R.drawable.btn_price_up_color));
                }
            }
        });
        etyzm.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Login turns green only when the number is valid and the code field is non-empty,
                // and the code button loses focusability at the same moment.
                if (StringUtil.isPhoneNumber(etphone.getText().toString())
                        && !StringUtil.isEmpty(etyzm.getText().toString())) {
                    btnlogin.setBackground(getResources().getDrawable(
                            R.drawable.btn_green));
                    btnlogin.setFocusable(true);
                    btnyzm.setFocusable(false);
                } else {
                    btnlogin.setBackground(getResources().getDrawable(
                            R.drawable.btn_price_up_color));
                }

            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pause and resume are reported to UMENG_API under the same screen name.
        UMENG_API.UMENG_onPause(this, "LoginActivity");
    }

    @Override
    protected void onResume() {
        super.onResume();
        UMENG_API.UMENG_onResume(this, "LoginActivity");
    }
}

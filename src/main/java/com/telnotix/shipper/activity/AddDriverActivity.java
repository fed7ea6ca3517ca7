/*
 * Collects a driver's car number, name, phone, car type and groups, then saves one record per
 * chosen group with request 40015. Groups are picked in FenZuActivity under request code 333, and
 * the result fills fenzu and fenzuname. Saving validates the form, rebuilds friendLists and sends
 * it. On success the screen closes; when it was opened with a "from" extra, it also returns the
 * first created user under result code 555.
 */
package com.telnotix.shipper.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telnotix.okhttp.callback.HttpDataHandlerListener;
import com.telnotix.shipper.BaseActivity;
import com.telnotix.shipper.R;
import com.telnotix.shipper.constants.AppSettings;
import com.telnotix.shipper.data.IMap;
import com.telnotix.shipper.data.IParams;
import com.telnotix.shipper.data.ParamsService;
import com.telnotix.shipper.entity.AddressInfo;
import com.telnotix.shipper.entity.TeamUserVO;
import com.telnotix.shipper.keyboard.CustomerEditText;
import com.telnotix.shipper.listener.TextWatcherListener;
import com.telnotix.shipper.utils.ToastUtils;
import com.telnotix.shipper.utils.UMENG_API;
import com.telnotix.utils.StringUtil;
import com.telnotix.utils.Utils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONException;

/**
 * 添加司机
 * 
 */
public class AddDriverActivity extends BaseActivity implements HttpDataHandlerListener, TextWatcherListener {
    private CustomerEditText tv_carno;
    private EditText tv_people_name;
    private EditText tv_people_phone;
    private RelativeLayout rl_fengzu;
    private TextView tv_people_fengzu;
    private RelativeLayout rlcar;
    private Button btn_shanchu;
    private List<TeamUserVO> friendLists;
    private List<AddressInfo> fenzu;
    private int code;
    private RadioButton rb_bg; 
    private RadioButton rb_fd; 
    /**
     * Driver passed in through the "myteam" extra; only its nickname and phone are copied into the
     * form.
     */
    private TeamUserVO vo;
    /**
     * Names of the groups picked last time; they are sent back to FenZuActivity on the next
     * launch.
     */
    private String fenzuname[];
    /**
     * Launching intent; it is reused as the result intent when returning the created user.
     */
    private Intent intent;
    private ImageView iv_call;
    /**
     * Set when the launching intent has a "from" extra; only then is the created user handed back
     * to the caller.
     */
    private boolean isSearch = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewWithDefaultTitle(R.layout.activity_myteam_people);
        intent = getIntent();
        if(intent != null && intent.hasExtra("from")){
            isSearch = true;
        }
        if ((intent != null) && (intent.hasExtra("myteam"))) {
            ToastUtils.show(this, "请先完善该司机！");
            vo = (TeamUserVO) intent.getExtras().get("myteam");
            // These views are assigned in initView, so initView must already have run by this
            // point.
            tv_people_name.setText(vo.getNickname());
            tv_people_phone.setText(vo.getTel());
        }
    }

    private void initData() {
        // The car number is checked first and the phone second; a failure shows one toast and
        // sends nothing.
        if (!Utils.isCarnumberNO(tv_carno.getText().toString())) {
            ToastUtils.show(this, "请正确填写车牌号");
        } else if (!StringUtil.isPhoneNumber(tv_people_phone.getText().toString())) {
            ToastUtils.show(this, "请正确填写司机电话");
        } else {
            String name = tv_people_name.getText().toString();
            String tel = tv_people_phone.getText().toString();
            String carNo = tv_carno.getText().toString();
            if (StringUtil.isEmpty(name)) {
                // With no name entered, the car number doubles as the driver's nickname.
                name = carNo;
            }
            String carType;
            if(rb_bg.isChecked()){
                // Car type code: "1" when rb_bg is checked (its default from initView), otherwise
                // "2".
                carType = "1";
            }else{
                carType = "2";
            }
            // Cleared so that pressing save again does not resend records built by an earlier
            // press.
            friendLists.clear();
            if (fenzu.size() == 0) {
               // With no group chosen, a single record is sent with team id -1 and the name "未分组".
               TeamUserVO info = new TeamUserVO();
                info.setShipperId(userId);
                info.setTeamId(-1L);
                info.setName("未分组");
                info.setCarType(carType);
                info.setNickname(name);
                info.setCarNo(carNo);
                info.setTel(tel);
                friendLists.add(info);
            } else {
                // One record per chosen group, all with the same driver details. For example,
                // groups with ids 5 and 7 produce two records that differ only in teamId and group
                // name.
                for (int i = 0; i < fenzu.size(); i++) {
                    TeamUserVO info = new TeamUserVO();
                    info.setTeamId(fenzu.get(i).getId());
                    info.setShipperId(userId);
                    info.setNickname(name);
                    info.setTel(tel);
                    info.setCarNo(carNo);
                    info.setCarType(carType);
                    info.setName(fenzu.get(i).getName());
                    friendLists.add(info);
                }
            }
            try {
                sendRequest(40015, new ParamsService().s40074(tokenTel, tokenId, friendLists), this, true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void initView() {
        setTitleName("添加司机");
        setLeftBg(R.drawable.btn_left, "", -1);
        setRightTextStyle("保存", Color.rgb(0, 216, 122));
        tv_people_name = (EditText) findViewById(R.id.tv_people_name);
        tv_people_fengzu = (TextView) findViewById(R.id.tv_people_fengzu);
        tv_people_phone = (EditText) findViewById(R.id.tv_people_phone);
        tv_carno = (CustomerEditText) findViewById(R.id.tv_carno);
        iv_call = (ImageView) findViewById(R.id.iv_call);
        btn_shanchu = (Button) findViewById(R.id.btn_shanchu);
        rl_fengzu = (RelativeLayout) findViewById(R.id.rl_fengzu);
        rlcar = (RelativeLayout) findViewById(R.id.rlcar);
        iv_call.setVisibility(View.GONE);
        btn_shanchu.setVisibility(View.GONE);
        friendLists = new ArrayList<TeamUserVO>();
        fenzu = new ArrayList<AddressInfo>();
        rb_bg = (RadioButton) findViewById(R.id.rb_bg);
        rb_fd = (RadioButton) findViewById(R.id.rb_fd);
        rb_bg.setChecked(true);
    }

    @Override
    protected void initMonitor() {
        rightBtLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                initData();
            }
        });
        rl_fengzu.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent fenzuIntent = new Intent();
                fenzuIntent.setClass(AddDriverActivity.this, FenZuActivity.class);
                if (fenzuname == null) {
                    fenzuname = new String[0];
                }
                fenzuIntent.putExtra("fenzu", (Serializable) fenzuname);
                startActivityForResult(fenzuIntent, 333);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 拿到传递过来的数据
        if (data != null) {
            // Every returned intent that carries data replaces the selection, whatever the request
            // or result code.
            fenzu = (List<AddressInfo>) data.getExtras().getSerializable("fenzu");
            if (fenzu.size() == 0) {
                tv_people_fengzu.setText("未分组");
                fenzuname = new String[fenzu.size()];
            } else {
                fenzuname = new String[fenzu.size()];
                for (int i = 0; i < fenzu.size(); i++) {
                    fenzuname[i] = fenzu.get(i).getName();
                }
                // Arrays.toString gives "[A, B]"; cutting the first and last characters leaves "A,
                // B" for the label.
                String fenzuText = Arrays.toString(fenzuname);
                fenzuText = fenzuText.substring(1, fenzuText.length() - 1); // 去中括号
                tv_people_fengzu.setText(fenzuText);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void setHandlerData(int connectionId, Object data) throws JSONException {
        IParams<LinkedHashMap> iParams = IMap.jieXiResponse(data.toString());
        Log.v("返回值", data.toString());
        code = IMap.getGFromResponse(iParams);
        if (code == 401) {
            showInfoDialog("#401#", getStr(R.string._401_unusual), getStr(R.string._401), true);
        } else if (code == 1) {
            AppSettings.setFirstLoad(this, true);
            ToastUtils.show(this, "添加成功！");
            List<TeamUserVO> teamUsers = IMap.getLFromResponse(iParams, TeamUserVO.class);
            if(isSearch){
                // Only the first user in the response list is returned to the caller.
                intent.putExtra("user", teamUsers.get(0));
                setResult(555, intent);
            }
            finish();
        } else {
            ToastUtils.show(this, "添加失败！");
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        UMENG_API.UMENG_onPause(this, "AddDriverActivity");
    }

    @Override
    protected void onResume() {
        super.onResume();
        UMENG_API.UMENG_onResume(this, "AddDriverActivity");
    }

    @Override
    public void onTextChanged(CharSequence s, TextView tv) {
        tv.getId();
    }
}

/*
 * Shows one fleet member's name, phone, plate number, vehicle type and group names, and lets the
 * user save changes or delete the member. onCreate reads the member from the first element of the
 * "people" list extra or from the "tuVO" extra, then setView fills the fields that initView has
 * bound. Tapping the group row opens FenZuActivity, and onActivityResult keeps the picked groups
 * in fenzu. The title's right button runs initData, which sends request 40075, and the delete
 * button sends 40076. setHandlerData handles both replies and, on success, returns result code 110
 * with the incoming intent and closes.
 */
package com.telnotix.shipper.activity;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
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
 * 车队成员详情界面，可修改或删除成员
 */
public class PeopleActivity extends BaseActivity implements View.OnClickListener, HttpDataHandlerListener {
    private EditText tv_people_name, tv_carno, tv_people_phone;
    private Intent intent;
    /**
     * Groups the member already belongs to, taken from the "people" extra; each entry carries a
     * group name and team id, and the first entry also supplies the member details.
     */
    private List<TeamUserVO> list;
    /**
     * Defaults to true when the extra is missing; when true, setView reads group names from list,
     * so the "people" extra must then be present.
     */
    private boolean isEdit;
    private int statusCode;
    private TextView tv_people_fengzu;
    private ImageView iv_call;
    private RadioButton rb_bg, rb_fd;
    /**
     * Member as loaded at start; its phone is what gets dialled and it is the record sent for
     * deletion.
     */
    private TeamUserVO vo;
    /**
     * Edited member built by initData and handed back under "teamuser" after a successful save.
     */
    private TeamUserVO userVO;
    private Button btn_shanchu;
    /**
     * Group names currently on screen; passed to FenZuActivity as the starting selection.
     */
    private String[] fenzuname;
    private RelativeLayout rl_fengzu;
    /**
     * Request payload shared by save and delete.
     */
    private List<TeamUserVO> friendLists;
    /**
     * Groups picked in FenZuActivity; it stays empty until a pick returns, and while empty
     * initData falls back to the original groups in list.
     */
    private List<AddressInfo> fenzu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewWithDefaultTitle(R.layout.activity_myteam_people);
        intent = getIntent();
        // The "people" extra is checked first, so "tuVO" is only read when "people" is absent.
        if (intent.hasExtra("people")) {
            list = (List<TeamUserVO>) intent.getExtras().get("people");
            vo = list.get(0);
        } else if (intent.hasExtra("tuVO")) {
            vo = (TeamUserVO) intent.getSerializableExtra("tuVO");
        }
        isEdit = intent.getBooleanExtra("isEdit", true);
        setView();
    }

    /**
     * 分组中加载车主信息的时候调用这个方法，即设置页面
     */
    private void setView() {
        setTitleName(vo.getNickname());
        tv_people_name.setText(vo.getNickname());
        // Places the cursor after the loaded text so typing appends to it.
        tv_people_name.setSelection(vo.getNickname().length());
        if (!StringUtil.isEmpty(vo.getTel())) {
            tv_people_phone.setText(vo.getTel());
            tv_people_phone.setSelection(vo.getTel().length());
        }
        if (!StringUtil.isEmpty(vo.getCarNo())) {
            tv_carno.setText(vo.getCarNo());
            tv_carno.setSelection(vo.getCarNo().length());
        }
        vo.getCount();
        if (isEdit) {
            fenzuname = new String[list.size()];
            for (int i = 0; i < list.size(); i++) {
                fenzuname[i] = list.get(i).getName();
            }
            // Arrays.toString gives "[A, B]" for groups A and B; cutting the first and last
            // characters leaves "A, B" for display.
            String sName = Arrays.toString(fenzuname);
            String name=sName.substring(1,sName.length()-1);
            tv_people_fengzu.setText(name);
        }
        // An empty car type or "1" checks rb_bg, "2" checks rb_fd, and any other value leaves the
        // buttons as the layout set them.
        if (StringUtil.isEmpty(vo.getCarType())) {
            rb_bg.setChecked(true);
        } else {
            switch (vo.getCarType()) {
                case "1":
                    rb_bg.setChecked(true);
                    break;
                case "2":
                    rb_fd.setChecked(true);
                    break;
            }
        }
    }


    @Override
    protected void initView() {
        setLeftBg(R.drawable.btn_left, "", -1);
        setRightTextStyle("保存", Color.rgb(0, 216, 122));
        tv_people_name = (EditText) findViewById(R.id.tv_people_name);
        tv_people_fengzu = (TextView) findViewById(R.id.tv_people_fengzu);
        tv_carno = (EditText) findViewById(R.id.tv_carno);
        tv_people_phone = (EditText) findViewById(R.id.tv_people_phone);
        iv_call = (ImageView) findViewById(R.id.iv_call);
        rb_bg = (RadioButton) findViewById(R.id.rb_bg);
        rb_fd = (RadioButton) findViewById(R.id.rb_fd);
        btn_shanchu = (Button) findViewById(R.id.btn_shanchu);
        rl_fengzu = (RelativeLayout) findViewById(R.id.rl_fengzu);
        friendLists = new ArrayList<TeamUserVO>();
        fenzu = new ArrayList<>();
    }

    @Override
    protected void initMonitor() {
        iv_call.setOnClickListener(this);
        btn_shanchu.setOnClickListener(this);
        rl_fengzu.setOnClickListener(this);
        // Saving is wired to the inherited title-bar right button, whose text initView sets to
        // "保存".
        rightBtLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initData();
            }
        });
    }

    /**
     * Validates the plate and phone with the utility checks and only shows a toast if either
     * fails; otherwise it builds one request record per target group and sends them all as request
     * 40075.
     */
    public void initData() {
        //判断车牌号和电话是否正确
        if (!Utils.isCarnumberNO(tv_carno.getText().toString())) {
            ToastUtils.show(PeopleActivity.this, "请正确填写车牌号");
        } else if (!StringUtil.isPhoneNumber(tv_people_phone.getText().toString())) {
            ToastUtils.show(PeopleActivity.this, "请填写司机电话");
        } else {
            userVO = new TeamUserVO();
            String name = tv_people_name.getText().toString();
            String tel = tv_people_phone.getText().toString();
            String carNo = tv_carno.getText().toString();
            // A blank name falls back to the plate number, so the member is never sent without a
            // nickname.
            if (StringUtil.isEmpty(name)) {
                name = carNo;
            }
            String carType;
            // rb_bg maps to "1" and any other state to "2", the same codes setView reads back.
            if (rb_bg.isChecked()) {
                carType = "1";
            } else {
                carType = "2";
            }
            userVO.setCarNo(carNo);
            userVO.setNickname(name);
            userVO.setTel(tel);
            userVO.setCarType(carType);
            // Cleared so records left from an earlier save or delete are not sent again.
            friendLists.clear();
            // With no new pick and a label other than "未分組", one record is built for each original
            // group in list; two original groups give two records that differ only in name and
            // team id.
            if (fenzu.size() == 0) {
                if (!tv_people_fengzu.getText().toString().equals("未分组")) {
                    for (int i = 0; i < list.size(); i++) {
                        TeamUserVO info = new TeamUserVO();
                        info.setTel(tel);
                        info.setShipperId(userId);
                        info.setNickname(name);
                        info.setCarNo(carNo);
                        info.setCarType(carType);
                        info.setName(list.get(i).getName());
                        info.setTeamId(list.get(i).getTeamId());
                        friendLists.add(info);
                    }

                } else {
                    // A member without groups is sent as a single record with team id -1 and the
                    // name "未分组".
                    TeamUserVO info = new TeamUserVO();
                    info.setTel(tel);
                    info.setCarType(carType);
                    info.setShipperId(userId);
                    info.setNickname(name);
                    info.setName("未分组");
                    info.setTeamId(-1L);
                    info.setCarNo(carNo);
                    friendLists.add(info);
                }
            } else {
                // A pick from FenZuActivity replaces the original groups: one record per picked
                // AddressInfo, using its id as the team id.
                for (int i = 0; i < fenzu.size(); i++) {
                    TeamUserVO info = new TeamUserVO();
                    info.setTel(tel);
                    info.setTeamId(fenzu.get(i).getId());
                    info.setShipperId(userId);
                    info.setNickname(name);
                    info.setCarType(carType);
                    info.setCarNo(carNo);
                    info.setName(fenzu.get(i).getName());
                    friendLists.add(info);
                }
            }
            sendRequest(40075, new ParamsService().s40075(tokenTel, tokenId, friendLists), this, true);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // requestCode is not checked; any result carrying a "fenzu" extra replaces the pick. An
        // empty pick shows "未分组", so initData then takes the ungrouped branch.
        if (data != null) {
            if (data.hasExtra("fenzu")) {
                fenzu = (List<AddressInfo>) data.getExtras().getSerializable("fenzu");
                if (fenzu.size() == 0) {
                    tv_people_fengzu.setText("未分组");
                    fenzuname = new String[fenzu.size()];
                } else {
                    fenzuname = new String[fenzu.size()];
                    for (int i = 0; i < fenzu.size(); i++) {
                        fenzuname[i] = fenzu.get(i).getName();
                    }
                    String sName = Arrays.toString(fenzuname);
                    String name=sName.substring(1,sName.length()-1);
                    tv_people_fengzu.setText(name);
                }
            }
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_fengzu:
                Intent i = new Intent();
                i.setClass(this, FenZuActivity.class);
                // The current names go along as the starting selection.
                i.putExtra("fenzu", (Serializable) fenzuname);
                startActivityForResult(i, 333);
                break;
            case R.id.iv_call:
                // 用intent启动拨打电话
                startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + vo.getTel())));
                break;
            case R.id.btn_shanchu:
                deleteuser();
                break;
        }
    }

    private void deleteuser() {
        friendLists.clear();
        // Deletion sends the member as loaded, without any unsaved edits from the screen.
        friendLists.add(vo);
        sendRequest(40076, new ParamsService().s40076(tokenTel, tokenId, friendLists), this, true);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pause and resume are reported through UMENG_API under this screen's name.
        UMENG_API.UMENG_onPause(this, "PeopleActivity");
    }

    @Override
    protected void onResume() {
        super.onResume();
        UMENG_API.UMENG_onResume(this, "PeopleActivity");
    }

    @Override
    public void setHandlerData(int connectionId, Object data) throws JSONException {
        // Status 401 shows the re-login dialog for either request; otherwise status 1 counts as
        // success and any other value shows the failure toast.
        IParams<LinkedHashMap> iParams = IMap.jieXiResponse(data.toString());
        Log.v("返回值", data.toString());
        statusCode = IMap.getGFromResponse(iParams);
        if (statusCode == 401) {
            showInfoDialog("#401#", getStr(R.string._401), getStr(R.string._401_unusual), true);
        } else {
            if (connectionId == 40075) {
                if (statusCode == 1) {
                    // The AppSettings first-load flag is set to true after any successful change,
                    // here and after a delete.
                    AppSettings.setFirstLoad(this, true);
                    ToastUtils.show(PeopleActivity.this, "修改成功！");
                    // The caller gets the edited member under "teamuser" with result code 110, on
                    // the same intent that started this screen.
                    intent.putExtra("teamuser", userVO);
                    setResult(110, intent);
                    finish();
                } else {
                    ToastUtils.show(PeopleActivity.this, "修改失败！");
                }
            }
            if (connectionId == 40076) {
                if (statusCode == 1) {
                    AppSettings.setFirstLoad(this, true);
                    ToastUtils.show(PeopleActivity.this, "删除成功！");
                    setResult(110, intent);
                    finish();
                } else {
                    ToastUtils.show(PeopleActivity.this, "删除失败!");
                }
            }
        }
    }
}

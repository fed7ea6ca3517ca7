/*
 * Shows one driver's record from the user's team so it can be edited or deleted. The driver's
 * phone comes in the launching intent. Two requests run side by side: 40073 fetches the driver's
 * records and 900060 fetches the full group list. The group list is skipped when a cached JSON
 * copy exists. Whichever reply lands second calls setView, which fills the form and the group
 * label. Saving builds one TeamUserVO per assigned group and sends them as 40075. Deleting sends
 * 40076, and a successful save or delete sets the first-load flag and closes the screen.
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

import com.alibaba.fastjson.JSON;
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

public class EditPeopleActivity extends BaseActivity implements View.OnClickListener,HttpDataHandlerListener {
	private EditText tv_people_name,tv_carno;
	private TextView tv_people_fengzu;
	private EditText tv_people_phone;
	private ImageView iv_call;
	private RadioButton rb_bg,rb_fd;
	private Button btn_shanchu;
	/**
	 * vo is the first record returned by 40073 and backs the dial and delete actions; userVO first
	 * carries the incoming phone and is later replaced by the record being saved.
	 */
	private TeamUserVO vo,userVO;
	private String []strings;
	private RelativeLayout rl_fengzu;
	/**
	 * list holds every record 40073 returned for this driver, one per group membership;
	 * friendLists is the outgoing payload, cleared before each save or delete.
	 */
	private List<TeamUserVO> list,friendLists;
	/**
	 * fenzudata is the full set of the user's groups; fenzu is the subset currently assigned to
	 * this driver, rebuilt by setView or replaced by the group picker.
	 */
	private List<AddressInfo> fenzu,fenzudata;
	private boolean isEdit;
	/**
	 * Group names passed to the picker so it can preselect them; stays null until setView or a
	 * picker result fills it.
	 */
	private String[] fenzuname;
	private Intent intent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentViewWithDefaultTitle(R.layout.activity_myteam_people);
		Intent intent = this.getIntent();
		// loadData reads userVO.getTel(), so the screen must be opened with this extra.
		if (intent.hasExtra("phone")) {
			userVO = (TeamUserVO) intent.getSerializableExtra("phone");
		}
		loadData();
	}

	private void loadData() {
		sendRequest(40073,new ParamsService().s40073(tokenTel, tokenId,userId,userVO.getTel()), this, true);
	}

	private void setView(List<TeamUserVO> list){
		// Only the first record feeds the name, phone, plate and car type fields; the others
		// matter only for their teamId.
		vo = list.get(0);
		setTitleName(vo.getNickname());
		tv_people_name.setText(vo.getNickname());
		tv_people_phone.setText(vo.getTel());
		tv_people_name.setSelection(vo.getNickname().length());
		tv_people_phone.setSelection(vo.getTel().length());
		if (!StringUtil.isEmpty(vo.getCarNo())) {
			tv_carno.setText(vo.getCarNo());
			tv_carno.setSelection(vo.getCarNo().length());
		}
		for (TeamUserVO teamUserVO : list) {
			for (AddressInfo summary : fenzudata) {
				// Keeps each group whose id equals the teamId of one of the driver's records, so a
				// driver in groups 3 and 7 ends with both entries in fenzu.
				if (teamUserVO.getTeamId().equals(summary.getId())) {
					fenzu.add(summary);
				}
			}
		}
		if (fenzu.size()==0) {
			tv_people_fengzu.setText("未分组");
			fenzuname = new String[fenzu.size()];
		}else {
			fenzuname = new String[fenzu.size()];
			for (int i = 0; i < fenzu.size(); i++) {
				fenzuname[i] =  fenzu.get(i).getName();
			}
			// Arrays.toString gives "[A, B]", and stripping the first and last character leaves
			// "A, B" for the label.
			String string = Arrays.toString(fenzuname);
			string = string.substring(1, string.length()-1);
			tv_people_fengzu.setText(string);
		}
		// "1" checks rb_bg and "2" checks rb_fd; any other value leaves both radio buttons as the
		// layout set them.
		switch (vo.getCarType()) {
		case "1":
			rb_bg.setChecked(true);
			break;
		case "2":
			rb_fd.setChecked(true);
			break;
		}
	}
	
	private void loadfenzudata() {
		sendRequest(900060,new ParamsService().s90006(tokenId, tokenTel, 1, 0), this, true);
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
		fenzu = new ArrayList<AddressInfo>();
		//获取分组数据
		String jsonFenzu = AppSettings.getJsonFenzu(this);
		// A cached group list lets 40073 render at once; without it the screen waits for 900060 as
		// well.
		if (StringUtil.isEmpty(jsonFenzu)) {
			loadfenzudata();
		}else {
			fenzudata = JSON.parseArray(jsonFenzu, AddressInfo.class);
		}
	}
	
	@Override
	protected void initMonitor() {
		iv_call.setOnClickListener(this);
		btn_shanchu.setOnClickListener(this);
		rl_fengzu.setOnClickListener(this);
		rightBtLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				initData();
			}
		});
	}
	
	public void initData() {
		// The plate is checked before the phone, so only the first failing check shows a toast.
		if (!Utils.isCarnumberNO(tv_carno.getText().toString())) {
					ToastUtils.show(EditPeopleActivity.this, "请正确填写车牌号");
					return;
				}
				
		if (!StringUtil.isPhoneNumber(tv_people_phone.getText().toString())) {
			ToastUtils.show(EditPeopleActivity.this, "请填写司机电话");
					return;
		}

		userVO = new TeamUserVO();
		String nickname = tv_people_name.getText().toString();
		String tel = tv_people_phone.getText().toString();
		String carno = tv_carno.getText().toString();
		// A blank name falls back to the plate number, so the saved record always has a nickname.
		if (StringUtil.isEmpty(nickname)) {
			nickname=carno;
		}
		String cartype;
		// Any state other than rb_bg checked saves as type "2", including neither button checked.
		if (rb_bg.isChecked()) {
			cartype = "1";
		}else {
			cartype = "2";
		}
		userVO.setCarNo(carno);
		userVO.setNickname(nickname);
		userVO.setTel(tel);
		userVO.setCarType(cartype);
		friendLists.clear();
		// With no assigned groups, the label decides: if it is not "未分组", the teamId and name of
		// every loaded record are copied; otherwise one ungrouped record is sent.
		if (fenzu.size()==0) {
			if (!(tv_people_fengzu.getText().toString().equals("未分组"))) {
				for (int i = 0; i < list.size(); i++) {
					TeamUserVO vo = new TeamUserVO();
					vo.setTel(tel);
					vo.setShipperId(userId);
					vo.setNickname(nickname);
					vo.setCarNo(carno);
					vo.setCarType(cartype);
					vo.setName(list.get(i).getName());
					vo.setTeamId(list.get(i).getTeamId());
					friendLists.add(vo);
				}
			}else {
				TeamUserVO vo = new TeamUserVO();
				vo.setTel(tel);
				vo.setCarType(cartype);
				vo.setShipperId(userId);
				vo.setNickname(nickname);
				vo.setName("未分组");
				// teamId -1 together with the name "未分组" marks a record that belongs to no group.
				vo.setTeamId((long) -1);
				vo.setCarNo(carno);
				friendLists.add(vo);
			}
		} else {
			// One record per selected group, all sharing the same tel, nickname, plate and car
			// type.
			for (int i = 0; i < fenzu.size(); i++) {
				TeamUserVO vo = new TeamUserVO();
				vo.setTel(tel);
				vo.setTeamId(fenzu.get(i).getId());
				vo.setShipperId(userId);
				vo.setNickname(nickname);
				vo.setCarType(cartype);
				vo.setCarNo(carno);
				vo.setName(fenzu.get(i).getName());
				friendLists.add(vo);
			}
		}
		sendRequest(40075, new ParamsService().s40075(tokenTel, tokenId, friendLists),this, true);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any result carrying "fenzu" replaces the assignment, whatever the request code; an empty
		// list turns the label back to "未分组".
		if (data!=null && data.hasExtra("fenzu")) {
			fenzu = (List<AddressInfo>) data.getExtras().getSerializable("fenzu");
			if (fenzu.size()==0) {
				tv_people_fengzu.setText("未分组");
				fenzuname = new String[fenzu.size()];
			}else {
				fenzuname = new String[fenzu.size()];
				for (int i = 0; i < fenzu.size(); i++) {
					fenzuname[i] = fenzu.get(i).getName();
				}
				String string = Arrays.toString(fenzuname);
				string = string.substring(1, string.length()-1);
				tv_people_fengzu.setText(string);
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_fengzu:
			Intent intent = new Intent();
			intent.setClass(EditPeopleActivity.this, FenZuActivity.class);
			intent.putExtra("fenzu", (Serializable)fenzuname);
			// The picker's reply comes back through onActivityResult, which rebuilds fenzu and the
			// label.
			startActivityForResult(intent, 333);
			break;
				
		case R.id.iv_call:
			// ACTION_DIAL only opens the dialer with the number filled in; it does not place the
			// call.
			Intent intents = new Intent(Intent.ACTION_DIAL,Uri.parse("tel:" + vo.getTel()));
			startActivity(intents);
			break;
			
		case R.id.btn_shanchu:
			deleteuser();
			break;
		}
	}
	
	//删除
	private void deleteuser() {
		// vo is set only after setView runs, so pressing delete before the data loads does
		// nothing.
		if (vo == null) {
			return;
		}
		friendLists.clear();
		// Only the first loaded record is sent for deletion.
		friendLists.add(vo);
		sendRequest(40076, new ParamsService().s40076(tokenTel, tokenId, friendLists),this, true);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		UMENG_API.UMENG_onPause(this, "EditPeopleActivity");
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		UMENG_API.UMENG_onResume(this, "EditPeopleActivity");
	}

	@Override
	public void setHandlerData(int connectionId, Object obj) throws JSONException {
		IParams<LinkedHashMap> params = IMap.jieXiResponse(obj.toString());
		Log.v("返回值", obj.toString());
		int g = IMap.getGFromResponse(params);
		// A 401 reply shows the session dialog and skips all per-request handling.
		if (g == 401) {
			showInfoDialog("#401#", getStr(R.string._401), getStr(R.string._401_unusual), true);
		} else {
			if (connectionId == 40073) {
				if (g == 1) {
					List<TeamUserVO> teamUserVos = IMap.getLFromResponse(params, TeamUserVO.class);
					list = teamUserVos;
					// Renders only if the group list is already there; otherwise the 900060 reply
					// renders using list.
					if (fenzudata != null) {
						setView(teamUserVos);
					}
				}
			}
			if (connectionId == 40075) {
				if (g == 1) {
					AppSettings.setFirstLoad(EditPeopleActivity.this, true);
					ToastUtils.show(EditPeopleActivity.this, "修改成功！");
					finish();
				} else {
					ToastUtils.show(EditPeopleActivity.this, "修改失败！");
				}
			}
			if (connectionId == 40076) {
				if (g == 1) {
					AppSettings.setFirstLoad(EditPeopleActivity.this, true);
					ToastUtils.show(EditPeopleActivity.this, "删除成功！");
					this.finish();
				} else {
					ToastUtils.show(EditPeopleActivity.this, "删除失败!");
				}
			}
			if (connectionId == 900060) {
				if (g == 1) {
					// The generic list is serialized and parsed again to turn it into AddressInfo
					// objects.
					String result = JSON.toJSONString(params.getL());
					fenzudata = JSON.parseArray(result, AddressInfo.class);
					// Renders only if the driver's records have already arrived; otherwise the
					// 40073 reply does it.
					if (list != null) {
						setView(list);
					}
				}
			}
				}
			}
}

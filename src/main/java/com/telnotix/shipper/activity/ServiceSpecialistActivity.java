/*
 * Shows who invited the current user, or lets them enter an inviter's phone number when there is
 * none. loadData asks the server, and setHandlerData switches between isYse, which shows the
 * inviter with a tap-to-dial row, and isNo, which shows the input and wires the right button to
 * submit it. A successful submission reloads the query and shows a confirmation dialog with the
 * inviter's name and code.
 */
package com.telnotix.shipper.activity;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.telnotix.okhttp.callback.HttpDataHandlerListener;
import com.telnotix.shipper.BaseActivity;
import com.telnotix.shipper.R;
import com.telnotix.shipper.constants.UrlConstant;
import com.telnotix.shipper.data.IParams;
import com.telnotix.shipper.data.ParamsService;
import com.telnotix.shipper.entity.UserVO;
import com.telnotix.shipper.utils.ToastUtils;
import com.telnotix.shipper.view.ServiceSpecialistDialog;
import com.telnotix.utils.StringUtil;

import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONException;

/**
 * 邀请我的人
 */
public class ServiceSpecialistActivity extends BaseActivity implements HttpDataHandlerListener{
	/**
	 * Inviter phone number as typed, read when the submit button is pressed.
	 */
	private String refererTel;
	private LinearLayout ll_tianjia;
	private LinearLayout ll_ok;
	private EditText et_gonghao;
	private TextView tv_name;
	private TextView tv_phone;
	private RelativeLayout rl_phone;

	@Override
	protected void onResume() {
		super.onResume();
		// The inviter query runs again each time the screen returns to the foreground, on top of
		// the call in onCreate.
		loadData();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentViewWithDefaultTitle(R.layout.activity_service_specialist);
		loadData();
	}

	/*
	 * 查询该用户是否有邀请人，状态码为1为有
	 */
	private void loadData() {
		ParamsService params = new ParamsService();
		sendRequest(UrlConstant.service_specialist, params.s40070(tokenTel,tokenId), this, true);
	}

	@Override
	public void initView() {
		setTitleName("邀请我的人");
		setLeftBg(R.drawable.btn_left, "", -1);
		et_gonghao = (EditText)findViewById(R.id.et_gonghao);
		ll_tianjia = (LinearLayout) findViewById(R.id.ll_tianjia);
		ll_ok = (LinearLayout) findViewById(R.id.ll_ok);
		tv_name = (TextView) findViewById(R.id.tv_name);
		tv_phone = (TextView) findViewById(R.id.tv_phone);
		rl_phone = (RelativeLayout) findViewById(R.id.rl_phone);
	}

	@Override
	protected void initMonitor() {
		
	}

	@Override
	public void setHandlerData(int connectionId, Object data) throws JSONException {
		// Replies are parsed with JSON straight into IParams; status 401 is handled before either
		// connection id is checked.
		IParams<LinkedHashMap> datas = JSON.parseObject(data.toString(), IParams.class);
		int status = datas.getG();
		//如果返回的状态码是401，直接退出
		if (status == 401) {
			showInfoDialog("#401#", getStr(R.string._401), getStr(R.string._401_unusual), true);
		}else{
		if (connectionId == UrlConstant.service_specialist) {
			if (status == 1) {
				List<UserVO> list = JSON.parseArray(JSON.toJSONString(datas.getL()), UserVO.class);
				// Status 1 is expected to carry at least one UserVO; only the first is shown.
				final UserVO info = list.get(0);
				isYse(info);
			}else{
				//我没有邀请人，显示等待邀请，输入邀请人的页面
				isNo();
			}
		}
		if (connectionId == UrlConstant.add_service_specialist) {
			if (status == 1) {
				//重新加载页面，用标识，查询存不存在
				loadData();
				//添加邀请人成功之后弹出来的dialog
				List<UserVO> list = JSON.parseArray(JSON.toJSONString(datas.getL()), UserVO.class);
				final UserVO infoOK = list.get(0);
				ServiceSpecialistDialog dialog= new ServiceSpecialistDialog(ServiceSpecialistActivity.this, 1);
				dialog.setContent(infoOK.getName()+"("+infoOK.getUserCode()+")");
				dialog.show();
			}else {
				ToastUtils.show(ServiceSpecialistActivity.this, "用户不存在，请核对号码后重新输入");
			}
		}
		}
	}
	/*添加暂无邀请人的界面
	 * 
	 */
	public void isNo(){
		// Turns the right button into "提交"; its click sends the typed number on the
		// add_service_specialist id, and an empty field only shows a toast.
		setRightTextStyle("提交", Color.rgb(0, 216, 122));
		ll_tianjia.setVisibility(View.VISIBLE);
		ll_ok.setVisibility(View.GONE);
		rightBtLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				refererTel = et_gonghao.getText().toString();
				if(StringUtil.isEmpty(refererTel)){
					ToastUtils.show(ServiceSpecialistActivity.this, "请输入推荐人电话！");
				}else{
					sendRequest(UrlConstant.add_service_specialist, new ParamsService().s40071(tokenTel, tokenId, refererTel), ServiceSpecialistActivity.this, true);
				}
				
			}
		});
	}

	/*添加有邀请人的界面
	 * 
	 */
	public void isYse(final UserVO info){
		ll_ok.setVisibility(View.VISIBLE);
		ll_tianjia.setVisibility(View.GONE);
		
		// The right button stops responding here, so no further inviter can be submitted while one
		// is shown.
		rightBtLayout.setClickable(false);
		tv_name.setText(info.getName());
		tv_phone.setText(info.getTel());
		rl_phone.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				 // ACTION_DIAL opens the dialer with the number filled in and leaves placing the
				 // call to the user.
				 Uri uri = Uri.parse("tel:"+info.getTel());
                 Intent it = new Intent(Intent.ACTION_DIAL, uri);
                 startActivity(it);
			}
		});
	}

}

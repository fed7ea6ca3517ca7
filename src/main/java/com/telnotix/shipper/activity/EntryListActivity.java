/*
 * Lets the user record a weighbridge ticket against a coal order that arrives as a serialized
 * DetailCoalVO under the "dcInfo" extra. onCreate fills the read-only fields from that order and
 * sets the weighing time to the current moment. Two text watchers keep the confirm button enabled
 * only while both the ticket number and the net weight hold text, and the weight watcher also
 * limits input to two decimals. Tapping the time row opens a picker that replaces the weighing
 * time. Confirm runs the checks in onEntryListRequest before sending, and setHandlerData
 * broadcasts an update, sets result 152 and closes on success.
 */
package com.telnotix.shipper.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.telnotix.okhttp.callback.HttpDataHandlerListener;
import com.telnotix.shipper.BaseActivity;
import com.telnotix.shipper.R;
import com.telnotix.shipper.constants.UrlConstant;
import com.telnotix.shipper.data.IParams;
import com.telnotix.shipper.data.ParamsService;
import com.telnotix.shipper.entity.DetailCoalVO;
import com.telnotix.shipper.utils.ToastUtils;
import com.telnotix.shipper.utils.TypeUtil;
import com.telnotix.shipper.view.DateTimePickerDialog;
import com.telnotix.shipper.view.KeyboardSoftUtils;
import com.telnotix.utils.StringUtil;
import com.telnotix.utils.TimeUtils;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.TimeZone;

import org.json.JSONException;

public class EntryListActivity extends	BaseActivity implements View.OnClickListener ,HttpDataHandlerListener{
	private TextView tv_single_coal,tv_type,tv_time,tv_vender,tv_tel,tv_weightime;
	private EditText tv_entry_no,tv_jz;
	private Button confirm;
	/**
	 * Weighing time in epoch milliseconds. It stays 0 only when no dcInfo extra arrived, because
	 * then setView never runs and the picker has not been used.
	 */
	private long weighDate = 0L;
	private RelativeLayout rl_input ;
	private Intent intent ;
	private DetailCoalVO info;
	private KeyboardSoftUtils ksUtils;
	private KeyboardSoftUtils ksUtils1;
	private TextView tv_name;
	private TextView tv_carno;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentViewWithDefaultTitle(R.layout.activity_entry_list);
		intent = getIntent();
		// Without the extra, info stays null and the fields keep their layout text. setView writes
		// to the views looked up in initView, so those lookups must already have happened.
		if (intent.hasExtra("dcInfo")) {
			info = (DetailCoalVO) intent.getSerializableExtra("dcInfo");
			setView();
		}
	}

	@Override
	protected void initView() {
		setTitleName("录入磅单");
		setLeftBg(R.drawable.btn_left, "", -1);
		tv_single_coal = (TextView)	findViewById(R.id.tv_single_coal);
		tv_entry_no = (EditText) findViewById(R.id.tv_entry_no);
		tv_jz = (EditText) findViewById(R.id.tv_jz);
		tv_type = (TextView) findViewById(R.id.tv_type);
		tv_time = (TextView) findViewById(R.id.tv_time); 
		tv_vender = (TextView) findViewById(R.id.tv_vender);
		tv_name = (TextView) findViewById(R.id.tv_name);
		tv_carno = (TextView) findViewById(R.id.tv_carno);
		tv_tel = (TextView) findViewById(R.id.tv_tel);
		tv_weightime = (TextView) findViewById(R.id.tv_weightime);
		rl_input = (RelativeLayout) findViewById(R.id.rl_input);
		confirm = (Button) findViewById(R.id.confirm);
		tv_entry_no.requestFocus();
		ksUtils = new KeyboardSoftUtils(this);
		ksUtils1 = new KeyboardSoftUtils(this);
		ksUtils.addTextChangeListener(tv_entry_no,false);
		ksUtils1.addTextChangeListener(tv_jz,false);
		
		// Starts disabled with the btn_price_up_color drawable. Only the text watchers in
		// initMonitor switch it to enabled with btn_green.
		confirm.setEnabled(false);
		confirm.setBackground(getResources().getDrawable(R.drawable.btn_price_up_color));
	}
	
	private void setView(){
		tv_single_coal.setText(info.getOfferNo());
		String type = info.getCoalType();
		tv_type.setText(TypeUtil.getCoalName(type));
		tv_time.setText(TimeUtils.getSureTime("yyyy-MM-dd HH:mm", info.getCreateTime()));
		tv_vender.setText(info.getOfferCompanyInfo().getCompanyName());
		tv_name.setText(info.getCustomerInfo().getName());
		String cartype = info.getCarType();
		String carName = TypeUtil.getCarName(cartype);
		// The car number and the car type name are joined with no separator.
		tv_carno.setText(info.getCarNo()+carName);
		tv_tel.setText(info.getTel());
		// The weighing time defaults to the moment the screen opens, and a user who never opens
		// the picker submits this value. It still passes the not-in-the-future check, because the
		// clock has moved on by the time confirm is tapped.
		tv_weightime.setText(TimeUtils.getSureTime("yyyy-MM-dd HH:mm", System.currentTimeMillis())); 
		weighDate = System.currentTimeMillis();
	}
	
	
	/**
	 * 入磅单号码录入
	 */
	private void onEntryListRequest() {
		String weighNo = tv_entry_no.getText().toString();
		String jz = tv_jz.getText().toString();
		tv_weightime.getText().toString();
		
		// Checks stop at the first failure, in this order: ticket number present, exactly four
		// characters ("0123" passes, "123" fails), weight present, weight parses and lies in (0,
		// 55], then the time window.
		if(StringUtil.isEmpty(weighNo)){
			ToastUtils.show(this, "请填写磅单号！");
            return;
		}
		if (weighNo.length()!=4) {
			ToastUtils.show(this, "请正确填写磅单号！");
            return;
		}
		if(StringUtil.isEmpty(jz)){
			ToastUtils.show(this, "请填写净重！");
            return;
		}
		Double weight;
		try {
			// Any parse failure lands in the catch below. The lower bound excludes 0 and the upper
			// bound includes 55, so 55 is accepted and 55.01 is rejected.
			weight = Double.valueOf(jz);
			if (weight<=0) {
				ToastUtils.show(this, "净重不能小于0！");
				 return;
			}else if (weight>55) {
				ToastUtils.show(this, "净重不能大于55！");
				 return;
			}
		} catch (Exception e) {
			 ToastUtils.show(this, "净重填写有误，请重新填写！");
			 return;
		}
		if (weighDate == 0) {
			 ToastUtils.show(this, "请选择时间！");
			 return;
		}else if (weighDate<=info.getCreateTime()) {
			 ToastUtils.show(this, "录入时间不能比开票时间早！");
			 return;
		}else if (weighDate>System.currentTimeMillis()) {
			 ToastUtils.show(this, "录入时间不能超过当前时间！");
			 return;
		}
		
		HashMap<String,Object> params = new HashMap<>();
		// Comma-separated names of the fields carried in params. s50022 receives both, together
		// with the order id and the token values.
		String param = "state,weighNo,weighDate,netWeight";
		params.put("state", "2");
		params.put("weighNo", weighNo);
		params.put("weighDate", weighDate);
		
		// Always formats with two decimals: 12.5 becomes "12.50" and 0.5 becomes "0.50". netWeight
		// is therefore sent as a string.
		DecimalFormat df = new DecimalFormat("######0.00");  
		String format = df.format(weight);
		
		params.put("netWeight", format);
		sendRequest(UrlConstant.entry_list,new ParamsService().s50022(tokenId, tokenTel, info.getId(), param, params), this,true);
	}
	
	/**
	 * Parses text in a year-month-day hour-minute pattern that uses Chinese unit characters, reads
	 * it as GMT+08:00 and returns epoch milliseconds. On a parse failure it prints the stack trace
	 * and returns 0.
	 */
	public Long getTime(String user_time) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日 HH时mm分");
		sdf.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
		long l = 0;
		try {
			Date d = sdf.parse(user_time);
			l = d.getTime();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return l;
	}

	@Override
	protected void initMonitor() {
		rl_input.setOnClickListener(this);
		confirm.setOnClickListener(this);
		tv_entry_no.setOnClickListener(this);
		// Enables confirm only while both fields hold text. The weight watcher below applies the
		// same rule, so the button follows whichever field changed last.
		tv_entry_no.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				
				String weighNo = tv_entry_no.getText().toString();
				String jz = tv_jz.getText().toString();
				
				if (!StringUtil.isEmpty(weighNo) && !StringUtil.isEmpty(jz)) {
					confirm.setEnabled(true);
		    		confirm.setBackground(getResources().getDrawable(R.drawable.btn_green));
				}else {
					confirm.setEnabled(false);
					confirm.setBackground(getResources().getDrawable(R.drawable.btn_price_up_color));
				}
				
			}
		});
		tv_jz.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				// A lone "." or "00" is wiped. setText re-enters this watcher with empty text,
				// which falls through to the no-dot branch and disables confirm.
				if(".".equals(tv_jz.getText().toString())){
		            ToastUtils.show(EntryListActivity.this, "不能以小数点开头！");
		            tv_jz.setText("");
		        }
		        if("00".equals(tv_jz.getText().toString())){
		            ToastUtils.show(EntryListActivity.this, "不能00开头！");
		            tv_jz.setText("");
		        }
		        
		        String input = tv_jz.getText().toString();
		        
		        if (input.contains(".")) {
					// Trimming applies when more than two digits follow the dot, e.g. "12.345" ->
					// "12.34". The setText call re-enters this watcher, and that pass updates the
					// button.
					if (input.length()-input.indexOf(".")>3) {
						ToastUtils.show(EntryListActivity.this, "只能录入2位小数！");
						String in = input.substring(0, input.length()-1);
						tv_jz.setText(in);
						tv_jz.setSelection(in.length());
					}else {
						String weighNo = tv_entry_no.getText().toString();
						String jz = tv_jz.getText().toString();
						
						if (!StringUtil.isEmpty(weighNo) && !StringUtil.isEmpty(jz)) {
							confirm.setEnabled(true);
				    		confirm.setBackground(getResources().getDrawable(R.drawable.btn_green));
						}else {
							confirm.setEnabled(false);
							confirm.setBackground(getResources().getDrawable(R.drawable.btn_price_up_color));
						}
					}
				}else {
					String weighNo = tv_entry_no.getText().toString();
					String jz = tv_jz.getText().toString();
					
					if (!StringUtil.isEmpty(weighNo) && !StringUtil.isEmpty(jz)) {
						confirm.setEnabled(true);
			    		confirm.setBackground(getResources().getDrawable(R.drawable.btn_green));
					}else {
						confirm.setEnabled(false);
						confirm.setBackground(getResources().getDrawable(R.drawable.btn_price_up_color));
					}
				}
			}
		});
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.confirm:
			onEntryListRequest();
			break;
		case R.id.rl_input:
			// The picker opens on the current time, not on the weighDate chosen earlier. The
			// chosen value is only checked against the order time and the clock when confirm is
			// tapped.
			DateTimePickerDialog dialog = new DateTimePickerDialog(this, System.currentTimeMillis());
			dialog.setOnDateTimeSetListener(new DateTimePickerDialog.OnDateTimeSetListener() {
				@Override
				public void OnDateTimeSet(AlertDialog dialog, long date) {
					tv_weightime.setText(TimeUtils.getSureTime("yyyy-MM-dd HH:mm", date));
					weighDate = date;
					tv_weightime.setText(TimeUtils.getSureTime("yyyy-MM-dd HH:mm", date));
				}
			});
			dialog.show();
			break;

		}
	}
	@Override
	public void setHandlerData(int connectionId, Object data)throws JSONException {
		IParams<LinkedHashMap> iParams = JSON.parseObject(data.toString(), IParams.class);
		int status = iParams.getG();
		// A 401 shows the session dialog whichever request it answers. Other statuses are handled
		// only for the entry_list request.
		if (status == 401) {
			showInfoDialog("#401#", getStr(R.string._401),
					getStr(R.string._401_unusual), true);
		}else {
			JSON.toJSONString(iParams.getL());
			if (UrlConstant.entry_list == connectionId) {
				switch (status) {
				case 1:
					ToastUtils.show(this, "录入成功");
					// The shared counter is lowered by one but never taken below zero.
					if (BillingActivity.num>0) {
						BillingActivity.num--;
					}
					Intent intent = new Intent();
					// setPackage limits the BillingOpenPoundUpdate broadcast to receivers in this
					// app.
					intent.setPackage(getPackageName());
					intent.setAction("BillingOpenPoundUpdate");
					sendBroadcast(intent);
					// Result code 152 is set before finish so the launching screen receives it.
					setResult(152);
					finish();
					break;
				// Status 16 means the ticket number already exists, and 2 is a general failure.
				// Any other status is ignored without a message.
				case 16:
					ToastUtils.show(this, "磅单号不能重复！");
					break;
				case 2:
					ToastUtils.show(this, "录入失败，稍后重试！");
					break;
				default:
					break;
				}
			}
		}
	}
}

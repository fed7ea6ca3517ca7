/*
 * Runs the screen where a user fills in and submits a coal bill: customer, driver, supplying
 * company, bill number and one of eight coal types. Three picker screens are opened with request
 * codes 122, 124 and 18, and onActivityResult copies their results into fields and labels.
 * sendData checks those fields in a fixed order and posts one OfferCoalInfo to the server;
 * setHandlerData then reacts to the returned status. On success a dialog opens and the bill number
 * is stored in AppSettings, so the next default number is that value plus one. The field type is
 * shared by the radio-button handler, setRadioButton and sendData.
 */
package com.telnotix.shipper.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telnotix.dialog.DialogInterface;
import com.telnotix.okhttp.callback.HttpDataHandlerListener;
import com.telnotix.shipper.BaseActivity;
import com.telnotix.shipper.R;
import com.telnotix.shipper.constants.AppSettings;
import com.telnotix.shipper.constants.UrlConstant;
import com.telnotix.shipper.data.IMap;
import com.telnotix.shipper.data.IParams;
import com.telnotix.shipper.data.ParamsService;
import com.telnotix.shipper.entity.CustomerAddressInfo;
import com.telnotix.shipper.entity.CustomerInfo;
import com.telnotix.shipper.entity.OfferCoalInfo;
import com.telnotix.shipper.entity.OfferCompanyInfo;
import com.telnotix.shipper.entity.TeamUser;
import com.telnotix.shipper.entity.TeamUserVO;
import com.telnotix.shipper.utils.ToastUtils;
import com.telnotix.utils.StringUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONException;

/**
 * 开提煤单
 */
public class OpenBillActivity extends BaseActivity implements HttpDataHandlerListener, OnClickListener {

	private Button btn_ok;
	private EditText et_ordernum;
	private RadioButton rbtn_open_1,rbtn_open_2,rbtn_open_3,rbtn_open_4,rbtn_open_5,rbtn_open_6,rbtn_open_7,rbtn_open_8;
	private RelativeLayout rl_mycustomer, rl_drivermessage,rl_vender;
	private TextView customer,tv_carnum,tv_driver,tv_vender,tv_ckhe,tv_continue;
	/**
	 * Driver returned by the picker for request 124. sendData needs it non-null and also needs
	 * tv_driver to be non-empty, so clearing only the label forces the user to pick a driver
	 * again.
	 */
	private TeamUserVO disburdeninfo;
	/**
	 * May stay null when the customer picker returns no address; it is put on the request either
	 * way.
	 */
	private CustomerAddressInfo customerAddressInfo;
	/**
	 * A null value means no customer is chosen. sendData checks this first, and the "重开一张" handler
	 * resets it.
	 */
	private CustomerInfo customerinfo;
    /**
     * Dialog shown after a successful submit. It is built once in initView so initMonitor can
     * attach listeners to its child views before it is ever shown.
     */
    private DialogInterface dInterface;
    /**
     * Status code from the most recent server response, read in setHandlerData.
     */
    private int status;
    private ImageView iv_close;
    // 当前选中的煤种（1-8），对应 rbtn_open_1 至 rbtn_open_8
    private int type = 1;
    /**
     * Supplying company from request 18. A null value blocks sending.
     */
    private OfferCompanyInfo ocInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewWithDefaultTitle(R.layout.activity_open_bill);
    }

    @Override
    protected void initView() {
    	setTitleName("开提煤单");
        setLeftBg(R.drawable.btn_left, "", -1);
        setRightTextStyle("历史记录", Color.rgb(0, 216, 122));
        rl_mycustomer = (RelativeLayout) findViewById(R.id.rl_mycustomer);
        rl_drivermessage = (RelativeLayout) findViewById(R.id.rl_drivermessage);
        rl_vender = (RelativeLayout) findViewById(R.id.rl_vender);
        // 默认单号为上次成功开具的单号加一
        et_ordernum = (EditText) findViewById(R.id.et_ordernum);
        // The stored value "0" means no bill has been stored yet, so the field stays blank.
        // Otherwise a stored "1005" fills in "1006". Long.parseLong throws on text that is not a
        // number, and adding one to Long.MAX_VALUE wraps to a negative value.
        String num = AppSettings.getOrderNum(this);
        if (!num.equals("0")) {
            String number = "" + (Long.parseLong(num) + 1);
            et_ordernum.setText(number);
        }
        btn_ok = (Button) findViewById(R.id.btn_ok);
        customer = (TextView) findViewById(R.id.customer);
        tv_driver = (TextView) findViewById(R.id.tv_driver);
        tv_carnum = (TextView) findViewById(R.id.tv_carnum);
        tv_vender = (TextView) findViewById(R.id.tv_vender);
        rbtn_open_1 = (RadioButton) findViewById(R.id.rbtn_open_1);
        rbtn_open_2 = (RadioButton) findViewById(R.id.rbtn_open_2);
        rbtn_open_3 = (RadioButton) findViewById(R.id.rbtn_open_3);
        rbtn_open_4 = (RadioButton) findViewById(R.id.rbtn_open_4);
        rbtn_open_5 = (RadioButton) findViewById(R.id.rbtn_open_5);
        rbtn_open_6 = (RadioButton) findViewById(R.id.rbtn_open_6);
        rbtn_open_7 = (RadioButton) findViewById(R.id.rbtn_open_7);
        rbtn_open_8 = (RadioButton) findViewById(R.id.rbtn_open_8);
        // Matches the initial type of 1, so the checked button and the value sent agree before any
        // click.
        rbtn_open_1.setChecked(true);

        dInterface = new DialogInterface(this, R.style.dialog_style, R.layout.dialog_open_bill);
        tv_ckhe = (TextView) dInterface.findChildById(R.id.tv_ckhe);
        tv_continue = (TextView) dInterface.findChildById(R.id.tv_continue);
        iv_close = (ImageView) dInterface.findChildById(R.id.iv_close);
        tv_ckhe.setText("再开一张");
        tv_continue.setText("重开一张");
        
        // Syncs all eight buttons to type, so exactly one of them starts checked.
        setRadioButton();
    }
    
    @Override
    protected void initMonitor(){
        // All eight buttons go to this activity's onClick, which updates type and then unchecks
        // the others through setRadioButton.
        rbtn_open_1.setOnClickListener(this);
        rbtn_open_2.setOnClickListener(this);
        rbtn_open_3.setOnClickListener(this);
        rbtn_open_4.setOnClickListener(this);
        rbtn_open_5.setOnClickListener(this);
        rbtn_open_6.setOnClickListener(this);
        rbtn_open_7.setOnClickListener(this);
        rbtn_open_8.setOnClickListener(this);
        
        // 确定
        btn_ok.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                sendData();
            }
        });

        // 客户信息
        rl_mycustomer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent();
                i.setClass(OpenBillActivity.this, MyCustomerActivity.class);
                // Request code 122 must match the customer branch in onActivityResult.
                startActivityForResult(i, 122);
            }
        });
        // 司机信息
        rl_drivermessage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent();
                i.setClass(OpenBillActivity.this, SelectDisburdenActivity.class);
                // Request code 124 must match the driver branch in onActivityResult.
                startActivityForResult(i, 124);
            }
        });
        // 供货单位
        rl_vender.setOnClickListener(new OnClickListener(){
        	public void onClick(View v) {
        		Intent intent=new Intent(OpenBillActivity.this,VenderActivity.class);
				// Opens the supplier picker with ACTION_LEDGER under MyCustomerActivity's ACTION
				// key; request code 18 returns to the supplier branch.
				intent.putExtra(MyCustomerActivity.ACTION,MyCustomerActivity.ACTION_LEDGER);
        		startActivityForResult(intent,18);
        	}
        });
		// 历史记录
        rightBtLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openActivity(HistoriesCoalActivity.class);
            }
        });
        
        // "再开一张" keeps customer, supplier and coal type. It clears only the driver label and
        // refills the bill number from the last stored value. disburdeninfo keeps its old object,
        // but sendData's empty-label check still requires a new driver choice.
        tv_ckhe.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				tv_driver.setText("");
				String num = AppSettings.getOrderNum(OpenBillActivity.this);
                if (!num.equals("0")) {
                    String number = "" + (Long.parseLong(num) + 1);
                    et_ordernum.setText(number);
                } else {
                	et_ordernum.setText("");
                }
                dInterface.dismiss();
			}
		});
        
        // "重开一张" clears the customer, supplier and driver labels, nulls customerinfo and ocInfo,
        // and returns the coal type to 1. customerAddressInfo is left as is, but it is overwritten
        // on the next customer pick, and the customer check in sendData runs first.
        tv_continue.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				customer.setText("");
		        tv_carnum.setText("");
		        tv_driver.setText("");
		        tv_vender.setText("");
		        customerinfo = null;
		        ocInfo = null;
		        String num = AppSettings.getOrderNum(OpenBillActivity.this);
                if (!num.equals("0")) {
                    String number = "" + (Long.parseLong(num) + 1);
                    et_ordernum.setText(number);
                } else {
                	et_ordernum.setText("");
                }
                rbtn_open_1.setChecked(true);
                type = 1;
                setRadioButton();
                dInterface.dismiss();
			}
		});
        
        // Closing the success dialog also leaves this screen.
        iv_close.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dInterface.dismiss();
				finish();
			}
		});
    }
    
	/**
	 * Checks the inputs in order: customer, then driver, then supplier, then a non-empty bill
	 * number. The first check that fails shows a toast, and no request is sent. The bill number is
	 * sent as typed, with no numeric check here.
	 */
	public void sendData() {
		OfferCoalInfo ioc = new OfferCoalInfo();
		List<OfferCoalInfo> list = new ArrayList<OfferCoalInfo>();
		String num = et_ordernum.getText().toString();
		if (customerinfo==null) {
			ToastUtils.show(this, "请选择客户信息！");
		} else {
			// The address is attached before the later checks. If one of them fails, ioc is simply
			// discarded.
			ioc.setAddress(customerAddressInfo);
			if (disburdeninfo == null || tv_driver.getText().toString().equals("")) {
				ToastUtils.show(this, "请选择司机信息！");
			} else {
				if (ocInfo==null) {
					ToastUtils.show(this, "请选择供货单位！");
				}else{
					ioc.setOfferCompanyInfo(ocInfo);
					if (StringUtil.isEmpty(num)) {
						ToastUtils.show(this,"提煤单号不能为空！");
					} else {
						ioc.setOfferNo(num);
						// Maps type 1 to 8 onto the same digit as a string. The onClick handler
						// only ever assigns 1 to 8, so the default branch is reached only if type
						// is set some other way.
						switch(type){
						case 1:
							ioc.setType("1");
							break;
						case 2:
							ioc.setType("2");
							break;
						case 3:
							ioc.setType("3");
							break;
						case 4:
							ioc.setType("4");
							break;
						case 5:
							ioc.setType("5");
							break;
						case 6:
							ioc.setType("6");
							break;
						case 7:
							ioc.setType("7");
							break;
						case 8:
							ioc.setType("8");
							break;
						default:
							ToastUtils.show(OpenBillActivity.this, "请选择煤种！");
							return;
						}
						ioc.setState("1");
						if (ocInfo!=null) {
							ioc.setOfferCompanyInfo(ocInfo);
						}
						ioc.setCustomerInfo(customerinfo);
						TeamUser teamUser = new TeamUser();
						teamUser.setVo(disburdeninfo);
						ioc.setTeamUser(teamUser);
						list.add(ioc);
						// The response comes back through setHandlerData, because this activity is
						// passed as the listener.
						sendRequest(UrlConstant.entry_list, new ParamsService().s50016(tokenId, tokenTel, ioc), this, true);
					}
				}
			}
		}
	}

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled pickers change nothing, because only RESULT_OK results are read.
        if (resultCode == RESULT_OK) {
            if (requestCode == 122) {
                Bundle bundle = data.getExtras();
                // The customer picker returns the customer under "customerInfo"; an address comes
                // back under "info" only when the picker sends one.
                customerAddressInfo = (CustomerAddressInfo) bundle.getSerializable("info");
                customerinfo = (CustomerInfo) bundle.getSerializable("customerInfo");
                // Assumes the picker put a CustomerInfo under "customerInfo". If it is missing,
                // getName is called on null.
                customer.setText(customerinfo.getName());
                // With no address returned, the label is emptied instead of keeping the previous
                // customer's address.
                tv_carnum.setText(customerAddressInfo == null ? "" : customerAddressInfo.getEndName());
                tv_carnum.setVisibility(View.VISIBLE);
            }
            if (requestCode == 124) {
                disburdeninfo = (TeamUserVO) data.getExtras().getSerializable("info");
                // The label is built as "nickname-carNo"; for example, nickname "A" and car "B123"
                // give "A-B123".
                tv_driver.setText(disburdeninfo.getNickname() + "-" + disburdeninfo.getCarNo());
            }
            if (requestCode == 18) {
            	// A null result still overwrites ocInfo. The label keeps its old text, but
            	// sendData will again ask for a supplier.
            	ocInfo = (OfferCompanyInfo) data.getExtras().get("vender");
            	if (ocInfo!=null) {
            		tv_vender.setText(ocInfo.getCompanyName());
            	}
            }
        }
    }

    @Override
    public void setHandlerData(int connectionId, Object data) throws JSONException {
        // connectionId is not checked, so every response is treated as the answer to the bill
        // submit.
        IParams<LinkedHashMap> iParams = IMap.jieXiResponse(data.toString());
        status = IMap.getGFromResponse(iParams);
        if (status == 401) {
            showInfoDialog("#401#", getStr(R.string._401), getStr(R.string._401_unusual), true);
        } else if (status == 1) {
            // The number is read from the field when the response arrives, not when the request
            // was sent. Any edit made while waiting is what gets stored and then incremented next
            // time.
            dInterface.show();
            AppSettings.setOrderNum(this, et_ordernum.getText().toString());
        } else if (status==14) {
        	ToastUtils.show(this, "提煤单号重复，请重新输入！");
		}else if (status==2) {
			ToastUtils.show(this, "开具失败，请稍后重试！");
		}else if (status==17) {
			ToastUtils.show(this, "该司机已开具提煤单！");
		}
    }

	@Override
	public void onClick(View v) {
		// An unknown id leaves type unchanged, but the buttons are still resynced below.
		switch (v.getId()) {
		case R.id.rbtn_open_1:
			type = 1;
			break;
		case R.id.rbtn_open_2:
			type = 2;
			break;
		case R.id.rbtn_open_3:
			type = 3;
			break;
		case R.id.rbtn_open_4:
			type = 4;
			break;
		case R.id.rbtn_open_5:
			type = 5;
			break;
		case R.id.rbtn_open_6:
			type = 6;
			break;
		case R.id.rbtn_open_7:
			type = 7;
			break;
		case R.id.rbtn_open_8:
			type = 8;
			break;
		default:
			break;
		}
		
		setRadioButton();
	}
	
	/**
	 * Sets the button matching type to checked and unchecks the other seven. For example, type 3
	 * checks only rbtn_open_3. A value outside 1 to 8 changes no button.
	 */
	private void setRadioButton(){
		switch(type){
		case 1:
			rbtn_open_1.setChecked(true);
			rbtn_open_2.setChecked(false);
			rbtn_open_3.setChecked(false);
			rbtn_open_4.setChecked(false);
			rbtn_open_5.setChecked(false);
			rbtn_open_6.setChecked(false);
			rbtn_open_7.setChecked(false);
			rbtn_open_8.setChecked(false);
			break;
		case 2:
			rbtn_open_1.setChecked(false);
			rbtn_open_2.setChecked(true);
			rbtn_open_3.setChecked(false);
			rbtn_open_4.setChecked(false);
			rbtn_open_5.setChecked(false);
			rbtn_open_6.setChecked(false);
			rbtn_open_7.setChecked(false);
			rbtn_open_8.setChecked(false);
			break;
		case 3:
			rbtn_open_1.setChecked(false);
			rbtn_open_2.setChecked(false);
			rbtn_open_3.setChecked(true);
			rbtn_open_4.setChecked(false);
			rbtn_open_5.setChecked(false);
			rbtn_open_6.setChecked(false);
			rbtn_open_7.setChecked(false);
			rbtn_open_8.setChecked(false);
			break;
		case 4:
			rbtn_open_1.setChecked(false);
			rbtn_open_2.setChecked(false);
			rbtn_open_3.setChecked(false);
			rbtn_open_4.setChecked(true);
			rbtn_open_5.setChecked(false);
			rbtn_open_6.setChecked(false);
			rbtn_open_7.setChecked(false);
			rbtn_open_8.setChecked(false);
			break;
		case 5:
			rbtn_open_1.setChecked(false);
			rbtn_open_2.setChecked(false);
			rbtn_open_3.setChecked(false);
			rbtn_open_4.setChecked(false);
			rbtn_open_5.setChecked(true);
			rbtn_open_6.setChecked(false);
			rbtn_open_7.setChecked(false);
			rbtn_open_8.setChecked(false);
			break;
		case 6:
			rbtn_open_1.setChecked(false);
			rbtn_open_2.setChecked(false);
			rbtn_open_3.setChecked(false);
			rbtn_open_4.setChecked(false);
			rbtn_open_5.setChecked(false);
			rbtn_open_6.setChecked(true);
			rbtn_open_7.setChecked(false);
			rbtn_open_8.setChecked(false);
			break;
		case 7:
			rbtn_open_1.setChecked(false);
			rbtn_open_2.setChecked(false);
			rbtn_open_3.setChecked(false);
			rbtn_open_4.setChecked(false);
			rbtn_open_5.setChecked(false);
			rbtn_open_6.setChecked(false);
			rbtn_open_7.setChecked(true);
			rbtn_open_8.setChecked(false);
			break;
		case 8:
			rbtn_open_1.setChecked(false);
			rbtn_open_2.setChecked(false);
			rbtn_open_3.setChecked(false);
			rbtn_open_4.setChecked(false);
			rbtn_open_5.setChecked(false);
			rbtn_open_6.setChecked(false);
			rbtn_open_7.setChecked(false);
			rbtn_open_8.setChecked(true);
			break;
		default:
			break;
		}
	}
}

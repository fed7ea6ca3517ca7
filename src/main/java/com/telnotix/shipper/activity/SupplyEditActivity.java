/*
 * Shows an existing supply listing for editing and lets the user save changes, delete it or close
 * it. onCreate reads the listing (ProduceVO), its id and a mode flag from the intent extras, then
 * setView fills the views that initView bound. initMonitor wires the pickers, the confirmation
 * dialog and the save button. Saving sends only the fields that differ from the original listing.
 * Every server reply arrives in setHandlerData, which picks its branch by connection id, fills a
 * picker popup or broadcasts a SUPPLY_STATUS intent and finishes the screen.
 */
package com.telnotix.shipper.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.google.common.collect.Lists;
import com.telnotix.okhttp.callback.HttpDataHandlerListener;
import com.telnotix.shipper.BaseActivity;
import com.telnotix.shipper.R;
import com.telnotix.shipper.constants.CommonValue;
import com.telnotix.shipper.constants.UrlConstant;
import com.telnotix.shipper.data.IMap;
import com.telnotix.shipper.data.IParams;
import com.telnotix.shipper.data.ParamsService;
import com.telnotix.shipper.entity.Dictionary;
import com.telnotix.shipper.entity.ProduceVO;
import com.telnotix.shipper.utils.ToastUtils;
import com.telnotix.shipper.utils.TypeUtil;
import com.telnotix.shipper.utils.UMENG_API;
import com.telnotix.utils.DensityUtils;
import com.telnotix.utils.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONException;

public class SupplyEditActivity extends BaseActivity implements HttpDataHandlerListener {
	private CheckBox cb_editgoods_zhuang, cb_editgoods_xie;
	private EditText et_editgoods_zhuang, et_editgoods_xie,
			et_editgoods_carnum, et_editgoods_yun, et_editgoods_bu,
			et_editgoods_bz;
	private TextView tv_editgoods_zhuang, tv_editgoods_xie,
			tv_editgoods_already, tv_duishu, tv_editgoods_num,
			tv_editgoods_start, tv_editgoods_end;
	private TextView et_meitanleixing, et_jiesuanfangshi;
	private Button bt_save;
	private TextView tv_goodsdetails_ok;
	private ArrayAdapter<String> adapter_mtlx, adapter_jsfs;
	/**
	 * datas_mtlxing holds the full dictionary list from the most recent picker reply and is reused
	 * by both pickers. datas_66 keeps entries whose parent id is 66, and datas_85 keeps entries
	 * whose parent id is 84.
	 */
	private List<Dictionary> datas_mtlxing, datas_66, datas_85;
	private View view_mtlx, view_jsfs;
	private PopupWindow mWindow_mtlx, mWindow_jsfs;
	private ListView lv_mtlx, lv_jsfs;
	private ProduceVO pvo;
	/**
	 * Id of the listing being edited; the delete, close and save requests all send it.
	 */
	private long EQ_id;
	/**
	 * Result code parsed from the latest reply: 401 triggers the session dialog, 2 is treated as
	 * failure, and any other value as success.
	 */
	private int resultCode;
	/**
	 * Mode from the "is" extra. 1 labels the title button as delete, makes its confirm delete the
	 * listing and adds status "1" on every save. Any other value takes the close path when the
	 * button is tapped, but only 2 sets a label.
	 */
	private int operation;
	/**
	 * Name arrays run parallel to datas_66 and datas_85, so a list position indexes both. They
	 * stay null until the matching picker reply has arrived.
	 */
	private String[] datas_66_name;
	private String[] datas_85_name;
    private AllDialog dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// getExtras() is dereferenced directly, so the launching intent must carry extras, with
		// "vo" holding a ProduceVO.
		pvo = (ProduceVO) getIntent().getExtras().get("vo");
		EQ_id = getIntent().getExtras().getLong("EQ_id");
		operation = getIntent().getExtras().getInt("is");
		System.out.println("" + pvo);
		setContentViewWithDefaultTitle(R.layout.activity_edit_goods);
		setLeftBg(R.drawable.btn_left, null, -1);
		setTitleName("编辑货源");
		// The mode changes only the label of the right title button here; the click handler in
		// initMonitor decides the action.
		switch (operation) {
		case 1:
			setRightTextStyle("删除", Color.rgb(0, 216, 122));
			break;

		case 2:
			setRightTextStyle("关闭货源", Color.rgb(0, 216, 122));
			break;
		}
		// Hooks every non-EditText view under the root so that touching outside a text box hides
		// the soft keyboard.
		setupUI(findViewById(R.id.rl_editsupply));

		// setView dereferences the fields that initView binds, so those views must already be
		// bound when this runs.
		setView();
	}

	private void setView() {
		double zhuang = pvo.getLoadingPrice();
		// A price of -1 means the box is ticked instead of a number. Otherwise the double is
		// written as text, so 50 appears as "50.0", which is the form baocun compares against.
		if (zhuang == -1) {
			cb_editgoods_zhuang.setChecked(true);
		} else {
			cb_editgoods_zhuang.setChecked(false);
			et_editgoods_zhuang.setText(zhuang + "");
		}
		double xie = pvo.getUnloadingPrice();
		if (xie == -1) {
			cb_editgoods_xie.setChecked(true);
		} else {
			cb_editgoods_xie.setChecked(false);
			et_editgoods_xie.setText(xie + "");
		}
		// The editable car count is the remaining quantity: for supplyNum 10 and saleNum 3, the
		// "already" view shows 3 and the field shows 7. A null saleNum counts as 0.
		int ypc = 0;
		if (pvo.getSaleNum() != null) {
			ypc = pvo.getSaleNum();
		}
		int hxpc = pvo.getSupplyNum() - ypc;
		tv_editgoods_already.setText(ypc + "");
		et_editgoods_carnum.setText(hxpc + "");
		String chufadi = pvo.getStartStation().getProvinceName()
				+ pvo.getStartStation().getCityName()
				+ pvo.getStartStation().getCountyName()
				+ pvo.getStartStation().getName();
		tv_editgoods_start.setText(chufadi);
		String mudidi = pvo.getEndStation().getProvinceName()
				+ pvo.getEndStation().getCityName()
				+ pvo.getEndStation().getCountyName()
				+ pvo.getEndStation().getName();
		tv_editgoods_end.setText(mudidi);
		double yun = pvo.getTransportPrice();
		et_editgoods_yun.setText(yun + "");
		et_editgoods_bu.setText(pvo.getShipperPrice() + "");
		et_editgoods_bz.setText(pvo.getRemarks());
		tv_editgoods_num.setText(pvo.getBrowseTotal() + "");
		String mtlx = TypeUtil.getCoalName(pvo.getType());
		String jsfs = TypeUtil.getJSFSName(pvo.getSettlement());
		String status = pvo.getStatus();
		// The status string must be numeric or parseInt throws NumberFormatException. Values
		// outside 1–5 leave the status label unchanged.
		int status2 = Integer.parseInt(status);
		switch (status2) {
		case 1:
			tv_goodsdetails_ok.setText("待审核");
			break;
		case 2:
			tv_goodsdetails_ok.setText("正常发货");
			break;
		case 3:
			tv_goodsdetails_ok.setText("关闭");
			break;
		case 4:
			tv_goodsdetails_ok.setText("暂停发货");
			break;
		case 5:
			tv_goodsdetails_ok.setText("审核未通过");
			break;
		}

		et_meitanleixing.setText(mtlx);
		et_jiesuanfangshi.setText(jsfs);
	}

	@Override
	protected void initView() {
		cb_editgoods_zhuang = (CheckBox) findViewById(R.id.cb_editgoods_zhuang);
		cb_editgoods_xie = (CheckBox) findViewById(R.id.cb_editgoods_xie);
		et_editgoods_zhuang = (EditText) findViewById(R.id.et_editgoods_zhuang);
		et_editgoods_xie = (EditText) findViewById(R.id.et_editgoods_xie);
		tv_editgoods_zhuang = (TextView) findViewById(R.id.tv_editgoods_zhuang);
		tv_editgoods_xie = (TextView) findViewById(R.id.tv_editgoods_xie);
		tv_editgoods_already = (TextView) findViewById(R.id.tv_goodsdetails_carnum);
		et_editgoods_carnum = (EditText) findViewById(R.id.et_zhuangcheshu);
		tv_duishu = (TextView) findViewById(R.id.tv_duishu);
		tv_editgoods_num = (TextView) findViewById(R.id.tv_goodsdetails_num);
		tv_editgoods_start = (TextView) findViewById(R.id.tv_goodsdetails_start);
		tv_editgoods_end = (TextView) findViewById(R.id.tv_goodsdetails_end);
		et_editgoods_yun = (EditText) findViewById(R.id.et_yun);
		et_editgoods_bu = (EditText) findViewById(R.id.et_butie);
		et_editgoods_bz = (EditText) findViewById(R.id.et_beizhu);
		et_meitanleixing = (TextView) findViewById(R.id.et_meitanleixing);
		et_jiesuanfangshi = (TextView) findViewById(R.id.et_jiesuanfangshi);
		tv_goodsdetails_ok = (TextView) findViewById(R.id.tv_goodsdetails_ok);

		bt_save = (Button) findViewById(R.id.bt_save);

		view_mtlx = LayoutInflater.from(this).inflate(R.layout.ppw_layout_mtlx,
				null);
		// Both popups use the same fraction of the screen width and wrap their height. Their lists
		// get adapters only after the dictionary reply arrives.
		mWindow_mtlx = new PopupWindow(view_mtlx,
				(int) (DensityUtils.getWidth(this) * 0.47099794),
				ViewGroup.LayoutParams.WRAP_CONTENT);
		lv_mtlx = (ListView) view_mtlx.findViewById(R.id.lv_mtlx);
		view_jsfs = LayoutInflater.from(this).inflate(
				R.layout.ppw_layout_jsfs, null);
		mWindow_jsfs = new PopupWindow(view_jsfs,
				(int) (DensityUtils.getWidth(this) * 0.47099794),
				ViewGroup.LayoutParams.WRAP_CONTENT);
		lv_jsfs = (ListView) view_jsfs.findViewById(R.id.lv_jsfs);

	}

	@Override
	protected void initMonitor() {
        // The dialog is created before its buttons get listeners below, so btn_ok and btn_fangqi
        // exist by then.
        dialog = new AllDialog(this);
		rightBtLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
                if (operation == 1) {
                    dialog.setContent("确定删除此记录？");
                    dialog.show();
                } else {
                    dialog.setContent("确定关闭此货源？");
                    dialog.show();
                }
			}
		});
        // Confirm sends the delete request (10027) in mode 1. Otherwise it sends the close request
        // with status "3", the value setView labels as closed. The dialog is dismissed without
        // waiting for the reply.
        dialog.btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (operation == 1) {
                    sendRequest(10027, new ParamsService().s10027(tokenTel, tokenId, EQ_id), SupplyEditActivity.this, true);
                } else {
                    sendRequest(UrlConstant.gbhy, new ParamsService().s40064(tokenTel, tokenId, EQ_id, "3"), SupplyEditActivity.this, true);
                }
                dialog.dismiss();
            }
        });
        dialog.btn_fangqi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

		// Ticking shows placeholder text and makes the field unfocusable. Unticking clears it and
		// restores focus in touch mode. When the box is ticked, baocun ignores the field text and
		// sends -1.
		cb_editgoods_zhuang
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						if (isChecked == true) {
							et_editgoods_zhuang.setBackgroundColor(Color
									.parseColor("#F5F9FC"));
							et_editgoods_zhuang.setText("正常");
							et_editgoods_zhuang.setTextColor(Color
									.parseColor("#CBD1D6"));
							et_editgoods_zhuang.setFocusable(false);
							tv_editgoods_zhuang.setTextColor(Color
									.parseColor("#00B365"));
						} else {
							et_editgoods_zhuang.setBackgroundColor(Color
									.parseColor("#FFFFFF"));
							et_editgoods_zhuang.setFocusableInTouchMode(true);
							et_editgoods_zhuang.setText("");
							et_editgoods_zhuang.setTextColor(Color
									.parseColor("#2F2F33"));
							tv_editgoods_zhuang.setTextColor(Color
									.parseColor("#ADB4C1"));
						}
					}
				});
		// Same ticked and unticked behaviour as the loading-price box, for the unloading-price
		// field.
		cb_editgoods_xie
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						if (isChecked == true) {
							et_editgoods_xie.setBackgroundColor(Color
									.parseColor("#F5F9FC"));
							et_editgoods_xie.setText("正常");
							et_editgoods_xie.setFocusable(false);
							et_editgoods_xie.setTextColor(Color
									.parseColor("#CBD1D6"));
							tv_editgoods_xie.setTextColor(Color
									.parseColor("#00B365"));
						} else {
							et_editgoods_xie.setBackgroundColor(Color
									.parseColor("#FFFFFF"));
							et_editgoods_xie.setFocusableInTouchMode(true);
							et_editgoods_xie.setText("");
							et_editgoods_xie.setTextColor(Color
									.parseColor("#2F2F33"));
							tv_editgoods_xie.setTextColor(Color
									.parseColor("#ADB4C1"));
						}
					}
				});
		bt_save.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				baocun();
			}
		});

		et_meitanleixing.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Both pickers send the same dictionary request but use different connection ids,
				// 900091 and 900092, so setHandlerData knows which popup to fill. Each tap fetches
				// the list again.
				sendRequest(900091, new ParamsService().s90009(
						tokenId, tokenTel), SupplyEditActivity.this, true);
			}
		});
		et_jiesuanfangshi.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sendRequest(900092, new ParamsService().s90009(
						tokenId, tokenTel), SupplyEditActivity.this, true);
			}
		});
		lv_mtlx.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The pickers show the chosen name in the text view. position indexes both the
				// list and the name array, which are built in the same order.
				et_meitanleixing.setText(datas_66_name[position]);
				mWindow_mtlx.dismiss();
			}
		});
		lv_jsfs.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				et_jiesuanfangshi.setText(datas_85_name[position]);
				mWindow_jsfs.dismiss();
			}
		});
		// Recomputes the tonnage label on each edit at 40 per car: 5 gives "约200吨", 0 or 1 gives
		// "约40吨". A value of 1000 or more shows a toast and clears the field, which fires this
		// watcher again with empty text and sets "约0吨". A count below saleNum only shows a toast
		// and leaves the label unchanged.
		et_editgoods_carnum.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				String ss = et_editgoods_carnum.getText().toString();
				if (!ss.equals("")) {
					int zcs = Integer.parseInt(et_editgoods_carnum.getText()
							.toString());
					if (pvo.getSaleNum() != null && zcs < pvo.getSaleNum()) {
						ToastUtils.show(SupplyEditActivity.this,
								"需车数量不能小于已装车数量！");
					} else {
						if (zcs <= 1) {
							tv_duishu.setText("约40吨");
						} else {
							if (Integer.parseInt(ss) > 1&& Integer.parseInt(ss) < 1000) {
								tv_duishu.setText("约" + (zcs * 40) + "吨");
							} else {
								ToastUtils.show(SupplyEditActivity.this,
										"装车数已超过1000辆，请重新输入！");
								et_editgoods_carnum.setText("");
							}
							
						}
					}
				} else {
					tv_duishu.setText("约0吨");
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
	}

	private void baocun() {
		// fields lists the names of the changed fields in check order; fieldValues maps each name
		// to its new value. Both go to the save request together.
		ArrayList<String> fields = new ArrayList<String>();
		HashMap<String, Object> fieldValues = new HashMap<String, Object>();
		// Validation stops at the first empty input and shows a toast for it, so only one problem
		// is reported per tap.
		if (TextUtils.isEmpty(et_editgoods_yun.getText().toString())) {
			ToastUtils.show(this, "运费为空！");
		} else if (TextUtils.isEmpty(et_editgoods_bu.getText().toString())) {
			ToastUtils.show(this, "补贴为空！");
		} else if (TextUtils.isEmpty(et_editgoods_zhuang.getText().toString())) {
			ToastUtils.show(this, "装车费为空！");
		} else if (TextUtils.isEmpty(et_editgoods_xie.getText().toString())) {
			ToastUtils.show(this, "卸车费为空！");
		} else if (TextUtils.isEmpty(et_meitanleixing.getText().toString())) {
			ToastUtils.show(this, "煤炭类型为空！");
		} else if (TextUtils.isEmpty(et_jiesuanfangshi.getText().toString())) {
			ToastUtils.show(this, "结算方式为空！");
		} else if (TextUtils.isEmpty(et_editgoods_carnum.getText().toString())) {
			ToastUtils.show(this, "需要装车数量为空！");
		} else {
			int zcs = Integer.parseInt(et_editgoods_carnum.getText().toString());
			// Same floor as the text watcher: the requested car count may not go below the cars
			// already sold.
			if (pvo.getSaleNum() != null && zcs < pvo.getSaleNum()) {
				ToastUtils.show(SupplyEditActivity.this, "需车数量不能小于已装车数量！");
			} else {
				// Prices are compared as text against the double's string form, so typing "50"
				// over an original 50.0 counts as a change. A ticked box yields "-1.0", which
				// equals (-1.0 + ""), so a listing that was already -1 reports no change.
				String zhuang = pvo.getLoadingPrice() + "";
				String zhuang2;
				if (cb_editgoods_zhuang.isChecked() == true) {
					zhuang2 = "-1.0";
				} else {
					zhuang2 = et_editgoods_zhuang.getText().toString();
				}
				if (!zhuang.equals(zhuang2)) {
					fields.add("loadingPrice");
					fieldValues.put("loadingPrice", Double.valueOf(zhuang2));
				}
				String xie = pvo.getUnloadingPrice() + "";
				String xie2;
				if (cb_editgoods_xie.isChecked() == true) {
					xie2 = "-1.0";
				} else {
					xie2 = et_editgoods_xie.getText().toString();
				}
				if (!xie.equals(xie2)) {
					fields.add("unloadingPrice");
					fieldValues.put("unloadingPrice", Double.valueOf(xie2));
				}
				int ypc = 0;
				if (pvo.getSaleNum() != null) {
					ypc = pvo.getSaleNum();
				}
				// The baseline is the remaining count that setView displayed, so supplyNum is sent
				// as the field's number, not the original total.
				int hxpc = pvo.getSupplyNum() - ypc;
				String hxpc2 = hxpc + "";
				String hxpc3 = et_editgoods_carnum.getText().toString();
				if (!hxpc2.equals(hxpc3)) {
					fields.add("supplyNum");
					fieldValues.put("supplyNum", Integer.valueOf(hxpc3));
				}
				String yun = pvo.getTransportPrice() + "";
				String yun2 = et_editgoods_yun.getText().toString();
				if (!yun.equals(yun2)) {
					fields.add("transportPrice");
					fieldValues.put("transportPrice", Double.valueOf(yun2));
				}
				String butie = pvo.getShipperPrice() + "";
				String butie2 = et_editgoods_bu.getText().toString();
				if (!butie.equals(butie2)) {
					fields.add("shipperPrice");
					fieldValues.put("shipperPrice", Double.valueOf(butie2));
				}
				// Concatenation turns a null remark into "null", so a null original paired with an
				// empty field counts as a change.
				String mark = pvo.getRemarks() + "";
				String mark2 = et_editgoods_bz.getText().toString();
				if (!mark.equals(mark2)) {
					fields.add("remarks");
					fieldValues.put("remarks", mark2);
				}

				// Type and settlement are compared by turning the chosen names back into codes
				// through TypeUtil. When changed, type is sent as the chosen name, while
				// settlement is sent as its code.
				String mtlx = pvo.getType();
				String mtlx2 = et_meitanleixing.getText().toString();
				String mtlxType = TypeUtil.getCoalType(mtlx2);
				String jsfs = pvo.getSettlement();
				String jsfs2 = et_jiesuanfangshi.getText().toString();
				String jsfsType = TypeUtil.getJSFSType(jsfs2);
				if (!mtlx.equals(mtlxType)) {
					fields.add("type");
					fieldValues.put("type", mtlx2);
				}
				if (!jsfs.equals(jsfsType)) {
					fields.add("settlement");
					fieldValues.put("settlement", jsfsType);
				}
				// In mode 1 every save adds status "1", so fields is never empty there and a
				// request is always sent.
				if (operation == 1) {
					fields.add("status");
					fieldValues.put("status", "1");
				}
				// When nothing differs, the user gets a toast and no request goes out.
				if (fields.size() == 0) {

					ToastUtils.show(this, getStr(R.string.supply_no_revise));
				} else {
					sendRequest(10010, new ParamsService().s10010(tokenId, tokenTel, EQ_id, fields, fieldValues), this, true);
				}
			}
		}
	}

	@Override
	public void setHandlerData(int connectionId, Object data)
			throws JSONException {
		// The 401 check runs before the connection-id dispatch, so a 401 reply to any request
		// shows the session dialog instead of that request's own handling.
		IParams<LinkedHashMap> iParams = IMap.jieXiResponse(data.toString());
		resultCode = IMap.getGFromResponse(iParams);
		if (resultCode == 401) {
            showInfoDialog("#401#", this.getStr(R.string._401), this.getStr(R.string._401_unusual), true);
		} else if (connectionId == 900091) {
			if (resultCode == 2) {
				ToastUtils.show(this, "请求失败！");
			} else {
				LogUtil.i("煤炭类型", data.toString());
				// The parsed list is stored unchecked as Dictionary items and then filtered by
				// parent id, keeping list order. An empty result gives an empty name array and an
				// empty popup.
				datas_mtlxing = (List<Dictionary>) IMap.getLFromResponse(
						iParams, Dictionary.class);
				LogUtil.i("煤炭类型", JSON.toJSONString(datas_mtlxing));
				datas_66 = Lists.newArrayList();
				for (Dictionary dictionary : datas_mtlxing) {
					if (dictionary.getParentId() == 66) {
						datas_66.add(dictionary);
					}
				}
				datas_66_name = new String[datas_66.size()];
				for (int i = 0; i < datas_66.size(); i++) {
					datas_66_name[i] = datas_66.get(i).getName();
				}
				adapter_mtlx = new ArrayAdapter<String>(this,
						R.layout.list_item_mtlxjsfs, datas_66_name);
				lv_mtlx.setAdapter(adapter_mtlx);
				// The popup drops down under the type label with the type 2 background. position
				// in its click listener indexes datas_66_name, built here.
				initPopuWindow(mWindow_mtlx, findViewById(R.id.tv_meitanleixing),2);
			}
		} else if (connectionId == 900092) {
			if (resultCode == 2) {
				ToastUtils.show(this, "请求失败！");
			} else {
				LogUtil.i("结算方式", data.toString());
				datas_mtlxing = (List<Dictionary>) IMap.getLFromResponse(
						iParams, Dictionary.class);
				LogUtil.i("结算方式", JSON.toJSONString(datas_mtlxing));
				datas_85 = Lists.newArrayList();
				for (Dictionary dictionary : datas_mtlxing) {
					// Settlement entries are those whose parent id is 84. Their names fill
					// datas_85_name in list order, matching the popup rows.
					if (dictionary.getParentId() == 84) {
						datas_85.add(dictionary);
					}
				}
				datas_85_name = new String[datas_85.size()];
				for (int i = 0; i < datas_85.size(); i++) {
					datas_85_name[i] = datas_85.get(i).getName();
				}
				adapter_jsfs = new ArrayAdapter<String>(this,
						R.layout.list_item_mtlxjsfs, datas_85_name);
				lv_jsfs.setAdapter(adapter_jsfs);
				initPopuWindow(mWindow_jsfs, findViewById(R.id.tv_jiesuanfangshi),2);
			}
		} else if(connectionId==UrlConstant.gbhy){
			if (resultCode == 2) {
				ToastUtils.show(this, "请求失败！");
			} else {
				ToastUtils.show(this, "关闭货源成功");
				// Each success broadcasts SUPPLY_STATUS with an "action" extra telling close, save
				// and delete apart, then finishes this screen.
				Intent	intent=new Intent(CommonValue.SUPPLY_STATUS);
				intent.putExtra("action", CommonValue.IS_CLOSE_SUPPLIES);
				sendBroadcast(intent);
				finish();
			}
		}
		else if (connectionId == 10010) {
			if (resultCode == 2) {
				ToastUtils.show(this, "请求失败！");
			} else {
				ToastUtils.show(this, "保存货源成功");
				Intent	intent=new Intent(CommonValue.SUPPLY_STATUS);
				intent.putExtra("action", CommonValue.IS_SAVE_SUPPLIES);
				sendBroadcast(intent);
				finish();
			}
		} else if (connectionId == 10027) {
			if (resultCode == 2) {
				ToastUtils.show(this, "请求失败！");
			} else {
				ToastUtils.show(this, "删除货源成功");
				Intent	intent=new Intent(CommonValue.SUPPLY_STATUS);
				intent.putExtra("action", CommonValue.IS_DELETE_SUPPLIES);
				sendBroadcast(intent);
				finish();
			}
		}
	}

	/**
	 * type 1 sets a colour background and type 2 a drawable; any other value leaves the background
	 * as it is. The window is made outside-touchable and focusable before being shown below view
	 * with no offset.
	 */
	private void initPopuWindow(PopupWindow mWindow, View view, int type) {
		mWindow.setAnimationStyle(R.style.PopupWindowAnimation);
		mWindow.setOutsideTouchable(true);
		mWindow.setFocusable(true);
		if (type == 1) {
			mWindow.setBackgroundDrawable(getResources().getDrawable(
					R.color.ppw));
		} else if (type == 2) {
			mWindow.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.ppw));
		}
		mWindow.showAsDropDown(view, 0, 0);
	}

	/**
	 * Returns early when nothing has focus, because hiding the keyboard needs a focused view's
	 * window token.
	 */
	public static void hideSoftKeyboard(Activity activity) {
		InputMethodManager inputMethodManager = (InputMethodManager) activity
				.getSystemService(Activity.INPUT_METHOD_SERVICE);
		View focused = activity.getCurrentFocus();
		if (focused == null) {
			return;
		}
		inputMethodManager.hideSoftInputFromWindow(focused
				.getWindowToken(), 0);
	}

	/**
	 * Recurses through the whole view tree once, at setup. onTouch returns false, so each view
	 * still gets the touch for its own clicks and scrolling after the keyboard is hidden.
	 */
	public void setupUI(View view) {
		// Set up touch listener for non-text box views to hide keyboard.
		if (!(view instanceof EditText)) {
			view.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					hideSoftKeyboard(SupplyEditActivity.this);
					return false;
				}
			});
		}

		// If a layout container, iterate over children and seed recursion.
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View innerView = ((ViewGroup) view).getChildAt(i);
				setupUI(innerView);
			}
		}
	}
    /**
     * Reports this screen's pause through UMENG_API under the same name that onResume uses, so the
     * two calls pair up.
     */
    @Override
    protected void onPause() {
        super.onPause();
        UMENG_API.UMENG_onPause(this, "SupplyEditActivity");
    }

    @Override
    protected void onResume() {
        super.onResume();
        UMENG_API.UMENG_onResume(this, "SupplyEditActivity");
    }

}

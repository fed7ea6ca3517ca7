/*
 * Screen for claiming a run of coal pick-up slips: the user picks a supplier, a coal type, a start
 * number, copies per book and a book count, and the screen shows and submits the resulting number
 * range. Coal types come from a JSON list cached in the SharedPreferences file "coalType", or from
 * request 90009 when that cache is empty; setType adds the 通用 and "+" entries and feeds the grid
 * adapter. Two sets of text watchers run on the inputs: the first enables the confirm button only
 * when all four fields are filled, the second recomputes the end number into tv_allnum. setOK
 * validates and sends request 50006, setHandlerData routes both replies by connection id, and a
 * success dialog either finishes the screen or clears the form for another entry.
 */
package com.telnotix.shipper.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.telnotix.dialog.DialogInterface;
import com.telnotix.okhttp.callback.HttpDataHandlerListener;
import com.telnotix.shipper.BaseActivity;
import com.telnotix.shipper.R;
import com.telnotix.shipper.adapter.UseBillAdapter;
import com.telnotix.shipper.constants.AppSettings;
import com.telnotix.shipper.data.IMap;
import com.telnotix.shipper.data.IParams;
import com.telnotix.shipper.data.ParamsService;
import com.telnotix.shipper.entity.Dictionary;
import com.telnotix.shipper.entity.OfferCompanyInfo;
import com.telnotix.shipper.entity.TakeCoalVO;
import com.telnotix.shipper.entity.TotalCoalVO;
import com.telnotix.shipper.listener.TextWatcherListener;
import com.telnotix.shipper.utils.ToastUtils;
import com.telnotix.shipper.view.CustomGridView;
import com.telnotix.shipper.view.KeyboardSoftUtils;
import com.telnotix.utils.StringUtil;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONException;

/**
 * 领用提煤单
 */
public class UseBillActivity extends BaseActivity implements
		UseBillAdapter.UseBillListener, HttpDataHandlerListener,
		TextWatcherListener {

	private EditText et_ordernum;// 起始单号
	private EditText et_neednum;// 每本份数
	private CustomGridView gv_type;// 煤种
	private UseBillAdapter adapter;
	private RelativeLayout rl_vender;// 供应商筛选
	private TextView tv_vender; // 供应商名显示
	private Button btn_add, btn_subtract;
	private Button btn_add_b, btn_subtract_b;
	private Button btn_ok;// 确定
	private TextView tv_allnum;// 录入单号范围
	/**
	 * Copies per book as last parsed by the range watchers; reset to 0 at the start of each
	 * recompute, and the range text is only written while it is above 0.
	 */
	private long perBookCount = 0;// 每本单数
	private KeyboardSoftUtils ksUtils, ksUtils1, ksUtils2;// 软键盘工具
	private OfferCompanyInfo ocInfo;// 客户信息
	/**
	 * Set from the typed start number in setOK just before the end number is computed.
	 */
	private long start;// 起始单号
	/**
	 * End number as sent by setOK, zero-padded to at least the width of the typed start number.
	 */
	private String ends;// 结束单号
	private String coalType;// 煤种
	private SharedPreferences sp;
	/**
	 * Coal type lists; setType appends two entries to whichever list it is given.
	 */
	private List<Dictionary> dictionaries, lists;
	/**
	 * Last end number computed by the range watchers for display.
	 */
	private long end = 0;
	private EditText et_neednum_b;
	/**
	 * Book count used by the range watchers; taken as 1 while its field is empty.
	 */
	private long need_b;
	private long need;
	/**
	 * True only while clear() empties the fields, so the range watchers skip their start-number
	 * toast and their recompute for those setText calls.
	 */
	private boolean isClear = false;

	/**
	 * Asks the server, as request 90009, for the dictionary with the single id 66; the reply
	 * arrives in setHandlerData, which passes the list to setType.
	 */
	private void loadtype() {
		ArrayList<Integer> id = new ArrayList<Integer>();
		id.add(66);

		sendRequest(
				90009,
				new ParamsService().s90009(
						AppSettings.getTokenId(this),
						AppSettings.getTokenTel(this), id), this, false);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentViewWithDefaultTitle(R.layout.activity_use_bill);
		// Cached coal types are read here; when the cache is absent or empty the list is fetched
		// instead, otherwise it is parsed and shown at once. setType uses adapter, which initView
		// creates, so initView must have run before this point.
		sp = getSharedPreferences("coalType", MODE_PRIVATE);
		String S = sp.getString("coalType", "");
		if (StringUtil.isEmpty(S)) {
			loadtype();
		} else {
			lists = JSON.parseArray(S, Dictionary.class);
			setType(lists);
		}
	}

	@Override
	protected void initView() {
		setTitleName("领用提煤单");
		setLeftBg(R.drawable.btn_left, "", -1);

		// 初始化
		et_ordernum = (EditText) findViewById(R.id.et_ordernum);
		et_neednum = (EditText) findViewById(R.id.et_neednum);
		et_neednum_b = (EditText) findViewById(R.id.et_neednum_b);
		gv_type = (CustomGridView) findViewById(R.id.gv_type);
		rl_vender = (RelativeLayout) findViewById(R.id.rl_vender);
		btn_add = (Button) findViewById(R.id.btn_add);
		btn_add_b = (Button) findViewById(R.id.btn_add_b);
		btn_ok = (Button) findViewById(R.id.btn_ok);
		tv_vender = (TextView) findViewById(R.id.tv_vender);
		tv_allnum = (TextView) findViewById(R.id.tv_allnum);
		btn_subtract = (Button) findViewById(R.id.btn_subtract);
		btn_subtract_b = (Button) findViewById(R.id.btn_subtract_b);

		adapter = new UseBillAdapter(this);
		// The activity registers itself as the adapter's UseBillListener.
		adapter.setListener(this);
		gv_type.setAdapter(adapter);
		
		// 初始化监听
		ksUtils = new KeyboardSoftUtils(this);
		ksUtils1 = new KeyboardSoftUtils(this);
		ksUtils2 = new KeyboardSoftUtils(this);
		ksUtils.addTextChangeListener(et_ordernum, false);
		ksUtils1.addTextChangeListener(et_neednum, true);
		ksUtils2.addTextChangeListener(et_neednum_b, true);
		// Confirm starts disabled; the watchers in initMonitor enable it once supplier, start
		// number, copies per book and book count are all non-empty.
		btn_ok.setEnabled(false);
		btn_ok.setBackground(getResources().getDrawable(
				R.drawable.btn_price_up_color));
	}

	/**
	 * Appends a 通用 entry with an empty source and a "+" entry to the given list, changing it in
	 * place, then selects only the first item and takes its source as coalType. Example: a cached
	 * list of two types becomes four items with the first cached type selected; an empty list
	 * selects 通用, so coalType becomes an empty string.
	 */
	private void setType(List<Dictionary> list) {
		Dictionary d = new Dictionary();
		Dictionary ds = new Dictionary();
		d.setName("通用");
		d.setSource("");
		
		list.add(d);
		ds.setName("+");
		list.add(ds);

		for (Dictionary di : list) {
			di.setSelected(false);
		}

		list.get(0).setSelected(true);
		coalType = list.get(0).getSource();
		adapter.upData(list);
	}

	@Override
	protected void initMonitor() {
		// 供应商
		tv_vender.addTextChangedListener(new TextWatcher() {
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
				// All four of these enable-check watchers run the same test: confirm is enabled
				// only when every field is non-empty; setOK still validates the values themselves.
				String tv = tv_vender.getText().toString();
				String ot = et_ordernum.getText().toString();
				String nt = et_neednum.getText().toString();
				String ntb = et_neednum_b.getText().toString();

				if (!StringUtil.isEmpty(tv) && !StringUtil.isEmpty(ot)
						&& !StringUtil.isEmpty(nt) && !StringUtil.isEmpty(ntb)) {
					btn_ok.setEnabled(true);
					btn_ok.setBackground(getResources().getDrawable(
							R.drawable.btn_green));
				} else {
					btn_ok.setEnabled(false);
					btn_ok.setBackground(getResources().getDrawable(
							R.drawable.btn_price_up_color));
				}
			
			}
		});

		// 单号
		et_ordernum.addTextChangedListener(new TextWatcher() {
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
				String tv = tv_vender.getText().toString();
				String ot = et_ordernum.getText().toString();
				String nt = et_neednum.getText().toString();
				String ntb = et_neednum_b.getText().toString();

				if (!StringUtil.isEmpty(tv) && !StringUtil.isEmpty(ot)
						&& !StringUtil.isEmpty(nt) && !StringUtil.isEmpty(ntb)) {
					btn_ok.setEnabled(true);
					btn_ok.setBackground(getResources().getDrawable(
							R.drawable.btn_green));
				} else {
					btn_ok.setEnabled(false);
					btn_ok.setBackground(getResources().getDrawable(
							R.drawable.btn_price_up_color));
				}
				
				
			}
		});

		// 每本份数

		et_neednum.addTextChangedListener(new TextWatcher() {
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

				// Same four-field check as the supplier watcher.
				String tv = tv_vender.getText().toString();
				String ot = et_ordernum.getText().toString();
				String nt = et_neednum.getText().toString();
				String ntb = et_neednum_b.getText().toString();

				if (!StringUtil.isEmpty(tv) && !StringUtil.isEmpty(ot)
						&& !StringUtil.isEmpty(nt) && !StringUtil.isEmpty(ntb)) {
					btn_ok.setEnabled(true);
					btn_ok.setBackground(getResources().getDrawable(
							R.drawable.btn_green));
				} else {
					btn_ok.setEnabled(false);
					btn_ok.setBackground(getResources().getDrawable(
							R.drawable.btn_price_up_color));
				}
				
			}
		});

		// 本数
		et_neednum_b.addTextChangedListener(new TextWatcher() {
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
				// Same four-field check as the supplier watcher.
				String tv = tv_vender.getText().toString();
				String ot = et_ordernum.getText().toString();
				String nt = et_neednum.getText().toString();
				String ntb = et_neednum_b.getText().toString();

				if (!StringUtil.isEmpty(tv) && !StringUtil.isEmpty(ot)
						&& !StringUtil.isEmpty(nt) && !StringUtil.isEmpty(ntb)) {
					btn_ok.setEnabled(true);
					btn_ok.setBackground(getResources().getDrawable(
							R.drawable.btn_green));
				} else {
					btn_ok.setEnabled(false);
					btn_ok.setBackground(getResources().getDrawable(
							R.drawable.btn_price_up_color));
				}
			
			}
		});

		// 每本份数
		btn_add.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!StringUtil.isEmpty(et_neednum.getText().toString())) {
					int num = Integer.valueOf(et_neednum.getText().toString());

					// Stops at exactly 100 with a toast; a larger typed value still increments
					// here, and when a start number is present the range watcher then resets the
					// field to 100.
					if (num == 100) {
						ToastUtils.show(UseBillActivity.this,
								getStr(R.string.user_bill_maxnum));
						et_neednum.setSelection(et_neednum.getText().toString()
								.length());
					} else {
						String s = String.valueOf(num + 1);
						et_neednum.setText(s);
						et_neednum.setSelection(et_neednum.getText().toString()
								.length());
					}
				} else {
					// An empty field starts at 1.
					et_neednum.setText("1");
				}
			}
		});
		
		btn_add_b.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!StringUtil.isEmpty(et_neednum_b.getText().toString())) {
					int num = Integer.valueOf(et_neednum_b.getText().toString());

					// Any value of 10 or more is reset to 10 with a toast, so this button never
					// leaves the field above 10.
					if (num >= 10) {
						ToastUtils.show(UseBillActivity.this,"本数不能超过10本！");
						et_neednum_b.setText("10");
						et_neednum_b.setSelection(et_neednum_b.getText().toString()
								.length());
					} else {
						String s = String.valueOf(num + 1);
						et_neednum_b.setText(s);
						et_neednum_b.setSelection(s.length());
						
						et_neednum_b.setSelection(et_neednum_b.getText().toString()
								.length());
					}
				} else {
					et_neednum_b.setText("1");
				}
			}
		});

		// 每本份数
		btn_subtract.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				int num = 0;
				if (!StringUtil.isEmpty(et_neednum.getText().toString())) {
					num = Integer.valueOf(et_neednum.getText().toString());
				}

				// Empty counts as 0 and decrements stop at 0, so the field can reach 0; setOK
				// rejects 0 copies.
				if (num >= 1) {
					String s = String.valueOf(num - 1);
					et_neednum.setText(s);
					et_neednum.setSelection(s.length());
					et_neednum.setSelection(et_neednum.getText().toString()
							.length());
				}
			}
		});
		
		btn_subtract_b.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				int num = 0;
				if (!StringUtil.isEmpty(et_neednum_b.getText().toString())) {
					num = Integer.valueOf(et_neednum_b.getText().toString());
				}

				// Same floor of 0 for the book count; setOK rejects a count of 0.
				if (num >= 1) {
					String s = String.valueOf(num - 1);
					et_neednum_b.setText(s);
					et_neednum_b.setSelection(s.length());
					
					et_neednum_b.setSelection(et_neednum_b.getText().toString()
							.length());
				}
			}
		});

		// 确定
		btn_ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setOK();
			}
		});

		// 选择供应商
		rl_vender.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opens the search screen in supplier mode; the pick returns through
				// onActivityResult with request code 18.
				Intent intent = new Intent(UseBillActivity.this,
						SearchActivity.class);
				intent.putExtra("action", "vender_action");
				startActivityForResult(intent, 18);
			}
		});

		et_neednum.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Range watcher, added after the enable-check watcher on this field so it runs
				// second. Each recompute reads all three numbers again from the fields rather than
				// from the edited text.
				perBookCount = 0;
				String ss = et_ordernum.getText().toString();
				if (!isClear) {
					if (StringUtil.isEmpty(ss)) {
						ToastUtils.show(UseBillActivity.this,
								getStr(R.string.user_bill_startno));
					} else {

						long o = 0;
						

						if (!StringUtil.isEmpty(et_ordernum.getText()
								.toString())) {
							o = Long.valueOf(et_ordernum.getText().toString());
						}

						if (!StringUtil.isEmpty(et_neednum.getText()
								.toString())) {
							perBookCount = Long.valueOf(et_neednum.getText()
									.toString());
						}

						// Setting "100" fires this watcher again, which sets perBookCount to 100
						// before this call continues, so the range shown is computed with 100.
						if (perBookCount > 100) {
							ToastUtils.show(UseBillActivity.this,
									"每本份数不能超过100！");
							et_neednum.setText("100");
						}

						if (StringUtil.isEmpty(et_neednum_b.getText()
								.toString())) {
							need_b = 1;
						} else {
							String sss = et_neednum_b.getText().toString();
							need_b = Long.valueOf(sss);
						}

						// 结束单号 = 每本份数 × 本数 + 起始单号 - 1
						end = perBookCount * need_b + o - 1;

						// Example: start "0001", 50 per book, 2 books gives end 100; "100" is
						// shorter than the typed 4 digits, so it is padded to "0100". Start "98",
						// 5 per book, 1 book gives 102, longer than the typed width, so the plain
						// "102" is used and no digit is cut by the maximum-digit limit.
						String e = String.valueOf(end);
						NumberFormat nf = NumberFormat.getInstance();
						nf.setGroupingUsed(false); // 不允许用逗号隔开
						nf.setMaximumIntegerDigits(ss.length());
						String ends;
						
							if (e.length() > ss.length()) {
								nf.setMinimumIntegerDigits(e.length());
								ends = e;
							} else {
								nf.setMinimumIntegerDigits(ss.length());
								ends = nf.format(end);
							}

							// With copies per book at 0 or empty, tv_allnum keeps whatever range
							// it showed before.
							if (perBookCount > 0) {
								tv_allnum.setText("录入"
										+ ss
										+ " - "
										+ ends);
							}

					}
				}
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}
		});

		et_neednum_b.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Same recompute as the copies-per-book watcher, triggered by the book count; this
				// one has no clamp, and setOK bounds the count to 1 to 10.
				perBookCount = 0;
				String ss = et_ordernum.getText().toString();
				if (!isClear) {
					if (StringUtil.isEmpty(ss)) {
						ToastUtils.show(UseBillActivity.this,
								getStr(R.string.user_bill_startno));
					} else {

						long o = 0;
						

						if (!StringUtil.isEmpty(et_ordernum.getText()
								.toString())) {
							o = Long.valueOf(et_ordernum.getText().toString());
						}

						if (!StringUtil.isEmpty(et_neednum.getText()
								.toString())) {
							perBookCount = Long.valueOf(et_neednum.getText()
									.toString());
						}

						if (StringUtil.isEmpty(et_neednum_b.getText()
								.toString())) {
							need_b = 1;
						} else {
							String sss = et_neednum_b.getText().toString();
							need_b = Long.valueOf(sss);
						}

						end = perBookCount * need_b + o - 1;

						String e = String.valueOf(end);
						NumberFormat nf = NumberFormat.getInstance();
						nf.setGroupingUsed(false); // 不允许用逗号隔开
						nf.setMaximumIntegerDigits(ss.length());
						String ends;
						
							if (e.length() > ss.length()) {
								nf.setMinimumIntegerDigits(e.length());
								ends = e;
							} else {
								nf.setMinimumIntegerDigits(ss.length());
								ends = nf.format(end);
							}

							if (perBookCount > 0) {
								tv_allnum.setText("录入"
										+ ss
										+ " - "
										+ ends);
							}

					}
				}
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}
		});

		// 起始单号
		et_ordernum.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// The start number field drives the same range text; emptying it shows the
				// start-number toast again unless clear() is running.
				perBookCount = 0;
				String ss = et_ordernum.getText().toString();
				if (!isClear) {
					if (StringUtil.isEmpty(ss)) {
						ToastUtils.show(UseBillActivity.this,
								getStr(R.string.user_bill_startno));
					} else {
						long o = 0;

						if (!StringUtil.isEmpty(et_ordernum.getText()
								.toString())) {
							o = Long.valueOf(et_ordernum.getText().toString());
						}

						if (!StringUtil.isEmpty(et_neednum.getText()
								.toString())) {
							perBookCount = Long.valueOf(et_neednum.getText()
									.toString());
						}

						if (StringUtil.isEmpty(et_neednum_b.getText()
								.toString())) {
							need_b = 1;
						} else {
							String sss = et_neednum_b.getText().toString();
							need_b = Long.valueOf(sss);
						}

						end = perBookCount * need_b + o - 1;

						// The minimum digits equal the typed width and the maximum grows to fit
						// end. The displayed end therefore keeps the start number's width without
						// losing high digits.
						NumberFormat nf = NumberFormat.getInstance();
						nf.setGroupingUsed(false); // 不允许用逗号隔开
						nf.setMaximumIntegerDigits(Math.max(ss.length(), String.valueOf(end).length()));
						nf.setMinimumIntegerDigits(ss.length());
						String ends = nf.format(end);

						if (perBookCount > 0) {
							tv_allnum.setText("录入"
									+ ss
									+ " - "
									+ ends);
						}

					}
				}
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}
		});

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request 18 with RESULT_OK carries the chosen supplier as the "vender" extra; its company
		// name fills tv_vender, which triggers the enable-check watcher.
		if (requestCode == 18 && resultCode == RESULT_OK) {
			if (data.hasExtra("vender")) {
				ocInfo = (OfferCompanyInfo) data.getExtras().get("vender");
				if (ocInfo != null)
					tv_vender.setText(ocInfo.getCompanyName());
			}
		} else {
			// Any other result, including the return from CoaltypeActivity (request 19) and a
			// cancelled supplier search, reloads coal types from the cache and resets the
			// selection to the first entry; an empty cache leaves the grid as it is.
			String s = sp.getString("coalType", "");
			if (!StringUtil.isEmpty(s)) {
				lists = JSON.parseArray(s, Dictionary.class);
				setType(lists);
			}
		}
	}

	private void clear() {
		// The flag stays set across the resets so the range watchers do not toast about an empty
		// start number; the enable-check watchers still run and disable confirm.
		isClear = true;
		tv_vender.setText("");
		et_ordernum.setText("");
		et_neednum.setText("");
		et_neednum_b.setText("");
		tv_allnum.setText("");

		isClear = false;
	}

	/**
	 * 领用提煤单-确定(提交)
	 * */
	protected void setOK() {

		// Checks run in order: supplier, coal type not null, start number, copies per book
		// non-empty, above 0 and at most 100, then book count non-empty and from 1 to 10; the
		// first failing check shows a toast and nothing is sent.
		TakeCoalVO info = new TakeCoalVO();
		TotalCoalVO totalCoalVO = new TotalCoalVO();
		List<TakeCoalVO> coals = new ArrayList<TakeCoalVO>();
		String custom = tv_vender.getText().toString();
		String ordernum = et_ordernum.getText().toString();
		String neednum = et_neednum.getText().toString();
		String neednum_b = et_neednum_b.getText().toString();

		if (StringUtil.isEmpty(custom)) {
			ToastUtils.show(this, getStr(R.string.chose_customer));
		} else if (coalType == null) {
			ToastUtils.show(this, getStr(R.string.chose_coaltype));
		} else if (StringUtil.isEmpty(ordernum)) {
			ToastUtils.show(this, getStr(R.string.user_bill_startno));
		} else if (StringUtil.isEmpty(neednum)) {
			ToastUtils.show(this, getStr(R.string.chose_needno));
		} else {
			int num = Integer.valueOf(neednum);
			if (num <= 0) {
				ToastUtils.show(this, getStr(R.string.chose_neednoOk));
			} else {
				start = Long.valueOf(ordernum);
				need = Long.valueOf(neednum);
				
			if (need > 100) {
				ToastUtils.show(this, getStr(R.string.user_bill_maxnum));
			}else {
				
				if (StringUtil.isEmpty(neednum_b)) {
					ToastUtils.show(this, "本数不能为空！");
					return;
				} else {
					long bookCount = Long.valueOf(neednum_b);
					if(bookCount<=0){
						ToastUtils.show(this, "本数不能为0！");
					}else if (bookCount>10){
						ToastUtils.show(this, "本数不能大于10本！");
					}else{
						// Same formula as the display: start "0001", 50 copies, 2 books gives 100,
						// formatted below as "0100". This local end hides the field of the same
						// name.
						long end = start + need * bookCount - 1;
					
						NumberFormat nf = NumberFormat.getInstance();
						nf.setGroupingUsed(false); // 不允许用逗号隔开
						nf.setMaximumIntegerDigits(Math.max(ordernum.length(), String.valueOf(end).length()));
						nf.setMinimumIntegerDigits(ordernum.length());
						// The result goes to the field ends and keeps at least the typed width and leading
						// zeros, like the start number sent unchanged as ordernum.
						ends = nf.format(end);
					
						// One TakeCoalVO, wrapped in a list, carries the supplier, coal type,
						// typed start number, book count, copies per book and padded end number;
						// the reply returns to setHandlerData as connection 50006.
						totalCoalVO.setOfferCompanyInfo(ocInfo);
						totalCoalVO.setCoalType(coalType);
						info.setTotalCoalVO(totalCoalVO);
						info.setStartNo(ordernum);// 录入的起始编号
						info.setBookCount(bookCount);
						info.setCount(need);
						info.setEndNo(ends);// 录入的结束编号
						coals.add(info);
						sendRequest(50006, new ParamsService(
								).s50006(tokenId, tokenTel, coals), this, true);
					}
					
				}
				
			}
				
			}
		}
	}

	/**
	 * 煤种选择
	 */
	@Override
	public void send(Dictionary d) {
		// The 通用 entry maps to an empty coal type; any other entry uses its source.
		if ("通用".equals(d.getName())) {
			coalType = "";
		} else {
			coalType = d.getSource();
		}
	}

	@Override
	public void add() {
		// The coal type screen returns with request code 19, which onActivityResult handles in its
		// fallback branch by reloading the cached list.
		startActivityForResult(new Intent(this, CoaltypeActivity.class),
				19);
	}

	@SuppressWarnings("rawtypes")
	@Override
	public void setHandlerData(int connection_id, Object result)
			throws JSONException {
		// The response code is read once; 401 shows the same dialog for every request, otherwise
		// the connection id picks the handler.
		IParams<LinkedHashMap> iParams = IMap
				.jieXiResponse(result.toString());
		int responseCode = IMap.getGFromResponse(iParams);
		if (responseCode == 401) {
			showInfoDialog("#401#", getStr(R.string._401),
					getStr(R.string._401_unusual), true);
		} else {
			// Submission reply: code 1 sets InvoicemanageActivity.isRresh and opens the follow-up
			// dialog, while 14 and any other code show their own toasts and keep the form as
			// typed.
			if (connection_id == 50006) {
				if (responseCode == 1) {
					InvoicemanageActivity.isRresh = true;
					showDialog();
				} else if (responseCode == 14) {
					ToastUtils.show(this,
							getStr(R.string._14));
				} else {
					ToastUtils.show(this,
							getStr(R.string._2));
				}
			} else if (connection_id == 90009) {
				// The list from getL is serialized back to JSON and parsed as Dictionary so each
				// element becomes that type; a code other than 1 leaves the grid unchanged, and
				// the fetched list is not written to the cache here.
				IParams<Dictionary> datas = JSON.parseObject(
						result.toString(), IParams.class);
				if (responseCode == 1) {
					dictionaries = JSON.parseArray(
							JSON.toJSONString(datas.getL()), Dictionary.class);
					setType(dictionaries);
				}
			}
		}
	}

	// 提示信息
	private void showDialog() {
		// tv_ckhe closes the dialog and the screen; tv_continue clears the form, keeping the
		// chosen coal type, so another range can be entered.
		final DialogInterface dialogInfo = new DialogInterface(
				this, R.style.dialog_style, R.layout.dialog_again_bill);
		dialogInfo.findChildById(R.id.tv_ckhe).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialogInfo.dismiss();
						finish();
					}
				});
		dialogInfo.findChildById(R.id.tv_continue).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						clear();
						dialogInfo.dismiss();
					}
				});
		dialogInfo.show();
	}

	/**
	 * An interface callback left empty; field changes are handled by the watchers in initMonitor.
	 */
	@Override
	public void onTextChanged(CharSequence s, TextView tv) {
		
	}
}

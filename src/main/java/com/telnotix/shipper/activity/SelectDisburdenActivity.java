/*
 * Lets the user find a driver by plate or phone number, or add a new one, and returns the choice
 * to the caller. The right button sends a fuzzy search typed by whether the input looks like a
 * phone number. setHandlerData either lists the matches or, with nothing found, opens
 * NewDriverActivity, whose result onActivityResult forwards. When launched with a "tag" extra,
 * picking a driver in mHandler instead starts a coal-order lookup, and the first order found is
 * returned.
 */
package com.telnotix.shipper.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.telnotix.okhttp.callback.HttpDataHandlerListener;
import com.telnotix.shipper.BaseActivity;
import com.telnotix.shipper.R;
import com.telnotix.shipper.adapter.RecentlyAdapter;
import com.telnotix.shipper.adapter.SelectorDisburdenAdapter;
import com.telnotix.shipper.constants.UrlConstant;
import com.telnotix.shipper.data.IMap;
import com.telnotix.shipper.data.IParams;
import com.telnotix.shipper.data.ParamsService;
import com.telnotix.shipper.entity.OfferCoalInfo;
import com.telnotix.shipper.entity.TeamUserVO;
import com.telnotix.shipper.utils.ToastUtils;
import com.telnotix.utils.StringUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONException;

/**
 * 选择司机
 */
public class SelectDisburdenActivity extends BaseActivity implements HttpDataHandlerListener {
	private RelativeLayout rl_adddisburden;// 添加司机
	private LinearLayout ll, ll_chaxun;// 勾选变更
	private EditText tv_shuru;// 输入
	private String shuru;// 输入的值
	private ListView lv_disburden;// 司机列表
	private int status;
	private List<TeamUserVO> list;// 司机集合
	private SelectorDisburdenAdapter adapter;// 司机列表控制器
	private ListView lv_recently;// 最近添加的司机
	private RecentlyAdapter recentlyAdapter;// 最近添加司机adapter
	/**
	 * Set in initView when the launch intent has a "tag" extra; it hides the add-driver row and
	 * makes a picked driver lead to a coal-order lookup instead of returning at once.
	 */
	private boolean hasExtras;// 是否携带数据进入

	/**
	 * This is the launch intent itself; the picked or newly added driver is put into it under
	 * "info" and it is handed back as the result, so the extras it arrived with go back too.
	 */
	private Intent intent;// 接收的数据
	/**
	 * Decided on each search: input that StringUtil.isPhoneNumber rejects counts as a plate and is
	 * queried with type 1, otherwise type 2.
	 */
	private boolean iscarno = true;// 输入的值是否为车牌号，是为true

	/**
	 * 消息处理，处理点击事件然后返回给上或者下一个页面
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			Bundle b = null;
			switch (msg.what) {
			case 100:// 点击确认，把这个司机保存进类里面再返回给上一个页面
				TeamUserVO info = (TeamUserVO) msg.obj;
				b = new Bundle();
				b.putSerializable("info", info);
				intent.putExtras(b);
				// In tag mode the driver's plate starts the offer_coal_list query, whose reply
				// closes the screen; otherwise the intent goes back straight away.
				if (hasExtras) {
					loadData(info.getCarNo());
				} else {
					setResult(Activity.RESULT_OK, intent);
					finish();
				}
				break;
			case 205:// 点击插叉
				break;
			}
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentViewWithDefaultTitle(R.layout.activity_select_disburden);
	}

	/**
	 * 车辆下 车牌号或者电话号模糊查询
	 * 
	 * @param Lno
	 */
	private void loadData(String Lno, int type) {
		ParamsService params = new ParamsService();
		// The literal 50003 is both the request id here and the id setHandlerData compares against
		// to route the reply.
		sendRequest(50003, params.s50003(tokenId,tokenTel, Lno, type), this, true);
	}
	
	private void loadData(String Lno) {
		ParamsService params = new ParamsService();
		// The reply comes back under offer_coal_list; on status 1 the first OfferCoalInfo is
		// returned as "ocInfo".
		sendRequest(UrlConstant.offer_coal_list, params.s50017(tokenId,tokenTel, Lno), this, true);
	}

	@Override
	protected void initView() {
		setTitleName("司机信息");
		setLeftBg(R.drawable.btn_left, "", -1);
		setRightTextStyle("下一步", Color.rgb(0, 216, 122));
		rl_adddisburden = (RelativeLayout) findViewById(R.id.rl_adddisburden);
		ll = (LinearLayout) findViewById(R.id.ll);
		ll_chaxun = (LinearLayout) findViewById(R.id.ll_chaxun);
		tv_shuru = (EditText) findViewById(R.id.tv_shuru);
		lv_disburden = (ListView) findViewById(R.id.lv_disburden);
		lv_recently = (ListView) findViewById(R.id.lv_recently);

		recentlyAdapter = new RecentlyAdapter(this);
		lv_recently.setAdapter(recentlyAdapter);

		intent = getIntent();
		if (intent.hasExtra("tag")) {// 携带了标志进来的intent
			hasExtras = true;
			rl_adddisburden.setVisibility(View.GONE);
		}
	}

	@Override
	protected void initMonitor() {
		rightBtLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				shuru = tv_shuru.getText().toString();
				if (StringUtil.isEmpty(shuru)) {
					ToastUtils.show(SelectDisburdenActivity.this, "请输入车牌号查询！");
				} else {
					iscarno = !StringUtil.isPhoneNumber(shuru);
					loadData(shuru, iscarno ? 1 : 2);
					// 点击下一步的时候把最近录入司机的列表隐藏，显示查询到的司机
					lv_recently.setVisibility(View.GONE);
					list = new ArrayList<TeamUserVO>();
					// A new adapter per search clears old matches; the reply handler relies on it
					// having been set.
					adapter = new SelectorDisburdenAdapter(SelectDisburdenActivity.this, mHandler);
					lv_disburden.setAdapter(adapter);
				}
			}
		});

		rl_adddisburden.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i = new Intent();
				i.setClass(SelectDisburdenActivity.this, NewDriverActivity.class);
				// Request code 1240; onActivityResult does not check it and reacts only to result
				// code 120.
				startActivityForResult(i, 1240);
			}
		});
	}

	@Override
	protected void onActivityResult(int arg0, int arg1, Intent arg2) {
		super.onActivityResult(arg0, arg1, arg2);
		// Only result code 120 with an "info" extra is forwarded: the new driver is put on the
		// launch intent and returned with RESULT_OK, and any other outcome leaves this screen
		// open.
		if (arg1 == 120) {
			TeamUserVO new_driver = new TeamUserVO();
			Bundle bundle = new Bundle();
			if (arg2.hasExtra("info")) {
				new_driver = (TeamUserVO) arg2.getExtras().get("info");
				bundle.putSerializable("info", new_driver);
				intent.putExtras(bundle);

				setResult(Activity.RESULT_OK, intent);
				finish();
			}
		}
	}

	@Override
	public void setHandlerData(final int connectionId, Object data) throws JSONException {
		IParams<LinkedHashMap> iParams = IMap.jieXiResponse(data.toString());
		Log.v("返回值", data.toString());
		status = IMap.getGFromResponse(iParams);
		if (status == 401) {
			showInfoDialog("#401#", getStr(R.string._401), getStr(R.string._401_unusual), true);
		} else if (50003 == connectionId) {
			if (status == 1) {
				list = IMap.getLFromResponse(iParams, TeamUserVO.class);
				// Tag mode always shows the list, even when it is empty, and never opens the
				// new-driver screen from here.
				if (hasExtras) {
					ll_chaxun.setVisibility(View.GONE);
					ll.setVisibility(View.VISIBLE);
					rightBtLayout.setVisibility(View.GONE);
					adapter.clear();
					adapter.update(list);
				} else {
					if (list.size() == 0) {// 过滤后无车辆，直接添加
						// The typed text is passed as "shuru" when it was taken as a plate and as
						// "tel" when it was a phone number.
						Intent i = new Intent();
						if (iscarno) {
							i.putExtra("shuru", shuru);
						} else {
							i.putExtra("tel", shuru);
						}
						i.setClass(SelectDisburdenActivity.this, NewDriverActivity.class);
						startActivityForResult(i, 1240);
					} else {
						ll_chaxun.setVisibility(View.GONE);
						ll.setVisibility(View.VISIBLE);
						rightBtLayout.setVisibility(View.GONE);
						adapter.clear();
						adapter.update(list);
					}
				}
			} else if (status == 4) {
				// Status 4 on the driver search opens the same new-driver screen in both modes.
				Intent i = new Intent();

				if (iscarno) {
					i.putExtra("shuru", shuru);
				} else {
					i.putExtra("tel", shuru);
				}
				i.setClass(SelectDisburdenActivity.this, NewDriverActivity.class);
				startActivityForResult(i, 1240);
			}
		}else if(UrlConstant.offer_coal_list == connectionId){
			if(status==1){
				List<OfferCoalInfo> list=IMap.getLFromResponse(iParams, OfferCoalInfo.class);
				// Only the first order is used; an empty or missing list leaves the screen as it
				// is.
				if(list!=null && !list.isEmpty()){
					OfferCoalInfo ocInfo=list.get(0);
					
					Intent intent=new Intent();
					intent.putExtra("ocInfo", ocInfo);
					setResult(Activity.RESULT_OK, intent);
					finish();
				}				
			}else if(status ==4){
				ToastUtils.show(SelectDisburdenActivity.this, "该司机无提煤单！");
			}
		}
	}

}

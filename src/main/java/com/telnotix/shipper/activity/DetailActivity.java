/*
 * Shows the per-status counts and header details for one record whose id arrives in the starting
 * intent, and returns the counts to the caller on exit. onCreate binds views, wires listeners,
 * then fires request 50026 for the six counts and request 50027 for company name and creation
 * time. Both responses come back through setHandlerData, which writes into the header and count
 * labels. A six-page ViewPager and a RadioGroup are kept in step in both directions, and tapping a
 * count label also switches pages. Leaving via the top-left button or the back key reads the six
 * labels back into an OfferCoalNumVO that is set as the RESULT_OK payload.
 */
package com.telnotix.shipper.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.common.collect.Lists;
import com.telnotix.okhttp.callback.HttpDataHandlerListener;
import com.telnotix.shipper.BaseActivity;
import com.telnotix.shipper.R;
import com.telnotix.shipper.adapter.MainPagerAdaper;
import com.telnotix.shipper.data.IMap;
import com.telnotix.shipper.data.IParams;
import com.telnotix.shipper.data.ParamsService;
import com.telnotix.shipper.entity.DetailCoalVO;
import com.telnotix.shipper.entity.OfferCoalNumVO;
import com.telnotix.shipper.fragment.CancelFragment;
import com.telnotix.shipper.fragment.FreezeFragment;
import com.telnotix.shipper.fragment.InvoicedFragment;
import com.telnotix.shipper.fragment.NouseFragment;
import com.telnotix.shipper.fragment.RolloutFragment;
import com.telnotix.shipper.fragment.alreadyloadFragment;
import com.telnotix.shipper.utils.TypeUtil;
import com.telnotix.utils.TimeUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONException;

/**
 * Network replies are delivered to setHandlerData, keyed by the request code passed to
 * sendRequest.
 */
public class DetailActivity extends BaseActivity implements HttpDataHandlerListener{
	/**
	 * Records parsed from the 50027 reply; only the first element is read.
	 */
	private List<DetailCoalVO> datas;
	/**
	 * Count records parsed from the 50026 reply; only the first element is read.
	 */
	private List<OfferCoalNumVO> datas_tatal;
	private FragmentManager fragmentManager;
	private RadioGroup rg;
	private LinearLayout leftBt;
	private RadioButton rbtn_detail_unuse;
	private RadioButton rbtn_detail_audit;
	private RadioButton rbtn_detail_close;
	private RadioButton rbtn_detail_cancel;
	private RadioButton rbtn_detail_freeze;
	private RadioButton rbtn_detail_rollout;
	
	public boolean rbtn_detail_free = false;
	public boolean rbtn_detail_canc = false;
	public boolean rbtn_detail_clo = false;
	public boolean rbtn_detail_aud = false;
	public boolean rbtn_detail_rollo = false;
	public boolean rbtn_detail_unu = false;
	private ViewPager indexPager;
	/**
	 * fragment集合
	 */
	private ArrayList<Fragment> fms;
	/**
	 * title
	 */
	private TextView midTitle;
	private TextView midTitle_company;
	/**
	 * 张数
	 */
	private TextView tv_detail_zhang;
	/**
	 * 时间
	 */
	private TextView tv_detail_time;
	private TextView tv_null;
	/**
	 * 详细的ID号
	 */
	public long id;
	public static DetailCoalVO detailCoal ;
	/**
	 * Stays 1; only the 50027 request puts it into its parameters.
	 */
	private int page = 1;
	/**
	 * These six labels show each status count and are also the source of the counts returned to
	 * the caller, so their text must parse as a long.
	 */
	public TextView rbtn_detail_unus;
	public TextView rbtn_detail_audi;
	public TextView rbtn_detail_clos;
	public TextView rbtn_detail_cance;
	public TextView rbtn_detail_freez;
	public TextView rbtn_detail_rollou;
	private RelativeLayout rl_null;
	private RelativeLayout rl_fail;
	/**
	 * Status code of the most recently handled response.
	 */
	private int status;
	private alreadyloadFragment alFragment;
	private NouseFragment nouseFragment;
	private InvoicedFragment invoicedFragment;
	private CancelFragment clFragment;
	private RolloutFragment rollFragment;
	private FreezeFragment feFragment;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_detail);
		// Requires the intent to carry extras; a missing "EQ_id" key yields 0.
		id = getIntent().getExtras().getLong("EQ_id");
		
		// Views must be bound before listeners are attached and before the replies write into
		// them.
		initView();
		initMonitor();
		initData(page);
		getDetailData(page);
	}
	
	/**
	 * 查询详细数据（公司名称和时间）
	 */
	private void getDetailData(int page) {
		sendRequest(50027, new ParamsService().s50027(tokenId, tokenTel, page,  id), this, true);
		
	}
	/**
	 * 查询各状态的数量
	 */
	private void initData(int page) {
		sendRequest(50026, new ParamsService().s50026(tokenId, tokenTel, id), this, true);
		
	}

	/* (non-Javadoc)
	 * @see com.telnotix.shipper.BaseActivity#initView()初始化添加fragment
	 */
	@Override
	protected void initView() {
		indexPager = (ViewPager) findViewById(R.id.detail_fragment);
		rg =  (RadioGroup) findViewById(R.id.rg_group);
		
		leftBt = (LinearLayout) findViewById(R.id.leftBt);
		TextView iv_leff = (TextView)findViewById(R.id.iv_leff);
		iv_leff.setBackgroundResource(R.drawable.btn_left);
		midTitle = (TextView) findViewById(R.id.midTitle);
		midTitle_company = (TextView) findViewById(R.id.midTitle_company);
		
		rbtn_detail_unuse = (RadioButton) findViewById(R.id.rbtn_detail_unuse);
		rbtn_detail_audit = (RadioButton) findViewById(R.id.rbtn_detail_audit);
		rbtn_detail_close = (RadioButton) findViewById(R.id.rbtn_detail_close);
		rbtn_detail_cancel = (RadioButton) findViewById(R.id.rbtn_detail_cancel);
		rbtn_detail_freeze = (RadioButton) findViewById(R.id.rbtn_detail_freeze);
		rbtn_detail_rollout = (RadioButton) findViewById(R.id.rbtn_detail_rollout);
		
		rbtn_detail_unus = (TextView) findViewById(R.id.rbtn_detail_unus);
		rbtn_detail_audi = (TextView) findViewById(R.id.rbtn_detail_audi);
		rbtn_detail_clos = (TextView) findViewById(R.id.rbtn_detail_clos);
		rbtn_detail_cance = (TextView) findViewById(R.id.rbtn_detail_cance);
		rbtn_detail_freez = (TextView) findViewById(R.id.rbtn_detail_freez);
		rbtn_detail_rollou = (TextView) findViewById(R.id.rbtn_detail_rollou);
		
		tv_detail_time = (TextView) findViewById(R.id.tv_detail_time);
		tv_detail_zhang = (TextView) findViewById(R.id.tv_detail_zhang);
		
		rl_null = (RelativeLayout) findViewById(R.id.rl_null);
		tv_null= (TextView) findViewById(R.id.tv_null);
		rl_fail = (RelativeLayout) findViewById(R.id.rl_fail);
		
		// If the name lookup throws NumberFormatException or NullPointerException, the generic
		// title 通用 is shown instead.
		if(getIntent() != null){
			try {
				midTitle.setText(TypeUtil.getCoalName(getIntent().getStringExtra("coalType")));
			} catch (NumberFormatException e2) {
				midTitle.setText("通用");
			}catch (NullPointerException e) {
				midTitle.setText("通用");
			}
		}
		
		/**
		  * @describe:六个fragment添加到集合中
		  */
		fms = Lists.newArrayList();
		nouseFragment = new NouseFragment();
		invoicedFragment = new InvoicedFragment();
		alFragment = new alreadyloadFragment();
		clFragment = new CancelFragment();
		rollFragment = new RolloutFragment();
		feFragment = new FreezeFragment();
		// Insertion order fixes page indices 0 to 5, which the radio buttons, onPageSelected and
		// switchCSQ all rely on.
		fms.add(nouseFragment);
		fms.add(invoicedFragment);
		fms.add(alFragment);
		fms.add(clFragment);
		fms.add(feFragment);
		fms.add(rollFragment);
		
		fragmentManager = getSupportFragmentManager();
		MainPagerAdaper adapter = new MainPagerAdaper(fragmentManager, fms);
		// With six pages, a limit of 5 keeps every other page alive, so no fragment is torn down
		// while swiping.
		indexPager.setOffscreenPageLimit(5);
		indexPager.setAdapter(adapter);
		indexPager.setCurrentItem(0);
	}
	
	
	/* (non-Javadoc)
	 * @see com.telnotix.shipper.BaseActivity#initMonitor()
	 * 设置监听事件
	 */
	@Override
	protected void initMonitor() {
		indexPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int index) {
				// Checking a button fires the RadioGroup listener, which sets the same page again,
				// so the pager and the group stay in step.
				if(index == 0){
					rbtn_detail_unuse.setChecked(true);
				}if(index == 1){
					rbtn_detail_audit.setChecked(true);
				}if(index == 2){
					rbtn_detail_close.setChecked(true);
				}if(index == 3){
					rbtn_detail_cancel.setChecked(true);
				}if(index == 4){
					rbtn_detail_freeze.setChecked(true);
				}if(index == 5){
					rbtn_detail_rollout.setChecked(true);
				}
			}
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}
			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});
		
		/**
		  * @describe:点击切换fragment
		  */
		rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Maps each button to its fixed page index, mirroring onPageSelected.
				switch (checkedId) {
				case R.id.rbtn_detail_unuse:
					indexPager.setCurrentItem(0);
					break;
				case R.id.rbtn_detail_audit:
					indexPager.setCurrentItem(1);
					break;
				case R.id.rbtn_detail_close:
					indexPager.setCurrentItem(2);
					break;
				case R.id.rbtn_detail_cancel:
					indexPager.setCurrentItem(3);
					break;
				case R.id.rbtn_detail_freeze:
					indexPager.setCurrentItem(4);
					break;
				case R.id.rbtn_detail_rollout:
					indexPager.setCurrentItem(5);
					break;
				default:
					break;
				}
			}
		});
		
		leftBt.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Labels are read back in the same pairing setHandlerData wrote them in, for
				// example the rollou label feeds setFrost because it was filled from getFrost.
				OfferCoalNumVO coalNumVO = new OfferCoalNumVO();
				coalNumVO.setNoUse(Long.valueOf(rbtn_detail_unus.getText().toString()));
				coalNumVO.setAdd(Long.valueOf(rbtn_detail_audi.getText().toString()));
				coalNumVO.setFrost(Long.valueOf(rbtn_detail_rollou.getText().toString()));
				coalNumVO.setInvalid(Long.valueOf(rbtn_detail_cance.getText().toString()));
				coalNumVO.setLoad(Long.valueOf(rbtn_detail_clos.getText().toString()));
				coalNumVO.setLose(Long.valueOf(rbtn_detail_freez.getText().toString()));
				Intent data = new Intent();
				//把返回数据存入Intent
				Bundle bundle = new Bundle ();
				bundle.putSerializable("coalNumVO", coalNumVO);
				data.putExtras(bundle);
				// The result is set before onBackPressed so it is attached when the activity
				// closes.
				DetailActivity.this.setResult(RESULT_OK, data);
				DetailActivity.this.onBackPressed();//点击左上角弹出传输结果
				finish();
			}
		});
		
		// Checking the radio button already moves the pager; switchCSQ then requests the same
		// page.
		rbtn_detail_unus.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				rbtn_detail_unuse.setChecked(true);
				switchCSQ(1);
			}
		});
		
		rbtn_detail_audi.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				rbtn_detail_audit.setChecked(true);
				switchCSQ(2);
			}
		});
		
		rbtn_detail_clos.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				rbtn_detail_close.setChecked(true);
				switchCSQ(3);
			}
		});
		
		rbtn_detail_cance.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				rbtn_detail_cancel.setChecked(true);
				switchCSQ(4);
			}
		});
		
		rbtn_detail_freez.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				rbtn_detail_freeze.setChecked(true);
				switchCSQ(5);
			}
		});
		
		rbtn_detail_rollou.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				rbtn_detail_rollout.setChecked(true);
				switchCSQ(6);
			}
		});
		
		
	}
	/**
		 * @describe:调用activity中的事件切换fragment
		 */
		protected void switchCSQ(int i) {
			// Converts the 1-based label position to a page index, for example switchCSQ(3)
			// selects page 2.
			indexPager.setCurrentItem(i - 1);
		}
	/**
		 * @describe:按下返回键时回传各状态的数量
		 */
	@Override
		public boolean dispatchKeyEvent(KeyEvent event) {
				// Acting only on ACTION_DOWN builds and sets the result once per press, before the
				// key reaches the default back handling.
				if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
					OfferCoalNumVO coalNumVO = new OfferCoalNumVO();
					coalNumVO.setNoUse(Long.valueOf(rbtn_detail_unus.getText().toString()));
					coalNumVO.setAdd(Long.valueOf(rbtn_detail_audi.getText().toString()));
					coalNumVO.setFrost(Long.valueOf(rbtn_detail_rollou.getText().toString()));
					coalNumVO.setInvalid(Long.valueOf(rbtn_detail_cance.getText().toString()));
					coalNumVO.setLoad(Long.valueOf(rbtn_detail_clos.getText().toString()));
					coalNumVO.setLose(Long.valueOf(rbtn_detail_freez.getText().toString()));
					Intent data = new Intent();
					//把返回数据存入Intent
					Bundle bundle = new Bundle ();
					bundle.putSerializable("coalNumVO", coalNumVO);
					data.putExtras(bundle);
					DetailActivity.this.setResult(RESULT_OK, data);
					finish();
				}
				// The event is still passed on, so the normal back behaviour also runs.
				return super.dispatchKeyEvent(event);
			}

	/* (non-Javadoc)
	 * @see com.telnotix.okhttp.callback.HttpDataHandlerListener#setHandlerData(int, java.lang.Object)
	 */
	@Override
	public void setHandlerData(int identification, Object data) throws JSONException {
		// Any reply is parsed first; status 401 shows the dialog regardless of which request it
		// answers.
		IParams<LinkedHashMap> params = IMap.jieXiResponse(data.toString());
		status = IMap.getGFromResponse(params);
		if(status == 401){
			showInfoDialog("#401#", getStr(R.string._401),getStr(R.string._401_unusual), true);
		}else {
			switch (identification) {
			case 50026://获取煤炭数量和ID
				// Statuses 2 and 4 leave the screen unchanged; only status 1 fills in data.
				if(status == 2){
				}else if(status == 4){
					
				}else if(status == 1){
					// Each count goes to the label that the leftBt and back-key handlers read for
					// the matching setter.
					datas_tatal = IMap.getLFromResponse(params, OfferCoalNumVO.class);
					rbtn_detail_unus.setText(datas_tatal.get(0).getNoUse() + "");
					rbtn_detail_audi.setText(datas_tatal.get(0).getAdd() + "");
					rbtn_detail_clos.setText(datas_tatal.get(0).getLoad() + "");
					rbtn_detail_cance.setText(datas_tatal.get(0).getInvalid() + "");
					rbtn_detail_freez.setText(datas_tatal.get(0).getLose() + "");
					rbtn_detail_rollou.setText(datas_tatal.get(0).getFrost() + "");
					// The additions run left to right before the trailing + "", so numeric counts
					// are summed, for example 3, 2, 0, 1, 0 and 4 give "10".
					String totalZhang = datas_tatal.get(0).getNoUse()+datas_tatal.get(0).getAdd()+datas_tatal.get(0).getLoad()+datas_tatal.get(0).getInvalid()+datas_tatal.get(0).getLose()+datas_tatal.get(0).getFrost()+"";
					tv_detail_zhang.setText( totalZhang);
				}
			break;
			case 50027:
				if(status == 2){
				}else if(status == 4){
					
				}else if(status == 1){
					// Header fields come from the first record's company info and creation time,
					// formatted as yyyy-MM-dd HH:mm.
					datas= IMap.getLFromResponse(params,DetailCoalVO.class);
					midTitle_company.setText(datas.get(0).getOfferCompanyInfo().getCompanyName());
					tv_detail_time.setText(TimeUtils.getSureTime("yyyy-MM-dd HH:mm",datas.get(0).getCreateTime()));
				}
				
			break;
			}
		}
	}
	
}

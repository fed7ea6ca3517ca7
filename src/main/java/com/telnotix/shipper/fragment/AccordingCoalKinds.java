/*
 * Builds a coal filter screen from dictionary data. On the first visible load it requests entries
 * for five parent ids (request 90009) and splits the reply by parent id. It tags each entry with a
 * filter key through formatData and hands five groups to AccordingCoalAdapter. When the search
 * button is pressed, the entries returned by the adapter's getParas are turned into one map each
 * by formatResult and passed to CoalKindsActivity under "paras". formatResult reads the type
 * strings that formatData wrote, so entries reaching it need a type from a processed response.
 */
package com.telnotix.shipper.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.google.common.collect.Lists;
import com.telnotix.okhttp.callback.HttpDataHandlerListener;
import com.telnotix.shipper.BaseFragment;
import com.telnotix.shipper.R;
import com.telnotix.shipper.activity.CoalKindsActivity;
import com.telnotix.shipper.adapter.AccordingCoalAdapter;
import com.telnotix.shipper.constants.AppSettings;
import com.telnotix.shipper.data.IParams;
import com.telnotix.shipper.data.ParamsService;
import com.telnotix.shipper.entity.Dictionary;
import com.telnotix.shipper.entity.DictionaryVO;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

public class AccordingCoalKinds extends BaseFragment implements HttpDataHandlerListener{
	
	/**
	 * isPrepared is set once the view exists; isFirstLoad is cleared by lazyLoad, so the
	 * dictionary request goes out once per created view.
	 */
	protected boolean isPrepared;
	protected boolean isFirstLoad;
	
	private ListView kind_listview;
	private AccordingCoalAdapter aceAdapter;
	/**
	 * Filled by transData with one DictionaryVO per parent id, then handed to the adapter after a
	 * successful response.
	 */
	private ArrayList<DictionaryVO> dvos;
	private Button ll_search;
	private View rootView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView=inflater.inflate(R.layout.fragment_according_coalkinds_list, null);
		
		initView();
		initMonitor();
		
		// Both flags are set before lazyLoad, so this call can start the load when the fragment is
		// already visible.
		isPrepared = true;
		isFirstLoad = true;
		lazyLoad();
		return rootView;
	}
	
	private void loadCoalInAddressData() {
		// These ids must match the parent ids that transData, formatData and formatResult branch
		// on; an entry whose parent id matches no branch is dropped in transData.
		ArrayList<Integer> parentIds = new ArrayList<Integer>();
		parentIds.add(66);
		parentIds.add(25119);
		parentIds.add(25112);
		parentIds.add(25125);
		parentIds.add(25132);
		sendRequest(90009, new ParamsService().s90009(
				AppSettings.getTokenId(activity), 
				AppSettings.getTokenTel(activity), 
				parentIds), this, false);
	}
	
	@Override
	protected void initView() {
		kind_listview = (ListView) rootView.findViewById(R.id.kind_listview);
		ll_search = (Button) rootView.findViewById(R.id.ll_search);
		dvos = new ArrayList<>();
		aceAdapter = new AccordingCoalAdapter(activity);
		kind_listview.setAdapter(aceAdapter);
		
	}

	@Override
	protected void initMonitor() {
		ll_search.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Bundle pBundle = new Bundle();
				// formatResult returns a Guava ArrayList holding HashMaps, so this cast to
				// Serializable holds.
				pBundle.putSerializable("paras", (Serializable)formatResult(aceAdapter.getParas()));
				openActivity(CoalKindsActivity.class,pBundle);
			}
		});
	}

	@Override
	protected void lazyLoad() {
		// Loads only when the view is built, the fragment is visible and no load has run yet.
		if (!isPrepared || !isVisible || !isFirstLoad) {
			return;
		}
		// Cleared before the request goes out, so a second call never repeats it.
		isFirstLoad = false;
		loadCoalInAddressData();
	}

	/**
	 * For each sorted order id, every entry with that order id gets a type from the parent id and
	 * its name. Group 66 always gets EQ_type. The other four get GT_ if the name contains 以上, LT_
	 * if it contains 以下, and BET_ otherwise, with the suffix ncv (25112), rs (25125), adv (25119)
	 * or tm (25132). Example: parent 25125 with a name containing 以下 gives LT_rs. sort holds every
	 * entry's order id, so each entry is typed, and the list comes back in its incoming order.
	 */
	private List<Dictionary> formatData(List<Dictionary> ds, long parentId, List<Integer> sort) {
		for (Integer sortId : sort) {
			for (Dictionary dict : ds) {
				String name = dict.getName();
				if(sortId==dict.getOrderId()){
					if (parentId == 66) {
						dict.setType("EQ_type");
					} else if (parentId == 25112) {
						// 以上 is tested first, so a name containing both markers gets GT_.
						if (name.contains("以上")){
							dict.setType("GT_ncv");
						} else if (name.contains("以下")){
							dict.setType("LT_ncv");
						} else {
							dict.setType("BET_ncv");
						}
					} else if (parentId == 25125) {
						if (name.contains("以上")){
							dict.setType("GT_rs");
						} else if (name.contains("以下")){
							dict.setType("LT_rs");
						} else {
							dict.setType("BET_rs");
						}
					} else if (parentId == 25119) {
						if (name.contains("以上")){
							dict.setType("GT_adv");
						} else if (name.contains("以下")){
							dict.setType("LT_adv");
						} else {
							dict.setType("BET_adv");
						}
					} else if (parentId == 25132) {
						if (name.contains("以上")){
							dict.setType("GT_tm");
						} else if (name.contains("以下")){
							dict.setType("LT_tm");
						} else {
							dict.setType("BET_tm");
						}
					}
				}
			}
		}
		return ds;
	}
	
	/**
	 * Builds one map per item, keyed by its type. An item whose parent id matches no branch still
	 * adds an empty map. Example: parent 25112, type GT_ncv, source "5000" gives {GT_ncv=5000.0}.
	 */
	private List<Map<String, Object>> formatResult(List<Dictionary> paras) {
		List<Map<String, Object>> datas = Lists.newArrayList();
		
		for (int i = 0; i < paras.size(); i++) {
			Dictionary ditem = paras.get(i);
			long parentId = ditem.getParentId();
			String type= ditem.getType();
			Map<String, Object> map = new HashMap<String, Object>();
			
			if (parentId==66) {
				// Long.parseLong throws NumberFormatException when the source is not a whole
				// number.
				map.put("EQ_type", Long.parseLong(ditem.getSource()));
			} else if (parentId == 25112) {
				// type must be non-null here. BET_ types keep the raw source string; GT_ and LT_
				// types are parsed as doubles.
				if (type.contains("GT_ncv") || type.contains("LT_ncv")) {
					map.put(type, Double.parseDouble(ditem.getSource()));
				} else {
					map.put(type, ditem.getSource());
				}
			} else if (parentId == 25125) {
				if (type.contains("GT_rs") || type.contains("LT_rs")) {
					map.put(type, Double.parseDouble(ditem.getSource()));
				} else {
					map.put(type, ditem.getSource());
				}
			} else if (parentId == 25119) {
				if (type.contains("GT_adv") || type.contains("LT_adv")) {
					map.put(type, Double.parseDouble(ditem.getSource()));
				} else {
					map.put(type, ditem.getSource());
				}
			} else if (parentId == 25132) {
				if (type.contains("GT_tm") || type.contains("LT_tm")) {
					map.put(type, Double.parseDouble(ditem.getSource()));
				} else {
					map.put(type, ditem.getSource());
				}
			}
			datas.add(map);
		}
		return datas;
	}
	/**
	 * Splits entries into five buckets by parent id, collecting each bucket's order ids alongside.
	 * Each bucket is wrapped in a DictionaryVO named for its group and appended to dvos.
	 */
	private void transData(List<Dictionary> list) {
		List<Dictionary> d1 = new ArrayList<>();
		List<Dictionary> d2 = new ArrayList<>();
		List<Dictionary> d3 = new ArrayList<>();
		List<Dictionary> d4 = new ArrayList<>();
		List<Dictionary> d5 = new ArrayList<>();
		
		List<Integer> s1 = new ArrayList<>();
		List<Integer> s2 = new ArrayList<>();
		List<Integer> s3 = new ArrayList<>();
		List<Integer> s4 = new ArrayList<>();
		List<Integer> s5 = new ArrayList<>();
		
		for (int i = 0; i < list.size(); i++) {
			Dictionary d = list.get(i);
			// Every entry starts unselected, while each group is marked selected at the end.
			d.setSelected(false);
			long parentId = d.getParentId();
			if (parentId == 66) {
				s1.add(d.getOrderId());
				d1.add(d);
			} else if (parentId == 25112) {
				s2.add(d.getOrderId());
				d2.add(d);
			} else if (parentId == 25125) {
				s3.add(d.getOrderId());
				d3.add(d);
			} else if (parentId == 25119) {
				s4.add(d.getOrderId());
				d4.add(d);
			} else if (parentId == 25132) {
				s5.add(d.getOrderId());
				d5.add(d);
			}
		}
		// The sorted ids set the order in which formatData visits each bucket.
		Collections.sort(s1);
		Collections.sort(s2);
		Collections.sort(s3);
		Collections.sort(s4);
		Collections.sort(s5);
		
		// Groups are appended in the order 66, 25112, 25125, 25119, 25132, which differs from the
		// request order.
		DictionaryVO dvo1 = new DictionaryVO();
		dvo1.setL(formatData(d1,66, s1));
		dvo1.setName("煤种不限");
		dvo1.setParentId(66);
		dvos.add(dvo1);
		
		DictionaryVO dvo2 = new DictionaryVO();
		dvo2.setL(formatData(d2, 25112, s2));
		dvo2.setName("发热量不限");
		dvo2.setParentId(25112);
		dvos.add(dvo2);
		
		DictionaryVO dvo3 = new DictionaryVO();
		dvo3.setL(formatData(d3, 25125, s3));
		dvo3.setName("硫份不限");
		dvo3.setParentId(25125);
		dvos.add(dvo3);
		
		DictionaryVO dvo4 = new DictionaryVO();
		dvo4.setL(formatData(d4, 25119, s4));
		dvo4.setName("挥发份不限");
		dvo4.setParentId(25119);
		dvos.add(dvo4);
		
		DictionaryVO dvo5 = new DictionaryVO();
		dvo5.setL(formatData(d5, 25132, s5));
		dvo5.setName("水份不限");
		dvo5.setParentId(25132);
		dvos.add(dvo5);
		
		for (int i = 0; i < dvos.size(); i++) {
			dvos.get(i).setSelected(true);
		}
	}

	@Override
	public void setHandlerData(int connectionId, Object data) throws JSONException {
		if(connectionId == 90009){
			// IParams is parsed as a raw class, so the elements of l are generic JSON objects. The
			// round trip through a JSON string converts them to Dictionary.
			IParams<Dictionary> datas = JSON.parseObject(data.toString(), IParams.class);
			// Only g == 1 is processed; any other value leaves dvos and the adapter unchanged.
			if (datas.getG() == 1) {
				List<Dictionary> list = JSON.parseArray(JSON.toJSONString(datas.getL()), Dictionary.class);
				transData(list);
				aceAdapter.update(dvos);
			}
		}
	}
}

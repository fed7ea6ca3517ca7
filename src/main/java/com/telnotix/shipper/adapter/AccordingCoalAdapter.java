/*
 * Lists DictionaryVO groups as rows, each with a header RadioButton and a CustomGridView of the
 * group's Dictionary children bound by the inner Adapter. Rows and grids work on the same child
 * objects, so selection flags set by either click handler show up when notifyDataSetChanged
 * rebinds. Picking a child unchecks the group, checks only that child, and puts the child into
 * paras in place of any entry with the same parentId. Picking the header checks the group, clears
 * its children and removes matching entries from paras. getParas exposes the collected choices.
 */
package com.telnotix.shipper.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;

import com.alibaba.fastjson.JSON;
import com.telnotix.shipper.R;
import com.telnotix.shipper.entity.Dictionary;
import com.telnotix.shipper.entity.DictionaryVO;
import com.telnotix.shipper.view.CustomGridView;

import java.util.ArrayList;
import java.util.List;

public class AccordingCoalAdapter extends AdapterBase<DictionaryVO>{

	/**
	 * Kept so the inner Adapter, which has no inflater of its own, can inflate grid cells.
	 */
	private Context context;
	/**
	 * Chosen child entries; getParas returns this same list object, so callers see later changes.
	 */
	private List<Dictionary> paras;//参数
	public AccordingCoalAdapter(Context context) {
		super(context);
		this.context = context;
		paras = new ArrayList<>();
	}
	
	public List<Dictionary> getParas() {
		return paras;
	}

	class GVViewHolder {
		RadioButton rb;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AccordingViewHolder holder;
		final DictionaryVO dvo = getItem(position);
		final List<Dictionary> ds = dvo.getL();
		if (convertView == null) {
			holder = new AccordingViewHolder();
			convertView = I(R.layout.item_according_coalkinds, null);
			holder.cb_name = (RadioButton) convertView.findViewById(R.id.cb_name);
			holder.gv_container = (CustomGridView) convertView.findViewById(R.id.ll_container);
			convertView.setTag(holder);
		} else {
			holder = (AccordingViewHolder) convertView.getTag();
		}
		// A fresh grid adapter is built on every bind, so a recycled row shows this group's
		// children rather than the previous group's.
		Adapter adapter = new Adapter(dvo);
		holder.gv_container.setAdapter(adapter);
		holder.cb_name.setText(dvo.getName());
		if(dvo.isSelected()){
			holder.cb_name.setChecked(true);
		}else{
			holder.cb_name.setChecked(false);
		}
		final int size = ds.size();
		// A child count divisible by 4 uses 4 columns and any other count uses 3: 8 children give
		// 4×2 and 6 give 3×2. 0 children also counts as divisible and gets 4.
		if (size % 4 == 0) {
			holder.gv_container.setNumColumns(4);
		} else {
			holder.gv_container.setNumColumns(3);
		}
		// Headers of empty groups get no click handler; setting null also clears a handler left on
		// a recycled row.
		if(size!=0){
			holder.cb_name.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					dvo.setSelected(true);
					for (int i = 0; i < size; i++) {
						dvo.getL().get(i).setSelected(false);
					}
					// Drops the group's earlier child choice from paras before the rows are
					// rebound with the cleared flags.
					removeObject(dvo.getParentId());
					notifyDataSetChanged();
				}
			});
		}else{
			holder.cb_name.setOnClickListener(null);
		}
		return convertView;
	}
	
	public class Adapter extends BaseAdapter {

		private List<Dictionary> dss;
		DictionaryVO dvos;

		public Adapter(DictionaryVO dvo) {
			// Keeps the group's own child list, so flags changed through RBClickListener are the
			// ones this grid displays.
			dss = dvo.getL();
			this.dvos = dvo;
		}

		@Override
		public int getCount() {
			return dss.size();
		}

		@Override
		public Object getItem(int position) {
			return dss.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			GVViewHolder holder;
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(R.layout.item_according_coalkinds_one, null);
				holder = new GVViewHolder();
				holder.rb = (RadioButton) convertView.findViewById(R.id.cb_rate_one);
				convertView.setTag(holder);
			} else {
				holder = (GVViewHolder) convertView.getTag();
			}
			holder.rb.setText(dss.get(position).getName());
			holder.rb.setChecked(dss.get(position).isSelected());
			// Each bind attaches a new listener that captures this row's group and child index.
			holder.rb.setOnClickListener(new RBClickListener(dvos, position));
			return convertView;
		}

	}

	public interface OnCheckedCallBack {
		void callBack(Dictionary para,long paraId);
	}
	
	class RBClickListener implements View.OnClickListener {

		private DictionaryVO dvo;
		private int position;
		
		public RBClickListener(DictionaryVO dvo, int position) {
			this.dvo = dvo;
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			// Unchecks the group header and checks only the clicked child, so each group keeps a
			// single selection.
			dvo.setSelected(false);
			List<Dictionary> ds = dvo.getL();
			for (int i = 0; i < ds.size(); i++) {
				if (position == i) {
					ds.get(i).setSelected(true);
				} else {
					ds.get(i).setSelected(false);
				}
			}
			notifyDataSetChanged();
			Dictionary d = ds.get(position);
			
			// An empty paras simply takes the child. Otherwise entries sharing its parentId are
			// removed first, so a new choice in the same group replaces the old one.
			if(paras.size()==0){
				paras.add(d);
			}else{
				removeObject(d.getParentId());
				paras.add(d);
			}

		}
	}
	
	public class AccordingViewHolder {
		RadioButton cb_name;
		CustomGridView gv_container;
	}
	/**
	 * Removes the entries of paras whose parentId equals the given id, using equals on the Long
	 * values, then logs the remaining count and the list as JSON.
	 */
	public void removeObject(Long parentId){
		for(int i=0;i<paras.size();i++){
			Dictionary dict = paras.get(i);
			if(dict.getParentId().equals(parentId))paras.remove(dict);
		}
		Log.i("count=======", paras.size()+ "paras::" + JSON.toJSONString(paras));
	}
}

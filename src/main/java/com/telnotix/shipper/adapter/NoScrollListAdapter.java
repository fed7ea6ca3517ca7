/*
 * Shows a list of strings, each in an editable text field. The list passed in is kept by
 * reference, with null replaced by an empty list, and updata swaps its contents. When a
 * NoScrollList hook is set, getView hands it each bound EditText so the hook can attach its own
 * handling.
 */
package com.telnotix.shipper.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;

import com.telnotix.shipper.R;

import java.util.ArrayList;
import java.util.List;

public class NoScrollListAdapter extends BaseAdapter {

	private Context c;
	private List<String> list;
	private NoScrollList noScrollList;

	public NoScrollListAdapter(Context c,List<String> l) {
		this.c = c;
		if(l == null) {
			this.list = new ArrayList<String>();
		}else {
			this.list = l;
		}
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(c).inflate(R.layout.list_item_noscrolllist, null);
            holder.et_xiehuodi = (EditText) convertView.findViewById(R.id.et_xiehuodi);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        
        // setText runs on every bind, so a reused EditText shows this position's string. Edits
        // typed into the field are not written back into the list here.
        holder.et_xiehuodi.setText(list.get(position));
        if (noScrollList != null) {
        	noScrollList.edit(holder.et_xiehuodi);
		}
		return convertView;
	}
	
	public class ViewHolder {
        private EditText et_xiehuodi;
	}
	
	public interface NoScrollList {
		void edit(EditText editText);
	}
	
	/**
	 * Private, so only code inside this class can set the hook.
	 */
	private void setNoScrollList(NoScrollList noScrollList) {
		this.noScrollList = noScrollList;
	}
	
	/**
	 * Copies l first, then clears and refills, so l may be this same list.
	 * A null l throws before the rows are cleared.
	 */
	public void updata(List<String> l){
		List<String> copy = new ArrayList<String>(l);
		list.clear();
		list.addAll(copy);
		notifyDataSetChanged();
	}
}

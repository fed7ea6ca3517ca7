/*
 * Shows CustomerInfo contacts with a checkbox, name and phone, plus a letter header above the
 * first row of each letter group. The headers use SectionIndexer: getSectionForPosition maps a row
 * to the char code of its sortLetters' first character. getPositionForSection then scans from the
 * top for the first row whose uppercased first character matches, and only that row shows the
 * header. Tapping a row flips the contact's selected flag, reports it to the optional
 * SeclectedListener and rebinds. updateList swaps in new contents.
 */
package com.telnotix.shipper.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.telnotix.shipper.R;
import com.telnotix.shipper.entity.CustomerInfo;
import com.telnotix.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 添加常用客户
 * 
 */
public class AddCustomerAdapter extends BaseAdapter implements SectionIndexer{

	/**
	 * The constructor keeps the list it is given as is, so updateList clears and refills the
	 * caller's own list object.
	 */
	private List<CustomerInfo> mContacts; // 用来填充数据
	private LayoutInflater inflater;
	private boolean all;
	private SeclectedListener sListener;

	public AddCustomerAdapter(Context context, List<CustomerInfo> contacts) {
		inflater = LayoutInflater.from(context);
		mContacts = contacts;
		// A null list becomes an empty one, so getCount and updateList work from the start.
		if(mContacts==null){
			mContacts = new ArrayList<>();
		}
	}

	@Override
	public int getCount() {
		return mContacts.size();
	}

	@Override
	public Object getItem(int position) {
		return mContacts.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	public void updateList(List<CustomerInfo> mContacts) {
		this.mContacts.clear();
		this.mContacts.addAll(mContacts);
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final CustomerInfo info =  mContacts.get(position);
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.list_item_addresslist, null);
			holder.checkBox_contact = (CheckBox) convertView.findViewById(R.id.checkBox_contact);
			holder.tv_contactphone = (TextView) convertView.findViewById(R.id.tv_contactphone);
			holder.tv_contactname = (TextView) convertView.findViewById(R.id.tv_contactname);
			holder.catalog = (TextView) convertView.findViewById(R.id.catalog);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Example: with sort letters A, A, B, rows 0 and 2 are the first rows of their sections
		// and show headers A and B, while row 1 hides its header.
		int section = getSectionForPosition(position);
		if (position == getPositionForSection(section)) {
			holder.catalog.setVisibility(View.VISIBLE);
			String str = info.getSortLetters();
			if(!StringUtil.isEmpty(str)){
				if(str.length()>0){
					holder.catalog.setText(String.valueOf(info.getSortLetters().charAt(0)));
				}
			}
		} else {
			holder.catalog.setVisibility(View.GONE);
		}
		holder.checkBox_contact.setChecked(info.isSelected());
		holder.tv_contactname.setText(info.getName());
		holder.tv_contactphone.setText(info.getTel());
		// 增加单击事件
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The flag is flipped before the listener runs, so the listener receives the
				// contact in its new state.
				if(info.isSelected()){
					info.setSelected(false);
				}else{
					info.setSelected(true);
				}
				if(sListener!=null){
					sListener.onItemClick(info);
				}
				
				// Rebinding redraws the checkbox from the updated flag.
				notifyDataSetChanged();
			}
			
		});

		return convertView;
	}
	
	public void setSeclectedListener(SeclectedListener seclectedListener) {
		sListener = seclectedListener;
	}

	class ViewHolder {
		TextView catalog;// 目录组名称显示       
		CheckBox checkBox_contact;
		TextView tv_contactname;// 单个用户名
		TextView tv_contactphone;
	}
	
	//将返回的对象传回
	public interface SeclectedListener {
		public void onItemClick(CustomerInfo item);
	}

	@Override
	public Object[] getSections() {
		return null;
	}

	@Override
	public int getPositionForSection(int sectionIndex) {
		for (int i = 0; i < this.getCount(); i++) {
			String sortStr = mContacts.get(i).getSortLetters();
			char firstChar = sortStr.toUpperCase().charAt(0);
			if (firstChar == sectionIndex) {
				return i;
			}
		}

		return -1;
	}

	@Override
	public int getSectionForPosition(int position) {
		return mContacts.get(position).getSortLetters().charAt(0);
	}
	

}

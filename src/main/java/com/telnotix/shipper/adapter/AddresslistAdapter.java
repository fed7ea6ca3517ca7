/*
 * Shows TeamUserVO contacts with a checkbox, nickname and phone, plus a letter header above the
 * first row of each letter group. The headers use SectionIndexer: getSectionForPosition maps a row
 * to the char code of its sortLetters' first character. getPositionForSection then scans from the
 * top for the first row whose uppercased first character matches, and only that row shows the
 * header. Tapping a row flips the user's chose flag, reports it to the optional SeclectedListener
 * and rebinds. updateList swaps in new contents.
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
import com.telnotix.shipper.entity.TeamUserVO;
import com.telnotix.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 通讯录列表
 * 
 */
public class AddresslistAdapter extends BaseAdapter implements SectionIndexer{

	/**
	 * The constructor keeps the list it is given as is, so updateList clears and refills the
	 * caller's own list object.
	 */
	private List<TeamUserVO> mContacts; // 用来填充数据
	private LayoutInflater inflater;
	private boolean all;
	private SeclectedListener sListener;

	public AddresslistAdapter(Context context, List<TeamUserVO> contacts) {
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
	
	public void updateList(List<TeamUserVO> mContacts) {
		this.mContacts.clear();
		this.mContacts.addAll(mContacts);
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final TeamUserVO info =  mContacts.get(position);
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
		// Example: with sort letters C, D, D, rows 0 and 1 are the first rows of their sections
		// and show headers C and D, while row 2 hides its header.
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
		// The checkbox reflects the chose flag, which the click handler below toggles.
		holder.checkBox_contact.setChecked(info.isChose());
		holder.tv_contactname.setText(info.getNickname());
		holder.tv_contactphone.setText(info.getTel());
		// 增加单击事件
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The flag is flipped before the listener runs, so the listener receives the user
				// in its new state.
				if(info.isChose()){
					info.setChose(false);
				}else{
					info.setChose(true);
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
		public void onItemClick(TeamUserVO teamUserVO);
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

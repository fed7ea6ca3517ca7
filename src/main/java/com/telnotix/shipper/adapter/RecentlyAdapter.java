/*
 * List adapter for recently added drivers. Each row shows a car number and a phone number.
 */
package com.telnotix.shipper.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telnotix.shipper.R;
import com.telnotix.shipper.entity.TeamUserVO;

/**
 * 最近添加的司机: 车牌号和电话
 */
public class RecentlyAdapter extends AdapterBase<TeamUserVO> {

	public RecentlyAdapter(Context context) {
		super(context);
	}

	/**
	 * Items come from AdapterBase's getItem. The two TextViews are cached in a ViewHolder tag on
	 * first inflate, so recycled rows only get new text. The car number goes into the tv_disburden
	 * view.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflate3(R.layout.list_item_recently, null);
			holder.tv_disburden = (TextView) convertView.findViewById(R.id.tv_disburden);
			holder.tv_phone = (TextView) convertView.findViewById(R.id.tv_phone);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		TeamUserVO info = getItem(position);
		holder.tv_disburden.setText(info.getCarNo());
		holder.tv_phone.setText(info.getTel());
		return convertView;
	}

	class ViewHolder {
		TextView tv_disburden;
		TextView tv_phone;
	}
}

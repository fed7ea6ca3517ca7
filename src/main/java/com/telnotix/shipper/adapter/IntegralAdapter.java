/*
 * Shows a list of point-change records, one row per IntegralInfo, with the record's content text,
 * a signed amount and the operation time. The adapter owns a list that starts as the constructor
 * argument or an empty list and grows only through update_list. getView reads that list by
 * position and reuses rows through a holder stored as the view tag.
 */
package com.telnotix.shipper.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telnotix.shipper.R;
import com.telnotix.shipper.entity.IntegralInfo;
import com.telnotix.utils.TimeUtils;

import java.util.ArrayList;
import java.util.List;

public class IntegralAdapter extends BaseAdapter {

	private Context context;
	private List<IntegralInfo> data;

	/**
	 * A null list is swapped for a new empty one, so getCount returns 0 and update_list can append
	 * without a null check.
	 */
	public IntegralAdapter(Context context, List<IntegralInfo> data) {
		this.context = context;
		this.data = data;
		if (null == data)
			this.data = new ArrayList<>();
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public IntegralInfo getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Appends rather than replaces, so paged callers see new records after the old ones; the list
	 * view is then told to redraw.
	 */
	public void update_list(List<IntegralInfo> data) {
		this.data.addAll(data);
		this.notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		IntegralInfo ii = data.get(position);
		IntegralViewHolder holder;
		if (convertView == null) {
			holder = new IntegralViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_integral_list, null);
			holder.tv_tick_name = (TextView) convertView
					.findViewById(R.id.tv_tick_name);
			holder.tv_tivk_dis = (TextView) convertView
					.findViewById(R.id.tv_tivk_dis);
			holder.tv_tick_me = (TextView) convertView
					.findViewById(R.id.tv_tick_me);
			convertView.setTag(holder);
		} else {
			holder = (IntegralViewHolder) convertView.getTag();
		}

		String tick_name = ii.getContent();
		double tivk_dis = ii.getNewIntegral();
		long tick_me = ii.getOperateDate();

		holder.tv_tick_name.setText(tick_name);
		// Only type "1" gets an explicit plus sign: a value of 5.0 shows as "+5.0", while any
		// other type shows the plain double text, e.g. "5.0" or "-3.0".
		if ("1".equals(ii.getType())) {
			holder.tv_tivk_dis.setText("+" + tivk_dis);
		} else {
			holder.tv_tivk_dis.setText(tivk_dis + "");
		}

		holder.tv_tick_me.setText(TimeUtils
				.getSureTime("yyyy-MM-dd HH:mm", tick_me));

		return convertView;
	}

	public class IntegralViewHolder {
		TextView tv_tick_name;
		TextView tv_tivk_dis;
		TextView tv_tick_me;
	}
}

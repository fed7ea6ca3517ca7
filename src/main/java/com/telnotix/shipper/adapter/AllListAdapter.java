/*
 * Shows one OfferCustomerVO per row: the supplier company, the invoicing customer name, the car
 * count and the total amount, with a nested CustomExpandableListView below them. Each bind builds
 * a fresh AllListExpandAdapter over the customer's OfferCoalInfoVO list and sets it on the nested
 * list. updateGroup then expands every group and stops the user from collapsing them.
 */
package com.telnotix.shipper.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.telnotix.shipper.R;
import com.telnotix.shipper.entity.OfferCoalInfoVO;
import com.telnotix.shipper.entity.OfferCustomerVO;
import com.telnotix.shipper.view.CustomExpandableListView;

import java.util.List;

public class AllListAdapter extends AdapterBase<OfferCustomerVO> {

	public AllListAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final OfferCustomerVO ocVO = getItem(position);
		IntegralViewHolder holder;
		if (convertView == null) {
			holder = new IntegralViewHolder();
			convertView = inflate3(R.layout.item_ledger_total_list, null);
			holder.tv_vender = (TextView) convertView.findViewById(R.id.tv_vender);
			holder.tv_tick_name = (TextView) convertView.findViewById(R.id.tv_tick_name);
			holder.tv_total_amount = (TextView) convertView.findViewById(R.id.tv_total_amount);
			holder.tv_car_count = (TextView) convertView.findViewById(R.id.tv_car_count);
			holder.celv_child = (CustomExpandableListView) convertView.findViewById(R.id.celv_child);
			convertView.setTag(holder);
		} else {
			holder = (IntegralViewHolder) convertView.getTag();
		}
		// Both getOfferCompanyInfo and getCustomerInfo are used without a null check, so every
		// item must carry both.
		holder.tv_vender.setText(ocVO.getOfferCompanyInfo().getCompanyName());
		holder.tv_tick_name.setText(ocVO.getCustomerInfo().getName());
		holder.tv_car_count.setText(ocVO.getCarCount());
		holder.tv_total_amount.setText(ocVO.getTotalAmount());
		// A new child adapter on each bind keeps a recycled row from showing the previous item's
		// groups. The list from getList must be non-null, because update_data and size() both use
		// it.
		AllListExpandAdapter adapter = new AllListExpandAdapter(getContext());
		List<OfferCoalInfoVO> ocVOS = ocVO.getList();
		adapter.update_data(ocVOS);
		holder.celv_child.setAdapter(adapter);
		// This call has to come after setAdapter, because expandGroup acts on the groups of the
		// adapter that is already set.
		updateGroup(holder.celv_child, ocVOS.size());
		return convertView;
	}

	public void updateGroup(CustomExpandableListView ceLv, int totalCount) {
		if (ceLv != null) {
			for (int i = 0; i < totalCount; i++) {
				ceLv.expandGroup(i);
			}
			// 是父项展开时不可关闭的
			ceLv.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
				@Override
				public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
					// Returning true consumes the group click, so the default expand and collapse
					// never runs.
					return true;
				}
			});
		}
	}

	public class IntegralViewHolder {
		TextView tv_vender;// 供应商
		TextView tv_tick_name;// 开票单位
		TextView tv_car_count;// 卡车
		TextView tv_total_amount;// 累计金额

		CustomExpandableListView celv_child;
	}

}

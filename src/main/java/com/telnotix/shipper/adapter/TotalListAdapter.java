/*
 * Shows one row per OfferCompanyVO with the company name, car count and total amount, using the
 * item list and inflate helper from AdapterBase and a ViewHolder tag to reuse rows.
 */
package com.telnotix.shipper.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telnotix.shipper.R;
import com.telnotix.shipper.entity.OfferCompanyVO;

public class TotalListAdapter extends AdapterBase<OfferCompanyVO> {

	public TotalListAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		OfferCompanyVO ocVO = getItem(position);
		IntegralViewHolder holder;
		// Only a new row is inflated and bound to its views; a reused one reads its holder from
		// the tag.
		if (convertView == null) {
			holder = new IntegralViewHolder();
			convertView = inflateView(R.layout.item_ledger_results_list, null);
			holder.tv_vender = (TextView) convertView
					.findViewById(R.id.tv_vender);
			holder.tv_car_count = (TextView) convertView
					.findViewById(R.id.tv_car_count);
			holder.tv_total_amount = (TextView) convertView
					.findViewById(R.id.tv_total_amount);
			convertView.setTag(holder);
		} else {
			holder = (IntegralViewHolder) convertView.getTag();
		}

		// The vender column shows the company name from the nested company info.
		holder.tv_vender.setText(ocVO.getOfferCompanyInfo().getCompanyName());
		holder.tv_car_count.setText(ocVO.getCarCount());
		holder.tv_total_amount.setText(ocVO.getTotalAmount());
		return convertView;
	}

	public class IntegralViewHolder {
		TextView tv_vender;
		TextView tv_car_count;
		TextView tv_total_amount;
	}
}

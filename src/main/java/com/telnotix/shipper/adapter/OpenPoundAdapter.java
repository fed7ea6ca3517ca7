/*
 * Lists coal detail records as billing rows showing offer number, update time, coal type, driver,
 * supplier, car and phone. Each bind reuses the holder kept in the row's tag and rewrites every
 * field. Tapping a row's entry_bill view passes a message to sendMessage, with what 1 and the
 * record as obj.
 */
package com.telnotix.shipper.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telnotix.shipper.R;
import com.telnotix.shipper.entity.CustomerInfo;
import com.telnotix.shipper.entity.DetailCoalVO;
import com.telnotix.shipper.entity.OfferCompanyInfo;
import com.telnotix.shipper.utils.TypeUtil;
import com.telnotix.utils.TimeUtils;

public class OpenPoundAdapter extends AdapterBase<DetailCoalVO> {

	public OpenPoundAdapter(Context context,Handler mHandler) {
		super(context,mHandler);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final DetailCoalVO dcInfo = getItem(position);

		BillingViewHolder holder;
		if (convertView == null) {
			holder = new BillingViewHolder();
			convertView = inflate3(R.layout.item_billing_histories, null);
			holder.tv_single_coal = (TextView) convertView.findViewById(R.id.tv_single_coal);
			holder.line = convertView.findViewById(R.id.line);
			holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
			holder.entry_bill = (TextView) convertView.findViewById(R.id.entry_bill);
			holder.tv_vender = (TextView) convertView.findViewById(R.id.tv_vender);
			holder.tv_type = (TextView) convertView.findViewById(R.id.tv_type);
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.tv_carno = (TextView) convertView.findViewById(R.id.tv_carno);
			holder.tv_tel = (TextView) convertView.findViewById(R.id.tv_tel);
			convertView.setTag(holder);
		} else {
			holder = (BillingViewHolder) convertView.getTag();
		}
		// The divider above a row is hidden only for the first row. Both branches set visibility
		// so reused views do not keep a stale state.
		if(position == 0) {
			holder.line.setVisibility(View.GONE);
		}else {
			holder.line.setVisibility(View.VISIBLE);
		}
			holder.tv_single_coal.setText(dcInfo.getOfferNo());
			holder.tv_time.setText(TimeUtils.getSureTime("yyyy-MM-dd HH:mm", dcInfo.getUpdateTime()));
			//煤种
			String type = dcInfo.getCoalType();
			// TypeUtil turns the coal type code into its display name.
			String coalName = TypeUtil.getCoalName(type);
			holder.tv_type.setText(coalName);
			//司机
			CustomerInfo cInfo = dcInfo.getCustomerInfo();
			// With no customer info the name view is cleared, so a reused row does not keep its
			// earlier name.
			if(cInfo != null) {
				holder.tv_name.setText(cInfo.getName());
			} else {
				holder.tv_name.setText("");
			}
			OfferCompanyInfo ocInfo = dcInfo.getOfferCompanyInfo();
			// The same rule applies to the supplier: with no company info, a reused row does not
			// keep its earlier supplier.
			if(ocInfo != null) {
				holder.tv_vender.setText(ocInfo.getCompanyName());
			} else {
				holder.tv_vender.setText("");
			}
			// The car number and the car type name from TypeUtil are joined with no separator.
			String s = TypeUtil.getCarName(dcInfo.getCarType());
			holder.tv_carno.setText(dcInfo.getCarNo() + s);
			holder.tv_tel.setText(dcInfo.getTel());
			// The listener is replaced on each bind and captures this row's record, so a reused
			// view reports the record it now shows.
			holder.entry_bill.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Message msg = new Message();
					msg.what=1;
					msg.obj=dcInfo;
					sendMessage(msg);
				}
			});
		return convertView;
	}

	/**
	 * Views found once per inflated row and kept in its tag; line is the divider hidden on the
	 * first row.
	 */
	public class BillingViewHolder {
		TextView tv_time,entry_bill,tv_vender,tv_type,tv_name,tv_carno,tv_tel,tv_single_coal;
		View line;
	}

}

/*
 * Lists history records for selection, showing each record's offer number and customer name. The
 * context and Handler go to the inherited base. A tap on a row builds a message from the base's
 * handler, with what set to 100 and obj set to that record, and sends it through the inherited
 * sendMessage.
 */
package com.telnotix.shipper.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.telnotix.shipper.R;
import com.telnotix.shipper.entity.HistoryRecord;

public class SelectorDisburdenAAdapter extends AdapterBase<HistoryRecord> {
	private Context context;

	public SelectorDisburdenAAdapter(Context context, Handler mHandler) {
		super(context, mHandler);
		this.context = context;

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final HistoryRecord record = getItem(position);
		SelectorDisburdenAAdapter.ViewHolder holder;
		if (convertView == null) {
			holder = new SelectorDisburdenAAdapter.ViewHolder();
			convertView = inflate3(R.layout.list_item_selector_disburden, null);
			holder.tv_disburden = (TextView) convertView
					.findViewById(R.id.tv_disburden);
			holder.tv_phone = (TextView) convertView
					.findViewById(R.id.tv_phone);
			convertView.setTag(holder);
		} else {
			holder = (SelectorDisburdenAAdapter.ViewHolder) convertView.getTag();
		}
		holder.tv_disburden.setText(record.getOfferNo());
		// Each record must carry customer info, since its name is read with no null check.
		holder.tv_phone.setText(record.getCustomerInfo().getName());
		// Set on every bind so that a recycled row sends the record now at its position.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Message msg = getHandler().obtainMessage();
				msg.obj = record;
				// The receiving handler tells this selection apart by what 100 and reads the
				// record from obj.
				msg.what = 100;
				sendMessage(msg);
			}
		});
		return convertView;
	}
	public class ViewHolder {
		private TextView tv_disburden,tv_phone;
		private CheckBox checkBox_disburden;
	}
}

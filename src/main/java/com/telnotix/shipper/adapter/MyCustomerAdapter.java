/*
 * Lists customers by name and phone; tapping a row sends that customer to the Handler given in the
 * constructor.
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
import com.telnotix.shipper.entity.CustomerInfo;

public class MyCustomerAdapter extends AdapterBase<CustomerInfo> {

	public MyCustomerAdapter(Context context,Handler mHandler) {
		super(context,mHandler);
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final CustomerInfo info = getItem(position);

		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflate3(R.layout.list_item_selector_disburden, null);
			holder.tv_disburden = (TextView) convertView
					.findViewById(R.id.tv_disburden);
			holder.tv_phone = (TextView) convertView
					.findViewById(R.id.tv_phone);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.tv_disburden.setText(info.getName());
		holder.tv_phone.setText(info.getTel());
		// A fresh click listener is set on every bind, so a reused row sends the customer it now
		// shows. The message is obtained from getHandler(), carries what 100 and the CustomerInfo
		// as obj, and is passed to sendMessage.
		convertView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Message msg = getHandler().obtainMessage();
				msg.obj=info;
				msg.what = 100;
				sendMessage(msg);
			}
		});

		return convertView;
	}

	public class ViewHolder {
		private TextView tv_disburden;
		private TextView tv_phone;
		private CheckBox checkBox_disburden;
	}

}

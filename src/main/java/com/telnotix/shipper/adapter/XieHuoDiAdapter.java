/*
 * Lists CustomerAddressInfo entries by end name on top of AdapterBase, which supplies the items,
 * the row inflation and the Handler. A tap on a row sends a message through that Handler with what
 * set to 200 and obj set to the tapped entry, so the Handler's owner must test what and cast obj
 * to CustomerAddressInfo.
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
import com.telnotix.shipper.entity.CustomerAddressInfo;

public class XieHuoDiAdapter extends AdapterBase<CustomerAddressInfo> {
	private Context c;

	public XieHuoDiAdapter(Context context, Handler mHandler) {
		super(context, mHandler);
		this.c = context;
	}

	@Override public View getView(int position, View convertView, ViewGroup parent) {
		final CustomerAddressInfo info = getItem(position);
		ViewHolder holder;

		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflateView(R.layout.list_item_selector_disburden, null);
			holder.tv_disburden = (TextView) convertView.findViewById(R.id.tv_disburden);
			holder.tv_phone = (TextView) convertView.findViewById(R.id.tv_phone);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.tv_disburden.setText(info.getEndName());
		// Set on each bind so that a recycled row sends the entry it now shows.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View v) {
				Message msg = getHandler().obtainMessage();
				msg.obj = info;
				msg.what = 200;
				sendMessage(msg);
			}
		});
		return convertView;
	}

	public class ViewHolder {
		private CheckBox checkBox_disburden;
		private TextView tv_phone;
		private TextView tv_disburden;
	}
}

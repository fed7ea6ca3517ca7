/*
 * Lists team members for selection, showing each member's car number and phone number. The context
 * and Handler go to the inherited base. A tap on a row builds a message from the base's handler,
 * with what set to 100 and obj set to that member, and sends it through the inherited sendMessage.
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
import com.telnotix.shipper.entity.TeamUserVO;

public class SelectorDisburdenAdapter extends AdapterBase<TeamUserVO> {
	private Context context;

	public SelectorDisburdenAdapter(Context context, Handler mHandler) {
		super(context, mHandler);
		this.context = context;

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final TeamUserVO info = getItem(position);
		SelectorDisburdenAdapter.ViewHolder holder;
		if (convertView == null) {
			holder = new SelectorDisburdenAdapter.ViewHolder();
			convertView = inflate3(R.layout.list_item_selector_disburden, null);
			holder.tv_disburden = (TextView) convertView
					.findViewById(R.id.tv_disburden);
			holder.tv_phone = (TextView) convertView
					.findViewById(R.id.tv_phone);
			convertView.setTag(holder);
		} else {
			holder = (SelectorDisburdenAdapter.ViewHolder) convertView.getTag();
		}
		holder.tv_disburden.setText(info.getCarNo());
		holder.tv_phone.setText(info.getTel());
		// Replaced on every bind so that a recycled row sends the member now at its position, not
		// the one it first showed.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Message msg = getHandler().obtainMessage();
				msg.obj = info;
				// The receiving handler identifies this selection by what 100 and reads the
				// TeamUserVO from obj.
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

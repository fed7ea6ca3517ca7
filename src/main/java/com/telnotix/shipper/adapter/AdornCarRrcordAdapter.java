/*
 * Binds each DetailCoalVO in the list to an item_adorncarrrcord row and reports long presses back
 * to the screen. Each row shows the offer and weigh numbers, the coal type name, the rounded net
 * weight, the car number with its type name, the phone, the customer and company names, and the
 * create and weigh times. Rows are recycled through a ViewHolder kept in the view's tag, so every
 * bind rewrites each field. A long press sends the row's item, with what set to 1, through the
 * inherited sendMessage, which ties into the Handler given to the constructor.
 */
package com.telnotix.shipper.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.telnotix.shipper.R;
import com.telnotix.shipper.entity.CustomerInfo;
import com.telnotix.shipper.entity.DetailCoalVO;
import com.telnotix.shipper.entity.OfferCompanyInfo;
import com.telnotix.shipper.utils.TypeUtil;
import com.telnotix.utils.TimeUtils;

import java.math.BigDecimal;

public class AdornCarRrcordAdapter extends AdapterBase<DetailCoalVO> {

	public AdornCarRrcordAdapter(Context context, Handler mHandler) {
		super(context, mHandler);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Only a fresh row inflates the layout and looks up its views; a recycled row takes back
		// the holder it stored in its tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflate3(R.layout.item_adorncarrrcord, null);
			holder.tv_single_coal = (TextView) convertView.findViewById(R.id.tv_single_coal);
			holder.tv_pound_bill = (TextView) convertView.findViewById(R.id.tv_pound_bill);
			holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
			holder.tv_time2 = (TextView) convertView.findViewById(R.id.tv_time2);
			holder.tv_type = (TextView) convertView.findViewById(R.id.tv_type);
			holder.tv_share = (Button) convertView.findViewById(R.id.tv_share);
			holder.tv_jz = (TextView) convertView.findViewById(R.id.tv_jz);
			holder.tv_vender = (TextView) convertView.findViewById(R.id.tv_vender);
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.tv_carno = (TextView) convertView.findViewById(R.id.tv_carno);
			holder.tv_tel = (TextView) convertView.findViewById(R.id.tv_tel);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final DetailCoalVO info = getItem(position);
		String offerNo = info.getOfferNo();
		String weighNo = info.getWeighNo();
		String type = info.getCoalType();
		double netWeight = info.getNetWeight();

		// new BigDecimal(double) keeps the exact binary value, and setScale(2, HALF_UP) then
		// rounds to two places: 33.456 becomes 33.46 and 33.454 becomes 33.45. Because the result
		// goes back to a double and is shown via jz + "", 33.40 appears as "33.4".
		BigDecimal weightDecimal = new BigDecimal(netWeight);
		double jz = weightDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
		CustomerInfo cInfo = info.getCustomerInfo();
		// A missing customer or company clears the text, so a recycled row never keeps the
		// previous item's name.
		if (cInfo != null) {
			holder.tv_name.setText(cInfo.getName());
		} else {
			holder.tv_name.setText("");
		}

		long time2 = info.getWeighDate();
		long time = info.getCreateTime();
		String carnum = info.getCarNo();
		String tel = info.getTel();
		String cartype = info.getCarType();
		holder.tv_carno.setText(carnum + TypeUtil.getCarName(cartype));
		String coalName = TypeUtil.getCoalName(type);
		holder.tv_single_coal.setText(offerNo);
		holder.tv_pound_bill.setText(weighNo);
		holder.tv_time.setText(TimeUtils.getSureTime("yyyy-MM-dd HH:mm", time));
		holder.tv_time2.setText(TimeUtils.getSureTime("yyyy-MM-dd HH:mm", time2));
		holder.tv_type.setText(coalName);
		holder.tv_jz.setText(jz + "");
		OfferCompanyInfo onInfo = info.getOfferCompanyInfo();
		if (onInfo != null) {
			holder.tv_vender.setText(onInfo.getCompanyName());
		} else {
			holder.tv_vender.setText("");
		}
		holder.tv_tel.setText(tel);		
		// The listener is set again on each bind so that it captures this position's item.
		// Returning false leaves the long click unconsumed, so other long-click handling can still
		// run.
		convertView.setOnLongClickListener(new View.OnLongClickListener() {
			
			@Override
			public boolean onLongClick(View v) {
				Message msg = new Message();
				msg.obj = info;
				msg.what = 1;
				sendMessage(msg);
				return false;
			}
		});

		return convertView;
	}

	class ViewHolder {
		Button tv_share;
		TextView tv_carno, tv_tel, tv_name, tv_pound_bill, tv_time, tv_time2, tv_type, tv_jz, tv_vender,
				tv_single_coal;
	}
}

/*
 * Lists messages stored as maps keyed by title, content and noti_time. sort loads new data through
 * update, then orders the list from query() in place by noti_time, newest first, and redraws.
 */
package com.telnotix.shipper.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telnotix.shipper.R;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;

public class MessageSendcarAdapter extends AdapterBase<HashMap<String, Object>> {

	public MessageSendcarAdapter(Context context) {
		super(context);
	}

	public void sort(ArrayList<HashMap<String, Object>> mData) {
		// 重新设置数据
		update(mData);
		Collections.sort(query(), new Comparator<HashMap<String, Object>>() {

			@Override
			public int compare(HashMap<String, Object> lhs,
					HashMap<String, Object> rhs) {
				// Each compare parses both times again. A missing key becomes the string "null",
				// and any text not matching the pattern parses to null, which makes compareTo
				// throw.
				Date could_move_time_a = stringToDate(String.valueOf(lhs
						.get("noti_time")));
				Date could_move_time_b = stringToDate(String.valueOf(rhs
						.get("noti_time")));
				// newest first
				return could_move_time_b.compareTo(could_move_time_a);
			}
		});
		notifyDataSetChanged();
	}

	/** 字符串转换成日期 */
	public static Date stringToDate(String dateString) {
		// Parsing with a ParsePosition from index 0 makes a failure return null rather than throw
		// ParseException. Text after a valid yyyy-MM-dd HH:mm prefix is ignored.
		ParsePosition position = new ParsePosition(0);
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm");
		Date dateValue = simpleDateFormat.parse(dateString, position);
		return dateValue;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HashMap<String, Object> mapItem = getItem(position);

		MessageHolder holder;
		if (convertView == null) {
			holder = new MessageHolder();
			convertView = inflate3(R.layout.list_item_message, null);
			holder.mName = (TextView) convertView.findViewById(R.id.mName);
			holder.nTime = (TextView) convertView.findViewById(R.id.nTime);
			holder.content = (TextView) convertView.findViewById(R.id.content);
			convertView.setTag(holder);
		} else {
			holder = (MessageHolder) convertView.getTag();
		}

		// String.valueOf prints "null" for a missing key instead of leaving the view empty.
		holder.mName.setText(String.valueOf(mapItem.get("title")));
		holder.content.setText(String.valueOf(mapItem.get("content")));
		holder.nTime.setText(String.valueOf(mapItem.get("noti_time")));

		return convertView;
	}

	public static class MessageHolder {
		TextView mName;
		TextView nTime;
		TextView content;
	}
}

/*
 * Multi-select list of coal types shown as a name and a checkbox. Selection is stored on each
 * Dictionary item, not in the adapter. Tapping a row flips that item's flag, reports the item to
 * the listener, and redraws the list so the checkbox follows the flag.
 */
package com.telnotix.shipper.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.telnotix.shipper.R;
import com.telnotix.shipper.entity.Dictionary;

import java.util.List;

/**
 * 煤种多选列表. 选中状态存在每个Dictionary上, 点一行切换选中并交给 CoaltypeListener
 */
public class CoaltypeAdapter extends AdapterBase<Dictionary> {

	private CoaltypeListener listener;

	public CoaltypeAdapter(Context context) {
		super(context);
	}

	/**
	 * 替换全部行
	 */
	public void upData(List<Dictionary> list) {
		reset(list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			// inflate3 and getItem come from AdapterBase. The ViewHolder is kept in the row's tag
			// so recycled rows skip findViewById.
			convertView = inflate3(R.layout.item_coaltype, null);
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.cb = (CheckBox) convertView.findViewById(R.id.cb);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final Dictionary vo = getItem(position);
		holder.tv_name.setText(vo.getName());
		holder.cb.setChecked(vo.isSelected());
		// The listener is attached again on every bind. A recycled row therefore always toggles
		// the item it currently shows.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The flag flips before the listener runs, so the listener sees the new state.
				vo.setSelected(!vo.isSelected());
				if (listener != null) {
					listener.send(vo);
				}
				// This redraw is what updates the checkbox. The CheckBox's own state is
				// overwritten from the flag on each bind.
				notifyDataSetChanged();
			}
		});
		return convertView;
	}

	class ViewHolder {
		TextView tv_name;
		CheckBox cb;
	}

	public void setListener(CoaltypeListener listener) {
		this.listener = listener;
	}

	public interface CoaltypeListener {
		void send(Dictionary vo);
	}
}

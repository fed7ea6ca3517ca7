/*
 * Lists Dictionary entries as radio buttons with a single selection, and turns an entry named "+"
 * into an add button instead. A tap on a radio button marks its entry selected and all others not,
 * reports the entry through UseBillListener.send, and redraws so every row's checked state follows
 * the flags. A tap on the add button calls UseBillListener.add.
 */
package com.telnotix.shipper.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.RadioButton;

import com.telnotix.shipper.R;
import com.telnotix.shipper.entity.Dictionary;

import java.util.ArrayList;
import java.util.List;

public class UseBillAdapter extends BaseAdapter {

	private Context c;
	private List<Dictionary> types;
	private UseBillListener listener;

	public UseBillAdapter(Context context) {
		this.c = context;
		types = new ArrayList<Dictionary>();
	}
	@Override public int getCount() {
		return types.size();
	}

	@Override public Object getItem(int position) {
		return types.get(position);
	}

	@Override public long getItemId(int position) {
		return position;
	}

	/**
	 * Replaces the list by reference, so later selection taps set flags on the caller's Dictionary
	 * objects.
	 */
	public void upData(List<Dictionary> types) {
		this.types = types;
		notifyDataSetChanged();
	}
	@Override public View getView(int position, View convertView, ViewGroup parent) {
		final Dictionary d = types.get(position);
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(c).inflate(R.layout.item_use_bill_one, null);
			holder.cb_rate_one = (RadioButton) convertView.findViewById(R.id.cb_rate_one);
			holder.ib_plus = (Button) convertView.findViewById(R.id.ib_plus);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Rows are recycled, so both branches set the visibility of both views; otherwise a row
		// reused from the "+" entry would keep its radio button hidden.
		String name = d.getName();
		if ("+".equals(name)) {
			holder.cb_rate_one.setVisibility(View.GONE);
			holder.ib_plus.setVisibility(View.VISIBLE);
		} else {
			holder.cb_rate_one.setText(name);
			holder.cb_rate_one.setVisibility(View.VISIBLE);
			holder.ib_plus.setVisibility(View.GONE);
		}
		holder.ib_plus.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View v) {
				if (listener != null) {
					listener.add();
				}
			}
		});
		holder.cb_rate_one.setChecked(d.isSelected());
		holder.cb_rate_one.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View v) {
				// Selection is matched by name, not by position: for entries A, B and + with B
				// tapped, B becomes selected and A and + do not; two entries with the same name
				// would both become selected.
				for (Dictionary dt : types) {
					if (dt.getName().equals(d.getName())) {
						dt.setSelected(true);
					} else {
						dt.setSelected(false);
					}
				}
				if (listener != null) {
					listener.send(d);
				}
				notifyDataSetChanged();
			}
		});

		return convertView;
	}

	class ViewHolder {
		RadioButton cb_rate_one;
		Button ib_plus;
	}

	public interface UseBillListener {
		void send(Dictionary d);

		void add();
	}

	public void setListener(UseBillListener listener) {
		this.listener = listener;
	}
}

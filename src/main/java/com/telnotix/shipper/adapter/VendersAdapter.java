/*
 * Shows OfferCompanyInfo entries by company name, grows its list through updateList, and reports a
 * tap on any row to Listeners.edit with that row's entry. A new click listener is set on each
 * bind, so a recycled row reports the entry it now shows.
 */
package com.telnotix.shipper.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telnotix.shipper.R;
import com.telnotix.shipper.entity.OfferCompanyInfo;

import java.util.ArrayList;
import java.util.List;

public class VendersAdapter extends BaseAdapter {
	private Context c;
	private List<OfferCompanyInfo> venders;

	private Listeners listener;

	public VendersAdapter(Context c, List<OfferCompanyInfo> venderList) {
		this.c = c;
		if (venderList == null) {
			venders = new ArrayList<OfferCompanyInfo>();
		} else {
			venders = venderList;
		}
	}

	@Override public int getCount() {
		return venders.size();
	}

	@Override public Object getItem(int position) {
		return venders.get(position);
	}

	@Override public long getItemId(int position) {
		return position;
	}

	public void setListener(Listeners Listener) {
		this.listener = Listener;
	}

	/**
	 * Appends to the held list, which is the caller's list when one was given to the constructor,
	 * then redraws.
	 */
	public void updateList(List<OfferCompanyInfo> contacts) {
		venders.addAll(contacts);
		notifyDataSetChanged();
	}

	/**
	 * Clears in place without notifying, so a following updateList both refills and redraws.
	 */
	public void clearListView() {
		venders.clear();
	}

	@Override public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(c).inflate(R.layout.list_item_vender, null);
			holder = new ViewHolder();
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final OfferCompanyInfo info = venders.get(position);
		holder.tv_name.setText(info.getCompanyName());
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View v) {
				// With no listener set, taps are ignored.
				if (listener != null) listener.edit(info);
			}
		});

		return convertView;
	}

	public interface Listeners {
		void edit(OfferCompanyInfo offer);
	}

	class ViewHolder {
		TextView tv_name;
	}
}

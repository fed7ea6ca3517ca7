/*
 * Shows OfferCompanyInfo entries by company name and leaves all row interaction to a
 * VenderListener. Each time getView binds a row, it passes the row view and its entry to both
 * venderedit and venderlong, so the listener attaches its own handlers, and a recycled row gets
 * them set again for its new entry.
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

public class VenderAdapter extends BaseAdapter {
	private Context c;
	private List<OfferCompanyInfo> venders;

	private VenderListener listener;

	public VenderAdapter(Context c, List<OfferCompanyInfo> venderList) {
		this.c = c;
		if (venderList == null) {
			venders = new ArrayList<OfferCompanyInfo>();
		} else {
			// The caller's list is kept by reference, so clearListView empties the caller's list
			// as well.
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

	public void setListener(VenderListener Listener) {
		this.listener = Listener;
	}

	public void clearListView() {
		venders.clear();
	}

	/**
	 * Replaces the list instead of appending, unlike clearListView, which empties the current list
	 * in place and does not redraw.
	 */
	public void upData(List<OfferCompanyInfo> contacts) {
		venders = contacts;
		notifyDataSetChanged();
	}

	@Override public View getView(int position, View convertView, ViewGroup parent) {
		final OfferCompanyInfo info = venders.get(position);
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(c).inflate(R.layout.list_item_vender, null);
			holder = new ViewHolder();
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.tv_name.setText(info.getCompanyName());
		if (listener != null) {
			listener.venderedit(convertView, info);
			listener.venderlong(convertView, info);

		}
		return convertView;
	}

	public interface VenderListener {
		void venderedit(View v, OfferCompanyInfo info);

		void venderlong(View v, OfferCompanyInfo info);
	}

	class ViewHolder {
		TextView tv_name;
	}
}

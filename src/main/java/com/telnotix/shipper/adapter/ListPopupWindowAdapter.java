/*
 * Adapter for a popup list of coal types. Each row shows the type's display name followed by its
 * count in parentheses. The list can be swapped with setList, which redraws the popup.
 */
package com.telnotix.shipper.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telnotix.shipper.R;
import com.telnotix.shipper.entity.SearchCoalBean;
import com.telnotix.shipper.utils.TypeUtil;

import java.util.List;

/**
 * 煤种弹出列表: 每行 煤种名(车数)
 */
public class ListPopupWindowAdapter extends BaseAdapter {
	/**
	 * Not null-checked anywhere, so the constructor and setList must get a non-null list.
	 */
	private List<SearchCoalBean> datas;
	private LayoutInflater inflater;

	public ListPopupWindowAdapter(Context context, List<SearchCoalBean> datas) {
		this.inflater = LayoutInflater.from(context);
		this.datas = datas;
	}

	public void setList(List<SearchCoalBean> datas) {
		this.datas = datas;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return datas.size();
	}

	@Override
	public SearchCoalBean getItem(int position) {
		return datas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_pw, null);
		}
		// The text view is looked up on every bind because no holder is cached.
		TextView tv_name = (TextView) convertView.findViewById(R.id.tv_name);
		SearchCoalBean bean = datas.get(position);
		// The display name comes from TypeUtil and the count from getNum. A count of 3 shows as
		// the name followed by "(3车)".
		tv_name.setText(TypeUtil.getCoalName(bean.getCode()) + "(" + bean.getNum() + "车)");
		return convertView;
	}
}

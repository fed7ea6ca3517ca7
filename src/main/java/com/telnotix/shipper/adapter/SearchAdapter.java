/*
 * List adapter for search results. Each row shows a name line and a content line.
 */
package com.telnotix.shipper.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telnotix.shipper.R;
import com.telnotix.shipper.entity.SearchResult;

/**
 * 搜索结果: 名称和内容(电话、单号等)两行
 */
public class SearchAdapter extends AdapterBase<SearchResult> {

	public SearchAdapter(Context context) {
		super(context);
	}

	/**
	 * On first inflate, the two TextViews are cached in a ViewHolder tag. A recycled row keeps its
	 * holder and only gets new text, so nothing from the previous item stays visible.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflate3(R.layout.item_search_result, null);
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		SearchResult sr = getItem(position);
		holder.tv_name.setText(sr.getName());
		holder.tv_content.setText(sr.getContent());
		return convertView;
	}

	class ViewHolder {
		TextView tv_name;
		TextView tv_content;
	}
}

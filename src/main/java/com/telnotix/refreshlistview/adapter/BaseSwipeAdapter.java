package com.telnotix.refreshlistview.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.telnotix.refreshlistview.impl.SwipeLayout;

/**
 * 侧滑行的适配器：一行只用 generateView 建一次，之后每次都用 fillValues 填数据。
 */
public abstract class BaseSwipeAdapter extends BaseAdapter {

	/** 行布局里 SwipeLayout 的 id */
	public abstract int getSwipeLayoutResourceId(int position);

	/** 新建一行 */
	public abstract View generateView(int position, ViewGroup parent);

	/** 给一行填数据 */
	public abstract void fillValues(int position, View convertView);

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		if (v == null) {
			v = generateView(position, parent);
		} else {
			// 复用的行可能还拉开着，先关上再给新的一行用
			((SwipeLayout) v.findViewById(getSwipeLayoutResourceId(position))).close();
		}
		fillValues(position, v);
		return v;
	}
}

/*
 * Grid adapter for the right side of a place picker. Each cell shows one AddressInfo name. A tap
 * on the name text hands that AddressInfo to the registered RightChose callback. The whole set of
 * cells is replaced each time a new level is shown.
 */
package com.telnotix.shipper.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telnotix.shipper.R;
import com.telnotix.shipper.entity.AddressInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择地点右侧的格子(市或站点). 点一格交给 RightChose
 */
public class XZMuDiDirightAdapter extends BaseAdapter {

	/**
	 * A null constructor argument becomes an empty list. A non-null one is kept, not copied, so
	 * later clear and update calls change the caller's list.
	 */
	private List<AddressInfo> datas;
	private LayoutInflater inflater;
	private RightChose rightChose;

	public XZMuDiDirightAdapter(Context context, List<AddressInfo> datas) {
		this.inflater = LayoutInflater.from(context);
		this.datas = datas;
		if (this.datas == null) {
			this.datas = new ArrayList<AddressInfo>();
		}
	}

	@Override
	public int getCount() {
		return datas.size();
	}

	@Override
	public Object getItem(int position) {
		return datas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.list_item_gv_xzemudidiright, null);
		}
		// The click listener is attached to the name TextView, not the whole cell. Taps outside
		// the text do nothing.
		TextView tv_name = (TextView) convertView.findViewById(R.id.tv_name);
		// The final copy ties each listener to the item bound at that moment. A recycled cell gets
		// a new listener on its next bind.
		final AddressInfo info = datas.get(position);
		tv_name.setText(info.getName());
		tv_name.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (rightChose != null) {
					rightChose.rightchose(info);
				}
			}
		});
		return convertView;
	}

	public void clearListView() {
		datas.clear();
		notifyDataSetChanged();
	}

	/**
	 * 右侧每次只显示一级, 新数据替换旧数据
	 */
	public void update_list(List<AddressInfo> datas) {
		// It clears before it copies. The argument must therefore be non-null and must not be the
		// adapter's own list, or the copy would find it already empty.
		this.datas.clear();
		this.datas.addAll(datas);
		notifyDataSetChanged();
	}

	/**
	 * Registers the tap callback. If none is set, taps are ignored.
	 */
	public void RightChose(RightChose rightChose) {
		this.rightChose = rightChose;
	}

	public interface RightChose {
		void rightchose(AddressInfo info);
	}
}

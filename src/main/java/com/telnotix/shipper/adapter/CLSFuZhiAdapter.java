/*
 * Lists ProduceVO entries, each showing its creation time and date, start and end station
 * addresses, and transport, loading and unloading prices. A row click passes that row's CheckBox
 * and item to the SeclectedListener set through setSeclectedListener. The adapter never checks or
 * unchecks the box itself, so the listener decides its state. The constructor keeps the list it is
 * given rather than copying it, so updateList and clearListView also change the caller's list.
 */
package com.telnotix.shipper.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.telnotix.shipper.R;
import com.telnotix.shipper.entity.ProduceVO;
import com.telnotix.utils.TimeUtils;

import java.util.ArrayList;
import java.util.List;

public class CLSFuZhiAdapter extends BaseAdapter {

	private List<ProduceVO> datas;
	private LayoutInflater inflater;
	private SeclectedListener sListener;

	public CLSFuZhiAdapter(Context context, List<ProduceVO> datas) {
		this.inflater = LayoutInflater.from(context);
		this.datas = datas;
		// A null list becomes an empty one, so getCount returns 0 instead of throwing.
		if (this.datas == null) {
			this.datas = new ArrayList<ProduceVO>();
		}

	}

	@Override
	public int getCount() {
		return datas.size();
	}

	@Override
	public ProduceVO getItem(int position) {
		return datas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public void updateList(List<ProduceVO> contacts) {
		datas.clear();
		datas.addAll(contacts);
		notifyDataSetChanged();
	}

	/**
	 * Unlike updateList, this does not call notifyDataSetChanged, so refreshing the view is left
	 * to the caller.
	 */
	public void clearListView() {
		datas.clear();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		final ProduceVO info = datas.get(position);
		if (convertView == null) {

			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.list_item_clsfuzhi, null);
			holder.cb = (CheckBox) convertView.findViewById(R.id.cb);
			holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
			holder.tv_date = (TextView) convertView.findViewById(R.id.tv_date);
			holder.tv_yun = (TextView) convertView.findViewById(R.id.tv_yun);
			holder.tv_zhuang = (TextView) convertView.findViewById(R.id.tv_zhuang);
			holder.tv_xie = (TextView) convertView.findViewById(R.id.tv_xie);
			holder.tv_chufadi = (TextView) convertView.findViewById(R.id.tv_chufadi);
			holder.tv_mudidi = (TextView) convertView.findViewById(R.id.tv_mudidi);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Province, city, county and station name are joined with no separator, and
		// getStartStation and getEndStation must be non-null.
		String chufadi = info.getStartStation().getProvinceName() + info.getStartStation().getCityName()
				+ info.getStartStation().getCountyName() + info.getStartStation().getName();
		String mudidi = info.getEndStation().getProvinceName() + info.getEndStation().getCityName()
				+ info.getEndStation().getCountyName() + info.getEndStation().getName();
		double yun = info.getTransportPrice();
		double zhuang = info.getLoadingPrice();
		double xie = info.getUnloadingPrice();
		int ypc = -1;
		if (info.getSaleNum() != null) {
			ypc = info.getSaleNum();
		}
		long time = info.getCreateTime();
		holder.tv_time.setText(TimeUtils.getSureTime("HH:mm", time));
		holder.tv_date.setText(TimeUtils.getSureTime("yyyy-MM-dd", time));
		holder.tv_chufadi.setText(chufadi);
		holder.tv_mudidi.setText(mudidi);
		// -1.0 is treated as a marker and shown as "正常"; any other value is shown as a number, so
		// 12.5 appears as "12.5".
		if (xie == -1.0 || xie == -1.0) {
			holder.tv_xie.setText("正常");
		} else {
			holder.tv_xie.setText(xie + "");
		}
		if (zhuang == -1.0 || zhuang == -1.0) {
			holder.tv_zhuang.setText("正常");
		} else {
			holder.tv_zhuang.setText(zhuang + "");
		}
		holder.tv_yun.setText(yun + "");

		// A new listener on each bind carries this row's holder and item. Because the holder
		// belongs to the recycled view, the CheckBox passed on is the one in the row that was
		// tapped.
		convertView.setOnClickListener(new CLSFuZhiOnClickListener(holder, info));
		return convertView;
	}

	class ViewHolder {
		CheckBox cb;
		TextView tv_time, tv_date, tv_chufadi, tv_mudidi, tv_yun, tv_zhuang, tv_xie;
	}

	private class CLSFuZhiOnClickListener implements View.OnClickListener {
		private ViewHolder mHolder;
		private ProduceVO info;

		public CLSFuZhiOnClickListener(ViewHolder holder, ProduceVO info) {
			super();
			this.mHolder = holder;
			this.info = info;
		}

		@Override
		public void onClick(View v) {
			if (sListener != null) {
				sListener.onItemClick(mHolder.cb, info);
			}
		}
	}

	public void setSeclectedListener(SeclectedListener listener) {
		this.sListener = listener;
	}

	public interface SeclectedListener {
		void onItemClick(CheckBox cb, ProduceVO info);
	}

}

/*
 * Shows ProduceVO supply entries in a plain ListView with ViewHolder reuse, filling in the route,
 * prices, sold count, browse total and closing time for each position. Rows are appended through
 * updateList. After each row is filled, the optional CitySupplyListener_ygb receives the row view
 * and the item id through send, so the caller can attach its own handling.
 */
package com.telnotix.shipper.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telnotix.shipper.R;
import com.telnotix.shipper.entity.ProduceVO;
import com.telnotix.utils.TimeUtils;

import java.util.ArrayList;
import java.util.List;

public class SupplyAdapter_ygb extends BaseAdapter {
	/**
	 * 填充的数据
	 */
	private List<ProduceVO> datas;
	private LayoutInflater inflater;
	private Context context;
	private CitySupplyListener_ygb supplyListener;
	class ViewHolder {
		TextView tv_date;
		TextView tv_yun;
		TextView tv_zhuang;
		TextView tv_xie;
		TextView tv_chufadi;
		TextView tv_mudidi;
		TextView  tv_ypaiche;
		TextView tv_yliulan2;
	}
	public SupplyAdapter_ygb(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.datas=datas;
		// The field is still null while the constructor runs, so this branch creates the empty
		// list that updateList later appends to.
		if (datas == null) {
			datas = new ArrayList<ProduceVO>();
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
		// Adds the new page after the existing items and then asks the list to redraw.
		datas.addAll(contacts);
		notifyDataSetChanged();
	}

	public void clearListView() {
		// Empties the items without notifying, so the list redraws only on a later notify.
		datas.clear();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A new row is inflated from list_item_supply_ygb and its views are bound once; a reused
		// row reads them back from the tag.
		if (convertView == null) {
			convertView = inflater
					.inflate(R.layout.list_item_supply_ygb, null);
			holder = new ViewHolder();
			holder.tv_date = (TextView) convertView.findViewById(R.id.tv_date);
			holder.tv_yun = (TextView) convertView.findViewById(R.id.tv_yun);
			holder.tv_zhuang = (TextView) convertView
					.findViewById(R.id.tv_zhuang);
			holder.tv_xie = (TextView) convertView.findViewById(R.id.tv_xie);
			holder.tv_chufadi = (TextView) convertView
					.findViewById(R.id.tv_chufadi);
			holder.tv_mudidi = (TextView) convertView
					.findViewById(R.id.tv_mudidi);
			holder.tv_yliulan2 = (TextView) convertView
					.findViewById(R.id.tv_yliulan2);
			holder.tv_ypaiche = (TextView) convertView
					.findViewById(R.id.tv_ypaiche);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final ProduceVO info = datas.get(position);
		
		String chufadi = info.getStartStation().getProvinceName()
				+ info.getStartStation().getCityName()
				+ info.getStartStation().getCountyName()
				+ info.getStartStation().getName();
		String mudidi = info.getEndStation().getProvinceName()
				+ info.getEndStation().getCityName()
				+ info.getEndStation().getCountyName()
				+ info.getEndStation().getName();
		double yun = info.getTransportPrice();
		double zhuang = info.getLoadingPrice();
		double xie = info.getUnloadingPrice();
		String status = info.getStatus();
		// A null sold count is shown as 0.
		int ypc = 0;
		if(info.getSaleNum() != null){
			ypc = info.getSaleNum();
		}
		long createtime = info.getCreateTime();
		long checkTime = info.getCheckTime();
		long closedTime = info.getClosedTime();
		long llcs = info.getBrowseTotal();
		// The date column uses the closed time, while the other supply adapters here use the check
		// or creation time.
		holder.tv_date.setText(TimeUtils.getSureTime("HH:mm yyyy-MM-dd",
				closedTime));
	
		holder.tv_chufadi.setText(chufadi);
		holder.tv_mudidi.setText(mudidi);
		holder.tv_yun.setText(yun + "");
		// A price of -1 is shown as 正常; any other value is shown as its double text.
		if (zhuang == -1 && zhuang == -1) {
			holder.tv_zhuang.setText("正常");
		} else {
			holder.tv_zhuang.setText(zhuang + "");
		}
		if (xie == -1 && xie == -1) {
			holder.tv_xie.setText("正常");
		} else {
			holder.tv_xie.setText(xie + "");
		}
		
		holder.tv_ypaiche.setText(ypc+"");
		holder.tv_yliulan2.setText(llcs+"");
		// Runs on every bind, including reused rows, so the caller receives the current item's id
		// each time the row is shown.
		if(supplyListener !=null){
			supplyListener.send(convertView, info.getId());
		}
		return convertView;
	}
	

	
	/**
	 * 
	 * 点击事件接口
	 * 
	 */
	public interface CitySupplyListener_ygb {
		void send(View v,long id);
		
	}

	/**
	 * 设置点击监听
	 * 
	 * @param supplyListener
	 */
	public void setSupplyListener(CitySupplyListener_ygb supplyListener) {
		this.supplyListener = supplyListener;
	}
}

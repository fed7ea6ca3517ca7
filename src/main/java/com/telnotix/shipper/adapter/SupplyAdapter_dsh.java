/*
 * Shows ProduceVO supply entries in a plain ListView, reusing row views through a ViewHolder tag
 * and filling in the route and prices for each position. The row's markers and date depend on the
 * status: "1" shows the dsh view with the creation time, and "5" shows the wtg view and the reason
 * text with the check time. Clicking a row reports to the CityListener set through setDshListener,
 * passing "2" when the item's status is "1" and "1" otherwise, together with the item itself.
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

public class SupplyAdapter_dsh extends BaseAdapter {
	/**
	 * 填充的数据
	 */
	private List<ProduceVO> datas;
	private LayoutInflater inflater;
	private Context context;
	private CityListener supplyListener;
	class ViewHolder {
		TextView tv_date;
		TextView tv_yun;
		TextView tv_zhuang;
		TextView tv_xie;
		TextView tv_chufadi;
		TextView tv_mudidi;
		TextView dsh;
		TextView  wtg;
		TextView wtgyy;
	}
	public SupplyAdapter_dsh(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		datas = new ArrayList<ProduceVO>();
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
		// Appends to the current items and then notifies, so paging grows the list.
		datas.addAll(contacts);
		notifyDataSetChanged();
	}

	public void clearListView() {
		// Clears the items without notifying; the view changes only on the next
		// notifyDataSetChanged.
		datas.clear();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Only a new row inflates list_item_supply_dsh and looks up its views; a reused row gets
		// them back from its tag.
		if (convertView == null) {
			convertView = inflater
					.inflate(R.layout.list_item_supply_dsh, null);
			holder = new ViewHolder();
			holder.tv_date = (TextView) convertView.findViewById(R.id.tv_date);
			holder.wtgyy = (TextView) convertView.findViewById(R.id.wtgyy);
			holder.tv_yun = (TextView) convertView.findViewById(R.id.tv_yun);
			holder.tv_zhuang = (TextView) convertView
					.findViewById(R.id.tv_zhuang);
			holder.tv_xie = (TextView) convertView.findViewById(R.id.tv_xie);
			holder.tv_chufadi = (TextView) convertView
					.findViewById(R.id.tv_chufadi);
			holder.tv_mudidi = (TextView) convertView
					.findViewById(R.id.tv_mudidi);
			holder.dsh = (TextView) convertView.findViewById(R.id.dsh);
			holder.wtg = (TextView) convertView.findViewById(R.id.wtg);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final ProduceVO info = datas.get(position);

		// The origin text is province, city, county and station name run together; the destination
		// follows the same pattern.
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
		long createtime = info.getCreateTime();
		long checkTime = info.getCheckTime();
		long closedTime = info.getClosedTime();

		holder.tv_chufadi.setText(chufadi);
		holder.tv_mudidi.setText(mudidi);
		holder.tv_yun.setText(yun + "");
		// -1 is shown as 正常 instead of a number, and other prices are shown as their double text,
		// for example 80.0.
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

		// For a status other than "1" or "5" neither branch runs, so a reused row keeps the
		// markers and date text it last showed.
		if("1".equals(status)){
			holder.dsh.setVisibility(View.VISIBLE);
			
			holder.wtg.setVisibility(View.GONE);
			holder.wtgyy.setVisibility(View.GONE);
			holder.tv_date.setText(TimeUtils.getSureTime("HH:mm yyyy-MM-dd",
					createtime));
		}else if("5".equals(status)){
			holder.dsh.setVisibility(View.GONE);
			holder.wtg.setVisibility(View.VISIBLE);
			holder.wtgyy.setVisibility(View.VISIBLE);
			holder.wtgyy.setText("未通过原因："+info.getReason());
			holder.tv_date.setText(TimeUtils.getSureTime("HH:mm yyyy-MM-dd",
					checkTime));
		}
		

		// A new listener is attached on every bind, so a click always refers to the item now at
		// this position.
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Status "1" maps to "2" and anything else maps to "1"; a row with status "5", for
				// example, reports "1".
				if (info.getStatus().equals("1")) {

					supplyListener.onCheckedChange("2", info);

				} else {

					supplyListener.onCheckedChange("1", info);
				}
			}
		});
		return convertView;
	}

	/**
	 * 设置点击监听
	 * 
	 * @param supplyListener
	 */
	public void setDshListener(CityListener supplyListener) {
		this.supplyListener = supplyListener;
	}

	/**
	 * 
	 * 点击事件接口
	 * 
	 */
	public interface CityListener {
		/**
		 * 
		 * @param status
		 * @param vo
		 */
		void onCheckedChange(String status, ProduceVO vo);
	}
}

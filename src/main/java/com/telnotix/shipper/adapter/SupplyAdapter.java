/*
 * Backs a swipeable list of ProduceVO supply entries, with new pages appended through updateList.
 * The swipe base class draws each row in two steps: generateView inflates list_item_supply and
 * stores a ViewHolder as the view's tag, then fillValues reads that tag back and writes the route,
 * prices, counts and check time for the row's position. After filling, the row goes to an optional
 * CitySupplyListener twice, through send and through sendonlong, with the item's id and status, so
 * the caller can attach its own handling to each row.
 */
package com.telnotix.shipper.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnotix.refreshlistview.adapter.BaseSwipeAdapter;
import com.telnotix.refreshlistview.impl.SwipeLayout;
import com.telnotix.shipper.R;
import com.telnotix.shipper.entity.ProduceVO;
import com.telnotix.utils.TimeUtils;

import java.util.ArrayList;
import java.util.List;

public class SupplyAdapter extends BaseSwipeAdapter {
	/**
	 * 填充的数据
	 */
	private List<ProduceVO> datas;
	private LayoutInflater inflater;
	private Context context;
	/**
	 * Optional; while it is null, fillValues skips the per-row callbacks.
	 */
	private CitySupplyListener supplyListener;

	public SupplyAdapter(Context context) {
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

	/**
	 * Appends rather than replaces, so each call adds a page to the end; notifyDataSetChanged then
	 * redraws the list.
	 */
	public void updateList(List<ProduceVO> contacts) {
		datas.addAll(contacts);
		notifyDataSetChanged();
	}

	/**
	 * Empties the backing list without calling notifyDataSetChanged, so the list view only catches
	 * up on the next notify, such as the one updateList makes.
	 */
	public void clearListView() {
		datas.clear();
	}

	@Override
	public int getSwipeLayoutResourceId(int position) {
		// Every row uses the same swipe container id, and generateView looks up the SwipeLayout
		// with it.
		return R.id.swipe;
	}

	@Override
	public View generateView(int position, ViewGroup parent) {
		 ViewHolder holder=new ViewHolder();
		 // Inflated with a null parent, so each call builds a fresh row and its views are bound to
		 // the holder here.
		 View convertView = inflater.inflate(R.layout.list_item_supply,
					null);

		holder.tv_date = (TextView) convertView.findViewById(R.id.tv_date);
		holder.tv_yun = (TextView) convertView.findViewById(R.id.tv_yun);
		holder.tv_zhuang = (TextView) convertView.findViewById(R.id.tv_zhuang);
		holder.tv_xie = (TextView) convertView.findViewById(R.id.tv_xie);
		holder.tv_chufadi = (TextView) convertView
				.findViewById(R.id.tv_chufadi);
		holder.tv_mudidi = (TextView) convertView.findViewById(R.id.tv_mudidi);
		holder.tv_ypaiche = (TextView) convertView
				.findViewById(R.id.tv_ypaiche);
		holder.tv_hxpaiche = (TextView) convertView
				.findViewById(R.id.tv_hxpaiche);
		holder.tv_yliulan2 = (TextView) convertView
				.findViewById(R.id.tv_yliulan2);
		holder.zting = (ImageView) convertView.findViewById(R.id.zting);
		holder.swipeLayout=(SwipeLayout)convertView.findViewById(getSwipeLayoutResourceId(position));
		// fillValues reaches the row's views only through this tag, so the tag must be set before
		// the view is returned.
		convertView.setTag(holder);
		return convertView;
	}

	@Override
	public void fillValues(int position, View convertView) {
		 ViewHolder holder = (ViewHolder) convertView.getTag();
		final ProduceVO info = datas.get(position);
		
		// The origin text is province, city, county and station name joined with no separator; the
		// destination below is built the same way.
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
		// The sold count defaults to 0 when getSaleNum is null, so hxpc is the whole supply:
		// supply 10 with nothing sold shows 10车, and with 3 sold it shows 7车.
		int ypc = 0;
		if(info.getSaleNum() != null){
			ypc = info.getSaleNum();
		}
		int hxpc = info.getSupplyNum() - ypc;
		long createtime = info.getCreateTime();
		long checkTime = info.getCheckTime();
		long closedTime = info.getClosedTime();
		// The date column shows the check time, formatted as hour:minute and then year-month-day.
		holder.tv_date.setText(TimeUtils.getSureTime("HH:mm yyyy-MM-dd",
				checkTime));
		long llcs = info.getBrowseTotal();
		System.out.println(info.getStatus() + chufadi + "/" + mudidi);

		// Status "4" shows the zting icon and every other status hides it, so a reused row never
		// keeps the icon from another item.
		if ("4".equals(info.getStatus())) {
			holder.zting.setVisibility(View.VISIBLE);
		} else {
			holder.zting.setVisibility(View.GONE);
		}
		holder.tv_chufadi.setText(chufadi);
		holder.tv_mudidi.setText(mudidi);
		holder.tv_yun.setText(yun + "");
		// A price of -1 is shown as the text 正常; any other value is shown as its double text, for
		// example 150.0.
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
		holder.tv_ypaiche.setText(ypc + "");
		holder.tv_hxpaiche.setText(hxpc + "车");
		holder.tv_yliulan2.setText(llcs + "");
		// Closes the swipe on each fill, so a row that was swiped open and is then reused for
		// another item does not appear open.
		if (holder.swipeLayout.isSwipeEnabled()) {
			holder.swipeLayout.close();
		}
		
		if(supplyListener !=null){
			// Hands over the filled view with the item id, and again with its status and id, so
			// the caller can bind handlers for this row.
			supplyListener.send(convertView, datas.get(position).getId());
			supplyListener.sendonlong(convertView, datas.get(position).getStatus(), datas.get(position).getId());
		}
		
	}
	

	/**
	 * 
	 * 点击事件接口
	 * 
	 */
	public interface CitySupplyListener {
		void onCheckedChange(String status,long id);
		void send(View v,long id);
		void sendonlong(View v,String status,long id);
		
	}

	/**
	 * 设置点击监听
	 * 
	 * @param supplyListener
	 */
	public void setSupplyListener(CitySupplyListener supplyListener) {
		this.supplyListener = supplyListener;
	}
	public class ViewHolder {
		TextView tv_date;
		TextView tv_yun;
		TextView tv_zhuang;
		TextView tv_xie;
		TextView tv_chufadi;
		TextView tv_mudidi;
		TextView tv_ypaiche;
		TextView tv_hxpaiche;
		TextView tv_yliulan2;
		public ImageView zting;
		public  SwipeLayout swipeLayout;

	}
}

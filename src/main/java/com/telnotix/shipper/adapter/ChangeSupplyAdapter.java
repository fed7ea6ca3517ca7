/*
 * Lists ProduceVO supply entries, showing the check time, route, prices, dispatched count,
 * remaining count and browse total, plus a status icon. This adapter owns its list, and updateList
 * appends rather than replaces, so repeated calls accumulate rows until clearListView empties
 * them, which does not notify the view. The adapter sets no click handling itself: on every bind
 * it passes the row view, id, status and position to the CitySupplyListener, if one is set.
 * setList changes one item's status in place and refreshes, which redraws the status icon.
 */
package com.telnotix.shipper.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnotix.shipper.R;
import com.telnotix.shipper.entity.ProduceVO;
import com.telnotix.utils.TimeUtils;

import java.util.ArrayList;
import java.util.List;

public class ChangeSupplyAdapter extends BaseAdapter {

	private List<ProduceVO> datas;
	private LayoutInflater inflater;
	private Context context;
	private CitySupplyListener supplyListener;

	public ChangeSupplyAdapter(Context context) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.datas = new ArrayList<ProduceVO>();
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
		datas.addAll(contacts);
		notifyDataSetChanged();
	}

	public void setList(String statu, int index) {
		// index must be a valid position in the current list, or get throws.
		datas.get(index).setStatus(statu);
		notifyDataSetChanged();

	}

	public void clearListView() {
		datas.clear();
	}

	class ViewHolder {
		TextView tv_yliulan2, tv_date, tv_chufadi, tv_mudidi, tv_yun, tv_zhuang, tv_xie, tv_ypaiche, tv_hxpaiche;
		public ImageView zting;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.list_item_supply, null);

			holder = new ViewHolder();
			holder.tv_date = (TextView) convertView.findViewById(R.id.tv_date);
			holder.tv_yun = (TextView) convertView.findViewById(R.id.tv_yun);
			holder.tv_zhuang = (TextView) convertView.findViewById(R.id.tv_zhuang);
			holder.tv_xie = (TextView) convertView.findViewById(R.id.tv_xie);
			holder.tv_chufadi = (TextView) convertView.findViewById(R.id.tv_chufadi);
			holder.tv_mudidi = (TextView) convertView.findViewById(R.id.tv_mudidi);
			holder.tv_ypaiche = (TextView) convertView.findViewById(R.id.tv_ypaiche);
			holder.tv_hxpaiche = (TextView) convertView.findViewById(R.id.tv_hxpaiche);
			holder.tv_yliulan2 = (TextView) convertView.findViewById(R.id.tv_yliulan2);
			holder.zting = (ImageView) convertView.findViewById(R.id.zting);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		ProduceVO info = datas.get(position);
		String chufadi = info.getStartStation().getProvinceName() + info.getStartStation().getCityName()
				+ info.getStartStation().getCountyName() + info.getStartStation().getName();
		String mudidi = info.getEndStation().getProvinceName() + info.getEndStation().getCityName()
				+ info.getEndStation().getCountyName() + info.getEndStation().getName();
		double yun = info.getTransportPrice();
		double zhuang = info.getLoadingPrice();
		double xie = info.getUnloadingPrice();
		String status = info.getStatus();
		// A null sale count counts as 0. The remaining count is the supply count minus it: a
		// supply of 10 with 3 sold shows "7车", and with a null sale count it shows "10车".
		int ypc = 0;
		if (info.getSaleNum() != null) {
			ypc = info.getSaleNum();
		}
		int hxpc = info.getSupplyNum() - ypc;
		long time = info.getCreateTime();
		long checkTime = info.getCheckTime();
		long closeTime = info.getClosedTime();

		holder.tv_date.setText(TimeUtils.getSureTime("HH:mm yyyy-MM-dd", checkTime));
		long llcs = info.getBrowseTotal();
		System.out.println(info.getStatus() + chufadi + "/" + mudidi);
		// Status "4" shows the icon and "2" hides it, and no other status changes its visibility.
		// The null-safe check is used only for "4"; the else branch calls equals on the status
		// itself, so a null status throws there.
		if ("4".equals(info.getStatus())) {
			holder.zting.setVisibility(View.VISIBLE);
		} else if (info.getStatus().equals("2")) {
			holder.zting.setVisibility(View.GONE);
		}
		holder.tv_chufadi.setText(chufadi);
		holder.tv_mudidi.setText(mudidi);
		holder.tv_yun.setText(yun + "");
		// -1.0 marks a normal charge and is shown as "正常" instead of the number.
		if (zhuang == -1.0 || zhuang == -1.0) {
			holder.tv_zhuang.setText("正常");
		} else {
			holder.tv_zhuang.setText(zhuang + "");
		}
		if (xie == -1.0 || xie == -1.0) {
			holder.tv_xie.setText("正常");
		} else {
			holder.tv_xie.setText(xie + "");
		}
		holder.tv_ypaiche.setText(ypc + "");

		holder.tv_hxpaiche.setText(hxpc + "车");
		holder.tv_yliulan2.setText(llcs + "");
		// The listener is called on each bind with the current position, so any handlers it
		// attaches to the recycled view point at this row's item. Without a listener the adapter
		// attaches no handlers.
		if (supplyListener != null) {
			supplyListener.send(convertView, datas.get(position).getId(), position);
			supplyListener.sendonlong(convertView, datas.get(position).getStatus(), datas.get(position).getId(),
					position);
		}
		return convertView;
	}

	public void setSupplyListener(CitySupplyListener supplyListener) {
		this.supplyListener = supplyListener;
	}

	public interface CitySupplyListener {
		public void send(View view, long id, int position);

		public void sendonlong(View view, String status, long id, int position);

	}

}

/*
 * List adapter for detail rows showing an offer number, coal type name, company name and creation
 * time. The backing list can be appended to for paging, cleared, or replaced. On every bind, each
 * row is handed to an optional CityCoalListener along with its id and position, so the caller can
 * attach the row's click handling.
 */
package com.telnotix.shipper.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telnotix.shipper.R;
import com.telnotix.shipper.entity.DetailCoalVO;
import com.telnotix.shipper.utils.TypeUtil;
import com.telnotix.utils.TimeUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 提煤单列表: 单号、煤种、供货单位、开单时间
 */
public class DetailCoalVOAdapter extends BaseAdapter {
	/**
	 * Never null after construction, since a null constructor argument is replaced with an empty
	 * list.
	 */
	private List<DetailCoalVO> datas;
	private LayoutInflater inflater;
	private CityCoalListener listener;

	public DetailCoalVOAdapter(Context ctx, List<DetailCoalVO> list) {
		// A non-null list is kept as-is, not copied. clearList and updateList then change the
		// caller's list too.
		datas = list;
		inflater = LayoutInflater.from(ctx);
		if (datas == null) {
			datas = new ArrayList<DetailCoalVO>();
		}
	}

	@Override
	public int getCount() {
		return datas.size();
	}

	@Override
	public DetailCoalVO getItem(int position) {
		return datas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Clears in place, so a list passed in from outside becomes empty as well.
	 */
	public void clearList() {
		datas.clear();
		notifyDataSetChanged();
	}

	/**
	 * Appends instead of replacing, for loading the next page. Passing the same page twice shows
	 * its rows twice.
	 */
	public void updateList(List<DetailCoalVO> list) {
		datas.addAll(list);
		notifyDataSetChanged();
	}

	/**
	 * Like InvoiceAdapter.setList, this keeps the caller's list itself.
	 */
	public void setList(List<DetailCoalVO> list) {
		datas = list;
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// The first bind inflates the row and caches its four TextViews in a ViewHolder tag. Later
		// binds reuse the recycled view and only set the text.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.list_item_detail, null);
			holder = new ViewHolder();
			holder.tv_offerno = (TextView) convertView.findViewById(R.id.tv_offerno);
			holder.tv_coaltype = (TextView) convertView.findViewById(R.id.tv_coaltype);
			holder.tv_company = (TextView) convertView.findViewById(R.id.tv_company);
			holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		DetailCoalVO vo = datas.get(position);
		holder.tv_offerno.setText(vo.getOfferNo());
		// TypeUtil turns the stored coal type code into a display name.
		holder.tv_coaltype.setText(TypeUtil.getCoalName(vo.getCoalType()));
		// The row reads the company name through the nested company object, so each item needs
		// that object set.
		holder.tv_company.setText(vo.getOfferCompanyInfo().getCompanyName());
		// The creation time is formatted with the given pattern, so a stored time shows like
		// "2020-01-05 14:30".
		holder.tv_time.setText(TimeUtils.getSureTime("yyyy-MM-dd HH:mm", vo.getCreateTime()));
		// Both callbacks run on every bind, so the row's click handlers always match its position.
		if (listener != null) {
			listener.send(convertView, vo.getId(), position);
			listener.sendlong(convertView, vo.getId(), position);
		}
		return convertView;
	}

	public void setCityCoalListener(CityCoalListener listener) {
		this.listener = listener;
	}

	class ViewHolder {
		TextView tv_offerno;
		TextView tv_coaltype;
		TextView tv_company;
		TextView tv_time;
	}

	/**
	 * Callbacks that receive the row view, the row's id and its position.
	 */
	public interface CityCoalListener {
		/**
		 * Receives the same view, id and position as sendlong on every bind.
		 */
		void send(View v, long id, int position);

		void sendlong(View v, long id, int position);
	}
}

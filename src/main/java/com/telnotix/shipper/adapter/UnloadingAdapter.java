/*
 * Shows a swipe list of CustomerAddressInfo entries by their end name, where each row's delete
 * button closes that row's swipe layout and hands the row and its entry to a
 * DeleteUnloadingListener. generateView builds a row and stores a ViewHolder as its tag, and
 * fillValues reads that tag back, so the tag must be set before values are filled. The list is
 * held by reference and grows through updateList.
 */
package com.telnotix.shipper.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telnotix.refreshlistview.adapter.BaseSwipeAdapter;
import com.telnotix.refreshlistview.impl.SwipeLayout;
import com.telnotix.shipper.R;
import com.telnotix.shipper.entity.CustomerAddressInfo;
import com.telnotix.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class UnloadingAdapter extends BaseSwipeAdapter{
	
	private DeleteUnloadingListener listener;
	private Context context;
	private LayoutInflater inflater;
	/**
	 * Kept as the caller's list when one is given, so updateList and clearListView change that
	 * same list; a null argument is replaced by an empty list.
	 */
	private List<CustomerAddressInfo> datas;
	private int count=0;

	public UnloadingAdapter(Context context, List<CustomerAddressInfo> datas) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.datas = datas;

		if(this.datas==null){
			this.datas = new ArrayList<CustomerAddressInfo>();
		}
	}

	@Override
	public int getCount() {
		LogUtil.i("getCount",datas.size()+"");
		return datas.size();
	}

	@Override
	public CustomerAddressInfo getItem(int position) {
		return datas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Appends rather than replaces, then redraws; passing the same items twice shows them twice.
	 */
	public void updateList(List<CustomerAddressInfo> contacts) {
		datas.addAll(contacts);
		notifyDataSetChanged();
	}

	/**
	 * Empties the list without notifying, so the view keeps its old rows until a later
	 * notifyDataSetChanged, such as the one in updateList.
	 */
	public void clearListView() {
		datas.clear();
	}

	@Override
	public int getSwipeLayoutResourceId(int position) {
		return R.id.swipe;
	}

	@Override
	public View generateView(int position, ViewGroup parent) {
		LogUtil.i("generateView",position+"");
		ViewHolder holder = new ViewHolder();
		final View convertView = inflater.inflate(R.layout.list_item_unloading, null);

		holder.tv_delete= (TextView) convertView.findViewById(R.id.tv_delete);
		holder.tv_unloading= (TextView) convertView.findViewById(R.id.tv_unloading);
		holder.swipeLayout = (SwipeLayout) convertView
				.findViewById(getSwipeLayoutResourceId(position));
		convertView.setTag(holder);
		return convertView;
	}


	@Override
	public void fillValues(int position, final View convertView) {
		LogUtil.i("fillValues",position+"");
		final ViewHolder holder = (ViewHolder) convertView.getTag();
		final CustomerAddressInfo info = datas.get(position);

		holder.tv_unloading.setText(info.getEndName());

		holder.tv_delete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The listener must be set through setSupplyListener before any delete tap,
				// because it is called here without a null check.
				holder.swipeLayout.close();
				listener.delete(convertView,info);
			}
		});
	}

	public class ViewHolder {

		SwipeLayout swipeLayout;
		TextView tv_delete;
		TextView tv_unloading;
	}

	public interface DeleteUnloadingListener {
		void delete(View v,CustomerAddressInfo info);
	}
	public void setSupplyListener(DeleteUnloadingListener listener) {
		this.listener = listener;
	}
}

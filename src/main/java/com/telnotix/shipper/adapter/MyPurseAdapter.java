/*
 * Shows balance change records, each row with its content, new balance and operation time. The
 * list given to the constructor is kept by reference, or replaced by a new empty list if null.
 * update_list appends to that list and redraws.
 */
package com.telnotix.shipper.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telnotix.shipper.R;
import com.telnotix.shipper.entity.BalanceInfo;
import com.telnotix.utils.TimeUtils;

import java.util.ArrayList;
import java.util.List;

public class MyPurseAdapter extends BaseAdapter{

	private Context context;
	private LayoutInflater inflater;
	private List<BalanceInfo> data;

	public MyPurseAdapter(Context context, List<BalanceInfo> list) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.data = list;
		if (null == this.data) {
			this.data = new ArrayList<BalanceInfo>();
		}
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public BalanceInfo getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	public void update_list(List<BalanceInfo> data){
		//更新数据
		this.data.addAll(data);
		//刷新
		notifyDataSetChanged();
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
        BalanceInfo purse = data.get(position);

        PurseViewHolder holder;
        // A view is inflated only when none is offered for reuse; a reused row's holder is read
        // from its tag.
        if (convertView == null) {
            holder = new PurseViewHolder();
            convertView = inflater.inflate(R.layout.list_item_mypurse, null);
            holder.tv_tick_name = (TextView) convertView.findViewById(R.id.tv_tick_name);
            holder.tv_tivk_dis = (TextView) convertView.findViewById(R.id.tv_tivk_dis);
            holder.tv_tick_me = (TextView) convertView.findViewById(R.id.tv_tick_me);
            convertView.setTag(holder);
        } else {
            holder = (PurseViewHolder) convertView.getTag();
        }
        //点来源
        String tick_name = purse.getContent();
        //余额变动
        double tivk_dis = purse.getNewBalance();
        //变动时间
        long tick_me = purse.getOperateDate();
        
		holder.tv_tick_name.setText(tick_name);
		// The balance always gets a leading "+" by concatenation with Double.toString. So 12.5
		// shows "+12.5", 100 shows "+100.0", and a negative value such as -3 shows "+-3.0".
		holder.tv_tivk_dis.setText("+"+tivk_dis);
		// The pattern gives month and day with Chinese unit characters, then spaces, then 24-hour
		// time, with no year.
		holder.tv_tick_me.setText(TimeUtils.getSureTime("MM月dd日   HH:mm", tick_me));

		return convertView;
	}
	
	public class PurseViewHolder {
		TextView tv_tick_name, tv_tivk_dis, tv_tick_me;
	}
}

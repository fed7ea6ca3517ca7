/*
 * Shows weigh history records as swipeable rows, each with a delete button. generateView inflates
 * a row and stores a HistoryRecordViewHolder in its tag. fillValues later reads that tag back and
 * writes the record at the given position into it, so fillValues only works on views built by
 * generateView. A delete tap closes the row's swipe layout and hands the record to the
 * ListListener, which also receives each swipe-enabled layout as rows are filled. When a list is
 * given, the backing list is the caller's own list, so updateList, clearListView and getLists all
 * act on that same list.
 */
package com.telnotix.shipper.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnotix.refreshlistview.adapter.BaseSwipeAdapter;
import com.telnotix.refreshlistview.impl.SwipeLayout;
import com.telnotix.shipper.R;
import com.telnotix.shipper.entity.HistoryRecord;
import com.telnotix.shipper.entity.OfferCompanyInfo;
import com.telnotix.shipper.utils.TypeUtil;
import com.telnotix.utils.TimeUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class ListHistroiesEntryAdapter extends BaseSwipeAdapter {
	private Context c;
	private List<HistoryRecord> list;
	private ListListener listListener;
	private LayoutInflater inflater;
	
	/**
	 * Keeps a reference to the given list rather than a copy. A null list becomes a new empty
	 * list, so getCount never sees null.
	 */
	public ListHistroiesEntryAdapter(Context c, List<HistoryRecord> list) {
		this.inflater = LayoutInflater.from(c);
        this.c = c;
        if (list != null) {
            this.list = list;
        } else {
            this.list = new ArrayList<>();
        }
	}

	@Override
	public int getSwipeLayoutResourceId(int position) {
		return R.id.swipe;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View generateView(int position, ViewGroup parent) {
		 // Builds a fresh row on each call. The views are found once here and kept in the holder,
		 // so fillValues need not search the layout again.
		 HistoryRecordViewHolder holder = new HistoryRecordViewHolder();
	        View convertView = inflater.inflate(R.layout.item_entry_list_histories, null);
	        //提货单号
	        holder.offernum = (TextView) convertView.findViewById(R.id.offernum);
	        //类型
	        holder.tv_type = (TextView) convertView.findViewById(R.id.tv_type);
	        //净重或者烧结
	        holder.jingzhong = (TextView) convertView.findViewById(R.id.jingzhong);
	        //煤种、具体的重量
	        holder.tv_jz = (TextView) convertView.findViewById(R.id.tv_jz);
	        //司机
	        holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
	        //品名
	        holder.endname = (TextView) convertView.findViewById(R.id.endname);
	        //车牌
	        holder.tv_carno = (TextView) convertView.findViewById(R.id.tv_carno);
	        //手机号
	        holder.tv_tel = (TextView) convertView.findViewById(R.id.tv_tel);
	        //供货商
	        holder.tv_vender = (TextView) convertView.findViewById(R.id.tv_vender);
	        holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
	        holder.btn_delete= (LinearLayout) convertView.findViewById(R.id.btn_delete);
	        holder.tv_delect = (Button) convertView.findViewById(R.id.tv_delect);
	        holder.swipeLayout = (SwipeLayout) convertView.findViewById(getSwipeLayoutResourceId(position));
	        holder.tv_kaipiaoshijian = (TextView) convertView.findViewById(R.id.tv_kaipiaoshijian);
	        convertView.setTag(holder);
	        return convertView;
	}

    /**
     * Must be set before rows are filled, because fillValues calls the listener without a null
     * check when swiping is enabled and on delete taps.
     */
    public void setSupplyListener(ListListener listListener) {
        this.listListener = listListener;
    }
    
    /**
     * Appends to the existing rows instead of replacing them, then redraws. A null list throws
     * from addAll.
     */
    public void updateList(List<HistoryRecord> contacts) {
        this.list.addAll(contacts);
        notifyDataSetChanged();
    }

	@Override
    public void fillValues(int position, View convertView) {
        final HistoryRecord ocInfo = list.get(position);
        final HistoryRecordViewHolder holder = (HistoryRecordViewHolder) convertView.getTag();
        
        //提货单号
        String offerNo = ocInfo.getWeighNo();
        holder.offernum.setText(offerNo);
        //类型
        String type = ocInfo.getType();
        holder.tv_type.setText(TypeUtil.getCoalName(type));
        holder.tv_kaipiaoshijian.setText("出票时间：");
        //时间
        long weighDate = ocInfo.getWeighDate();
        holder.tv_time.setText(TimeUtils.getSureTime("HH:mm yyyy-MM-dd", weighDate));
        
        // Net weight is gross minus tare, formatted to one decimal with "#.0". Gross 40 and tare
        // 15 give "25.0", and a net of 0.5 prints as ".5" because "#" drops a leading zero.
        double pz = ocInfo.getGrossAmount();
        double mz = ocInfo.getTareAmount();
        double jz = pz - mz;
        DecimalFormat df = new DecimalFormat("#.0");
        String netWeight = df.format(jz);
        OfferCompanyInfo oci = ocInfo.getOfferCompanyInfo();
        // Without company info the supplier view is cleared.
        if(oci != null) {
			//供货商
        	String vender = oci.getCompanyName();
        	holder.tv_vender.setText(vender);
		} else {
			holder.tv_vender.setText("");
		}
        holder.tv_jz.setText(netWeight);
        
        if (holder.swipeLayout.isSwipeEnabled()) {
			listListener.check(holder.swipeLayout);
		}
		// Setting the handler on every fill makes a reused row report its current record, not an
		// earlier one.
		holder.tv_delect.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				holder.swipeLayout.close();
				listListener.send(ocInfo,1);
			}
		});
    }

    /**
     * Empties the list without redrawing, so the caller must call notifyDataSetChanged itself.
     */
    public void clearListView() {
    	list.clear();
	}

	public class HistoryRecordViewHolder {
        TextView tv_type;
        TextView jingzhong;
        TextView tv_jz;
        TextView tv_name;
        TextView endname;
        TextView tv_carno;
        TextView tv_tel;
        TextView tv_time;
        TextView tv_vender;
        TextView offernum;
        TextView tv_kaipiaoshijian;
        LinearLayout btn_delete;
        Button tv_delect;
        SwipeLayout swipeLayout;
    }
	public interface ListListener{
		void send(HistoryRecord record, int position);
		void check(SwipeLayout layout);
	}
	
	public List<HistoryRecord> getLists(){
		return list;
	}

}

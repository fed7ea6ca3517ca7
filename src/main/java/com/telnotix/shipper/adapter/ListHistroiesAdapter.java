/*
 * Shows swipeable history rows for HistoryRecord entries, each with offer number, creation time,
 * coal type name, supplier, and a status-dependent label and button. generateView builds a row and
 * stores its holder as the view tag, and fillValues reads that tag back to bind the record at a
 * position. The row's two buttons report the record to the ListListener with action code 1 or 2.
 * The listener must be set before rows are bound, since fillValues calls it without a null check.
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

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class ListHistroiesAdapter extends BaseSwipeAdapter {
    private LayoutInflater inflater;
    private List<HistoryRecord> list;
    private ListListener listListener;
    private Context c;

    /**
     * A null list becomes a new empty list, so getCount and updateList work before data arrives.
     */
    public ListHistroiesAdapter(Context context, List<HistoryRecord> lists) {
        inflater = LayoutInflater.from(context);
        this.c = context;
        if (lists != null) {
            this.list = lists;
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

    /**
     * Returns null for every position; records are read through getLists or the list passed in.
     */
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
        // Always inflates a new view. The holder is attached with setTag because fillValues
        // receives only the view and recovers every widget from that tag.
        final HistoryRecordViewHolder holder = new HistoryRecordViewHolder();
        View v = inflater.inflate(R.layout.list_item_list_histories, null);
        holder.tv_kaipiaoshijian = (TextView) v.findViewById(R.id.tv_kaipiaoshijian);
        holder.tv_time = (TextView) v.findViewById(R.id.tv_time);
        holder.offernum = (TextView) v.findViewById(R.id.offernum);
        holder.tv_type = (TextView) v.findViewById(R.id.tv_type);
        holder.jingzhong = (TextView) v.findViewById(R.id.jingzhong);
        holder.tv_jz = (TextView) v.findViewById(R.id.tv_jz);
        holder.tv_jiesuan = (TextView) v.findViewById(R.id.tv_jiesuan);
        holder.tv_name = (TextView) v.findViewById(R.id.tv_name);
        holder.endname = (TextView) v.findViewById(R.id.endname);
        holder.tv_carno = (TextView) v.findViewById(R.id.tv_carno);
        holder.tv_tel = (TextView) v.findViewById(R.id.tv_tel);
        holder.tv_vender = (TextView) v.findViewById(R.id.tv_vender);
        holder.btn_delete = (LinearLayout) v.findViewById(R.id.btn_delete);
        holder.tv_delect = (Button) v.findViewById(R.id.tv_delect);
        holder.tv_entry = (Button) v.findViewById(R.id.tv_entry);
        // Looked up by the same id that getSwipeLayoutResourceId reports, so the two stay
        // consistent.
        holder.swipeLayout = (SwipeLayout) v.findViewById(getSwipeLayoutResourceId(position));
        v.setTag(holder);
        return v;
    }

    public void setSupplyListener(ListListener listener) {
        this.listListener = listener;
    }

    public void updateList(List<HistoryRecord> contacts) {
        list.addAll(contacts);
        notifyDataSetChanged();
    }

    /**
     * Unlike updateList, this does not call notifyDataSetChanged, so the view keeps showing the
     * old rows until a later notify.
     */
    public void clearListView() {
        list.clear();
    }

    public List<HistoryRecord> getLists() {
        return list;
    }

    @Override
    public void fillValues(int position, View v) {
        final HistoryRecord ocInfo = list.get(position);
        final HistoryRecordViewHolder holder = (HistoryRecordViewHolder) v.getTag();
        String offerNo = ocInfo.getOfferNo();
        holder.offernum.setText(offerNo);
        String status = ocInfo.getState();
        // Net weight is gross minus tare, computed in BigDecimal and shown with toPlainString so
        // it prints without exponent notation. It is displayed only for status "2".
        BigDecimal jz = BigDecimal.valueOf(ocInfo.getGrossAmount())
                .subtract(BigDecimal.valueOf(ocInfo.getTareAmount()));
        // Only status "1" enables swiping, and "2" and "3" disable it. Any other status leaves the
        // swipe, label and button settings as the recycled view last had them.
        if ("1".equals(status)) {
            holder.btn_delete.setVisibility(View.VISIBLE);
            holder.tv_delect.setVisibility(View.VISIBLE);
            holder.tv_kaipiaoshijian.setText("开票时间：");
            holder.jingzhong.setVisibility(View.GONE);
            holder.tv_jz.setVisibility(View.GONE);
            holder.tv_delect.setText("删除");
            holder.tv_jiesuan.setText("已开具");
            holder.tv_jiesuan.setTextColor(c.getResources().getColor(R.color.ztfh));
            holder.swipeLayout.setSwipeEnabled(true);
        } else if ("2".equals(status)) {
            // Status "2" is the only case that shows the net weight, and it gives the first button
            // a different label than status "1".
            holder.tv_delect.setVisibility(View.VISIBLE);
            holder.btn_delete.setVisibility(View.VISIBLE);
            holder.swipeLayout.setSwipeEnabled(false);
            holder.tv_kaipiaoshijian.setText("出票时间：");
            holder.jingzhong.setVisibility(View.VISIBLE);
            holder.tv_jz.setVisibility(View.VISIBLE);
            holder.tv_jz.setText(jz.toPlainString());
            holder.tv_delect.setText("作废");
            holder.tv_jiesuan.setText("已装车");
            holder.tv_jiesuan.setTextColor(c.getResources().getColor(R.color.green1));
        } else if ("3".equals(status)) {
            // Status "3" hides the first button, so its click handler below cannot be reached for
            // these rows.
            holder.tv_delect.setVisibility(View.GONE);
            holder.swipeLayout.setSwipeEnabled(false);
            holder.tv_kaipiaoshijian.setText("开票时间：");
            holder.jingzhong.setVisibility(View.GONE);
            holder.tv_jz.setVisibility(View.GONE);
            holder.tv_jiesuan.setText("已作废");
            holder.tv_jiesuan.setTextColor(c.getResources().getColor(R.color.ztfh));
            holder.tv_jiesuan.setVisibility(View.VISIBLE);
        }
        Long weighDate = ocInfo.getCreateTime();
        // The pattern puts the time before the date.
        holder.tv_time.setText(TimeUtils.getSureTime("HH:mm yyyy-MM-dd", weighDate));
        String type = ocInfo.getType();
        holder.tv_type.setText(TypeUtil.getCoalName(type));
        // 供应商
        OfferCompanyInfo oci = ocInfo.getOfferCompanyInfo();
        if (oci != null) {
            String vender = oci.getCompanyName();
            holder.tv_vender.setText(vender);
        } else {
            holder.tv_vender.setText("");
        }

        // The listener only receives swipe layouts that can actually open, which in this code
        // means status "1" rows.
        if (holder.swipeLayout.isSwipeEnabled()) {
            listListener.check(holder.swipeLayout);
        }
        // Both buttons close the swipe layout before reporting, so the row is not left open when
        // the listener acts. Code 1 is sent for the first button and code 2 for the entry button.
        holder.tv_delect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                holder.swipeLayout.close();
                listListener.send(ocInfo, 1);
            }
        });

        holder.tv_entry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                holder.swipeLayout.close();
                listListener.send(ocInfo, 2);
            }
        });

    }

    public interface ListListener {
        public void send(HistoryRecord histories, int type);

        public void check(SwipeLayout swipeLayout);
    }

    public class HistoryRecordViewHolder {
        TextView tv_kaipiaoshijian;
        TextView tv_time;
        TextView offernum;
        TextView jingzhong;
        TextView tv_jz;
        TextView tv_jiesuan;
        TextView tv_type;
        TextView tv_name;
        TextView endname;
        TextView tv_carno;
        TextView tv_tel;
        TextView tv_vender;
        LinearLayout btn_delete;
        Button tv_delect;

        Button tv_entry;
        SwipeLayout swipeLayout;

    }

}

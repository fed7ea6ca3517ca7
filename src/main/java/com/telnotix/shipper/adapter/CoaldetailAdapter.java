/*
 * Lists ChangeRecord entries as a timeline. Each row shows a label mapped from the record's state
 * code, its create time in "yyyy-MM-dd HH:mm", and its remark with each semicolon turned into a
 * line break. The adapter holds the given list by reference, and a null list becomes a new empty
 * one. updateList treats the last element as a trailing record that is replaced on every append,
 * and getView hides the point marker on the last row.
 */
package com.telnotix.shipper.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telnotix.shipper.R;
import com.telnotix.shipper.entity.ChangeRecord;
import com.telnotix.utils.StringUtil;
import com.telnotix.utils.TimeUtils;

import java.util.ArrayList;
import java.util.List;

public class CoaldetailAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private List<ChangeRecord> datas;

    public CoaldetailAdapter(Context context, List<ChangeRecord> changeRecordlists) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.datas = changeRecordlists;
        // Replacing null with an empty list lets getCount, clearList and updateList run before any
        // data arrives.
        if (datas == null) {
            datas = new ArrayList<ChangeRecord>();
        }
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    public void setList(List<ChangeRecord> changeRecordlists) {
        // Only the reference is swapped, so later clearList and updateList calls change this
        // caller's list object.
        this.datas = changeRecordlists;
        notifyDataSetChanged();
    }

    public void clearList() {
        datas.clear();
        notifyDataSetChanged();
    }

    /**
     * Example: datas [a, b, t] with updateList([c, d], u) removes t, giving [a, b], then adds c
     * and d, then u, for [a, b, c, d, u]. On an empty list nothing is removed and the result is
     * [c, d, u].
     */
    public void updateList(List<ChangeRecord> changeRecordlists, ChangeRecord changeRecord) {
        if (datas.size() != 0) {
            datas.remove(datas.size() - 1);
        }
        this.datas.addAll(changeRecordlists);
        this.datas.add(changeRecord);
        notifyDataSetChanged();
    }

    @Override
    public ChangeRecord getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_coalde_detail_list, null);
            holder.tv_coalde_state = (TextView) convertView.findViewById(R.id.tv_coalde_state);
            holder.tv_coalde_time = (TextView) convertView.findViewById(R.id.tv_coalde_time);

            holder.tv_point = (TextView) convertView.findViewById(R.id.tv_point);
            holder.tv_coalde_remark = (TextView) convertView.findViewById(R.id.tv_coalde_remark);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ChangeRecord i = datas.get(position);

        // Visibility is set in both branches, so a recycled view that last showed the final row
        // gets its marker back.
        if (position == datas.size() - 1) {
            holder.tv_point.setVisibility(View.GONE);
        } else {
            holder.tv_point.setVisibility(View.VISIBLE);
        }

        setcoalstate(i.getState(), holder.tv_coalde_state);
        holder.tv_coalde_time.setText(TimeUtils.getSureTime("yyyy-MM-dd HH:mm", i.getCreateTime()));
        // GONE rather than INVISIBLE, so a row without a remark takes up no space for it.
        if (StringUtil.isEmpty(i.getContent())) {
            holder.tv_coalde_remark.setVisibility(View.GONE);
        } else {
            holder.tv_coalde_remark.setVisibility(View.VISIBLE);
            // Example: the content "x;y" is shown on two lines, "x" and "y".
            String remark = i.getContent().replace(";", "\n");
            holder.tv_coalde_remark.setText(remark);
        }
        return convertView;
    }

    private void setcoalstate(String state, TextView tv_coalde_state) {
        // A switch on a null String throws NullPointerException. Codes not listed here clear the
        // TextView's text.
        switch (state) {
            case "0":
                tv_coalde_state.setText("未使用");
                break;
            case "1":
                tv_coalde_state.setText("已开票");
                break;
            case "2":
                tv_coalde_state.setText("已装车");
                break;
            case "3":
                tv_coalde_state.setText("已作废");
                break;
            case "5":
                tv_coalde_state.setText("已转出");
                break;
            case "4":
                tv_coalde_state.setText("已丢失");
                break;
            case "8":
                tv_coalde_state.setText("已领用");
                break;
            default:
                tv_coalde_state.setText("");
                break;
        }
    }

    class ViewHolder {
        TextView tv_coalde_state, tv_coalde_time, tv_point,tv_coalde_remark;
    }
}

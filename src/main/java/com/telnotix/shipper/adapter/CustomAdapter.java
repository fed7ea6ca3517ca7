/*
 * Shows CustomerInfo rows with a name, a phone number and a check box bound to each entry's
 * selected flag. Clicking the box flips that flag on the CustomerInfo object itself, reports the
 * entry to the optional Listener, and redraws every row so that each box matches its stored flag.
 */
package com.telnotix.shipper.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.telnotix.shipper.R;
import com.telnotix.shipper.entity.CustomerInfo;

import java.util.ArrayList;
import java.util.List;

public class CustomAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<CustomerInfo> mCustoms;
    private Listener sListener;
    public CustomAdapter(Context context){
        inflater =LayoutInflater.from(context);
        mCustoms = new ArrayList<CustomerInfo>();
    }

    class ViewHolder{
        TextView tv_name,tv_tel;
        CheckBox cb;
    }
    @Override
    public int getCount() {
        return mCustoms.size();
    }

    @Override
    public CustomerInfo getItem(int position) {
        return mCustoms.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
    public void upData(List<CustomerInfo> types){
        // Keeps the given list by reference, so the selection toggles made here are visible in the
        // caller's objects.
        this.mCustoms = types;
        notifyDataSetChanged();
    }
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // Read before the view is reused so that the click handler captures this row's entry, not
        // the entry a recycled view showed before.
        final CustomerInfo info =mCustoms.get(position);
        if(convertView ==null){
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_custom,null);
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tv_tel = (TextView) convertView.findViewById(R.id.tv_tel);
            holder.cb = (CheckBox) convertView.findViewById(R.id.cb);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder)convertView.getTag();
        }
        holder.tv_name.setText(info.getName());
        holder.tv_tel.setText(info.getTel());
        // Set on every bind because a recycled box keeps the last row's checked state.
        holder.cb.setChecked(info.isSelected());
        holder.cb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Flips the stored flag instead of reading the box, so the model decides the state
                // and the redraw below makes the box follow it.
                if(info.isSelected()){
                    info.setSelected(false);
                }else{
                    info.setSelected(true);
                }
                // The listener is optional. The toggle and the redraw happen whether or not it is
                // set.
                if(sListener!=null){
                    sListener.send(info);
                }
                CustomAdapter.this.notifyDataSetChanged();
            }
        });
        return convertView;
    }
    public void setListener(Listener sListener){
        this.sListener = sListener;
    }
    public interface Listener{
        void send(CustomerInfo info);
    }
}

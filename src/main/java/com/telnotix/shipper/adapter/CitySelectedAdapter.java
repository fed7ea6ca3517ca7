/*
 * Shows AddressInfo entries as radio buttons and keeps a Vector of Boolean flags, indexed by
 * position, that holds each row's checked state. update_list replaces the rows, stores the isSheng
 * flag and appends one false flag per row. A click does not change any flag: it only hands the
 * item, its position and isSheng to the TransView listener. Flags change only through changeState.
 */
package com.telnotix.shipper.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import com.telnotix.shipper.R;
import com.telnotix.shipper.entity.AddressInfo;

import java.util.List;
import java.util.Vector;

public class CitySelectedAdapter  extends AdapterBase<AddressInfo>{

    /**
     * One flag per row, read by position in getView, so it must have at least as many entries as
     * there are rows.
     */
    private Vector<Boolean> isSeclecteds = new Vector<Boolean>();
    /**
     * -1 means no row has been toggled since creation or since the last clearListView.
     */
    private int lastPosition = -1;
    private TransView transView;
    /**
     * Sent back to the listener with every click, and overwritten by each update_list call.
     */
    private boolean isSheng;

    public CitySelectedAdapter(Context context,boolean isSheng) {
        super(context);
        this.isSheng = isSheng;
    }

    class ViewHolder{
        RadioButton btn_sheng;
    }



    @SuppressWarnings("deprecation")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if(convertView ==null){
            holder = new ViewHolder();
            convertView = inflate3(R.layout.list_item_city_selected,null);
            holder.btn_sheng = (RadioButton) convertView.findViewById(R.id.btn_sheng);
            convertView.setTag(holder);
        }else{
            holder =(ViewHolder)convertView.getTag();
        }

        final AddressInfo info = getItem(position);
        holder.btn_sheng.setText(info.getName());
        // The checked state is set on every bind because a recycled view still shows the previous
        // row's state.
        holder.btn_sheng.setChecked(isSeclecteds.get(position));
        holder.btn_sheng.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(transView!=null){
                    transView.transView(info,position,isSheng);
                }
            }
        });

        return  convertView;
    }

    public void update_list(List<AddressInfo> provinceInfos,boolean isSheng){
        this.isSheng=isSheng;

        clear();
        update(provinceInfos);

        for(int i=0;i<query().size();i++){
            isSeclecteds.add(false);
        }
        notifyDataSetChanged();
    }
    public void clearListView(){
        clear();
        isSeclecteds.clear();
        lastPosition=-1;
    }

    /**
     * Example: lastPosition=2 and changeState(2) first sets flag 2 to false, then flips it back to
     * true, so clicking the same row again leaves it checked. changeState(5) clears flag 2 and
     * flips flag 5.
     */
    public void changeState(int position) {
        if(lastPosition!=-1){
            isSeclecteds.setElementAt(false, lastPosition);
            isSeclecteds.setElementAt(!isSeclecteds.elementAt(position), position);
            lastPosition = position;
            notifyDataSetChanged();
        }else{
            // With no earlier toggle, only the flag at position is inverted.
            isSeclecteds.setElementAt(isSeclecteds.elementAt(position) ? false : true, position);
            lastPosition = position;
            notifyDataSetChanged();
        }
    }

    public void setTransView(TransView transView) {
        this.transView = transView;
    }

    public interface TransView{
        void transView(AddressInfo provinceInfo,int position,boolean isSheng);
    }
}

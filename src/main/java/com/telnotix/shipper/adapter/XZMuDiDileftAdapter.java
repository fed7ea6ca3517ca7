/*
 * Lists AddressInfo entries as radio buttons whose checked states come from a flag vector kept
 * beside the list and indexed by position. A tap only passes the entry, its position and the
 * isSheng flag to TransView; the flags change through changeState, which keeps at most one entry
 * checked by remembering the last tapped position. clearListView empties the list and the flags
 * together and resets that position.
 */
package com.telnotix.shipper.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;

import com.telnotix.shipper.R;
import com.telnotix.shipper.entity.AddressInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class XZMuDiDileftAdapter extends BaseAdapter {

    private List<AddressInfo> datas;
    private boolean isSheng;
    private LayoutInflater inflater;
    /**
     * getView reads the flag at the row's position, so the vector must hold at least as many
     * entries as datas.
     */
    private Vector<Boolean> isSeclecteds = new Vector<Boolean>();
    private TransView transView;
    /**
     * -1 means no entry has been tapped since construction or the last clearListView.
     */
    private int lastPosition=-1;

    public XZMuDiDileftAdapter(Context context, List<AddressInfo> datas, boolean isSheng) {
        this.inflater = LayoutInflater.from(context);
        this.datas = datas;
        this.isSheng = isSheng;

        if (this.datas == null) {
            this.datas = new ArrayList<AddressInfo>();
        }

        for (int i = 0; i < this.datas.size(); i++) {
            isSeclecteds.add(false);
        }
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public Object getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder;

        if (convertView == null) {
            holder = new ViewHolder();

            convertView = inflater.inflate(R.layout.list_item_lv_xzemudidileft, null);
            holder.btn_sheng = (RadioButton) convertView.findViewById(R.id.btn_sheng);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final AddressInfo info = datas.get(position);
        holder.btn_sheng.setText(info.getName());
        // Set on every bind because rows are recycled; a reused row would otherwise keep the
        // checked state of the entry it showed before.
        holder.btn_sheng.setChecked(isSeclecteds.get(position));
        holder.btn_sheng.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (transView!=null){
                    transView.transView(info,position,isSheng);
                }
            }
        });

        return convertView;
    }

    class ViewHolder {

        RadioButton btn_sheng;

    }


    public void clearListView() {
        datas.clear();
        isSeclecteds.clear();
        // Reset so the next changeState does not try to clear a flag at an index the emptied
        // vector no longer has.
        lastPosition = -1;
    }

    public void update_list(List<AddressInfo> datas, boolean isSheng) {
        this.isSheng = isSheng;
        this.datas.addAll(datas);

        for (int i = 0; i < this.datas.size(); i++) {
            isSeclecteds.add(false);
        }
        notifyDataSetChanged();
    }

    /**
     * With lastPosition 2, tapping 5 clears flag 2 and sets flag 5. Tapping 5 again clears flag 5
     * first and then toggles it back to true, so once an entry is tapped, exactly one entry stays
     * checked until clearListView.
     */
    public void changeState(int position) {
        if (lastPosition !=-1){
            // a previous item was selected: deselect it, then toggle the tapped one
            isSeclecteds.setElementAt(false,lastPosition);
            isSeclecteds.setElementAt(!isSeclecteds.elementAt(position),position);
            lastPosition = position;
            this.notifyDataSetChanged();
        }else {
            isSeclecteds.setElementAt(isSeclecteds.elementAt(position)?false:true,position);
            lastPosition = position;
            this.notifyDataSetChanged();
        }

    }
    public interface TransView {
        void transView(AddressInfo info, int position, boolean isSheng);
    }

    public void setTransView(TransView transView) {
        this.transView = transView;
    }

}

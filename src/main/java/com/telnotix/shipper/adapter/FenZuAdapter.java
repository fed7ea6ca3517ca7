/*
 * Shows AddressInfo entries as radio buttons with a Vector of flags, one per entry by position,
 * that holds the checked state. The constructor preselects every entry whose name equals any
 * string in str. A click only hands the flag vector and the position to the TransView. Flags
 * change through changeState, which toggles entries on their own in multi-choice mode and, in
 * single mode, first unchecks the previously toggled entry. update_list swaps in new entries and
 * resets every flag to false.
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

import java.util.List;
import java.util.Vector;

public class FenZuAdapter extends BaseAdapter {
    private List<AddressInfo> datas_supply_all;
    private Vector<Boolean> isSeclecteds = new Vector<Boolean>();
    private TransView transView;
    private int lastPosition = -1;
    private LayoutInflater inflater;
    /**
     * Set once, by the constructor, and read only by changeState.
     */
    private boolean multiChoose = false;
    private Context mcontext;

    public FenZuAdapter(Context context, List<AddressInfo> datas_supply_all,String[] str,boolean isMultiChoose) {
        this.mcontext = context;
        inflater = LayoutInflater.from(mcontext);
        this.multiChoose = isMultiChoose;
        // Stored by reference, so update_list clears and refills this same list object.
        this.datas_supply_all = datas_supply_all;

        for(int i=0;i<this.datas_supply_all.size();i++){
            isSeclecteds.add(false);

        }

        // Example: names [A, B, C] with str ["B", "C"] give flags [false, true, true]. A string
        // that matches no name is ignored. Names must not be null, because equals is called on
        // them.
        if(str.length!=0){

            for(int i=0;i<datas_supply_all.size();i++){

                String isselectedStr = datas_supply_all.get(i).getName();
                for(int j=0;j<str.length;j++){
                    if(isselectedStr.equals(str[j])){
                        isSeclecteds.set(i,true);
                    }
                }
            }

        }

    }

    @Override
    public int getCount() {
        return datas_supply_all.size();
    }

    @Override
    public Object getItem(int i) {
        return datas_supply_all.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    class ViewHolder{
        private RadioButton btn_sheng;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {

        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.grid_item_fenzu, null);
            holder = new ViewHolder();
            holder.btn_sheng = (RadioButton) convertView.findViewById(R.id.btn_sheng);

            convertView.setTag(holder);

        } else {
            holder = (ViewHolder)convertView.getTag();
        }
        final AddressInfo info = datas_supply_all.get(position);
        holder.btn_sheng.setText(info.getName());
        // Reapplied on every bind because a recycled button keeps the previous row's state.
        holder.btn_sheng.setChecked(isSeclecteds.get(position));
        holder.btn_sheng.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(transView!=null){
                    // Passes the adapter's own vector, so the listener reads every current flag,
                    // and any change it makes shows at the next redraw.
                    transView.transView(isSeclecteds,position);
                }
            }
        });
        return convertView;
    }

    public void update_list(List<AddressInfo> pro){
        this.datas_supply_all.clear();
        this.datas_supply_all.addAll(pro);
        isSeclecteds.clear();
        // Reset so that a single-mode changeState does not uncheck an index left over from the old
        // data.
        lastPosition = -1;
        for(int i=0;i<this.datas_supply_all.size();i++){
            isSeclecteds.add(false);
        }
        notifyDataSetChanged();
    }

    public void changeState(int position){
        if(multiChoose){
            // Example: flags [false, true, false] with changeState(0) become [true, true, false].
            isSeclecteds.setElementAt(!isSeclecteds.elementAt(position), position);
            notifyDataSetChanged();
        }else{
            // Example: lastPosition=1 and changeState(2) clears flag 1 and flips flag 2 to true.
            // changeState(2) again clears flag 2 and then flips it back, so the row stays checked.
            if(lastPosition!=-1){
                isSeclecteds.setElementAt(false, lastPosition);
                isSeclecteds.setElementAt(isSeclecteds.elementAt(position) ? false : true, position);
                lastPosition = position;
                notifyDataSetChanged();
            }else{
                isSeclecteds.setElementAt(isSeclecteds.elementAt(position) ? false : true, position);
                lastPosition = position;
                notifyDataSetChanged();
            }
        }
    }
    public void setTransView(TransView transView) {
        this.transView = transView;
    }

    public interface TransView{
        void transView(Vector<Boolean> isSeclecteds, int position);
    }
}

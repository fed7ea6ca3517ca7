/*
 * Shows one row per Dictionary name as a toggle, with the checked state kept in a name-to-Boolean
 * map, plus a special "+" entry shown as an add button. upData replaces the map and the ordered
 * list together. Tapping a toggle flips its map entry, passes the whole map to the UseBillListener
 * and redraws. The "+" button only calls the listener's add.
 */
package com.telnotix.shipper.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.RadioButton;

import com.telnotix.shipper.R;
import com.telnotix.shipper.entity.Dictionary;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class LedgerBillAdapter extends BaseAdapter {
    /**
     * Keyed by Dictionary name, so two entries with the same name share one checked state.
     */
    private HashMap<String, Boolean> type;
    private List<Dictionary> types;
    private Context c;
    private UseBillListener listener;

    public LedgerBillAdapter(Context c) {
        this.c = c;
        type = new HashMap<>();
        types = new ArrayList<>();
    }

    @Override
    public int getCount() {
        return types.size();
    }

    /**
     * Returns the Boolean checked state for the row's name, not the Dictionary itself.
     */
    @Override
    public Object getItem(int position) {
        return type.get(types.get(position).getName());
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * The map and list are expected to match, because getView looks up every listed name in the
     * map to set the check.
     */
    public void upData(HashMap<String, Boolean> type, List<Dictionary> types) {
        this.type = type;
        this.types = types;
        notifyDataSetChanged();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(c).inflate(R.layout.item_use_bill_one, null);
            holder.cb_rate_one = (RadioButton) convertView.findViewById(R.id.cb_rate_one);
            holder.ib_plus = (Button) convertView.findViewById(R.id.ib_plus);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // A name of exactly "+" hides the radio button and shows the add button; every other name
        // gets the reverse. Both visibilities are set on each bind because row views are recycled.
        if ("+".equals(types.get(position).getName())) {
            holder.ib_plus.setVisibility(View.VISIBLE);
            holder.cb_rate_one.setVisibility(View.GONE);
        } else {
            holder.ib_plus.setVisibility(View.GONE);
            holder.cb_rate_one.setVisibility(View.VISIBLE);
        }
        holder.cb_rate_one.setText(types.get(position).getName());
        holder.cb_rate_one.setChecked(type.get(types.get(position).getName()));
        // The radio button's own checked state is not read. The map value is flipped and
        // notifyDataSetChanged redraws the row from the map, so the map alone holds the state.
        holder.cb_rate_one.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (type.get(types.get(position).getName())) {
                    type.put(types.get(position).getName(), false);
                } else {
                    type.put(types.get(position).getName(), true);
                }
                if (listener != null) {
                    listener.send(type);
                }
                notifyDataSetChanged();
            }
        });
        holder.ib_plus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.add();
                }
            }
        });
        return convertView;
    }

    class ViewHolder {
        RadioButton cb_rate_one;
        Button ib_plus;
    }

    public void setListener(UseBillListener listener) {
        this.listener = listener;
    }

    public interface UseBillListener {
        void send(HashMap<String, Boolean> hashMap);

        void add();
    }


}

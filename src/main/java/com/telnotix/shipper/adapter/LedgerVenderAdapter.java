/*
 * Lists OfferCompanyInfo entries, supplied through the AdapterBase parent, as names with a
 * checkbox. Tapping a row toggles that company's selected flag, reports the company to the
 * Listener and redraws. A company named "+" is shown by name only, with no checkbox binding or
 * click handler set for it.
 */
package com.telnotix.shipper.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.telnotix.shipper.R;
import com.telnotix.shipper.entity.OfferCompanyInfo;

public class LedgerVenderAdapter extends AdapterBase<OfferCompanyInfo> {

    private Listener listener;

    public LedgerVenderAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflate3(R.layout.item_coaltype, null);
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.cb = (CheckBox) convertView.findViewById(R.id.cb);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The click handler captures this record as final, so a tap changes the object that was
        // bound, not whatever later occupies the position.
        final OfferCompanyInfo ocInfo = getItem(position);
        String companyName = ocInfo.getCompanyName();
        holder.tv_name.setText(companyName);
        if (!"+".equals(companyName)) {
            holder.cb.setChecked(ocInfo.isSelected());
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Selection is stored on the model object itself, so it persists across row
                    // recycling and is what the redraw reads back into the checkbox.
                    if (ocInfo.isSelected()) {
                        ocInfo.setSelected(false);
                    } else {
                        ocInfo.setSelected(true);
                    }
                    if (listener != null) {
                        listener.send(ocInfo);
                    }
                    notifyDataSetChanged();
                }
            });
        }
        return convertView;
    }

    class ViewHolder {
        TextView tv_name;
        CheckBox cb;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public interface Listener {
        void send(OfferCompanyInfo company);
    }
}

/*
 * Lists CustomerInfo rows with a name and a phone number. The phone icon opens the dialer with
 * that number, and a tap on the whole row passes the entry to CustomerListener.customeredit. A
 * null list becomes an empty one, and a list that is given is held by reference, so upData appends
 * into the caller's list. clear empties the list without a redraw.
 */
package com.telnotix.shipper.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnotix.shipper.R;
import com.telnotix.shipper.entity.CustomerInfo;

import java.util.ArrayList;
import java.util.List;

public class CustomerAdapter extends BaseAdapter {

    private CustomerListener listener;

    public interface CustomerListener {
        void customersend(View view, long id);

        void customeredit(CustomerInfo info);
    }

    private List<CustomerInfo> customers;
    private Context context;

    public CustomerAdapter(Context context, List<CustomerInfo> customers) {
        this.context = context;
        // Starting from an empty list lets upData append without a null check.
        if (customers == null) {
            this.customers = new ArrayList<>();
        } else {

            this.customers = customers;
        }
    }

    public class ViewHolder {
        private TextView tv_disburden;
        private TextView tv_phone;
        private ImageView iv_call;
        private CheckBox checkBox_disburden;

    }


    @Override
    public int getCount() {
        return customers.size();
    }

    @Override
    public Object getItem(int position) {
        return customers.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void upData(List<CustomerInfo> info) {
        // Appends rather than replaces: upData([c]) on [a, b] gives [a, b, c]. Call clear first to
        // get a fresh list.
        customers.addAll(info);
        notifyDataSetChanged();
    }

    public void clear() {
        // No notifyDataSetChanged here, so the view shows the change only at the next
        // notification, for example from upData.
        customers.clear();
    }


    public void setListener(CustomerListener Listener) {
        this.listener = Listener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;
        final CustomerInfo info = customers.get(position);
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.list_item_selector_disburden, null);
            viewHolder.tv_disburden = (TextView) convertView.findViewById(R.id.tv_disburden);
            viewHolder.tv_phone = (TextView) convertView.findViewById(R.id.tv_phone);
            viewHolder.iv_call = (ImageView)convertView.findViewById(R.id.iv_call);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.tv_disburden.setText(info.getName());
        // Final so that the dial handler below uses this row's number even after the view is
        // recycled.
        final String tel = info.getTel();
        viewHolder.tv_phone.setText(tel);
        viewHolder.iv_call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ACTION_DIAL only opens the dialer with the number filled in and places no call.
                context.startActivity(new Intent(
                        Intent.ACTION_DIAL, Uri.parse("tel:" + tel)));
            }
        });
        // The listener is used without a null check, so setListener must be called before any row
        // can be tapped.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.customeredit(info);
            }
        });

        return convertView;
    }

}

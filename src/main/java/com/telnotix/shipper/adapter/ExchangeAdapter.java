/*
 * Lists credit consumption records with a description, the credits shown as a deduction, a time,
 * and a claim control. For status "2" the control becomes plain text with no click handler. For
 * any other status the control gets back its inflated look and opens AccomplishActivity with the
 * record's orderNum. upateList appends records, and clearListView empties the list without a
 * redraw.
 */
package com.telnotix.shipper.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telnotix.shipper.R;
import com.telnotix.shipper.activity.AccomplishActivity;
import com.telnotix.shipper.entity.CreditConsume;
import com.telnotix.utils.TimeUtils;

import java.util.ArrayList;
import java.util.List;

public class ExchangeAdapter extends BaseAdapter {
    private Context mcon;
    private List<CreditConsume> datas;
    private LayoutInflater inflater;

    public ExchangeAdapter(Context context) {
        this.mcon = context;
        inflater = LayoutInflater.from(context);
        datas = new ArrayList<CreditConsume>();
    }

    /**
     * Besides the views, the holder caches the claim control's look as inflated, so that a
     * recycled row can be restored.
     */
    class ViewHolder {
        private TextView tv_name, tv_jifeng, tv_time, tv_lingqu;
        private Drawable lingquBackground;
        private CharSequence lingquText;
        private ColorStateList lingquColors;

    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public CreditConsume getItem(int i) {
        return datas.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        final CreditConsume creditConsume = datas.get(i);

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.exchange_item_list, null);
            holder = new ViewHolder();
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tv_jifeng = (TextView) convertView.findViewById(R.id.tv_jifeng);
            holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            holder.tv_lingqu = (TextView) convertView.findViewById(R.id.tv_lingqu);
            // Captured once, at inflation, before any bind changes the view, so these are the
            // layout's own background, text and colors. The non-"2" branch puts them back when a
            // row that showed a claimed record is reused.
            holder.lingquBackground = holder.tv_lingqu.getBackground();
            holder.lingquText = holder.tv_lingqu.getText();
            holder.lingquColors = holder.tv_lingqu.getTextColors();
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();

        }
        holder.tv_name.setText(creditConsume.getDescription());
        long time1 = creditConsume.getTimestamp();
        holder.tv_time.setText(TimeUtils.getSureTime("MM月dd日   HH:mm", time1));
        // Example: 30 credits are shown as "-30".
        holder.tv_jifeng.setText("-"+creditConsume.getCredits());
        // equals is called on getStatus(), so the status must not be null.
        if (creditConsume.getStatus().equals("2")) {
            holder.tv_lingqu.setBackground(null);
            // The handler is cleared because a recycled view may still carry the click handler
            // from an unclaimed row.
            holder.tv_lingqu.setOnClickListener(null);
            holder.tv_lingqu.setText("已领取");
            holder.tv_lingqu.setTextColor(mcon.getResources().getColor(R.color.yilingqu));
        } else {
            holder.tv_lingqu.setBackground(holder.lingquBackground);
            holder.tv_lingqu.setText(holder.lingquText);
            holder.tv_lingqu.setTextColor(holder.lingquColors);
            holder.tv_lingqu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view1) {
                    Intent it = new Intent();
                    it.setClass(mcon, AccomplishActivity.class);
                    // The target activity receives the order number under the key "orderNum".
                    it.putExtra("orderNum", creditConsume.getOrderNum());
                    mcon.startActivity(it);

                }
            });
        }
        return convertView;
    }

    public void upateList(List<CreditConsume> creditConsumes) {
        // Appends to the current rows, so callers call clearListView first when they need a fresh
        // list.
        this.datas.addAll(creditConsumes);
        notifyDataSetChanged();
    }

    public void clearListView() {
        // No redraw here; the next upateList call notifies the view.
        datas.clear();
    }
}

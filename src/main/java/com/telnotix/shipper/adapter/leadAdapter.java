/*
 * Turns each BookCoalVO record into a row that shows a received total, a used count and a usable
 * count derived from its OfferCoalNumVO, next to the take date and the start and end numbers. The
 * list is held by reference and swapped whole by setList. Each row's ViewHolder travels as the
 * view's tag from generateView to fillValues.
 */
package com.telnotix.shipper.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telnotix.refreshlistview.adapter.BaseSwipeAdapter;
import com.telnotix.refreshlistview.impl.SwipeLayout;
import com.telnotix.shipper.R;
import com.telnotix.shipper.entity.BookCoalVO;
import com.telnotix.shipper.entity.OfferCoalNumVO;
import com.telnotix.utils.TimeUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Swipe list of BookCoalVO records. generateView builds a row once, and fillValues fills the time,
 * the counts from the row's OfferCoalNumVO and the start and end numbers.
 */
public class leadAdapter extends BaseSwipeAdapter {

    private Context context;
    private LayoutInflater inflater;
    /**
     * Never null after construction, since a null argument becomes an empty list; setList assigns
     * its argument as given.
     */
    private List<BookCoalVO> datas;

    public leadAdapter(Context context, List<BookCoalVO> datas) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.datas = datas;
        if (this.datas == null) {
            this.datas = new ArrayList<BookCoalVO>();
        }
    }

    @Override public int getCount() {
        return datas.size();
    }

    @Override public BookCoalVO getItem(int position) {
        return datas.get(position);
    }

    /**
     * Replaces the held list rather than appending, then redraws every row from the new records.
     */
    public void setList(List<BookCoalVO> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    @Override public long getItemId(int position) {
        return position;
    }

    @Override
    public int getSwipeLayoutResourceId(int position) {
        return R.id.swipe;
    }

    @Override public View generateView(int position, ViewGroup parent) {
        ViewHolder holder = new ViewHolder();
        View convertView = inflater.inflate(R.layout.list_item_leadrecord, null);
        holder.swipeLayout = (SwipeLayout) convertView.findViewById(getSwipeLayoutResourceId(position));
        holder.tv_leadrecord_time= (TextView) convertView.findViewById(R.id.tv_leadrecord_time);
        holder.tv_leadrecord_receive= (TextView) convertView.findViewById(R.id.tv_leadrecord_receive);
        holder.tv_leadrecord_used = (TextView) convertView.findViewById(R.id.tv_leadrecord_used);
        holder.tv_leadrecord_usable= (TextView) convertView.findViewById(R.id.tv_leadrecord_usable);
        holder.tv_leadrecord_startorder= (TextView) convertView.findViewById(R.id.tv_leadrecord_startorder);
        holder.tv_leadrecord_endorder= (TextView) convertView.findViewById(R.id.tv_leadrecord_endorder);
        // fillValues reads this tag back, so every row view it fills must come from generateView.
        convertView.setTag(holder);
        return convertView;
    }

    @Override public void fillValues(int position, View convertView) {
        ViewHolder holder = (ViewHolder) convertView.getTag();
        BookCoalVO info = datas.get(position);
        OfferCoalNumVO num = info.getOfferCoalNumVO();
        // 领用 is the sum of all six counts, 可用 the unused ones, 已用 the rest.
        long hj = num.getNoUse() + num.getLoad() + num.getLose() + num.getFrost() + num.getInvalid() + num.getAdd();
        holder.tv_leadrecord_time.setText(TimeUtils.getSureTime("yyyy-MM-dd", info.getTakeTime()));
        // For noUse 3, load 2, lose 0, frost 1, invalid 0 and add 4, hj is 10, so the received
        // column shows 10, the used column 7 and the usable column 3.
        holder.tv_leadrecord_receive.setText(hj + "");
        // The subtraction runs before the string concatenation because + and - group left to
        // right, so the text is the difference and not the two numbers joined.
        holder.tv_leadrecord_used.setText(hj - num.getNoUse() + "");
        holder.tv_leadrecord_usable.setText(num.getNoUse() + "");
        holder.tv_leadrecord_startorder.setText(info.getStartNo());
        holder.tv_leadrecord_endorder.setText(info.getEndNo());
    }

    public class ViewHolder {
        private TextView tv_leadrecord_time;
        private TextView tv_leadrecord_receive;
        private TextView tv_leadrecord_used;
        private TextView tv_leadrecord_usable;
        private TextView tv_leadrecord_startorder;
        private TextView tv_leadrecord_endorder;
        public SwipeLayout swipeLayout;
    }
}

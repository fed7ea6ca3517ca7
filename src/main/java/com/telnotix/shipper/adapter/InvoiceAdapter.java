/*
 * Shows one card per BookCoalVO with its coal type, supplier name, take date, start number and the
 * six quantity counters of its OfferCoalNumVO. Callers fill and change the backing list through
 * clearList, updateList, setList and removeList. upList moves all six counters of one row into a
 * single bucket. Each of these methods ends with notifyDataSetChanged so getView rebinds. Every
 * bind also hands the row view, record id and position to the CityInvoiceListener, which is how
 * the owner reaches each row.
 */
package com.telnotix.shipper.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnotix.shipper.R;
import com.telnotix.shipper.entity.BookCoalVO;
import com.telnotix.shipper.entity.OfferCoalNumVO;
import com.telnotix.shipper.utils.TypeUtil;
import com.telnotix.utils.StringUtil;
import com.telnotix.utils.TimeUtils;

import java.util.ArrayList;
import java.util.List;

public class InvoiceAdapter extends BaseAdapter {
    private Context context;
    private List<BookCoalVO> datas;
    private LayoutInflater inflater;
    private CityInvoiceListener supplyListener;

    /**
     * A null list is replaced with an empty ArrayList, so counting and appending work before the
     * first load.
     */
    public InvoiceAdapter(Context ctx, List<BookCoalVO>Friends) {
        context = ctx;
        datas = Friends;
        inflater = LayoutInflater.from(ctx);
        if (datas == null) {
            datas = new ArrayList<BookCoalVO>();
        }
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public BookCoalVO getItem(int position) {
        return datas.get(position);
    }

    public void clearList() {
        datas.clear();
        this.notifyDataSetChanged();
    }

    public void updateList(List<BookCoalVO> contacts) {
        datas.addAll(contacts);
        notifyDataSetChanged();
    }

    /**
     * Replaces the reference instead of copying, so later clearList, updateList and removeList
     * calls change the caller's own list object.
     */
    public void setList(List<BookCoalVO> contacts) {
        datas = contacts;
        notifyDataSetChanged();
    }

    /**
     * Swaps in the counters for a single row and leaves the other fields of that BookCoalVO
     * unchanged.
     */
    public void updateList(int position, OfferCoalNumVO coalNumVO) {
        datas.get(position).setOfferCoalNumVO(coalNumVO);
        notifyDataSetChanged();
    }

    public void removeList(int position) {
        datas.remove(position);
        notifyDataSetChanged();
    }

    /**
     * Sums the six counters first, so the total survives when all of them except one are then
     * zeroed. For example, noUse 4, add 1, frost 0, invalid 2, load 3 and lose 0 give a total of
     * 10. Type "3" leaves invalid at 10 and the rest at 0, and type "5" puts the 10 in frost
     * instead. Any other type changes nothing but still triggers a redraw.
     */
    public void upList(String type, int position) {
        long nouse = datas.get(position).getOfferCoalNumVO().getNoUse();
        long add = datas.get(position).getOfferCoalNumVO().getAdd();
        long frost = datas.get(position).getOfferCoalNumVO().getFrost();
        long invailed = datas.get(position).getOfferCoalNumVO().getInvalid();
        long load = datas.get(position).getOfferCoalNumVO().getLoad();
        long lose = datas.get(position).getOfferCoalNumVO().getLose();
        long total = nouse + add + frost + invailed + load + lose;
        //作废
        if ("3".equals(type)) {
            datas.get(position).getOfferCoalNumVO().setNoUse(0L);
            datas.get(position).getOfferCoalNumVO().setAdd(0L);
            datas.get(position).getOfferCoalNumVO().setFrost(0L);
            datas.get(position).getOfferCoalNumVO().setLoad(0L);
            datas.get(position).getOfferCoalNumVO().setLose(0L);
            datas.get(position).getOfferCoalNumVO().setInvalid(total);
        } else if ("5".equals(type)) {
            datas.get(position).getOfferCoalNumVO().setNoUse(0L);
            datas.get(position).getOfferCoalNumVO().setAdd(0L);
            datas.get(position).getOfferCoalNumVO().setFrost(total);
            datas.get(position).getOfferCoalNumVO().setLoad(0L);
            datas.get(position).getOfferCoalNumVO().setLose(0L);
            datas.get(position).getOfferCoalNumVO().setInvalid(0L);
        }
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_item_invoice, null);
            holder = new ViewHolder();
            holder.coalType = (TextView) convertView.findViewById(R.id.incoice_name);
            holder.incoice_nouse = (TextView) convertView.findViewById(R.id.incoice_nouse);
            holder.incoice_company_name = (TextView) convertView.findViewById(R.id.incoice_company_name);
            holder.invoice_load = (TextView) convertView.findViewById(R.id.invoice_load);
            holder.tv_invoice_Invoiced = (TextView) convertView.findViewById(R.id.tv_invoice_Invoiced);
            holder.tv_invoice_notes = (LinearLayout) convertView.findViewById(R.id.tv_invoice_notes);
            holder.linear_voice = (LinearLayout) convertView.findViewById(R.id.linear_voice);
            holder.tv_incoice_time = (TextView) convertView.findViewById(R.id.tv_incoice_time);
            holder.tv_invoice_invalid = (TextView) convertView.findViewById(R.id.tv_invoice_invalid);
            holder.tv_invoice_lose = (TextView) convertView.findViewById(R.id.tv_invoice_lose);
            holder.tv_invoice_out = (TextView) convertView.findViewById(R.id.tv_invoice_out);
            holder.tv_invoice_startNo = (TextView) convertView.findViewById(R.id.tv_invoice_startNo);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        BookCoalVO product = datas.get(position);
        // An empty coal type code shows a fixed generic label instead of being passed to
        // TypeUtil.getCoalName.
        if (StringUtil.isEmpty(product.getCoalType())) {
            holder.coalType.setText("通用");
        } else {
            holder.coalType.setText(TypeUtil.getCoalName(product.getCoalType()));
        }
        String noUse = String.valueOf(product.getOfferCoalNumVO().getNoUse());
        // The background shows whether any unused count is left: gray at zero, green otherwise.
        if (0 == product.getOfferCoalNumVO().getNoUse()) {
            holder.linear_voice.setBackgroundResource(R.drawable.bg_drawcoal_available_gray);
        } else {
            holder.linear_voice.setBackgroundResource(R.drawable.bg_drawcoal_available_green);
        }
        holder.incoice_nouse.setText("未用" + noUse);
        // A missing company blanks the text, so a recycled row does not keep the previous row's
        // supplier name.
        if (product.getOfferCompanyInfo() != null) {
            holder.incoice_company_name.setText(product.getOfferCompanyInfo().getCompanyName());
        } else {
            holder.incoice_company_name.setText("");
        }
        holder.invoice_load.setText(product.getOfferCoalNumVO().getLoad() + "");
        holder.tv_invoice_lose.setText(product.getOfferCoalNumVO().getLose() + "");
        holder.tv_invoice_out.setText(product.getOfferCoalNumVO().getFrost() + "");
        holder.tv_incoice_time.setText(TimeUtils.getSureTime("yyyy-MM-dd", product.getTakeTime()));
        holder.tv_invoice_invalid.setText(product.getOfferCoalNumVO().getInvalid() + "");
        holder.tv_invoice_Invoiced.setText(product.getOfferCoalNumVO().getAdd() + "");
        /**
         * 合计
         */
        long hj = product.getOfferCoalNumVO().getNoUse() + product.getOfferCoalNumVO().getLoad() + product.getOfferCoalNumVO().getLose() + product.getOfferCoalNumVO().getFrost() + product.getOfferCoalNumVO().getInvalid() + product.getOfferCoalNumVO().getAdd();
        // The suffix is the sum of all six counters, so start number 1001 with counters summing to
        // 10 shows as "1001(+10)".
        holder.tv_invoice_startNo.setText(product.getStartNo() + "(+" + hj + ")");

        // The listener is called on every bind, not once per created view. It must therefore
        // handle being called again for the same recycled view with a different id and position.
        if (supplyListener != null) {
            supplyListener.send(convertView, datas.get(position).getId(), position);
            supplyListener.sendonlong(convertView, datas.get(position).getId(), position);
        }
        return convertView;
    }

    /**
     * Must be set before rows are bound, because rows bound while it is null are never passed to
     * the owner.
     */
    public void setCityInvoiceListener(CityInvoiceListener listener) {
        this.supplyListener = listener;
    }

    public class ViewHolder {
        TextView coalType;
        TextView incoice_nouse;
        TextView incoice_available;
        TextView incoice_company_name;
        TextView invoice_load;
        TextView tv_invoice_Invoiced;
        LinearLayout tv_invoice_notes;
        LinearLayout linear_voice;
        TextView tv_incoice_time;
        TextView tv_invoice_invalid;
        TextView tv_invoice_lose;
        TextView tv_invoice_out;
        TextView tv_invoice_startNo;
    }

    /**
     * Both callbacks receive the same arguments on every bind. The adapter attaches no handlers
     * itself, so any click or long-click wiring is up to the implementation.
     */
    public interface CityInvoiceListener {
        public void send(View v, long id, int postion);

        public void sendonlong(View v, long id, int postion);
    }

}

/*
 * Lists driver orders for a shipment: the clock time and the day from the order time, plus the
 * driver's name, phone and car number, and a button to confirm loading. Rows with status "1" or
 * "2" get an enabled button. Clicking it stores the order in chosen and opens an IsLoadCarDialog,
 * whose confirm button sends a confirm_order request through the host BaseActivity with this
 * adapter as the response handler. setHandlerData reads the result code. On success it closes the
 * dialog, sets chosen to status "3" and redraws, which turns that row's button to the disabled
 * style.
 */
package com.telnotix.shipper.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telnotix.okhttp.callback.HttpDataHandlerListener;
import com.telnotix.shipper.BaseActivity;
import com.telnotix.shipper.R;
import com.telnotix.shipper.constants.UrlConstant;
import com.telnotix.shipper.data.IMap;
import com.telnotix.shipper.data.ParamsService;
import com.telnotix.shipper.entity.DrvierOrderVO;
import com.telnotix.shipper.view.IsLoadCarDialog;
import com.telnotix.shipper.view.SupplyDetilisDialog;
import com.telnotix.utils.StringUtil;
import com.telnotix.utils.TimeUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class GrabSingleAdapter extends BaseAdapter implements HttpDataHandlerListener {
    private List<DrvierOrderVO> datas;
    private Context context;
    /**
     * Cached once here and used for the button text color on each bind.
     */
    private Resources r;
    /**
     * A single dialog is built here and reused for every row. Its button listeners are replaced on
     * each click.
     */
    private IsLoadCarDialog isDialog;
    /**
     * 点击确认后 选择抢单的item
     */
    private DrvierOrderVO chosen;
    private ZCheListener zCheListener;

    /**
     * context must be the BaseActivity that shows the list: confirming loading is sent through it.
     */
    public GrabSingleAdapter(Context context, List<DrvierOrderVO> datas) {
        this.context = context;
        r = context.getResources();
        this.datas = datas;
        if (this.datas == null) {
            this.datas = new ArrayList<DrvierOrderVO>();
        }
        isDialog = new IsLoadCarDialog(context);
    }

    /**
     * Returns the live list, not a copy, so a caller that changes it changes the rows.
     */
    public List<DrvierOrderVO> getList() {

        return datas;
    }


    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public Object getItem(int i) {
        return datas.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    class viewHolder {
        private TextView tvtime;
        private TextView tvday;
        private TextView tvname;
        private TextView tvphone;
        private TextView tvcph;
        private TextView btn_zche;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        viewHolder holder;
        final DrvierOrderVO info = datas.get(position);
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.list_item_supply_details, null);
            holder = new viewHolder();
            holder.tvtime = (TextView) convertView.findViewById(R.id.tv_supply_details_time);
            holder.tvday = (TextView) convertView.findViewById(R.id.tv_supply_details_day);
            holder.tvname = (TextView) convertView.findViewById(R.id.tv_supply_details_name);
            holder.tvphone = (TextView) convertView.findViewById(R.id.tv_supply_details_phone);
            holder.tvcph = (TextView) convertView.findViewById(R.id.tv_supply_details_cph);
            holder.btn_zche = (TextView) convertView.findViewById(R.id.btn_zche);
            convertView.setTag(holder);
        } else {
            holder = (viewHolder) convertView.getTag();
        }
        // Replaced on each bind so that the dialer gets this row's number, not the number of the
        // row the view showed before.
        holder.tvphone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                context.startActivity(new Intent(
                        Intent.ACTION_DIAL, Uri.parse("tel:" + info.getTel())));
            }
        });

        // The same order time is formatted twice: once as the clock time and once as the date.
        holder.tvtime.setText(TimeUtils.getSureTime("HH:mm", info.getOrderTime()));
        holder.tvday.setText(TimeUtils.getSureTime("MM月dd日", info.getOrderTime()));
        // Empty fields clear the view's text.
        if (!StringUtil.isEmpty(info.getCarNo())) {
            holder.tvcph.setText(info.getCarNo());
        } else {
            holder.tvcph.setText("");
        }
        if (!StringUtil.isEmpty(info.getName())) {
            holder.tvname.setText(info.getName());
        } else {
            holder.tvname.setText("");
        }
        if (!StringUtil.isEmpty(info.getTel())) {
            holder.tvphone.setText(info.getTel());
        } else {
            holder.tvphone.setText("");
        }

        String status = info.getStatus();

        // The literals come first, so a null status is false here and gets the disabled style.
        // Example: "2" is enabled, while "3", which is set after success, is not.
        if ("1".equals(status) || "2".equals(status)) {
            holder.btn_zche.setText("确认装车");
            holder.btn_zche.setEnabled(true);
            holder.btn_zche.setBackgroundResource(R.drawable.btn_goods);
            holder.btn_zche.setTextColor(r.getColor(R.color.noall));
        } else {
            holder.btn_zche.setText("已装车");
            holder.btn_zche.setEnabled(false);
            holder.btn_zche.setBackgroundResource(R.drawable.btn_goods_no);
            holder.btn_zche.setTextColor(Color.WHITE);
        }
        // A disabled button receives no clicks, so loading is confirmed only for status 1 or 2.
        holder.btn_zche.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chosen = info;
                //开车确认
                isDialog.show();
                // The listeners are set again on every click, so the confirm button always
                // sends the order id of the most recently chosen driver.
                isDialog.btn_ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //确认抢单
                        BaseActivity a = (BaseActivity) context;
                        // The request carries the activity's tokenId and tokenTel plus this row's
                        // order id. The reply arrives in setHandlerData.
                        a.sendRequest(UrlConstant.confirm_order, new ParamsService().s40077(
                                a.tokenId, a.tokenTel, info.getOrderId()
                        ), GrabSingleAdapter.this, true);
                    }
                });

                isDialog.btn_fangqi.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Cancel only closes the dialog and leaves chosen as it was.
                        isDialog.dismiss();
                    }
                });
            }
        });
        // Called on every bind with true as a literal, even for rows whose button was disabled
        // above.
        if (zCheListener != null) {
            zCheListener.send(holder.btn_zche, true);
        }

        return convertView;
    }

    /**
     * connectionId is not checked, so every response routed here is handled the same way. The
     * context must be a BaseActivity for the cast.
     */
    @Override
    public void setHandlerData(int connectionId, Object data) throws JSONException {
        BaseActivity a = (BaseActivity) context;
        int code = IMap.getGFromResponse(IMap.jieXiResponse(data.toString()));
        // A 401 shows the activity's info dialog and leaves the confirm dialog open.
        if (code == 401) {
            a.showInfoDialog("#401#", a.getStr(R.string._401), a.getStr(R.string._401_unusual), true);
        } else if (code == 1) {
            isDialog.dismiss();
            SupplyDetilisDialog dialog_qiangdan = new SupplyDetilisDialog(context, 1);
            dialog_qiangdan.show();
            // chosen is the same object that is held in datas, so changing its status and
            // redrawing shows that row's button disabled without reloading the list.
            chosen.setStatus("3");
            notifyDataSetChanged();
        } else {
            // Any code other than 1 or 401 shows the result dialog in mode 2 and leaves the
            // confirm dialog open.
            SupplyDetilisDialog dialog_qiangdan = new SupplyDetilisDialog(context, 2);
            dialog_qiangdan.show();
        }
    }

    public void upateList(List<DrvierOrderVO> datas) {
        // Appends to the current rows; clearListView empties them first when a fresh list is
        // needed.
        this.datas.addAll(datas);
        notifyDataSetChanged();
    }

    public void clearListView() {
        // No redraw here; the next upateList call notifies the view.
        datas.clear();
    }

    public void setZCheListener(ZCheListener zCheListener) {
        this.zCheListener = zCheListener;
    }

    public interface ZCheListener {
        void send(TextView btn_zche, boolean isEnabled);
    }

}

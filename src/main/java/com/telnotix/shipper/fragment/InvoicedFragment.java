/*
 * Shows a paged, pull-to-refresh list of invoiced coal detail records for the hosting
 * DetailActivity, and lets a long press on a row change that record's state. onCreateView builds
 * the views and listeners, then lazyLoad requests page 1. Replies to requests 50027 and 50028 both
 * come back through setHandlerData: for 50027 it switches between the failure, empty and list
 * views; for 50028 it removes the changed row and shifts the counters shown by the activity. Each
 * dialog option sets a flag on the activity before the change is sent, and the success branch
 * reads and clears the first flag it finds to choose which counter to raise. The listeners and the
 * handler share page, datas and index.
 */
package com.telnotix.shipper.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telnotix.dialog.DialogInterface;
import com.telnotix.okhttp.callback.HttpDataHandlerListener;
import com.telnotix.refreshlistview.xlistview.XListView;
import com.telnotix.shipper.BaseFragment;
import com.telnotix.shipper.R;
import com.telnotix.shipper.activity.AllDialog;
import com.telnotix.shipper.activity.CoaldetailActivity;
import com.telnotix.shipper.activity.DetailActivity;
import com.telnotix.shipper.adapter.DetailCoalVOAdapter;
import com.telnotix.shipper.data.IMap;
import com.telnotix.shipper.data.IParams;
import com.telnotix.shipper.data.ParamsService;
import com.telnotix.shipper.entity.DetailCoalVO;
import com.telnotix.shipper.utils.DetailUtils;
import com.telnotix.shipper.utils.InputTools;
import com.telnotix.shipper.utils.ToastUtils;
import com.telnotix.utils.T;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONException;

/**已开票*/
public class InvoicedFragment extends BaseFragment implements DetailCoalVOAdapter.CityCoalListener,HttpDataHandlerListener {
    private XListView xListView;
    /**
     * One-based page counter. Refresh, retry and lazyLoad reset it to 1, and load-more increments
     * it. Replies compare against it to decide whether to replace the rows or append to them.
     */
    private int page = 1;
    private DetailCoalVOAdapter adapter;
    private DetailActivity mActivity;
    /**
     * Holds every row loaded so far, in adapter order, so the positions passed to send and
     * sendlong are looked up here.
     */
    private List<DetailCoalVO> datas=new ArrayList<>();
    /**
     * Holds only the most recently received page.
     */
    private List<DetailCoalVO> invoicedCoals=new ArrayList<>();
    protected boolean isPrepared;
    /**
     * Static, so all instances share it. onCreateView sets it and lazyLoad clears it, which makes
     * the first visible lazyLoad the only one that requests data.
     */
    public static boolean isFirstLoad;
    private View root;
    private RelativeLayout rl_null,rl_fail;
    private TextView tv_null;
    private AllDialog allDialog;
    /**
     * The position saved by the last long press. The 50028 success branch removes datas at this
     * position, so it must still point at the same row when the reply arrives.
     */
    private int index,responseCode;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.fragment_indelivery, null);
        initView();
        initMonitor();
        // lazyLoad returns early until this is true, so it must be set before the call below.
        isPrepared = true;
        isFirstLoad=true;
        lazyLoad();
        return root;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // If the host is not a DetailActivity, mActivity stays null, while getDetailData and the
        // dialogs read fields of mActivity.
        if(activity instanceof DetailActivity){
            mActivity=(DetailActivity) activity;
        }
    }

    /**
     * 加载已开票
     */
    private void getDetailData(int page){
        // Passing this as the listener routes the reply to setHandlerData with connection id
        // 50027. The activity's id selects the records and page selects the slice.
        sendRequest(50027, new ParamsService().s50027
                (tokenId, tokenTel, "1", "", page,mActivity.id), this, true);
    }

    @Override
    public void setHandlerData(int connectionId, Object data) throws JSONException {
      // The reply is parsed before branching, so responseCode applies to both request ids.
      IParams<LinkedHashMap> iParams=IMap.jieXiResponse(data.toString());
        responseCode=IMap.getGFromResponse(iParams);
      if(connectionId==50027){
          //获取数据失败
          if(responseCode==2){
              xListView.setVisibility(View.GONE);
              rl_fail.setVisibility(View.VISIBLE);
              xListView.setEmptyView(rl_fail);
              // Retrying resets to page 1, so a successful reply clears the list before filling
              // it.
              rl_fail.setOnClickListener(new View.OnClickListener() {
                  @Override
                  public void onClick(View v) {
                      xListView.setRefreshTime(System.currentTimeMillis());
                      xListView.stopRefresh();
                      page=1;
                      getDetailData(page);
                  }
              });
          }else
              //页面为1，并且请求的数据为空
                  if(page==1&&responseCode==4){
                      xListView.setVisibility(View.GONE);
                      rl_null.setVisibility(View.VISIBLE);
                      tv_null.setText("当前没有已开票单号");
                  }else
          //请求数据成功
          if(responseCode==1){
              rl_null.setVisibility(View.GONE);
              xListView.setVisibility(View.VISIBLE);
              invoicedCoals=IMap.getLFromResponse(iParams, DetailCoalVO.class);
              // On page 1 both the adapter and datas are cleared, so a refresh replaces the rows
              // instead of duplicating them. On later pages the new rows are appended; for
              // example, 10 rows on page 1 plus 10 on page 2 leave 20 in datas.
              if(page==1){adapter.clearList();datas.clear();}
              datas.addAll(invoicedCoals);
              setAdapter(invoicedCoals,"已开票");
          }
      }else
            //更改订单的状态
            if(connectionId==50028){
                if(responseCode==1){
                    ToastUtils.show(activity,"修改成功");
                    // The record is stored in DetailActivity.detailCoal before it is removed from
                    // datas.
                    DetailActivity.detailCoal=datas.get(index);
                    datas.remove(index);
                    // The adapter gets a new list holding the same items, so later changes to
                    // datas do not alter the adapter's list directly.
                    adapter.setList(new ArrayList<DetailCoalVO>(datas));
                    // The flags are checked in this fixed order and only the first one that is set
                    // is handled and cleared. Its counter rises by one and rbtn_detail_audi falls
                    // by one.
                    if(mActivity.rbtn_detail_rollo){
                        updatecounet(mActivity.rbtn_detail_rollou);
                        mActivity.rbtn_detail_rollo=false;
                    }else
                        if(mActivity.rbtn_detail_free){
                            mActivity.rbtn_detail_free=false;
                            updatecounet(mActivity.rbtn_detail_freez);
                        }else
                            if(mActivity.rbtn_detail_canc){
                                mActivity.rbtn_detail_canc=false;
                                updatecounet(mActivity.rbtn_detail_cance);
                            }else
                                if(mActivity.rbtn_detail_clo){
                                    mActivity.rbtn_detail_clo=false;
                                    updatecounet(mActivity.rbtn_detail_clos);
                                }else
                                    if(mActivity.rbtn_detail_unu){
                                        mActivity.rbtn_detail_unu=false;
                                        updatecounet(mActivity.rbtn_detail_unus);
                                    }
                } else
                if(responseCode==2){
                    ToastUtils.show(activity,"修改失败");
                    // On failure the flags that this fragment's dialog options set are cleared, so
                    // a later success does not raise a counter for this failed attempt.
                    mActivity.rbtn_detail_rollo=mActivity.rbtn_detail_free=mActivity.rbtn_detail_canc=mActivity.rbtn_detail_unu=false;
                }
            }
    }
    private void updatecounet(TextView view){
        // Moves one unit from rbtn_detail_audi to the given view: "7" and "2" become "6" and "3".
        // Integer.valueOf throws NumberFormatException if either text is not a whole number.
        String coun=""+(Integer.valueOf(mActivity.rbtn_detail_audi.getText().toString())-1);
            String count=""+(Integer.valueOf(view.getText().toString())+1);
            view.setText(count);
            mActivity.rbtn_detail_audi.setText(coun);
    }
    private void setAdapter(List<DetailCoalVO> data,String sta) {
        // A successful reply with no rows on page 1 also shows the empty state, matching the
        // code-4 branch.
        if(page == 1) {
            if (data.size() == 0) {
                xListView.setVisibility(View.GONE);
                rl_null.setVisibility(View.VISIBLE);
                tv_null.setText("当前没有已开票单号");
            }
        }
        adapter.updateList(data);
    }

    @Override
    public void send(View view, final long id, final int position) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The fields are read when the row is clicked, from whatever record datas holds at
                // that position by then.
                String companyName=datas.get(position).getOfferCompanyInfo().getCompanyName();
                String coaltype=datas.get(position).getCoalType();
                long time=datas.get(position).getCreateTime();
                String offerNo=datas.get(position).getOfferNo();
                Intent intent=new Intent(mActivity,CoaldetailActivity.class);
                intent.putExtra("id",id);
                intent.putExtra("companyName",companyName);
                intent.putExtra("coaltype",coaltype);
                intent.putExtra("time",time);
                intent.putExtra("offerNo",offerNo);
                mActivity.startActivity(intent);
            }
        });
    }

    @Override
    protected void lazyLoad() {
        // Data is requested only once the views exist, BaseFragment reports the fragment visible,
        // and the first load has not yet run.
        if(!isPrepared||!isVisible||!isFirstLoad)return;
        isFirstLoad=false;
        page=1;
        getDetailData(page);
    }

    @Override
    protected void initView() {
        xListView=(XListView) root.findViewById(R.id.xListView);
        rl_null=(RelativeLayout) root.findViewById(R.id.rl_null);
        tv_null=(TextView) root.findViewById(R.id.tv_null);
        rl_fail=(RelativeLayout) root.findViewById(R.id.rl_fail);
        allDialog =new AllDialog(activity);
        // The adapter starts with a null list; rows arrive through updateList and setList.
        adapter = new DetailCoalVOAdapter(activity,null);
        adapter.setCityCoalListener(this);
        xListView.setAdapter(adapter);
    }

    @Override
    protected void initMonitor() {
        xListView.setPullLoadEnable(true);
        xListView.setPullRefreshEnable(true);
        xListView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                // The refresh indicator is stopped at once, before the reply arrives.
                xListView.setRefreshTime(System.currentTimeMillis());
                xListView.stopRefresh();
                page = 1;
                getDetailData(page);
            }
            @Override
            public void onLoadMore() {
                xListView.setRefreshTime(System.currentTimeMillis());
                xListView.stopLoadMore();
                // The page is incremented before the request and is not rolled back if the reply
                // reports failure.
                page++;
                getDetailData(page);
            }
        });
    }

    @Override
    public void sendlong(View view, final long id, final int position) {
            view.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // The position is saved before the dialog opens, because the 50028 reply
                    // handler relies on it.
                    index=position;
                    showDialog(id);
                    // Returning true consumes the long press so the click does not also fire.
                    return true;
                }
            });
    }
    private void showDialog(final long id){
        final DialogInterface dialogInfo=new DialogInterface(mActivity,R.style.dialog_style, R.layout.dialog_detailcoal);
        dialogInfo.
                findChildById(R.id.tvdia_detailcoal_cancel).
                setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) { CancelFragment cancelFragment=new CancelFragment();
                        CancelFragment.isFirstLoad=true;
                        mActivity.rbtn_detail_canc=true;
                        sendRequest(50028,
                                new ParamsService().s50028(tokenId,tokenTel,id,"","3"),InvoicedFragment.this,true);
                        dialogInfo.dismiss();
                    }
                });
        dialogInfo.
                findChildById(R.id.tvdia_detailcoal_rollout).
                setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Unlike the other options, this one sends nothing yet; a remark is
                        // required first, and showRemarkDia sends it with state "5".
                        RolloutFragment rolloutFragment=new RolloutFragment();
                        RolloutFragment.isFirstLoad=true;
                        mActivity.rbtn_detail_rollo=true;
                        showRemarkDia(id, "5");
                        dialogInfo.dismiss();
                    }
                });
        dialogInfo.
                findChildById(R.id.tvdia_detailcoal_lose).
                setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Sets rbtn_detail_free so that a successful reply raises
                        // rbtn_detail_freez. The state is sent as "4".
                        FreezeFragment freezeFragment=new FreezeFragment();
                        FreezeFragment.isFirstLoad=true;
                        mActivity.rbtn_detail_free=true;
                        sendRequest(50028,
                                new ParamsService().s50028(tokenId,tokenTel,id,"","4"),InvoicedFragment.this,true);
                        dialogInfo.dismiss();
                    }
                });
        dialogInfo.
                findChildById(R.id.tvdia_detailcoal_nouse).
                setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Sets rbtn_detail_unu so that a successful reply raises rbtn_detail_unus.
                        // The state is sent as "0".
                        NouseFragment nouseFragment=new NouseFragment();
                        NouseFragment.isFirstLoad=true;
                        mActivity.rbtn_detail_unu=true;
                        sendRequest(50028,
                                new ParamsService().s50028(tokenId,tokenTel,id,"","0"),InvoicedFragment.this,true);
                        dialogInfo.dismiss();
                    }
                });
        dialogInfo.show();
    }
    private void showRemarkDia(final long id,final String state) {
        final DialogInterface dialogInfo = new DialogInterface(mActivity, R.style.dialog_style, R.layout.dialog_invoice_remark);
        final  EditText tvdia_incoice_remark=(EditText) dialogInfo.findChildById(R.id.tvdia_incoice_remark);

        dialogInfo.findChildById(R.id.bt_remark_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content=tvdia_incoice_remark.getText().toString();
                // An empty remark shows a message and keeps the dialog open, so nothing is sent.
                if(TextUtils.isEmpty(content)){
                    T.showLong(activity,"备注不能为空");
                }else{
                    // Sends the typed remark with the state chosen by the caller, under the same
                    // 50028 id, so the reply is handled by the same success and failure branches.
                    sendRequest(50028,
                            new ParamsService().s50028(tokenId,tokenTel,id,content,state),InvoicedFragment.this,true);
                    dialogInfo.dismiss();
                }
            }
        });
        dialogInfo.findChildById(R.id.bt_remark_no).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Declining sends no request; the state and the activity are passed to
                // DetailUtils.controlstate before the dialog closes.
                DetailUtils.controlstate(state,mActivity);
                dialogInfo.dismiss();
            }
        });
        dialogInfo.show();
        // The keyboard is opened for the remark field after the dialog is shown.
        InputTools.showkeyBoard(tvdia_incoice_remark,"open");
    }

}

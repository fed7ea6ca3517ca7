/*
 * Builds the home screen: shortcut tiles sized from the screen width, an auto-scrolling ad
 * carousel filled from request 40029, and a scan button that lives in HomeActivity's top view.
 * onAttach must run first to capture that top view; onCreateView then inflates the layout, sizes
 * and wires the tiles, and calls lazyLoad, which requests the ads whenever the fragment is
 * prepared and visible. Each ad reply rebuilds the carousel pages, and each tile tap reports an
 * event through UMENG_API before opening its screen.
 */
package com.telnotix.shipper.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.telnotix.okhttp.callback.HttpDataHandlerListener;
import com.telnotix.roundview.RoundedImageView;
import com.telnotix.shipper.BaseFragment;
import com.telnotix.shipper.R;
import com.telnotix.shipper.activity.BillingActivity;
import com.telnotix.shipper.activity.HomeActivity;
import com.telnotix.shipper.activity.InvoicemanageActivity;
import com.telnotix.shipper.activity.LedgerActivity;
import com.telnotix.shipper.activity.PriceCoalActivity;
import com.telnotix.shipper.activity.PriceTransportActivity;
import com.telnotix.shipper.activity.ScanQRActivity;
import com.telnotix.shipper.activity.SupplyActivity;
import com.telnotix.shipper.activity.WebBrowserActivity;
import com.telnotix.shipper.adapter.AdverisePageAdapter;
import com.telnotix.shipper.data.IParams;
import com.telnotix.shipper.data.ParamsService;
import com.telnotix.shipper.entity.Advertisement;
import com.telnotix.shipper.utils.UMENG_API;
import com.telnotix.utils.DensityUtils;
import com.telnotix.viewpager.AutoScrollViewPager;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONException;

public class HomePageFragment extends BaseFragment implements View.OnClickListener, HttpDataHandlerListener {

    private HomeActivity mActivity;
    private View rootView;
    private AutoScrollViewPager adViewPager;
    private AdverisePageAdapter apAdapter;
    private RelativeLayout btn_coal_lifting_single;
    private RelativeLayout btn_home_order;
    private RelativeLayout btn_list;
    private RelativeLayout btn_ledger;
    private RelativeLayout btn_home_pricecoal;
    private RelativeLayout btn_home_freight;
    private RelativeLayout btn_home_boda;
    private Button btn_scan;
    protected boolean isPrepared;
    private TextView tv_btn;
    private TextView tv_search;
    private RoundedImageView picBtn;
    private TextView tv_location;
    private int width;
    private View mHomePageTopView;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof HomeActivity) {
            mActivity = (HomeActivity) activity;
            // initView reads the scan button from this view, so the fragment needs a HomeActivity
            // as its host.
            mHomePageTopView = mActivity.getCurrentView(0);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_home_page, null);
        initView();
        initMonitor();
        // Set before lazyLoad so that the call just below can send the ad request.
        isPrepared = true;
        lazyLoad();
        return rootView;
    }

    @Override
    public void lazyLoad() {
        // There is no first-load flag, so every call while visible fetches the ads again and
        // rebuilds the carousel.
        if (isPrepared && isVisible) {
            adveriseRequest();
        }
    }

    private void adveriseRequest() {
        sendRequest(40029, new ParamsService().s40029(1, tokenId, tokenTel), this, false);
    }

    @Override
    protected void initView() {
        btn_scan = (Button) mHomePageTopView.findViewById(R.id.btn_scan);
        adViewPager = (AutoScrollViewPager) rootView.findViewById(R.id.asv);
        btn_coal_lifting_single = (RelativeLayout) rootView.findViewById(R.id.btn_coal_lifting_single);
        btn_home_order = (RelativeLayout) rootView.findViewById(R.id.btn_home_order);
        btn_list = (RelativeLayout) rootView.findViewById(R.id.btn_list);
        btn_ledger = (RelativeLayout) rootView.findViewById(R.id.btn_ledger);
        btn_home_pricecoal = (RelativeLayout) rootView.findViewById(R.id.btn_home_pricecoal);
        btn_home_freight = (RelativeLayout) rootView.findViewById(R.id.btn_home_freight);
        btn_home_boda = (RelativeLayout) rootView.findViewById(R.id.btn_home_boda);
        apAdapter = new AdverisePageAdapter();
        adViewPager.setAdapter(apAdapter);
        // Scrolling starts while the adapter is still empty; the pages arrive later in
        // setHandlerData.
        adViewPager.startAutoScroll();
        // The field width must be set before uiSettings, because getWidth reads it.
        width = DensityUtils.getWidth(mActivity);
        // The first argument counts the gaps deducted from the screen width, and the second is the
        // number of columns the width is divided by.
        uiSettings(btn_coal_lifting_single, 1, 2);
        uiSettings(btn_home_order, 1, 2);
        uiSettings(btn_list, 1, 2);
        uiSettings(btn_ledger, 1, 2);
        uiSettings(btn_home_pricecoal, 1, 3);
        uiSettings(btn_home_freight, 1, 3);
        uiSettings(btn_home_boda, 0, 1);
    }

    /**
     * With a 1080-pixel screen and dp2px(30) giving 90, count 1 and size 2 give a width of (1080 -
     * 90) / 2 = 495 and a height of about 360.
     */
    public void uiSettings(ViewGroup view, int count, int size) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        int width = getWidth(count, size);
        float coe = 1.0f;
        if (size == 1) {
            coe = 0.15857142f;
        } else if (size == 2) {
            coe = 0.72727275f;
        } else if (size == 3) {
            // Three-column tiles keep the two-column width, so the same 495 pixels gives a height
            // of about 200.
            width = getWidth(count, size - 1);
            coe = 0.4040404f;
        }
        params.width = width;
        params.height = (int) (width * coe);
        view.setLayoutParams(params);
    }

    private int getWidth(int count, int size) {
        // Uses the field width, the screen width, not the local variable of the same name in
        // uiSettings.
        return (width - DensityUtils.dp2px(mActivity, count * 6 + 24)) / size;
    }

    @Override
    protected void initMonitor() {
        btn_coal_lifting_single.setOnClickListener(this);
        btn_home_order.setOnClickListener(this);
        btn_home_pricecoal.setOnClickListener(this);
        btn_home_freight.setOnClickListener(this);
        btn_list.setOnClickListener(this);
        btn_ledger.setOnClickListener(this);
        btn_home_boda.setOnClickListener(this);
        // The top view may lack the scan button, in which case it is left unwired.
        if (btn_scan != null) {
            btn_scan.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.btn_coal_lifting_single:// 发货
            UMENG_API.onEvent(activity, "btn_home_deliver_goods");
            openActivity(BillingActivity.class);
            break;
        case R.id.btn_home_order:// 点订单
            UMENG_API.onEvent(activity, "btn_home_order");
            openActivity(SupplyActivity.class);
            break;
        case R.id.btn_list:
            UMENG_API.onEvent(activity, "btn_list");
            openActivity(InvoicemanageActivity.class);
            break;
        case R.id.btn_ledger:
            UMENG_API.onEvent(activity, "btn_ledger");
            openActivity(LedgerActivity.class);
            break;
        case R.id.btn_home_pricecoal:// 比价
            UMENG_API.onEvent(activity, "btn_home_pricecoal");
            openActivity(PriceCoalActivity.class);
            break;
        case R.id.btn_home_freight:// 比运价
            UMENG_API.onEvent(activity, "btn_home_freight");
            openActivity(PriceTransportActivity.class);
            break;
        case R.id.btn_home_boda:// 拨打电话
            UMENG_API.onEvent(activity, "btn_home_boda");
            // ACTION_DIAL only opens the dialer with the number filled in, so no call is placed
            // without the user.
            startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:4001234567")));
            break;
        case R.id.btn_scan:
            // 扫一扫
            UMENG_API.onEvent(activity, "btn_scan");
            Intent in = new Intent(activity, ScanQRActivity.class);
            in.putExtra(ScanQRActivity.ACTION_KEY, ScanQRActivity.ACTION_LOADCAR);
            // Started from the activity with request code 100, so the scan result goes to
            // HomeActivity's onActivityResult, not to this fragment.
            mActivity.startActivityForResult(in, 100);
            break;
        default:
            break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void setHandlerData(int connectionId, Object data) throws JSONException {
        // The whole reply is parsed with fastjson into IParams.
        IParams<LinkedHashMap> datas = JSON.parseObject(data.toString(), IParams.class);
        datas.getG();
        if (connectionId == 40029) {
            // The raw L list is serialized back to JSON and parsed again to get typed
            // Advertisement objects.
            final List<Advertisement> list = JSON.parseArray(JSON.toJSONString(datas.getL()), Advertisement.class);
            ArrayList<View> pageViews = new ArrayList<View>();
            // A null list leaves the carousel as it was.
            if (list != null) {
                /**
                 * 广告初始化
                 */
                for (int i = 0; i < list.size(); i++) {
                    final Advertisement info = list.get(i);
                    String iUrl = info.getImages();
                    ImageView iv = new ImageView(activity);
                    iv.setScaleType(ImageView.ScaleType.FIT_XY);
                    // Picasso loads each image asynchronously into its page view.
                    Picasso.with(activity).load(iUrl).into(iv);
                    pageViews.add(iv);
                    // Each page captures its own Advertisement and opens its content URL and title
                    // in WebBrowserActivity.
                    iv.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(mActivity, WebBrowserActivity.class);
                            intent.putExtra("action_key", "action_key_adervise");
                            intent.putExtra(WebBrowserActivity.URL, info.getContent());
                            intent.putExtra(WebBrowserActivity.TITLE, info.getTitle());
                            startActivity(intent);
                        }
                    });
                }
                // Replaces all pages with the new set instead of appending to them.
                apAdapter.setViews(pageViews);
                apAdapter.notifyDataSetChanged();
            }
        }
    }

}

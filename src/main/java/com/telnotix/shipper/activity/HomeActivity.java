/*
 * Hosts four tab fragments in a view pager and puts a matching header view into the top bar
 * whenever a bottom radio button is clicked. On creation it starts location callbacks, reports a
 * sign-in to analytics and registers a receiver for push notifications, which refreshes an
 * unread-count badge from the database. Location fixes go into application-wide values and are
 * announced by broadcast. Scan results returned under request code 100 become one of three server
 * requests, and their responses open a detail screen or show a toast. The back key finishes the
 * activity only on a second press within two seconds.
 */
package com.telnotix.shipper.activity;

import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSON;
import com.amap.api.location.AMapLocation;
import com.telnotix.amap.callback.OnLocationSuccessCallback;
import com.telnotix.amap.utils.Location2DUtils;
import com.telnotix.okhttp.callback.HttpDataHandlerListener;
import com.telnotix.shipper.BaseActivity;
import com.telnotix.shipper.HDDApplication;
import com.telnotix.shipper.R;
import com.telnotix.shipper.adapter.MainPagerAdaper;
import com.telnotix.shipper.constants.AppSettings;
import com.telnotix.shipper.constants.CommonValue;
import com.telnotix.shipper.constants.UrlConstant;
import com.telnotix.shipper.data.DBHelper;
import com.telnotix.shipper.data.IParams;
import com.telnotix.shipper.data.ParamsService;
import com.telnotix.shipper.fragment.AddressBook;
import com.telnotix.shipper.fragment.HomePageFragment;
import com.telnotix.shipper.fragment.InformationFragment;
import com.telnotix.shipper.fragment.MeFragment;
import com.telnotix.shipper.utils.ToastUtils;
import com.telnotix.shipper.utils.UMENG_API;
import com.telnotix.utils.StringUtil;
import com.telnotix.viewpager.IndexViewPager;
import com.jauker.widget.BadgeView;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import org.json.JSONException;

public class HomeActivity extends BaseActivity implements OnLocationSuccessCallback, HttpDataHandlerListener, View.OnClickListener
{
    private LinearLayout ll_top;
    private FrameLayout ll_bottom;
    /**
     * Fragment references are kept so that onResume can call meFragment.lazyLoad directly.
     */
    private HomePageFragment hpFragment;
    private InformationFragment scFragment;
    private AddressBook addressBook;
    private MeFragment meFragment;

    /**
     * Position in this list is the pager position, which toSkip and setCurrentTopTitle use as the
     * tab index.
     */
    private ArrayList<Fragment> fms;
    private RadioButton rb_home_page, rb_information_page, rb_address_list, rb_me_page;
    private TextView tv_message;
    private RadioGroup rg_group;
    private IndexViewPager vPager;
    private View homePageTop, informationTop, abTop, meTop;
    /**
     * Header views are indexed the same way as the pager pages, 0 to 3.
     */
    private View[] topViews;
    private BadgeView badgeView;
    private int count;
    private DBHelper dbHelper;
    /**
     * These hold the extras of the latest scan result. product is read again when the scan_load
     * response arrives, so a newer scan result replaces the value used in that response.
     */
    private String print, order, product;
    /**
     * 当前top view
     */
    public View cTopView;

    /**
     * 双击退出flag
     */
    private long exitTime = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setDefaultContentView(R.layout.activity_home);
        loadData();

    }

    private void loadData()
    {
        // The second argument registers this activity as the callback that receives
        // onLocationSuccess.
        Location2DUtils.init(this, this);
        UMENG_API.onProfileSignIn("测试", AppSettings.getTokenTel(this));

        IntentFilter filter = new IntentFilter();
        filter.addAction(cn.jpush.android.api.JPushInterface.ACTION_NOTIFICATION_RECEIVED);

        // Registered here and unregistered in onDestroy, which nulls the field so it is not
        // unregistered twice.
        registerReceiver(mReceiver, filter);
    }

    /**
     * Any index outside the array falls back to a new empty View instead of throwing. Example: id
     * 4 raises ArrayIndexOutOfBoundsException, which is caught, and a blank View is returned.
     */
    public View getCurrentView(int id)
    {
        View view;
        try
        {
            view = topViews[id];
        } catch (Exception e)
        {
            view = new View(this);
        }

        return view;
    }

    /**
     * Maps each radio button id to pager position 0 to 3 without smooth scrolling, then swaps the
     * header to the same index.
     */
    public void toSkip(int id)
    {
        switch (id)
        {
        case R.id.rb_home_page:
            UMENG_API.onEvent(this, "rb_home_page");
            vPager.setCurrentItem(0, false);
            setCurrentTopTitle(0);
            break;
        case R.id.rb_information_page:
            UMENG_API.onEvent(this, "rb_information_page");

            // This local count shadows the field. The field keeps its last queried value until the
            // receiver queries again.
            Integer count = badgeView.getBadgeCount();
            if (count > 0)
            {
                badgeView.setBadgeCount(0);
                // Opening the information tab clears the badge and marks stored notifications
                // read. The database write is skipped when nothing is unread.
                ContentValues cv = new ContentValues();
                cv.put("is_read", "true");
                dbHelper.updateNotifications(HomeActivity.this, "false", cv, null, 0);
            }

            vPager.setCurrentItem(1, false);
            setCurrentTopTitle(1);
            break;
        case R.id.rb_address_list:
            UMENG_API.onEvent(this, "rb_address_list");
            vPager.setCurrentItem(2, false);
            setCurrentTopTitle(2);
            break;
        case R.id.rb_me_page:
            UMENG_API.onEvent(this, "rb_me_page");
            vPager.setCurrentItem(3, false);
            setCurrentTopTitle(3);
            break;

        }
    }

    @Override
    public void initView()
    {
        ll_top = (LinearLayout) findViewById(R.id.ll_top);

        LayoutInflater mInflater = LayoutInflater.from(this);
        // Inflated without a parent so that setCurrentTopTitle can attach each header to ll_top
        // later.
        homePageTop = mInflater.inflate(R.layout.layout_home_page_top, null);
        informationTop = mInflater.inflate(R.layout.layout_information_top, null);
        abTop = mInflater.inflate(R.layout.layout_address_book, null);
        meTop = mInflater.inflate(R.layout.layout_me_top, null);

        // Four slots match the four headers. addAllViews would throw if given more views than
        // this.
        topViews = new View[4];
        addAllViews(homePageTop, informationTop, abTop, meTop);

        ll_bottom = (FrameLayout) findViewById(R.id.ll_bottom);
        tv_message = (TextView) findViewById(R.id.tv_message);
        rg_group = (RadioGroup) findViewById(R.id.rg_group);
        rb_home_page = (RadioButton) findViewById(R.id.rb_home_page);
        rb_information_page = (RadioButton) findViewById(R.id.rb_information_page);
        rb_address_list = (RadioButton) findViewById(R.id.rb_address_list);
        rb_me_page = (RadioButton) findViewById(R.id.rb_me_page);

        // Needs ll_top and topViews to be filled already, which is why it follows them.
        setCurrentTopTitle(0);
        hpFragment = new HomePageFragment();
        addressBook = new AddressBook();
        scFragment = new InformationFragment();
        meFragment = new MeFragment();
        fms = new ArrayList<Fragment>();
        // Argument order fixes the pager positions: home 0, information 1, address book 2, me 3.
        // This differs from the creation order above, and toSkip relies on it.
        addFragment(hpFragment, scFragment, addressBook, meFragment);
        android.support.v4.app.FragmentManager manager = getSupportFragmentManager();
        MainPagerAdaper adGuide = new MainPagerAdaper(manager, fms);
        vPager = (IndexViewPager) findViewById(R.id.vp_fragment);
        // A limit of 4 keeps every page alive while the user switches tabs.
        vPager.setOffscreenPageLimit(4);
        vPager.setAdapter(adGuide);
        vPager.setCurrentItem(0);

        dbHelper = DBHelper.getInstance(this);
        // The badge starts from the unread count stored in the database.
        count = dbHelper.queryNotifications(this, "false");
        badgeView = new BadgeView(this);
        badgeView.setTargetView(tv_message);
        badgeView.setBackgroundResource(R.drawable.shape_btn_red);
        badgeView.setBadgeCount(count);

    }

    /**
     * Copies the views into topViews by position. topViews must already be allocated with at least
     * as many slots.
     */
    public void addAllViews(View... views)
    {
        int length = views.length;
        for (int i = 0; i < length; i++)
        {
            topViews[i] = views[i];
        }
    }

    /**
     * Appends to fms, so fms must be created first. The append order becomes the page order.
     */
    public void addFragment(Fragment... fragments)
    {
        int length = fragments.length;
        for (int i = 0; i < length; i++)
        {
            fms.add(fragments[i]);
        }
    }

    /**
     * ll_top holds only one header at a time. Unlike getCurrentView, an id outside 0 to 3 throws
     * here.
     */
    public void setCurrentTopTitle(int id)
    {
        ll_top.removeAllViews();
        cTopView = topViews[id];
        ll_top.addView(cTopView);
    }

    @Override
    public void initMonitor()
    {
        rb_home_page.setOnClickListener(this);
        rb_address_list.setOnClickListener(this);
        rb_information_page.setOnClickListener(this);
        rb_me_page.setOnClickListener(this);
        // Checking the button does not invoke the click listener. Page 0 and its header are
        // already shown by initView.
        rb_home_page.setChecked(true);

    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        Location2DUtils.deactivateMap();
        if (mReceiver != null)
        {
            unregisterReceiver(mReceiver);
            mReceiver = null;
        }
    }

    @Override
    public void onLocationSuccess(AMapLocation locaton)
    {
        // The street value joins district and road. Latitude and longitude are read back in
        // onActivityResult with a default of 0.
        HDDApplication.put(CommonValue.M_STREET, locaton.getDistrict() + locaton.getRoad());
        HDDApplication.put(CommonValue.M_LATITUDE, locaton.getLatitude());
        HDDApplication.put(CommonValue.M_LONGITUDE, locaton.getLongitude());
        sendBroadcast(new Intent(CommonValue.LOCATION_UPDATE));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            // A press more than 2000 ms after the previous recorded press shows a toast and
            // records the time; a closer press finishes the activity. Example: presses at 10000
            // and 11500 differ by 1500, so the activity finishes. Presses at 10000 and 12500
            // differ by 2500, so the toast shows again. super is not called for the back key.
            if ((System.currentTimeMillis() - exitTime) > 2000)
            {
                Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
                exitTime = System.currentTimeMillis();
            } else
            {
                finish();
            }
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Each result carries one code. A product code is loaded with the stored location fix;
        // otherwise print takes priority over order.
        if (resultCode == RESULT_OK && requestCode==100)
        {
            // Cleared first so that extras from an earlier result cannot carry into this one.
            product = print = order = null;
            if (data.hasExtra("product"))
            {
                product = data.getStringExtra("product");
            }
            if (data.hasExtra("print"))
            {
                print = data.getStringExtra("print");
                ToastUtils.show(this, "print::" + print);
            }

            if (data.hasExtra("order"))
            {
                order = data.getStringExtra("order");
                ToastUtils.show(this, "order::" + order);
            }

            if (StringUtil.isEmpty(product))
            {
                if (!StringUtil.isEmpty(print))
                {
                    sendRequest(UrlConstant.scan_print, new ParamsService().s400801(tokenId, tokenTel, print), this, false);
                } else if (!StringUtil.isEmpty(order))
                {
                    sendRequest(UrlConstant.scan_order, new ParamsService().s400802(tokenId, tokenTel, order), this, false);
                }
            } else
            {
                // With no fix stored yet, both values default to 0 and the load request is sent
                // with 0, 0.
                double latitude = (Double) HDDApplication.get(CommonValue.M_LATITUDE, 0d);
                double longitude = (Double) HDDApplication.get(CommonValue.M_LONGITUDE, 0d);
                sendRequest(UrlConstant.scan_load, new ParamsService().s40080(tokenId, tokenTel, product, latitude, longitude), this, false);
            }

        }
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        UMENG_API.UMENG_onPause(this, "HomeActivity");
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        UMENG_API.UMENG_onResume(this, "HomeActivity");

        // The exchange flag is consumed once: it is reset to false before the me page reloads.
        boolean isChange = AppSettings.isExchange(this);
        if (isChange)
        {
            AppSettings.setExchange(this, false);
            meFragment.lazyLoad();

        }
    }

    @Override
    public void setHandlerData(int connectionId, Object data) throws JSONException
    {
        // Status comes from field g of the parsed response. Status 401 shows the same dialog
        // whatever the connection.
        IParams<LinkedHashMap> datas = JSON.parseObject(data.toString(), IParams.class);
        int status = datas.getG();
        if (status == 401)
        {
            showInfoDialog("#401#", getStr(R.string._401), getStr(R.string._401_unusual), true);
        } else if (connectionId == UrlConstant.scan_load)
        {
            if (status == 1)
            {
                // Only a positive id from the "l" entry opens the detail screen. EQ_uuid carries
                // the product field from the latest scan result.
                String value = String.valueOf(datas.getM().get("l"));
                Long l = Long.valueOf(value);
                if (l != null && l > 0)
                {
                    Intent intent = new Intent(HomeActivity.this, SupplyDetailsActivity.class);
                    intent.putExtra("EQ_id", l);
                    intent.putExtra("EQ_uuid", product);
                    intent.putExtra("isSMiao", true);
                    startActivity(intent);
                }
            }

        } else if (connectionId == UrlConstant.scan_print)
        {

        } else if (connectionId == UrlConstant.scan_order)
        {
            // Status 1 means the order was marked loaded. Any other status is reported as already
            // scanned.
            if (status == 1)
            {
                ToastUtils.show(this, "扫描成功已装车");
            } else
            {
                ToastUtils.show(this, "此订单已被扫描");
            }
        }
    }

    @Override
    public void onClick(View v)
    {
        toSkip(v.getId());
    }

    /**
     * Each notification broadcast queries the unread count again and shows it on the badge.
     */
    BroadcastReceiver mReceiver = new BroadcastReceiver()
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction()))
            {
                count = dbHelper.queryNotifications(HomeActivity.this, "false");
                badgeView.setBadgeCount(count);
            }
        }
    };
}

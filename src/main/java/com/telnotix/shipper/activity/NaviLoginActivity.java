package com.telnotix.shipper.activity;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.telnotix.shipper.BaseActivity;
import com.telnotix.shipper.R;
import com.telnotix.shipper.constants.CommonValue;
import com.telnotix.shipper.listener.OnPageChangedListener;
import com.telnotix.shipper.utils.PreferencesUtils;
import com.telnotix.shipper.utils.UMENG_API;

/**
 * Three-page intro pager. Only the last page has the start button, which moves on to
 * LoginActivity.
 */
public class NaviLoginActivity extends BaseActivity implements
        OnPageChangedListener.OnPageSelectedListener, View.OnClickListener {

    public static boolean FIRSTLOGIN = false;

    private ViewPager mViewPager;
    private View[] mViews;
    private NaviPagerAdapter npAdapter;
    private LinearLayout navi_viewpage_index;
    private int[] res;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDefaultContentView(R.layout.activity_navi_login);

        // The first-start flag is written as true to the "settings" preferences every time this
        // screen is created.
        PreferencesUtils.setPrefBool(NaviLoginActivity.this, CommonValue.FIRST_START_APP, true,"settings");

    }

    @Override
    public void onPageSelected(ViewPager viewPager, int currPanel) {

    }

    @Override
    protected void initView() {
        mViewPager = (ViewPager) findViewById(R.id.vp_navi);
        navi_viewpage_index = (LinearLayout) findViewById(R.id.navi_viewpage_index);

        npAdapter = new NaviPagerAdapter();
        View viewOne = mInflater.inflate(R.layout.navi_layout_one, null);
        View viewTwo = mInflater.inflate(R.layout.navi_layout_two, null);
        View viewThree = mInflater.inflate(R.layout.navi_layout_three, null);

        Button start = (Button) viewThree.findViewById(R.id.start);
        start.setOnClickListener(this);

        // Size 3 matches the three views passed below. getCount returns mViews.length, so any
        // empty slot would reach instantiateItem as null.
        mViews = new View[3];
        res = new int[3];
        addAllViews(viewOne, viewTwo, viewThree);
        // The adapter is attached only after mViews is filled, because getCount reads it straight
        // away.
        mViewPager.setAdapter(npAdapter);
    }

    /**
     * Copies into the fixed-size mViews. Passing more views than its length throws
     * ArrayIndexOutOfBoundsException.
     */
    public void addAllViews(View... views) {
        for (int i = 0; i < views.length; i++) {
            mViews[i] = views[i];
        }
    }

    @Override
    protected void initMonitor() {
        mViewPager.setOnPageChangeListener(new OnPageChangedListener(this, mViewPager));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.start:
                // Finishing here means Back from the login screen does not return to this intro.
                openActivity(LoginActivity.class);
                finish();
                break;
        }
    }

    class NaviPagerAdapter extends PagerAdapter {

        public NaviPagerAdapter() {

        }

        @Override
        public int getCount() {
            return NaviLoginActivity.this.mViews.length;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Each page is inflated once and reused. The view itself is returned as the key, so
            // the identity check in isViewFromObject matches it.
            container.addView(NaviLoginActivity.this.mViews[position]);
            return NaviLoginActivity.this.mViews[position];
        }

        @Override
        public boolean isViewFromObject(View view, Object arg1) {
            return view == arg1;
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position,
                                   Object object) {
            super.setPrimaryItem(container, position, object);
        }

        @Override
        public int getItemPosition(Object object) {
            return super.getItemPosition(object);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Detaches the same cached view, so it can be added again when the page scrolls back
            // into range.
            container.removeView(NaviLoginActivity.this.mViews[position]);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Uses the same simple class name as onResume so the two calls pair up.
        UMENG_API.UMENG_onPause(this, NaviLoginActivity.class.getSimpleName());
    }

    @Override
    protected void onResume() {
        super.onResume();
        UMENG_API.UMENG_onResume(this, NaviLoginActivity.class.getSimpleName());
    }

}

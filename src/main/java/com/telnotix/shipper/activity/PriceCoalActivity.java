/*
 * Shows coal prices on two swipeable pages, one built from AccordingCoalMine and one from
 * AccordingCoalKinds, with a two-button radio group acting as tabs. initView fills the fragment
 * list and gives it to the pager adapter. initMonitor then links the radio group and the pager in
 * both directions so the checked button and the visible page stay matched. Pause and resume are
 * reported through UMENG_API.
 */
package com.telnotix.shipper.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.telnotix.shipper.BaseActivity;
import com.telnotix.shipper.R;
import com.telnotix.shipper.adapter.MainPagerAdaper;
import com.telnotix.shipper.fragment.AccordingCoalKinds;
import com.telnotix.shipper.fragment.AccordingCoalMine;
import com.telnotix.shipper.listener.OnPageChangedListener;
import com.telnotix.shipper.utils.UMENG_API;

import java.util.ArrayList;

/**
 * 查煤价界面
 */
public class PriceCoalActivity extends BaseActivity implements OnPageChangedListener.OnPageSelectedListener {

    private RadioButton rbtn_one, rbtn_two;
    private RadioGroup radiogroup;
    private ViewPager indexPager;
    private AccordingCoalMine coalMine;
    private AccordingCoalKinds coalKinds;
    /**
     * Pager pages in display order; filled once by addFragment during initView.
     */
    private ArrayList<Fragment> fms;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewWithDefaultTitle(R.layout.activity_price_coal);
    }

    /**
     * Appends in argument order, which fixes page order, so the first fragment becomes page 0. fms
     * must already exist, which initView ensures by creating it just before the call.
     */
    public void addFragment(Fragment... fments) {
        for (int i = 0; i < fments.length; i++) {
            fms.add(fments[i]);
        }
    }

    @Override
    protected void initView() {
        setTitleName("查煤价");
        setLeftBg(R.drawable.btn_left, "", -1);
        radiogroup = (RadioGroup) findViewById(R.id.radiogroup);
        rbtn_one = (RadioButton) findViewById(R.id.rbtn_one);
        rbtn_two = (RadioButton) findViewById(R.id.rbtn_two);
        indexPager = (ViewPager) findViewById(R.id.vp_fragment);
        coalMine = new AccordingCoalMine();
        coalKinds = new AccordingCoalKinds();
        fms = new ArrayList<>();
        addFragment(coalMine, coalKinds);
        FragmentManager fragmentManager = getSupportFragmentManager();
        MainPagerAdaper adapter = new MainPagerAdaper(fragmentManager, fms);
        // A limit of 2 keeps both pages alive, so switching tabs does not rebuild either fragment.
        indexPager.setOffscreenPageLimit(2);
        indexPager.setAdapter(adapter);
        indexPager.setCurrentItem(0);
    }

    @Override
    protected void initMonitor() {
        // The first tab shows page 0 and the second page 1; passing false jumps straight to the
        // page without the slide animation.
        radiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rbtn_one:
                        rbtn_one.setChecked(true);
                        indexPager.setCurrentItem(0, false);
                        break;
                    case R.id.rbtn_two:
                        rbtn_two.setChecked(true);
                        indexPager.setCurrentItem(1, false);
                        break;
                }
            }
        });
        // Swiping checks the matching button, which fires the radio listener with the index
        // already showing.
        indexPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (position == 0) {
                    rbtn_one.setChecked(true);
                } else if (position == 1) {
                    rbtn_two.setChecked(true);
                }
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });
    }

    /**
     * Same page-to-button mapping as the pager listener, for callers of the OnPageSelectedListener
     * interface; positions other than 0 and 1 change nothing.
     */
    @Override
    public void onPageSelected(ViewPager viewPager, int position) {
        switch (position) {
            case 0:
                rbtn_one.setChecked(true);
                break;
            case 1:
                rbtn_two.setChecked(true);
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The analytics calls are tagged with this screen's class name.
        UMENG_API.UMENG_onPause(this, "PriceCoalActivity");
    }

    @Override
    protected void onResume() {
        super.onResume();
        UMENG_API.UMENG_onResume(this, "PriceCoalActivity");
    }
}

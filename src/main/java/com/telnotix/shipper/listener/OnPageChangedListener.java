/*
 * Adapts ViewPager page changes to a one-method callback. Scroll events are ignored, and each page
 * selection is passed on together with the ViewPager given at construction.
 */
package com.telnotix.shipper.listener;

import android.support.v4.view.ViewPager;

/**
 * ViewPager翻页监听: 选中某页时连同ViewPager一起交给 OnPageSelectedListener
 */
public class OnPageChangedListener implements ViewPager.OnPageChangeListener {

	private OnPageSelectedListener listener;
	private ViewPager viewPager;

	public OnPageChangedListener(OnPageSelectedListener listener, ViewPager viewPager) {
		this.listener = listener;
		this.viewPager = viewPager;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		// Passes the stored pager along so one handler shared by several pagers can tell which one
		// changed; listener must be non-null, or this throws.
		listener.onPageSelected(viewPager, position);
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	public interface OnPageSelectedListener {
		void onPageSelected(ViewPager viewPager, int position);
	}
}

/*
 * PagerAdapter whose pages are ready-made View objects held in a list. Each page is added to the
 * container when it is created and removed when it is destroyed. Because a refresh rebuilds every
 * page, the whole list can be replaced.
 */
package com.telnotix.shipper.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 以View列表为页面的适配器. setViews整体替换页面, 之后调用notifyDataSetChanged
 */
public class AdverisePageAdapter extends PagerAdapter {

	private List<View> views = new ArrayList<View>();

	public void setViews(List<View> views) {
		// Stores the caller's list itself and does not notify. The caller must call
		// notifyDataSetChanged afterwards.
		this.views = views;
	}

	@Override
	public int getCount() {
		return views.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Identity works here because instantiateItem returns the page view itself as the key.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = views.get(position);
		// Adds the same View object each time. It must have no other parent when it is added.
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	/**
	 * 页面可能被整体替换, 刷新时全部重建
	 */
	@Override
	public int getItemPosition(Object object) {
		return POSITION_NONE;
	}
}

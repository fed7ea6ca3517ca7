/*
 * Fragment pager adapter whose pages are the fragments in a given list, in list order.
 */
package com.telnotix.shipper.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * 按下标给出Fragment的页面适配器
 */
public class MainPagerAdaper extends FragmentPagerAdapter {

	private ArrayList<Fragment> fragments;

	public MainPagerAdaper(FragmentManager fm, ArrayList<Fragment> fragments) {
		super(fm);
		this.fragments = fragments;
	}

	@Override
	public Fragment getItem(int position) {
		// Called only when the FragmentManager has no fragment for this position yet. Later visits
		// reuse the attached fragment.
		return fragments.get(position);
	}

	@Override
	public int getCount() {
		return fragments.size();
	}
}

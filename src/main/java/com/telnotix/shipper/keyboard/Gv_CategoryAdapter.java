/*
 * Shows category cells and tracks which one is selected. updateStatus marks only the item at the
 * given position as selected and passes the resulting list to reset, while getView draws each cell
 * from its item's state. Taps on a cell, its image button or its radio button all call
 * sendEmptyMessage with that cell's position, so the handler given to the constructor learns which
 * cell was tapped. Positions 0 and 4 use fixed layouts of their own; every other cell shows its
 * name and a radio button whose check and text color follow the selection.
 */
package com.telnotix.shipper.keyboard;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.common.collect.Lists;
import com.telnotix.shipper.R;
import com.telnotix.shipper.adapter.AdapterBase;

import java.util.List;

public class Gv_CategoryAdapter extends AdapterBase<GvCategoryBean> {

	public Gv_CategoryAdapter(Context context, Handler mHandler) {
		super(context, mHandler);
	}

	/**
	 * 更新状态
	 */
	public void updateStatus(int position) {
		// Each index is compared with the requested position, so at most one item ends up
		// selected; position 2 on five items leaves only index 2 true, and a position outside the
		// list clears every flag.
		final List<GvCategoryBean> lists = query();
		final List<GvCategoryBean> update_lists = Lists.newArrayList();
		for (int i = 0; i < lists.size(); i++) {
			GvCategoryBean gcBean = lists.get(i);
			if (i == position) {
				gcBean.setSelected(true);
			} else {
				gcBean.setSelected(false);
			}
			update_lists.add(gcBean);
		}
		reset(update_lists);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflate3(R.layout.item_gv_keyboard_catgroy, null);
		}

		TextView tv_name = (TextView) convertView.findViewById(R.id.tv_name);
		RadioButton rb_pic = (RadioButton) convertView.findViewById(R.id.rb_pic);
		ImageButton img_pic = (ImageButton) convertView.findViewById(R.id.img_pic);
		// Listeners are set again on every bind because convertView may be recycled from another
		// position; each one captures the current position.
		img_pic.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sendEmptyMessage(position);
			}
		});
		rb_pic.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sendEmptyMessage(position);
			}
		});
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sendEmptyMessage(position);
			}
		});

		GvCategoryBean gvCategoryBean = getItem(position);
		rb_pic.setChecked(gvCategoryBean.isSelected());
		Resources r = getContext().getResources();
		// Every branch sets the visibility of all three child views, so a recycled view does not
		// keep the layout of a different position.
		if (position == 0) {
			convertView.setBackgroundColor(r.getColor(R.color.te4e8ed));
			tv_name.setVisibility(View.GONE);
			rb_pic.setVisibility(View.GONE);
			img_pic.setBackgroundResource(gvCategoryBean.getPicId());
			img_pic.setVisibility(View.VISIBLE);
		} else if (position == 4) {
			convertView.setBackgroundColor(r.getColor(R.color.t00b365));
			tv_name.setText(gvCategoryBean.getName());
			tv_name.setTextColor(Color.WHITE);
			tv_name.setVisibility(View.VISIBLE);
			img_pic.setVisibility(View.GONE);
			rb_pic.setVisibility(View.GONE);
		} else {
			if (!gvCategoryBean.isSelected()) {
				tv_name.setTextColor(r.getColor(R.color.t898B8F));
			} else {
				tv_name.setTextColor(r.getColor(R.color.t000000));
			}
			img_pic.setVisibility(View.GONE);
			rb_pic.setVisibility(View.VISIBLE);
			tv_name.setText(gvCategoryBean.getName());
			tv_name.setVisibility(View.VISIBLE);
		}
		return convertView;
	}

}

/*
 * Feeds a GridView keyboard from a list of GvCategoryBean keys, one cell per key. Each cell is
 * inflated from the protected layout, or reused when the grid passes back a recycled view, and
 * then shows either the key's icon or its label text. The list is held by reference, so changes to
 * it appear only after the grid refreshes.
 */
package com.telnotix.shipper.keyboard;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnotix.shipper.R;

import java.util.ArrayList;

public class Gv_ProvinceAdapter extends BaseAdapter {

	private ArrayList<GvCategoryBean> data;
	private Context context;
	/**
	 * Protected so a subclass can swap the cell layout, as Gv_LetterAdapter does; it is read each
	 * time a new cell is inflated.
	 */
	protected int layout = R.layout.item_gv_keyboard_province;

	public Gv_ProvinceAdapter(Context context, ArrayList<GvCategoryBean> data) {
		this.context = context;
		this.data = data;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids follow list order and change if keys are
		// reordered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A null convertView means there is no recycled cell to reuse; otherwise the old cell is
		// kept, and both branches below reset visibility and content so no state leaks from its
		// previous key.
		if (convertView == null) {
			LayoutInflater mInflater = LayoutInflater.from(this.context);
			convertView = mInflater.inflate(layout, null);
		}

		TextView tv_name = (TextView) convertView.findViewById(R.id.tv_name);
		ImageView img_pic = (ImageView) convertView.findViewById(R.id.img_pic);
		GvCategoryBean gvCategoryBean = data.get(position);
		// 退格键("-2")有图标, 名字仍是"-2", 所以按图标判断
		if (gvCategoryBean.getPicId() != 0) {
			// The label is hidden but not cleared; that is enough because it stays GONE while this
			// key is shown.
			tv_name.setVisibility(View.GONE);
			img_pic.setVisibility(View.VISIBLE);
			img_pic.setBackgroundResource(gvCategoryBean.getPicId());
		} else {
			// The label branch sets the text and hides the icon, so a cell recycled from an icon
			// key comes back as a plain text key.
			tv_name.setText(gvCategoryBean.getName());
			tv_name.setVisibility(View.VISIBLE);
			img_pic.setVisibility(View.GONE);
		}
		return convertView;
	}
}

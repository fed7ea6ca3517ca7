/*
 * Letter keyboard adapter that reuses every piece of province keyboard behaviour and changes only
 * the row layout.
 */
package com.telnotix.shipper.keyboard;

import android.content.Context;

import com.telnotix.shipper.R;

import java.util.ArrayList;

/** 字母键盘: 与省份键盘相同, 只是按键布局不同 */
public class Gv_LetterAdapter extends Gv_ProvinceAdapter {

	public Gv_LetterAdapter(Context context, ArrayList<GvCategoryBean> data) {
		super(context, data);
		// Replaces the inherited layout after the super constructor has run. getView reads layout
		// only when it inflates a new row, so every row this adapter builds uses the letter
		// layout.
		layout = R.layout.item_gv_keyboard_letter;
	}
}

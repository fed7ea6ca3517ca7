package com.telnotix.view;

import android.content.Context;
import android.view.View;

/**
 * 折线图的控件。运价页建了它但还没有画任何数据，所以这里只是一个空的 View。
 */
public class LineCharView extends View {

	public LineCharView(Context context) {
		super(context);
	}
}

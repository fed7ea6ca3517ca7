package com.telnotix.shipper.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 圆角图片, 与 com.telnotix.roundview.RoundedImageView 相同
 */
public class RoundedImageView extends com.telnotix.roundview.RoundedImageView {

	public RoundedImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}

/*
 * Draws the normal ImageView content through a clip, so the image shows as a rounded rectangle or
 * an ellipse filling the view. Both settings are read once from XML attributes. Each draw rebuilds
 * the clip from the current size.
 */
package com.telnotix.roundview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.telnotix.R;

/**
 * 圆角图片：图片按圆角矩形(corner_radius)或椭圆(oval)裁剪后再画。
 */
public class RoundedImageView extends ImageView {

	/**
	 * Read from the corner_radius attribute; the default of 0 gives square corners. It is ignored
	 * when oval is true.
	 */
	private float cornerRadius;
	private boolean oval;
	private Path path = new Path();
	private RectF rect = new RectF();

	public RoundedImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundedImageView);
		cornerRadius = a.getDimension(R.styleable.RoundedImageView_corner_radius, 0);
		oval = a.getBoolean(R.styleable.RoundedImageView_oval, false);
		a.recycle();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Rebuilt on every draw from the current width and height, so a resized view clips
		// correctly. For example, a 100×50 view in oval mode clips to an ellipse 100 wide and 50
		// tall.
		rect.set(0, 0, getWidth(), getHeight());
		path.reset();
		if (oval) {
			path.addOval(rect, Path.Direction.CW);
		} else {
			path.addRoundRect(rect, cornerRadius, cornerRadius, Path.Direction.CW);
		}
		// The save/restore pair keeps the clip from reaching anything drawn after this view's
		// content.
		canvas.save();
		canvas.clipPath(path);
		super.onDraw(canvas);
		canvas.restore();
	}
}

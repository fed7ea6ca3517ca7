package com.telnotix.shipper.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import java.util.ArrayList;

/**
 * 运价折线图: 每个点一列, 底部是x轴文字, 点上标出数值. 宽度随点数变化, 放在HorizontalScrollView中横向滚动
 */
public class LineView extends View {

	private ArrayList<String> bottomTextList = new ArrayList<String>();
	private ArrayList<Integer> dataList = new ArrayList<Integer>();
	private int yMax;
	private float density;
	private Paint linePaint = new Paint();
	private Paint textPaint = new Paint();

	public LineView(Context context) {
		super(context);
		density = getResources().getDisplayMetrics().density;
		linePaint.setAntiAlias(true);
		linePaint.setColor(Color.parseColor("#00b365"));
		linePaint.setStrokeWidth(2 * density);
		textPaint.setAntiAlias(true);
		textPaint.setColor(Color.parseColor("#898b8f"));
		textPaint.setTextSize(11 * density);
		textPaint.setTextAlign(Paint.Align.CENTER);
	}

	public void setBottomTextList(ArrayList<String> bottomTextList) {
		this.bottomTextList = bottomTextList;
		requestLayout();
		invalidate();
	}

	public void setDataList(ArrayList<Integer> dataList) {
		this.dataList = dataList;
		invalidate();
	}

	/** y轴顶端的值; 有点比它大时以最大的点为顶端 */
	public void setYMax(int yMax) {
		this.yMax = yMax;
		invalidate();
	}

	/** 每列的宽度 */
	private float step() {
		return 40 * density;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = (int) (step() * (bottomTextList.size() + 1));
		int height = resolveSize((int) (200 * density), heightMeasureSpec);
		setMeasuredDimension(Math.max(width, getSuggestedMinimumWidth()), height);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float step = step();
		float top = 20 * density;
		float bottom = getHeight() - 20 * density;
		canvas.drawLine(0, bottom, getWidth(), bottom, textPaint);
		for (int i = 0; i < bottomTextList.size(); i++) {
			canvas.drawText(bottomTextList.get(i), step * (i + 1), getHeight() - 5 * density, textPaint);
		}
		int max = yMax;
		for (Integer value : dataList) {
			max = Math.max(max, value);
		}
		if (max <= 0) {
			max = 1;
		}
		float lastX = 0, lastY = 0;
		for (int i = 0; i < dataList.size(); i++) {
			float x = step * (i + 1);
			float y = bottom - (bottom - top) * dataList.get(i) / max;
			if (i > 0) {
				canvas.drawLine(lastX, lastY, x, y, linePaint);
			}
			canvas.drawCircle(x, y, 3 * density, linePaint);
			canvas.drawText(String.valueOf(dataList.get(i)), x, y - 6 * density, textPaint);
			lastX = x;
			lastY = y;
		}
	}
}

package com.telnotix.refreshlistview.impl;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.widget.AdapterView;
import android.widget.FrameLayout;

/**
 * 侧滑行：第一个子控件是下层（操作按钮），最后一个子控件是上层（行内容）。
 * 下层摆在上层的右边、本控件之外；向左拖上层时下层跟着滑进来。
 * 没有拖动的点击：拉开时关上，否则当作所在列表的行点击。
 */
public class SwipeLayout extends FrameLayout {

	private boolean mSwipeEnabled = true;
	/** 上层的左边位置：0 为关上，-下层宽度 为拉开 */
	private int mSurfaceLeft;
	private int mTouchSlop;
	private float mDownX, mDownY;
	private int mDownLeft;
	private boolean mDragging;

	public SwipeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public boolean isSwipeEnabled() {
		return mSwipeEnabled;
	}

	public void setSwipeEnabled(boolean enabled) {
		mSwipeEnabled = enabled;
	}

	public void close() {
		setSurfaceLeft(0);
	}

	private View getSurfaceView() {
		return getChildAt(getChildCount() - 1);
	}

	private View getBottomView() {
		return getChildAt(0);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		View surface = getSurfaceView();
		View bottomView = getBottomView();
		surface.offsetLeftAndRight(mSurfaceLeft);
		bottomView.layout(surface.getRight(), bottomView.getTop(),
				surface.getRight() + bottomView.getMeasuredWidth(), bottomView.getBottom());
	}

	private void setSurfaceLeft(int left) {
		int dx = left - mSurfaceLeft;
		if (dx == 0) {
			return;
		}
		mSurfaceLeft = left;
		getSurfaceView().offsetLeftAndRight(dx);
		getBottomView().offsetLeftAndRight(dx);
		invalidate();
	}

	/** 横向移动超过 touchSlop 且比纵向多时开始拖动 */
	private boolean checkStartDrag(MotionEvent ev) {
		float dx = Math.abs(ev.getX() - mDownX);
		if (mSwipeEnabled && dx > mTouchSlop && dx > Math.abs(ev.getY() - mDownY)) {
			mDragging = true;
			getParent().requestDisallowInterceptTouchEvent(true);
		}
		return mDragging;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mDownX = ev.getX();
			mDownY = ev.getY();
			mDownLeft = mSurfaceLeft;
			mDragging = false;
			break;
		case MotionEvent.ACTION_MOVE:
			return checkStartDrag(ev);
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (!mSwipeEnabled) {
			return super.onTouchEvent(ev);
		}
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mDownX = ev.getX();
			mDownY = ev.getY();
			mDownLeft = mSurfaceLeft;
			mDragging = false;
			break;
		case MotionEvent.ACTION_MOVE:
			if (checkStartDrag(ev)) {
				int left = mDownLeft + (int) (ev.getX() - mDownX);
				setSurfaceLeft(Math.max(-getBottomView().getWidth(), Math.min(0, left)));
			}
			break;
		case MotionEvent.ACTION_UP:
			if (mDragging) {
				// 拉开过半就打开，否则关上
				int width = getBottomView().getWidth();
				setSurfaceLeft(-mSurfaceLeft > width / 2 ? -width : 0);
			} else if (mSurfaceLeft != 0) {
				close();
			} else {
				performItemClick();
			}
			mDragging = false;
			break;
		case MotionEvent.ACTION_CANCEL:
			if (mDragging) {
				setSurfaceLeft(mDownLeft);
			}
			mDragging = false;
			break;
		}
		return true;
	}

	/** 本控件收走了按下事件，列表收不到点击，这里替列表发出行点击 */
	private void performItemClick() {
		View row = this;
		ViewParent parent = getParent();
		while (parent instanceof View && !(parent instanceof AdapterView)) {
			row = (View) parent;
			parent = parent.getParent();
		}
		if (parent instanceof AdapterView) {
			AdapterView<?> list = (AdapterView<?>) parent;
			int position = list.getPositionForView(row);
			if (position != AdapterView.INVALID_POSITION) {
				list.performItemClick(row, position, list.getItemIdAtPosition(position));
			}
		}
	}
}

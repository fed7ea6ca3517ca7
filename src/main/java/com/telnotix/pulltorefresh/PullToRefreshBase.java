package com.telnotix.pulltorefresh;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.telnotix.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 下拉刷新、上拉加载的外壳：竖直排着 头部、可刷新的控件、底部。
 * 头部和底部靠负的上下内边距放在可见区域之外，拉动时用 scrollTo 露出来。
 * 可刷新的控件由子类在代码里建；本控件在布局里的高度要是 match_parent 或固定值。
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	/** 可以拉动的方向 */
	public enum Mode {
		DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH;

		boolean canPullStart() {
			return this == PULL_FROM_START || this == BOTH;
		}

		boolean canPullEnd() {
			return this == PULL_FROM_END || this == BOTH;
		}
	}

	public interface OnRefreshListener2<V extends View> {
		/** 从顶部拉下松开 */
		void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

		/** 从底部拉上松开 */
		void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
	}

	/** 拉动阻力：手指移动的距离除以它 */
	private static final float FRICTION = 2.0f;

	private T mRefreshableView;
	private LoadingLayout mHeaderLayout;
	private LoadingLayout mFooterLayout;
	/** 头部、底部的高度，也是松开刷新要拉过的距离 */
	private int mLoadingHeight;
	private Mode mMode = Mode.PULL_FROM_START;
	private OnRefreshListener2<T> mOnRefreshListener;
	private int mTouchSlop;
	private float mDownY;
	private boolean mIsBeingDragged;
	private boolean mPullFromStart;
	private boolean mRefreshing;

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		mHeaderLayout = new LoadingLayout(context, false);
		mFooterLayout = new LoadingLayout(context, true);
		mHeaderLayout.measure(0, 0);
		mLoadingHeight = mHeaderLayout.getMeasuredHeight();
		mRefreshableView = createRefreshableView(context);
		addView(mHeaderLayout, new LayoutParams(LayoutParams.MATCH_PARENT, mLoadingHeight));
		addView(mRefreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
		addView(mFooterLayout, new LayoutParams(LayoutParams.MATCH_PARENT, mLoadingHeight));
		setPadding(0, -mLoadingHeight, 0, -mLoadingHeight);
	}

	/** 子类建出可刷新的控件 */
	protected abstract T createRefreshableView(Context context);

	public final T getRefreshableView() {
		return mRefreshableView;
	}

	public final void setMode(Mode mode) {
		mMode = mode;
	}

	public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
		mOnRefreshListener = listener;
	}

	/** 设置头部(includeStart)和/或底部(includeEnd)的文字 */
	public final LoadingLayoutProxy getLoadingLayoutProxy(boolean includeStart, boolean includeEnd) {
		LoadingLayoutProxy proxy = new LoadingLayoutProxy();
		if (includeStart) {
			proxy.mLayouts.add(mHeaderLayout);
		}
		if (includeEnd) {
			proxy.mLayouts.add(mFooterLayout);
		}
		return proxy;
	}

	/** 刷新完了：收起头部、底部 */
	public final void onRefreshComplete() {
		mRefreshing = false;
		mHeaderLayout.reset();
		mFooterLayout.reset();
		scrollTo(0, 0);
	}

	private boolean isReadyForPullStart() {
		return !mRefreshableView.canScrollVertically(-1);
	}

	private boolean isReadyForPullEnd() {
		return !mRefreshableView.canScrollVertically(1);
	}

	/** 纵向移动超过 touchSlop，且可刷新的控件已到顶(底)、该方向允许拉动时开始拉 */
	private void checkStartDrag(float y) {
		float dy = y - mDownY;
		if (mIsBeingDragged || Math.abs(dy) <= mTouchSlop) {
			return;
		}
		if (dy > 0 && mMode.canPullStart() && isReadyForPullStart()) {
			mIsBeingDragged = true;
			mPullFromStart = true;
		} else if (dy < 0 && mMode.canPullEnd() && isReadyForPullEnd()) {
			mIsBeingDragged = true;
			mPullFromStart = false;
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (mMode == Mode.DISABLED || mRefreshing) {
			return false;
		}
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mDownY = ev.getY();
			mIsBeingDragged = false;
			break;
		case MotionEvent.ACTION_MOVE:
			checkStartDrag(ev.getY());
			break;
		}
		return mIsBeingDragged;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (mMode == Mode.DISABLED || mRefreshing) {
			return false;
		}
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mDownY = ev.getY();
			mIsBeingDragged = false;
			return true;
		case MotionEvent.ACTION_MOVE:
			checkStartDrag(ev.getY());
			if (mIsBeingDragged) {
				int scroll = Math.round((mDownY - ev.getY()) / FRICTION);
				scroll = mPullFromStart ? Math.min(0, scroll) : Math.max(0, scroll);
				scrollTo(0, scroll);
				(mPullFromStart ? mHeaderLayout : mFooterLayout).setReady(Math.abs(scroll) >= mLoadingHeight);
			}
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (mIsBeingDragged) {
				mIsBeingDragged = false;
				if (Math.abs(getScrollY()) >= mLoadingHeight) {
					startRefreshing();
				} else {
					onRefreshComplete();
				}
			}
			return true;
		}
		return false;
	}

	private void startRefreshing() {
		mRefreshing = true;
		if (mPullFromStart) {
			scrollTo(0, -mLoadingHeight);
			mHeaderLayout.refreshing();
			if (mOnRefreshListener != null) {
				mOnRefreshListener.onPullDownToRefresh(this);
			}
		} else {
			scrollTo(0, mLoadingHeight);
			mFooterLayout.refreshing();
			if (mOnRefreshListener != null) {
				mOnRefreshListener.onPullUpToRefresh(this);
			}
		}
	}

	/** getLoadingLayoutProxy 的结果：把文字设给选中的头部/底部 */
	public static class LoadingLayoutProxy {
		private final List<LoadingLayout> mLayouts = new ArrayList<LoadingLayout>();

		/** 第二行小字，空串时不显示 */
		public void setLastUpdatedLabel(CharSequence label) {
			for (LoadingLayout layout : mLayouts) {
				layout.mSubText.setText(label);
				layout.mSubText.setVisibility(TextUtils.isEmpty(label) ? View.GONE : View.VISIBLE);
			}
		}

		public void setPullLabel(CharSequence label) {
			for (LoadingLayout layout : mLayouts) {
				layout.mPullLabel = label;
			}
		}

		public void setRefreshingLabel(CharSequence label) {
			for (LoadingLayout layout : mLayouts) {
				layout.mRefreshingLabel = label;
			}
		}

		public void setReleaseLabel(CharSequence label) {
			for (LoadingLayout layout : mLayouts) {
				layout.mReleaseLabel = label;
			}
		}
	}

	/** 头部或底部：箭头/转圈 + 提示文字 + 更新时间 */
	static class LoadingLayout extends FrameLayout {
		private final boolean mFromEnd;
		private final ImageView mImage;
		private final ProgressBar mProgress;
		private final TextView mText;
		private final TextView mSubText;
		private CharSequence mPullLabel;
		private CharSequence mReleaseLabel;
		private CharSequence mRefreshingLabel;

		LoadingLayout(Context context, boolean fromEnd) {
			super(context);
			mFromEnd = fromEnd;
			LayoutInflater.from(context).inflate(R.layout.pull_to_refresh_header_vertical, this);
			mImage = (ImageView) findViewById(R.id.pull_to_refresh_image);
			mProgress = (ProgressBar) findViewById(R.id.pull_to_refresh_progress);
			mText = (TextView) findViewById(R.id.pull_to_refresh_text);
			mSubText = (TextView) findViewById(R.id.pull_to_refresh_sub_text);
			if (fromEnd) {
				mPullLabel = context.getString(R.string.pull_to_refresh_from_bottom_pull_label);
				mReleaseLabel = context.getString(R.string.pull_to_refresh_from_bottom_release_label);
				mRefreshingLabel = context.getString(R.string.pull_to_refresh_from_bottom_refreshing_label);
			} else {
				mPullLabel = context.getString(R.string.pull_to_refresh_pull_label);
				mReleaseLabel = context.getString(R.string.pull_to_refresh_release_label);
				mRefreshingLabel = context.getString(R.string.pull_to_refresh_refreshing_label);
			}
			reset();
		}

		/** 拉过头部高度时提示松开，箭头掉头 */
		void setReady(boolean ready) {
			mText.setText(ready ? mReleaseLabel : mPullLabel);
			mImage.setRotation(ready != mFromEnd ? 180 : 0);
		}

		void refreshing() {
			mText.setText(mRefreshingLabel);
			mImage.setVisibility(View.INVISIBLE);
			mProgress.setVisibility(View.VISIBLE);
		}

		void reset() {
			setReady(false);
			mImage.setVisibility(View.VISIBLE);
			mProgress.setVisibility(View.GONE);
		}
	}
}

package com.telnotix.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ExpandableListView;

/**
 * 放在 PullToRefreshLayout 里的 ExpandableListView：滚到顶可下拉，滚到底可上拉。
 */
public class PullableExpandableListView extends ExpandableListView implements Pullable {

	public PullableExpandableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean canPullDown() {
		return !canScrollVertically(-1);
	}

	@Override
	public boolean canPullUp() {
		return !canScrollVertically(1);
	}
}

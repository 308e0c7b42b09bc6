package com.quararex.dungeonstriker.utility;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;

import com.handmark.pulltorefresh.library.PullToRefreshAdapterViewBase;

/**
 * A pull-to-refresh list around a RefreshableListView; its row delete popup closes as soon as the
 * list starts to scroll.
 */
public class DismissPullToRefreshListView extends PullToRefreshAdapterViewBase<RefreshableListView> {

	public DismissPullToRefreshListView(Context context) {
		super(context);
	}

	public DismissPullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected RefreshableListView createRefreshableView(Context context, AttributeSet attrs) {
		RefreshableListView view = new RefreshableListView(context);
		view.setId(android.R.id.list);
		return view;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState != SCROLL_STATE_IDLE) {
			getRefreshableView().dismissPopup();
		}
		super.onScrollStateChanged(view, scrollState);
	}
}

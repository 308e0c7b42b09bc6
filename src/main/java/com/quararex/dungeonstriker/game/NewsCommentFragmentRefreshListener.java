/*
 * Two-way pull-to-refresh for NewsCommentFragment. Pulling down and pulling up both call
 * requestComments with pageSize, so neither direction asks for the next page.
 */
package com.quararex.dungeonstriker.game;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import android.widget.ListView;

class NewsCommentFragmentRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
	final NewsCommentFragment fragment;
	NewsCommentFragmentRefreshListener(NewsCommentFragment fragment){
		this.fragment = fragment;
	}
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		fragment.requestComments(fragment.pageSize);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		fragment.requestComments(fragment.pageSize);
	}
}

/*
 * When the list reaches its last item and the fragment allows more loading, shows the footer
 * spinner and loads comments.
 */
package com.quararex.dungeonstriker.game;

import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class NewsCommentFragmentLastItemListener implements PullToRefreshBase.OnLastItemVisibleListener {
	final NewsCommentFragment fragment;
	NewsCommentFragmentLastItemListener(NewsCommentFragment fragment){
		this.fragment = fragment;
	}
	@Override
	public void onLastItemVisible() {
		if (fragment.canLoadMore()) {
			fragment.footLoadingLayout.setVisibility(View.VISIBLE);
			
			// With hasHeaderCount set, the whole list is requested again, so pageSize 10 at page 2
			// asks for 20 comments. Otherwise the next page is fetched.
			if(fragment.hasHeaderCount)
			{
				fragment.requestComments(fragment.pageSize * fragment.page);
			}else
				fragment.loadNextPage();
		}
	}
}

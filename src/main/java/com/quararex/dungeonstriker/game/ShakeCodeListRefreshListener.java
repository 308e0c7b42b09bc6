/*
 * Pull handlers for the shake-code list: pulling down loads page 1, and pulling up loads page
 * pageIndex, the same page the last-row listener asks for.
 */
package com.quararex.dungeonstriker.game;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class ShakeCodeListRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView>
{
    final ShakeCodeListActivity shakeCodeListActivity;

    ShakeCodeListRefreshListener(ShakeCodeListActivity shakecodelistactivity)
    {
        shakeCodeListActivity = shakecodelistactivity;
    }

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		shakeCodeListActivity.loadPage(1, false);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		shakeCodeListActivity.loadPage(shakeCodeListActivity.pageIndex, false);
	}


}

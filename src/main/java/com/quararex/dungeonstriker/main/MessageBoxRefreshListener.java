/*
 * On pull-to-refresh, sets the page index back to 1 before loading, so the reload asks for the
 * first page and not the last one reached.
 */
package com.quararex.dungeonstriker.main;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class MessageBoxRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {

        final MessageBoxActivity activity;

        MessageBoxRefreshListener(MessageBoxActivity activity) {
            this.activity = activity;
        }


        @Override
        public void onRefresh(PullToRefreshBase<ListView> refreshView) {
            activity.pageIndex = 1;
            activity.loadFirstPage();
        }

}

/*
 * When the list's last item becomes visible and shouldLoadMore allows it, shows the footer spinner
 * and asks the activity for the next page.
 */
package com.quararex.dungeonstriker.main;

import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class MessageBoxLoadMoreListener implements PullToRefreshBase.OnLastItemVisibleListener {

        final MessageBoxActivity activity;

        MessageBoxLoadMoreListener(MessageBoxActivity activity) {
            this.activity = activity;
        }


        @Override
        public void onLastItemVisible() {
            if (activity.shouldLoadMore()) {
                activity.footLoading.setVisibility(View.VISIBLE);
                activity.loadNextPage();
            }
        }

}

/*
 * Reacts when the article list is scrolled to its end on the personal status screen. A friend or
 * the page owner gets the next page requested. A viewer of another user's page that holds exactly
 * five articles sees the add_for_more text in the footer instead.
 */
package com.quararex.dungeonstriker.personalcenter;

import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.quararex.dungeonstriker.R;

class LastItemVisibleListener implements PullToRefreshBase.OnLastItemVisibleListener {
	final PersonalStatusActivity activity;

	LastItemVisibleListener(PersonalStatusActivity personalstatusactivity) {
		super();
		activity = personalstatusactivity;
	}

	@Override
	public void onLastItemVisible() {
		// A friend (FStatus 2) or the owner pages while canLoadMore allows it. requestFeeds gets
		// pageSize*pageIndex (for example 10*2=20) when isUserNameSet is set.
		if (activity.userInfo != null && (activity.userInfo.FStatus == 2 || activity.isOwner)) {
			if (activity.canLoadMore()) {
				activity.footLoadingLayout.setVisibility(View.VISIBLE);
				activity.footProgress.setVisibility(View.VISIBLE);
				if (activity.isUserNameSet)
					PersonalStatusActivity.requestFeeds(activity, activity.userId,
							activity.pageSize * activity.pageIndex);
				else
					activity.loadNextPage(activity.userId);
			}
		} else if (activity.articleSet.size() == 5 && activity.userInfo != null
				&& activity.userInfo.UserId != activity.prefs.getInt("login_user_id")) {
			// The footer shows only text, with the progress spinner hidden, because no request is
			// made in this branch.
			activity.footLoadingLayout.setVisibility(View.VISIBLE);
			activity.footProgress.setVisibility(View.GONE);
			activity.footMoreText.setText(activity.getString(R.string.add_for_more));
		}
	}
}

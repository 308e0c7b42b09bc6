/*
 * Handles a friend-page response for AtActivity. Mode 1 replaces the list, and every other mode
 * appends to it. The handler updates the refresh label, pageIndex and noMore, which
 * AtLoadMoreListener and the refresh listener rely on.
 */
package com.quararex.dungeonstriker.community;

import android.view.View;

import com.android.volley.Response;
import com.quararex.dungeonstriker.R;
import com.quararex.dungeonstriker.friends.model.FriendInfoModel;
import com.quararex.dungeonstriker.utils.ToastUtils;

import java.util.Date;

class FriendListListener
    implements Response.Listener
{

    final AtActivity activity;
    private final int mode;

    FriendListListener(AtActivity atactivity, int i)
    {
        super();
        activity = atactivity;
        mode = i;
    }

    public void onResponse(Object obj)
    {
        handleFriendList((FriendInfoModel)obj);
    }

    public void handleFriendList(FriendInfoModel friendinfomodel)
    {
        // Every response first ends the loading UI and stamps the refresh label, before the null
        // check.
        activity.hasMore = true;
        activity.loadingDialog.dismiss();
        activity.footLoadingLayout.setVisibility(View.GONE);
        activity.refreshListView.onRefreshComplete();
        // The label is the update string followed by the current local time.
        StringBuilder stringbuilder = (new StringBuilder(String.valueOf(activity.activity.getString(R.string.pull_to_refresh_update)))).append((new Date()).toLocaleString());
        activity.refreshListView.getLoadingLayoutProxy().setLastUpdatedLabel(stringbuilder.toString());
        if (friendinfomodel == null)
        {
            ToastUtils.showToast(activity.activity, activity.prefs.getString("toast_message"));
            activity.noMore = true;
            return;
        }
        // Mode 1 resets paging before the increment below, so a refresh that returns rows leaves
        // pageIndex at 2.
        if (mode == 1)
        {
            activity.friendList.clear();
            activity.pageIndex = 1;
        }
        if (friendinfomodel.ReturnObject != null)
        {
            activity.friendList.addAll(friendinfomodel.ReturnObject);
            // The adapter may not exist yet on the first load, so it is only notified when
            // present.
            if (activity.adapter != null)
            {
                activity.adapter.notifyDataSetChanged();
            }
            // The page advances even when the page is empty, so a later request asks for the next
            // index.
            activity.pageIndex = 1 + activity.pageIndex;
            if (friendinfomodel.ReturnObject.size() == 0)
            {
                // An empty page sets noMore; a null response does too.
                activity.noMore = true;
                return;
            } else
            {
                activity.noMore = false;
                return;
            }
        } else
        {
            // A missing ReturnObject leaves noMore false and pageIndex unchanged.
            activity.noMore = false;
            return;
        }
    }
}

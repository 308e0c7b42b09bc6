/*
 * Applies a topic-list reply to TopicListActivity for the page it was created with. It resets the
 * loading UI, replaces the list on page 1 or appends otherwise, and inserts the keyword row in
 * pick mode. It then advances the page and refreshes the adapter.
 */
package com.quararex.dungeonstriker.community;

import android.view.View;

import com.android.volley.Response;
import com.quararex.dungeonstriker.community.model.Topic;
import com.quararex.dungeonstriker.community.model.Topic.BaseTopic;
import com.quararex.dungeonstriker.utils.ToastUtils;

import java.util.ArrayList;

class TopicListResponseListener implements Response.Listener<Topic> {

    final TopicListActivity activity;
    /**
     * Page this request asked for; only 1 triggers clearing, so later replies append.
     */
    private final int requestPage;

    TopicListResponseListener(TopicListActivity activity, int pageIndex) {
        this.activity = activity;
        this.requestPage = pageIndex;
    }

    @Override
    public void onResponse(Topic response) {
        handleTopicResponse(response);
    }

    public void handleTopicResponse(Topic entity) {
        activity.footLoadingLayout.setVisibility(View.GONE);

        // The UI reset runs before the null check, so the indicators stop even on a failed reply.
        activity.listView.onRefreshComplete();
        activity.canLoadMore = true;
        activity.loadingDialog.dismiss();

        if (entity == null) {
            ToastUtils.showToast(activity.activity,
                    activity.prefs.getString("toast_message"));
            activity.noMoreData = true;
        } else {
            // Clearing happens in the reply rather than at request time, so old rows stay until
            // new data arrives.
            if (requestPage == 1) {
                activity.topics.clear();
                activity.pageIndex = 1;
            }
            // Runs before the new topics are added, so the keyword row stays at index 0; on later
            // pages it finds the -1 row and only rewrites its text.
            if (activity.pickMode) {
                activity.insertKeywordTopic();
            }
            if (entity.ReturnObject != null) {
                ArrayList<BaseTopic> temp = entity.ReturnObject;
                activity.topics.addAll(temp);
                // Increments even for an empty page; noMoreData then stops further loads.
                activity.pageIndex++;
                if (temp.size() == 0) {
                    activity.noMoreData = true;
                } else {
                    activity.noMoreData = false;
                }
            } else {
                activity.noMoreData = true;
            }
            if (activity.topics != null) {
                activity.adapter.setTopics(activity.topics);
                activity.adapter.notifyDataSetChanged();
            }
        }
    }

}

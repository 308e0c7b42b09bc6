/*
 * Runs a topic search: stores the keyword, empties the list and redraws it at once, then loads
 * page 1 with the loading dialog. Nothing happens when a search starts.
 */
package com.quararex.dungeonstriker.community;

import com.quararex.dungeonstriker.widgets.SearchBarView;

class TopicSearchListener implements SearchBarView.SearchListener {
    
    final TopicListActivity activity;
    
    TopicSearchListener(TopicListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSearchStart() {
    }

    @Override
    public void onSearch(String keyword) {
        activity.keyword = keyword;
        activity.topics.clear();
        activity.adapter.notifyDataSetChanged();
        activity.loadTopics(1, true);
    }

}

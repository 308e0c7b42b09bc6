/*
 * Row-tap listener for the topic feed list; it keeps the activity reference, and its callback
 * makes no calls on it.
 */
package com.quararex.dungeonstriker.community;

import android.view.View;
import android.widget.AdapterView;

class TopicStatusItemClickListener implements AdapterView.OnItemClickListener {

    final TopicStatusActivity activity;

    TopicStatusItemClickListener(TopicStatusActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

}

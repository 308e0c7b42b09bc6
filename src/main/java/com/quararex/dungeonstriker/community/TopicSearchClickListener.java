/*
 * Click listener attached to the topic list's search text view; its callback leaves the activity
 * unchanged.
 */
package com.quararex.dungeonstriker.community;

import android.view.View;

class TopicSearchClickListener implements View.OnClickListener {
    
    final TopicListActivity activity;
    
    TopicSearchClickListener(TopicListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        
    }

}

/*
 * Opens SendActivity from the topic feed's title button, passing the screen's current topic as the
 * "topic" extra, which is null when none was given.
 */
package com.quararex.dungeonstriker.community;

import android.view.View;

import com.quararex.dungeonstriker.utility.BuilderIntent;

class TopicSendClickListener implements View.OnClickListener {
    
    final TopicStatusActivity activity;
    
    TopicSendClickListener(TopicStatusActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        BuilderIntent builder = new BuilderIntent(activity.activity, SendActivity.class);
        builder.putExtra("topic", activity.topic).start();
        
    }

}

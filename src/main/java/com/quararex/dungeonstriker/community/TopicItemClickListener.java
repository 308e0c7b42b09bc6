/*
 * Handles a tap on a topic row. In pick mode it returns the topic text to the calling screen as
 * the "topic" result extra and finishes. Otherwise it opens TopicStatusActivity for that topic.
 */
package com.quararex.dungeonstriker.community;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.quararex.dungeonstriker.community.model.Topic.BaseTopic;
import com.quararex.dungeonstriker.utility.BuilderIntent;

class TopicItemClickListener implements AdapterView.OnItemClickListener {

    final TopicListActivity activity;

    TopicItemClickListener(TopicListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        // Uses the row id, not the position, as the index into topics; ids outside 0..size-1 are
        // ignored, e.g. id 20 with 20 topics returns at once.
        if (id < 0 || activity.topics == null || activity.topics.size() <= id)
            return;
        BaseTopic topic = activity.topics.get((int) id);
        if (topic != null) {
            if (activity.pickMode) {
                Intent intent = new Intent();
                intent.putExtra("topic", topic.Topic);
                activity.setResult(Activity.RESULT_OK, intent);
                activity.finish();
            } else {
                BuilderIntent builder = new BuilderIntent(activity.activity,
                        TopicStatusActivity.class);
                builder.putExtra("topic", topic.Topic).start();
            }
        }
    }

}
